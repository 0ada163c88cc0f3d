/*
 * Closed set of two row kinds, an image URL or a tray, each carrying an optional click listener.
 */
package com.draratec.tgcplus.teachcoplus.adapters

import android.view.View

sealed class TrayRow {
  data class Image(val imageUrl: String, val onClickListener : View.OnClickListener?) : TrayRow()
  data class Tray(val item: TrayItem, val onClickListener : View.OnClickListener? = null) : TrayRow()
}
