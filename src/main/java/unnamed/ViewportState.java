/*
 * Mutable view settings: the page index, page range, zoom, flags and listener. copyFrom overwrites
 * all six fields with another instance's values.
 */
package unnamed;

import com.soldebex.pdf.PDFViewCtrl;

public final class ViewportState
{
	/**
	 * Starts at -1, while the other numeric fields start at zero.
	 */
	public int pageIndex = -1;
	public int startPage;
	public int endPage;
	public double zoom;
	public int flags;
	public PDFViewCtrl.f listener;

	public final void
	copyFrom(ViewportState other)
	{
		pageIndex = other.pageIndex;
		startPage = other.startPage;
		endPage = other.endPage;
		zoom = other.zoom;
		pageIndex = other.pageIndex;
		flags = other.flags;
		listener = other.listener;
	}
}
