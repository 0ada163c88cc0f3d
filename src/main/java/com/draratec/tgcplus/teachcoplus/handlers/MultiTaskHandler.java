package com.draratec.tgcplus.teachcoplus.handlers;

/**
 * Counts down a batch of tasks: setNumberOfTasks(n), then taskComplete() once per task; the last
 * one calls taskCallback() and onAllTasksCompleted(). Written from its callers and subclasses.
 */
public class MultiTaskHandler {

    private int numberOfTasks;

    public synchronized void setNumberOfTasks(int numberOfTasks) {
        this.numberOfTasks = numberOfTasks;
    }

    public void taskComplete() {
        synchronized (this) {
            if (--numberOfTasks > 0) {
                return;
            }
        }
        taskCallback();
        onAllTasksCompleted();
    }

    public void taskCallback() {
    }

    public void onAllTasksCompleted() {
    }
}
