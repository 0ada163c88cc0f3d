/*
 * Schedules a periodic JobScheduler job for the given service class, logs whether scheduling
 * succeeded and returns the scheduler.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public class ServiceUtil
{
	public static JobScheduler scheduleJob(Context context, int jobID, Class<?> cls)
	{
		ComponentName serviceComponent = new ComponentName(context, cls);
		JobInfo.Builder builder = new JobInfo.Builder(jobID, serviceComponent);
		// Period of 60000 ms (one minute); the platform may stretch it to its minimum allowed
		// period.
		builder.setPeriodic(60000);

		JobInfo jobInfo = builder.build();
		JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		// The scheduler is returned even when scheduling fails, so callers can't tell the outcome
		// from the return value.
		int resultCode = jobScheduler.schedule(jobInfo);
		if (resultCode == JobScheduler.RESULT_SUCCESS)
		{
			Log.d("JOB", "Job scheduled!");
		}
		else
		{
			Log.d("JOB", "Job not scheduled");
		}
		return jobScheduler;
	}
}
