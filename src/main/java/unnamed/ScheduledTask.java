/*
 * Schedules a command on the wrapper's executor service when schedule is called. Kind 0 repeats at
 * a fixed rate, and any other kind repeats with a fixed delay between runs. Both use the stored
 * initial delay, period and unit. The command runs inside a ScheduledTaskRunnable that also gets
 * the executor wrapper and the holder passed to schedule.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTask implements ScheduleStrategy
{
	public final Runnable command;
	public final ExecutorWrapper executor;
	public final long initialDelay;
	public final long period;
	public final TimeUnit unit;
	public final int kind;

	public ScheduledTask(ExecutorWrapper executorWrapper, Runnable runnable, long initialDelay, long period, TimeUnit timeUnit, int kind)
	{
		this.kind = kind;
		this.executor = executorWrapper;
		this.command = runnable;
		this.initialDelay = initialDelay;
		this.period = period;
		this.unit = timeUnit;
	}

	@Override
	public final ScheduledFuture schedule(ContextHolder2 holder)
	{
		Runnable runnable = this.command;
		ExecutorWrapper executorWrapper = this.executor;
		switch (this.kind) {
			case 0:
				// A fixed rate measures the period from each start, while a fixed delay measures
				// it from each end. With a period of 5 s and a 2 s run, the next run starts at 5 s
				// versus 7 s.
				return executorWrapper.executorService.scheduleAtFixedRate(new ScheduledTaskRunnable(executorWrapper, runnable, holder, 0), this.initialDelay, this.period, this.unit);
			default:
				return executorWrapper.executorService.scheduleWithFixedDelay(new ScheduledTaskRunnable(executorWrapper, runnable, holder, 2), this.initialDelay, this.period, this.unit);
		}
	}
}
