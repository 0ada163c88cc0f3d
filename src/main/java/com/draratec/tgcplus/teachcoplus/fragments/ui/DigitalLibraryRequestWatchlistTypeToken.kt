/*
 * Gson TypeToken that captures the WatchlistResponse type at runtime.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken

import draratec.com.framework.models.response.WatchlistResponse

class DigitalLibraryRequestWatchlistTypeToken : TypeToken<WatchlistResponse>()
