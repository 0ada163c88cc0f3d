/*
 * BaseRecord subtype adding an int isDefault value, a source string and a priority flag.
 */
package unnamed;

public final class DownloadItem extends BaseRecord {
    public int isDefault;
    public String source;
    public boolean priority;
}
