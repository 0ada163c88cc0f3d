/*
 * Captures MonthSub as a Gson TypeToken type and keeps the given task.
 */
package com.draratec.tgcplus.teachcoplus

import com.google.gson.reflect.TypeToken

import draratec.com.framework.configs.MonthSub

internal class MonthTaskToken(val task: DraraTecPlusApplication.MonthTask) : TypeToken<MonthSub>()
