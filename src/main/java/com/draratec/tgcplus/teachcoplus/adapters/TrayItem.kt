/*
 * Holds one tray's title, function, visibility flags and product view; all fields are mutable and
 * nullable.
 */
package com.draratec.tgcplus.teachcoplus.adapters

import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView

data class TrayItem(
    var trayName:String?,
    var trayFunction:String?,
    var showTrayTitle:Boolean?,
    var showViewAll:Boolean?,
    var product:HorizontalView?)
