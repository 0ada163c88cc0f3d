/*
 * Thread whose run behaviour is chosen by kind. Kinds 0 and 2 lower the thread to background
 * priority before running the Runnable. Kind 1 and unknown kinds run it unchanged. Kind 3 drops to
 * the lowest priority, then waits on its own monitor until interrupted and never runs a Runnable.
 * The single-argument constructor picks kind 2 and the group constructor picks kind 3.
 */
package unnamed;

import android.os.Process;

public final class PriorityThread extends Thread {
  public final int kind;

  public PriorityThread(Runnable runnable) {
    super(runnable);
    this.kind = 2;
  }

  public PriorityThread(Runnable runnable, String name, int kind) {
    super(runnable, name);
    this.kind = kind;
  }

  public PriorityThread(ThreadGroup group, String name) {
    super(group, name);
    this.kind = 3;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0:
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
        return;
      case 1:
      default:
        super.run();
        return;
      case 2:
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
        return;
      case 3:
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
          while (true) {
            try {
              // A wake from notify or a spurious wakeup just loops back into waiting. Only an
              // interrupt ends the thread.
              this.wait();
              continue;
            } catch (InterruptedException ignored) {
              ;
            }

            return;
          }
        }
    }
  }
}
