/*
 * Subclassing TypeToken keeps the generic HashMap<String, HerosConfig> type past erasure, so Gson
 * can read that map type.
 */
package com.draratec.tgcplus.teachcoplus

import com.google.gson.reflect.TypeToken

import java.util.HashMap

import draratec.com.framework.configs.HerosConfig

internal class HeroTaskToken(val task: DraraTecPlusApplication.HeroTask) : TypeToken<HashMap<String, HerosConfig>>()
