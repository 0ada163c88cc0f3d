/*
 * Captures an AVPlayerActivity$22, a uq5 value and a flag at construction, and when run passes all
 * three unchanged to AVPlayerActivity$22.handleCancelDialog.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import unnamed.uq5;

public final class DelayedInvoker implements Runnable {
  public final AVPlayerActivity$22 owner;
  public final uq5 data;
  public final boolean flag;

  @Override public final void run() {
    AVPlayerActivity$22.handleCancelDialog(owner, data, flag);
  }

  public DelayedInvoker(
      AVPlayerActivity$22 owner, uq5 data, boolean flag) {
    this.owner = owner;
    this.data = data;
    this.flag = flag;
  }
}
