package com.draratec.tgcplus.teachcoplus.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView

class TrayAdapter(private val items: ArrayList<TrayRow>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount() = items.size

  /**
   * These numbers must match the viewType cases in onCreateViewHolder; an unmapped number there
   * fails with "Invalid view type".
   */
  override fun getItemViewType(position: Int) = when (items[position]) {
    is TrayRow.Tray -> 0
    is TrayRow.Image -> 1
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      0 -> TrayViewHolder(inflater.inflate(R.layout.tray_layout, parent, false))
      1 -> ImageViewHolder(inflater.inflate(R.layout.jumbotron_layout, parent, false))
      else -> error("Invalid view type")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val rowPos = position
    // The casts hold only because getItemViewType gave this position the holder type matching its
    // row.
    when (val row = items[rowPos]) {
      is TrayRow.Tray -> (holder as TrayAdapter.TrayViewHolder).bind(row)
      is TrayRow.Image -> (holder as TrayAdapter.ImageViewHolder).bind(row)
    }
  }

  companion object

  // Add a multi purpose row for image display
  fun addImage(url: String, onClickListener: View.OnClickListener?) {
    // Taking the size before adding gives the index of the new last row, which notifyItemInserted
    // needs.
    val ix = items.size
    items.add(TrayRow.Image(url, onClickListener))
    notifyItemInserted(ix)
  }

  // Add a multi purpose row for tray display
  fun addTray(item: TrayItem, onClickListener: View.OnClickListener? = null) {
    val ix = items.size
    items.add(TrayRow.Tray(item, onClickListener))
    notifyItemInserted(ix)
  }

  // Replace existing row with new one and notify, return true if done
  fun refreshRow(isTarget: (TrayItem) -> Boolean, item: TrayItem): Boolean {
    val ix = items
        .indexOfFirst { it is TrayRow.Tray && isTarget(it.item)}
    if ((ix == -1)) return false
      // The new row gets no click listener, so one set on the replaced row is not kept.
      items.set(ix, TrayRow.Tray(item))
      notifyItemChanged(ix)
      return true
    }

  // Remove existing row and notify, return true if done
  fun removeItem(isNeedle: (TrayItem) -> Boolean) : Boolean {
    val ix = items
            .indexOfFirst { it is TrayRow.Tray && isNeedle(it.item)}
    return if ((ix == -1)) false else{
      items.removeAt(ix)
      notifyItemRemoved(ix)
      true
    }
  }

  // Move existing row and notify, return true if done
  fun moveRow(row: Int, isNeedle: (TrayItem) -> Boolean): Boolean {
    val curPos = items
            .indexOfFirst { it is TrayRow.Tray && isNeedle(it.item)}
    // not found
    if (curPos == -1) return false
    // keep the target position inside the list
    val i = Math.min(Math.max(0, row), items.lastIndex)
    // A row found at the target position returns false, the same as not found.
    if (curPos == i) return false
    // no exchange, just remove-add
    items.add(i, items.removeAt(curPos))
    notifyItemMoved(curPos, i)
    // Rebinds the moved row so its holder shows its new position's data.
    notifyItemChanged(i)
    return true
  }

  // Make tray-title visible, return true if done
  fun showTrayTitle(isNeedle: (TrayItem)->Boolean) : Boolean {
    val ix = items
            .indexOfFirst { it is TrayRow.Tray && isNeedle(it.item)}

    return if(ix == -1) false else with(items[ix]) {
      (this as TrayRow.Tray).item.showTrayTitle = true
      notifyItemChanged(ix)
      true
    }
  }

  // Hide tray-title, return true if done
  fun hideTrayTitle(isNeedle: (TrayItem)->Boolean) : Boolean {
    val ix = items
            .indexOfFirst { it is TrayRow.Tray && isNeedle(it.item)}

    return if(ix == -1) false else with(items[ix]) {
      (this as TrayRow.Tray).item.showTrayTitle = false
      notifyItemChanged(ix)
      true
    }
  }

  class ImageViewHolder : RecyclerView.ViewHolder {
    // Hold last image url bound and decide whether to reload the image or not
    private var boundUrl: String? = null
    private var image: ImageView?

    constructor(itemView: View) : super((itemView)) {
      image = itemView.findViewById(R.id.jumboView)
    }

    private fun bindController(row: TrayRow.Image) {
      // Blocked URLs start no fetch.
      if (!Tools.isBlockedUrl(row.imageUrl))
        CoilHelper.fetchPng(row.imageUrl, R.drawable.placeholder, image)
    }

    fun bind(row: TrayRow.Image) {
      // The image is fetched only when the URL differs from the last one bound to this holder.
      if ((boundUrl == null) || (!(boundUrl == row.imageUrl))) {
        boundUrl = row.imageUrl
        bindController(row)
      }
      image?.setOnClickListener(row.onClickListener)
      image?.isClickable = row.onClickListener != null
    }
  }

  class TrayViewHolder : RecyclerView.ViewHolder {
    private val trayName: FontFaceTextView
    private val viewAll: FontFaceTextView
    private val product: HorizontalView?

    constructor(itemView: View) : super((itemView)) {
      trayName = itemView.findViewById<View>(R.id.tray_name) as FontFaceTextView
      viewAll = itemView.findViewById<View>(R.id.view_all) as FontFaceTextView
      product = itemView.findViewById<View>(R.id.product_list) as HorizontalView?
    }

    fun bind(row: TrayRow.Tray) {
      trayName.text = row.item.trayName
      // Both flags must be non-null before binding, or the `!!` throws NullPointerException.
      trayName.isVisible = row.item.showTrayTitle!!
      viewAll.isVisible = row.item.showViewAll!!

      // Swap the adapter only when it differs
      if (product?.adapter != row.item.product?.adapter) {
        product?.adapter = row.item.product?.adapter
      }

      // Make view-all clickable only when a listener was given
      viewAll.setOnClickListener(row.onClickListener)
      viewAll.isClickable = row.onClickListener != null

      // Forward item clicks to the listener of the item's product view
      val listener = row.item.product?.onItemClickListener
      // This sets a new item-click listener on every bind, built from the current item's product.
      product?.setOnItemClickListener { parent, clickedView, position, id ->
        listener?.onItemClick(parent, clickedView, position, id)
      }
    }
  }
}
