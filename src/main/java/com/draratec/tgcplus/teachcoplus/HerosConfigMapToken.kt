/*
 * Gives Gson the full HashMap<String, HerosConfig> type through a TypeToken subclass and holds the
 * application reference.
 */
package com.draratec.tgcplus.teachcoplus

import com.google.gson.reflect.TypeToken

import java.util.HashMap

import draratec.com.framework.configs.HerosConfig

internal class HerosConfigMapToken(val application: DraraTecPlusApplication) : TypeToken<HashMap<String, HerosConfig>>()
