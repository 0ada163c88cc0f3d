/*
 * A Gson TypeToken holding WatchlistItemsResponse, so a reply can be parsed into that generic
 * type.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken

import draratec.com.framework.models.response.WatchlistItemsResponse

class ProductWatchlistType : TypeToken<WatchlistItemsResponse>()
