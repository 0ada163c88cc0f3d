/*
 * Runs a one-shot or repeating timer on the main thread. startTimer posts a runnable that runs
 * after timeTrigger ms, reports timerId to the listener and reposts itself when cyclic. killTimer
 * removes the pending run and sets aborted, so a run already dispatched does nothing.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.os.Handler;
import android.os.Looper;

import com.draratec.tgcplus.teachcoplus.interfaces.ITimeHandlerEvent;

public class TimeHandler
{
	public final static String MUTEX_TAG = "THM";
	private final Handler handler;
	private final ITimeHandlerEvent handlerListener;
	private boolean aborted;
	private final Runnable runnable;
	private final int timeTrigger;
	private final int timerId;
	private final boolean isCyclic;

	public TimeHandler(ITimeHandlerEvent myHandlerListener, int timeInMS, boolean isCyclicBool, int timerIdentifier)
	{
		timerId = timerIdentifier;
		isCyclic = isCyclicBool;
		timeTrigger = timeInMS;
		handlerListener = myHandlerListener;
		handler = new Handler(Looper.getMainLooper());
		runnable = new Runnable()
		{
			public void run()
			{
				// The literal "THM" is interned, so every TimeHandler shares this one lock, also
				// with killTimer.
				synchronized (MUTEX_TAG)
				{
					if (!aborted)
					{
						handlerListener.OnTimerEvent(timerId);
						if (isCyclic)
						{
							handler.postDelayed(this, timeTrigger);
						}
					}
				}

			}
		};
	}

	public void killTimer()
	{
		synchronized (MUTEX_TAG)
		{
			handler.removeCallbacks(runnable);
			aborted = true;
		}
	}

	public void startTimer()
	{
		// Clears a previous kill so a stopped timer can be started again.
		aborted = false;
		handler.postDelayed(runnable, timeTrigger);
	}

}
