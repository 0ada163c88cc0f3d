/*
 * Captures AnnualSub as a Gson TypeToken type and keeps the given task.
 */
package com.draratec.tgcplus.teachcoplus

import com.google.gson.reflect.TypeToken

import draratec.com.framework.configs.AnnualSub

internal class AnnualTaskToken(val task: DraraTecPlusApplication.AnnualTask) : TypeToken<AnnualSub>()
