/*
 * Holds the player activity and a source URL, both fixed at construction, as a
 * MediaSourceTaskListener; it declares no methods of its own.
 */
package com.draratec.tgcplus.teachcoplus.activities;

public final class MediaSourceCallback implements AVPlayerActivity.MediaSourceTask.MediaSourceTaskListener {
  public final AVPlayerActivity activity;
  public final String sourceUrl;

  public MediaSourceCallback(AVPlayerActivity activity, String sourceUrl) {
    this.activity = activity;
    this.sourceUrl = sourceUrl;
  }
}
