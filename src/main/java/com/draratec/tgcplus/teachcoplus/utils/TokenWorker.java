/*
 * A WorkManager task that posts a RequestToken event on GlobalBus when the app state says the user
 * is logged in, and reports success either way.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

public class TokenWorker extends Worker
{
	public TokenWorker(@NonNull Context appContext, @NonNull WorkerParameters params)
	{
		super(appContext, params);
	}

	@NonNull
	@Override
	public Result doWork()
	{
		// Called before the login check; its return value is not used.
		DraraTecPlusApplication.getInstance().isStoredConfiguration();

		if (DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn())
		{
			GlobalBus.getBus().post(new BusEvents.RequestToken());
		}

		return Result.success();
	}
}
