/*
 * Defers one of four callbacks into a Runnable: the constructor stores a kind code and an opaque
 * payload, and run casts the payload to the class that kind names and hands it to that class's
 * static method.
 */
package com.draratec.tgcplus.teachcoplus.activities;

public final class CallbackRunnable implements Runnable {
  public final int kind;
  public final Object payload;

  // kind selects which callback receives the payload
  @Override public final void run() {
    switch (kind) {
      case 0:
        AVPlayerActivity$10.syncSeekBars((AVPlayerActivity$10)payload);
        return;
      case 1:
        AVPlayerActivity$11.syncSeekBars((AVPlayerActivity$11)payload);
        return;
      case 2:
        AVPlayerActivity.ConnectionReciever.runMobileStreamingCheck((AVPlayerActivity.ConnectionReciever)payload);
        return;
      default:
        // Any kind other than 0, 1 or 2 lands here, so the payload must then be a
        // DeleteMyDataActivity$OnDeleteAccountRequestCallback$1 or the cast throws
        // ClassCastException.
        DeleteMyDataActivity$OnDeleteAccountRequestCallback$1.runPosted((DeleteMyDataActivity$OnDeleteAccountRequestCallback$1)payload);
        return;
    }
  }

  public CallbackRunnable(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }
}
