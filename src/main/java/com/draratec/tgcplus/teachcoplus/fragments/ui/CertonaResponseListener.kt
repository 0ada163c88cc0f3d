/*
 * Turns a ResonanceResponse into the fragment's recommendation state and then fans it out into
 * per-item watchlist requests. Items from every scheme are gathered into the shared
 * recommendedCourseItems list, and certonaContainer is shown or emptied depending on whether any
 * came back. For each recommendation design, one request is built for each item of a scheme whose
 * name matches. The requests are all queued first and run only after recommendTaskHandler has been
 * told how many there are.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.view.View

import com.androidnetworking.error.ANError
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers

import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.ResonanceResponse
import draratec.com.framework.models.response.WatchlistItemsResponse

import unnamed.r25
import unnamed.uz3

class CertonaResponseListener(private val fragment: DigitalLibraryFragment) : uz3 {

    override fun onError(anError: ANError) {
        val errorCode = anError.errorCode
    }

    /**
     * Nothing happens unless v is set and a body arrived, and nothing happens when the application
     * holds no recommendation designs.
     */
    override fun onResponse(okHttpResponse: r25, response: Any?) {
        if (okHttpResponse.v && response != null) {
            val resonanceResponse = response as ResonanceResponse
            val recommendationDesigns = DraraTecPlusApplication.getInstance().recommendationDesigns
            if (recommendationDesigns != null) {
                // A fresh list on every response, so items from an earlier response never
                // accumulate.
                DigitalLibraryFragment.Companion.recommendedCourseItems = ArrayList<ResonanceResponse.Item>()
                for (resonanceScheme in resonanceResponse.resonance.schemes) {
                    resonanceScheme.items?.let { DigitalLibraryFragment.Companion.recommendedCourseItems!!.addAll(it) }
                }
                // Any item from any scheme is enough to show the container, even if no design
                // matches that scheme.
                if (DigitalLibraryFragment.Companion.recommendedCourseItems!!.size > 0) {
                    if (fragment.certonaContainer != null && fragment.certonaContainer!!.visibility == View.GONE) {
                        fragment.certonaContainer!!.visibility = View.VISIBLE
                    }
                } else {
                    if (fragment.certonaContainer != null) {
                        fragment.certonaContainer!!.removeAllViews()
                        fragment.certonaContainer!!.visibility = View.GONE
                    }
                }
                // Reset before requests are queued, so results from this round start from an empty
                // list.
                DigitalLibraryFragment.Companion.recommendedCertonaHomeItems = ArrayList<WatchlistItemsResponse>()
                // Each closure captures its own copies of productID, scheme, index and token, so
                // later loop iterations don't change what it sends.
                val requests = ArrayList<() -> Unit>()
                for (recommendationDesign in recommendationDesigns!!) {
                    for (resonanceScheme in resonanceResponse.resonance.schemes) {
                        // Designs with no matching scheme, or matching schemes with no items, add
                        // no requests.
                        if (recommendationDesign.scheme.equals(resonanceScheme.scheme) && resonanceScheme.items != null && resonanceScheme.items.size > 0) {
                            // position counts every item, including ones dropped below. For items
                            // "12", "abc", "7", the requests carry indexes 0 and 2.
                            var position = 0
                            for (item in resonanceScheme.items) {
                                try {
                                    // A null or non-numeric productid, or a null bearer token,
                                    // throws here, and the catch drops just that item.
                                    val productID = Integer.parseInt(item.productid!!)
                                    val scheme = resonanceScheme.scheme!!
                                    val index = position
                                    val token = DraraTecPlusApplication.getInstance().bearerToken!!
                                    // The URL is the watchlist constant with the numeric product
                                    // id appended.
                                    requests.add { APIHelpers.Watch.getCertona(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL + productID, scheme, index, token, fragment) }
                                } catch (ignored: Exception) {

                                }
                                position++
                            }
                        }
                    }
                }
                // The task total is the number of watchlist requests issued, set before any of them
                // can complete.
                if (DigitalLibraryFragment.Companion.recommendedCourseItems!!.size > 0) {
                    // When no items arrived, requests is empty too and the count is left as it
                    // was.
                    fragment.recommendTaskHandler.setNumberOfTasks(requests.size)
                }
                requests.forEach { it() }
            }
        }
    }
}
