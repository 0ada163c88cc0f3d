/*
 * Replaces every "{svod}" in a URL with the user's access code when it is set and entitlement
 * equals 1, otherwise with "plus".
 */
package com.draratec.tgcplus.teachcoplus.utils

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication

object SvodUrlResolver {
    fun getResolvedUrl(baseUrlWithPlaceholder: String): String {
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        val subAccessCode = if (appStateInfo.subAccessCode != null && appStateInfo.getEntitlement() == 1) appStateInfo.subAccessCode else "plus"
        return baseUrlWithPlaceholder.replace("{svod}", subAccessCode!!)
    }
}
