/*
 * Binds an OnMessage listener to one message string, so that running it later calls
 * BaseActivity.OnMessage.deliverMessage with exactly that pair.
 */
package com.draratec.tgcplus.teachcoplus.activities;

public final class MessageRunnable implements Runnable {
  public final BaseActivity.OnMessage listener;
  public final String message;

  @Override public final void run() {
    BaseActivity.OnMessage.deliverMessage(listener, message);
  }

  public MessageRunnable(BaseActivity.OnMessage listener, String message) {
    this.listener = listener;
    this.message = message;
  }
}
