/*
 * Single-method callback receiving a DownloadBuilder together with DownloadSettings.
 */
package unnamed;

public interface DownloadCustomiser {
  void customiseDownloading(final DownloadBuilder dlBuilder, final DownloadSettings settings);
}
