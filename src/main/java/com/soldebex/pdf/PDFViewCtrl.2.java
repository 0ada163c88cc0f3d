package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BitmapRecycler;
import unnamed.DialogHost;
import unnamed.OverlayListener;
import unnamed.ResourceHolder;
import unnamed.ScrollOffsetListener;
import unnamed.ViewCtrlHandler;

public class PDFViewCtrl extends ViewGroup {
	public static boolean L3;
	public static boolean M3;
	public boolean A0;
	public boolean Q1;
	public boolean R1;
	public CopyOnWriteArrayList X1;
	public ArrayList f2;
	public ArrayList g2;
	public Bitmap l_2;
	public DialogHost l2;
	public com.soldebex.pdf.f m2;
	public int o;
	public float o1;
	public float s1;
	public boolean u0;
	public int u1;
	public float v1;
	public float w1;
	public float x1;
	public boolean z;
	public final ReentrantLock i_2;
	public final SparseArray i0;
	public int W0;
	public int X0;
	public int Y0;
	public int Z0;
	public int a1;
	public int b1;
	public int c1;
	public int d1;
	public int e1;
	public int f1;
	public int g1;
	public int h1;
	public final RectF i1;
	public final SparseArray k1;
	public final SparseArray l1;
	public boolean C2;
	public boolean L2;
	public final SparseIntArray M2;
	public final SparseIntArray N2;
	public final RectF d3;
	public final RectF e3;
	public float i3;
	public final AtomicInteger l3;
	public final ViewCtrlHandler w3;
	public final com.soldebex.pdf.h y3;
	public final boolean v;
	public boolean r;
	public final SparseArray V2;
	public boolean A1;
	public int y;
	public e c2;
	public OverlayListener i2;
	public boolean e2;
	public double B1;
	public double C1;
	public k D1;
	public double E1;
	public double F1;
	public double H1;
	public double I1;
	public f p2;
	public int D;
	public int E;
	public final Paint H0;
	public int I;
	public final Paint N0;
	public final Paint S0;
	public PDFDoc a;
	public final OverScroller e_2;
	public final OverScroller f_2;
	public final Matrix C0;
	public final Matrix B0;
	public final android.graphics.Rect D0;
	public final android.graphics.Rect E0;
	public final RectF G0;
	public final com.soldebex.pdf.k w2;
	public boolean A2;
	public final com.soldebex.pdf.l T2;
	public long q3;

	public enum f {
		SINGLE(1),
		SINGLE_CONT(2),
		FACING(3),
		FACING_CONT(4),
		FACING_COVER(5),
		FACING_COVER_CONT(6),
		SINGLE_VERT(7),
		FACING_VERT(8),
		FACING_COVER_VERT(9);

		private static SparseArray<f> b;
		private final int a;

		static {
			int shift = 2 << 6;
			b = new SparseArray<>(9);
			for (f mode : values()) {
				b.put(mode.a, mode);
			}
		}

		f(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}

		/**
		 * Returns null for a value that matches no mode.
		 */
		public static f valueOf(int value) {
			return b.get(value);
		}
	}

	public enum e {
		BEGIN(-1),
		ONGOING(0),
		END(1),
		/**
		 * SILENT shares value 0 with ONGOING, so getValue() cannot tell them apart.
		 */
		SILENT(0);

		private final int a;

		static {
			int mask = 7 | 2;
		}

		e(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}
	}

	public enum k {
		ABSOLUTE(1),
		RELATIVE(2),
		NONE(3);

		private final int a;

		k(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}
	}

	public enum d {
		OFF(0),
		ON(1),
		PDFX(2);

		private final int a;

		d(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}
	}

	public enum i {
		NOT_FOUND(0),
		FOUND(1),
		CANCELED(-1),
		INVALID_INPUT(2);

		private final int a;

		i(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}
	}

	public static class LinkInfo {
		private double mX1 = 0.0;
		private double mX2 = 0.0;
		private double mY1 = 0.0;
		private double mY2 = 0.0;
		private String mUrl = "";

		private LinkInfo() {
		}

		/**
		 * Returns null if the rectangle cannot be built.
		 */
		public Rect getRect() {
			try {
				return new Rect(mX1, mY1, mX2, mY2);
			} catch (PDFNetException ex) {
				return null;
			}
		}

		public String getURL() {
			return mUrl;
		}
	}

	public enum a {
		ADMIN_UNDO_OTHERS(1),
		ADMIN_UNDO_OWN(2);

		private static final SparseArray<a> b = new SparseArray<>(2);
		private final int a;

		static {
			for (a mode : values()) {
				b.put(mode.a, mode);
			}
		}

		a(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}

		public static a valueOf(int value) {
			return b.get(value);
		}
	}

	public enum b {
		FINISHED(0),
		PROGRESS(1),
		FAILED(2);

		private final int a;

		b(int value) {
			a = value;
		}

		public final int getValue() {
			return a;
		}
	}

	public static void p(PDFViewCtrl ctrl, long downloaderPtr) {
		try {
			DownloaderFinishedDownload(ctrl.q3, downloaderPtr);
		} catch (Exception ex) {
		}
	}

	public static boolean u(f mode) {
		return mode == f.SINGLE_VERT || mode == f.FACING_VERT || mode == f.FACING_COVER_VERT;
	}

	// Walks the action chain; the set of visited object numbers guards against cycles.
	public static boolean v(Obj obj, HashSet visited) {
		if (obj != null) {
			try {
				Long objNum = obj.a;
				if (!visited.contains(objNum)) {
					visited.add(objNum);
					Action action = new Action(obj);
					long actionPtr = action.a;
					int type = Action.GetType(actionPtr);
					// Returns true as soon as any action in the chain has type 13, 0 or 9;
					// otherwise it follows the Next action. An object number already seen returns
					// false, so a cyclic Next chain ends instead of recursing forever.
					return type == 13 || type == 0 || type == 9 || v(Obj.a(Action.GetNext(actionPtr), action.b), visited);
				}
			} catch (PDFNetException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * readLine strips line terminators, so lines are joined with no separator. A null stream gives
	 * "", and an IOException returns the text read so far. The stream is closed in every case.
	 */
	public static String x1(InputStream stream) {
		if (stream == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(stream));
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			try {
				stream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return builder.toString();
	}

	/**
	 * The list is created on first use, and a listener already present is not added again.
	 */
	public final void A(com.soldebex.pdf.g listener) {
		CopyOnWriteArrayList list = X1;
		if (list == null) {
			list = new CopyOnWriteArrayList<>();
			X1 = list;
		}
		if (!list.contains(listener)) {
			X1.add(listener);
		}
	}

	/**
	 * Any failure returns the annotations collected so far, which may be none.
	 */
	public final ArrayList A0(int pageNum) {
		ArrayList list = new ArrayList<>();
		try {
			for (long annotPtr : GetAnnotationsOnPage(q3, pageNum)) {
				list.add(new Annot(annotPtr, this));
			}
		} catch (Exception ex) {
		}
		return list;
	}

	public final void A1() {
		long ptr = this.q3;
		// Nothing is rendered without a native handle or while C2 is set. B1 clears C2 before
		// calling here.
		if (ptr != 0L && !C2) {
			try {
				RequestRender(ptr);
			} catch (Exception ex) {
				Log.e("PDFNet", "RR1 " + ex.getMessage());
				// retry once after u1()
				u1();
				try {
					RequestRender(this.q3);
				} catch (Exception retryEx) {
					if (retryEx.getMessage() != null) {
						Log.e("PDFNet", "RR2 " + retryEx.getMessage());
					}
				}
			}
		}
	}

	// Computes the bounding size of all page rectangles plus spacing on both sides.
	public final void B0(int[] size) {
		double width = Y0;
		double height = Z0;
		double[] rects = GetPageRects(q3, 0.0, 0.0, width, height);
		int minX;
		int maxX;
		int minY;
		int maxY;
		if (rects.length > 0) {
			minX = (int) Math.min(rects[1], rects[3]);
			maxX = (int) Math.max(rects[1], rects[3]);
			minY = (int) Math.min(rects[2], rects[4]);
			maxY = (int) Math.max(rects[2], rects[4]);
			int length = rects.length;
			// Each page record takes 5 doubles; offsets 1 to 4 are the two corners, and offset 0
			// is not read here. Corners are min/maxed because either corner may be the larger.
			for (int index = 5; index < length; index += 5) {
				minX = (int) Math.min(rects[index + 1], Math.min(rects[index + 3], minX));
				maxX = (int) Math.max(rects[index + 1], Math.max(rects[index + 3], maxX));
				minY = (int) Math.min(rects[index + 2], Math.min(rects[index + 4], minY));
				maxY = (int) Math.max(rects[index + 2], Math.max(rects[index + 4], maxY));
			}
		} else {
			minX = 0;
			maxX = 0;
			minY = 0;
			maxY = 0;
		}
		int[] spacing = GetPageSpacing(q3);
		// Spacing is added on both sides. Example: pages spanning x 10..610 with spacing[2] = 5
		// give 600 + 10 = 610. With no pages the size is the spacing alone.
		size[0] = maxX - minX + spacing[2] + spacing[2];
		size[1] = maxY - minY + spacing[3] + spacing[3];
	}

	public final void B1() {
		C2 = false;
		// The layout pass is requested only when e2 is set. m2 is resumed after rendering has been
		// requested.
		if (e2) {
			super.requestLayout();
		}
		if (q3 != 0L && a != null) {
			A1();
		}
		com.soldebex.pdf.f resumeTarget = this.m2;
		if (resumeTarget != null) {
			resumeTarget.onResume();
		}
	}

	// Clamps the zoom to the configured limits and records whether a limit was hit.
	public final double C(double zoom) {
		k limitType = D1;
		if (limitType == k.NONE) {
			return zoom;
		}
		double minZoom;
		double maxZoom;
		if (limitType == k.RELATIVE) {
			// RELATIVE scales the base limits B1/C1 by a different factor pair depending on L2.
			if (L2) {
				minZoom = B1 * H1;
				maxZoom = C1 * I1;
			} else {
				minZoom = B1 * E1;
				maxZoom = C1 * F1;
			}
		} else {
			minZoom = B1;
			maxZoom = C1;
		}
		// A negative limit disables that side. Q1 and R1 are recomputed on every call. If the
		// minimum exceeds the maximum, the maximum wins because it is checked last.
		if (minZoom >= 0.0 && zoom < minZoom) {
			if (L3) {
				Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: hit MIN_ZOOM");
			}
			Q1 = true;
			zoom = minZoom;
		} else {
			Q1 = false;
		}
		if (maxZoom >= 0.0 && zoom > maxZoom) {
			if (L3) {
				Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: hit MAX_ZOOM");
			}
			R1 = true;
			return maxZoom;
		}
		R1 = false;
		return zoom;
	}

	public final LinkInfo C0(int x, int y) {
		if (Y0()) {
			return GetLinkAt(q3, x, y);
		}
		return null;
	}

	public final void C1() {
		RotateClockwise(q3);
	}

	public final int D0(double x, double y) {
		return GetPageNumberFromScreenPt(q3, x, y);
	}

	public final void D1() {
		RotateCounterClockwise(q3);
	}

	// Stores the current zoom and focus point and captures a snapshot bitmap of the view.
	public final void E(float focusX, float focusY) {
		v1 = (float) getZoom();
		this.w1 = focusX;
		this.x1 = focusY;
		// The snapshot is retaken only when z is set, no bitmap exists yet, or i0 is empty.
		if (this.z || this.l_2 == null || i0.size() <= 0) {
			try {
				i_2.lock();
				try {
					// The bitmap is reused only if it still matches the W0 x X0 view size.
					// Otherwise the old one goes back to the recycler first, and a new one is
					// created when the recycler has none.
					if (l_2 == null || l_2.getWidth() != W0 || l_2.getHeight() != X0) {
						BitmapRecycler recycler = ResourceHolder.bitmapRecycler;
						recycler.recycle(l_2);
						Bitmap bitmap = recycler.obtain(W0, X0);
						l_2 = bitmap == null ? Bitmap.createBitmap(W0, X0, Bitmap.Config.ARGB_8888) : bitmap;
					}
					// z is cleared only on success, so a failed snapshot is tried again on the
					// next call.
					if (s(l_2)) {
						this.z = false;
						y = getCurCanvasId();
						if (i0.size() == 0) {
							Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
						}
					} else {
						Log.e("DRAW", "Error, couldn't take a snapshot");
						w3.onSnapshotFailed();
					}
				} finally {
					i_2.unlock();
				}
			} catch (Exception ex) {
			} catch (OutOfMemoryError error) {
				if (M3) {
					i(4, d(true), "No snapshot due to out of memory");
				} else {
					Log.e("PDFNet", "No snapshot due to out of memory");
				}
				w3.onSnapshotFailed();
			}
		}
	}

	// Converts the annotation's screen rectangle into a normalized page-space rectangle.
	public final Rect E0(Annot annot, int pageNum) {
		Rect screenRect = G0(annot, pageNum);
		double screenX1 = Rect.GetX1(screenRect.a);
		double screenY1 = Rect.GetY1(screenRect.a);
		double[] firstPt = ConvScreenPtToPagePt(q3, screenX1, screenY1, pageNum);
		double x1 = firstPt[0];
		double y1 = firstPt[1];
		double screenX2 = Rect.GetX2(screenRect.a);
		double screenY2 = Rect.GetY2(screenRect.a);
		double[] secondPt = ConvScreenPtToPagePt(q3, screenX2, screenY2, pageNum);
		double x2 = secondPt[0];
		double y2 = secondPt[1];
		// Conversion to page space can reverse the corner order, so the result always has left <=
		// right and bottom <= top.
		double left = x1 < x2 ? x1 : x2;
		double right = x1 > x2 ? x1 : x2;
		double bottom = y1 < y2 ? y1 : y2;
		double top = y1 > y2 ? y1 : y2;
		return new Rect(left, bottom, right, top);
	}

	// Updates the scroll extents for the current presentation mode.
	public final void E1() {
		boolean vertical = u(p2);
		f pagePresentationMode = getPagePresentationMode();
		int pageCount = getPageCount();
		int firstPage = 0;
		if (L2) {
			if (!u0()) {
				int lastPage = pageCount + 1;
				if (pagePresentationMode != f.FACING && pagePresentationMode != f.FACING_VERT) {
					if (pagePresentationMode == f.FACING_COVER || pagePresentationMode == f.FACING_COVER_VERT) {
						if (S0(lastPage)) {
							pageCount += 2;
						} else {
							pageCount += 3;
						}
						lastPage = pageCount;
						firstPage = -1;
					}
				} else {
					if (!S0(lastPage)) {
						pageCount += 2;
					} else {
						pageCount += 3;
					}
					lastPage = pageCount;
				}
				if (vertical) {
					g1 = H0(getCurCanvasId());
					e1 = H0(lastPage);
					return;
				}
				c1 = H0(getCurCanvasId());
				a1 = !A2 ? H0(lastPage) : H0(firstPage);
			}
			return;
		}
		if (vertical) {
			// When the view and canvas differ along the scroll axis, the extents are zeroed
			// instead of computed per page.
			if (X0 != Z0) {
				e1 = 0;
				g1 = 0;
				return;
			}
		} else if (W0 != Y0) {
			a1 = 0;
			c1 = 0;
			return;
		}
		if (pagePresentationMode == f.SINGLE) {
			// Pages plus the gaps between them. Example: 3 pages, W0 = 1000, spacing 10 gives 3000
			// + 2 * 10 = 3020.
			float pagesExtent = W0 * pageCount;
			float spacing = w2.k;
			pageCount--;
			a1 = (int) (spacing * pageCount + pagesExtent);
			c1 = H0(getCurCanvasId());
		} else if (pagePresentationMode == f.FACING) {
			int pageWidth = W0;
			// Two pages per row. Example: 5 pages give ceil(2.5) = 3 rows, so 3 * W0 + 2 *
			// spacing.
			double rows = pageCount / 2.0;
			float pagesExtent = pageWidth * (int) Math.ceil(rows);
			a1 = (int) (w2.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
			c1 = H0(getCurCanvasId());
		} else if (pagePresentationMode == f.FACING_COVER) {
			int pageWidth = W0;
			// The cover counts as an extra page. Example: 5 pages become 6, which is still 3 rows.
			pageCount++;
			double rows = pageCount / 2.0;
			float pagesExtent = pageWidth * (int) Math.ceil(rows);
			a1 = (int) (w2.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
			c1 = H0(getCurCanvasId());
		} else if (pagePresentationMode == f.SINGLE_VERT) {
			float pagesExtent = X0 * pageCount;
			float spacing = w2.k;
			pageCount--;
			e1 = (int) (spacing * pageCount + pagesExtent);
			g1 = H0(getCurCanvasId());
		} else if (pagePresentationMode == f.FACING_VERT) {
			int pageHeight = X0;
			double rows = pageCount / 2.0;
			float pagesExtent = pageHeight * (int) Math.ceil(rows);
			e1 = (int) (w2.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
			g1 = H0(getCurCanvasId());
		} else if (pagePresentationMode == f.FACING_COVER_VERT) {
			int pageHeight = X0;
			pageCount++;
			double rows = pageCount / 2.0;
			float pagesExtent = pageHeight * (int) Math.ceil(rows);
			e1 = (int) (w2.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
			g1 = H0(getCurCanvasId());
		}
		// The computed extent and offset are mirrored into the fields for the active axis only.
		if (vertical) {
			this.f1 = e1;
			h1 = g1;
			return;
		}
		b1 = a1;
		this.d1 = c1;
	}

	// Moves to the given page, resets the scroll state and restores the scroll position.
	public final void F(int page) {
		r(0, page, false);
		w2.t = page;
		w2.u = -1;
		PDFViewCtrl ctrl = w2.O;
		OverScroller scroller;
		if (u(ctrl.p2)) {
			scroller = ctrl.f_2;
		} else {
			scroller = ctrl.e_2;
		}
		// The scroller for the current axis is stopped before the scroll flags are reset, so no
		// pending fling moves the new page.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		w2.b = false;
		w2.c = false;
		w2.B = false;
		w2.C = false;
		w2.D = false;
		w2.a = false;
		w2.G = false;
		w2.F = false;
		w2.H = 0;
		w2.I = 0;
		// Listeners are told the offset is now (0, 0).
		ArrayList scrollListeners = ctrl.g2;
		if (scrollListeners != null) {
			int size = scrollListeners.size();
			for (int index = 0; index < size; index++) {
				((ScrollOffsetListener) scrollListeners.get(index)).onScrollOffsetChanged(w2.H, w2.I);
			}
		}
		w2.v = 0;
		ctrl.c2 = e.END;
		// Removing before sending leaves exactly one message 0 queued.
		ctrl.y3.removeMessages(0);
		ctrl.y3.sendEmptyMessage(0);
		w2.f_2 = false;
		ctrl.V2.clear();
		ctrl.T2.d();
		ctrl.invalidate();
		if (L2) {
			if (u(p2)) {
				int maxY = Z0 - X0;
				int maxX = Math.max(0, D(GetPageRectsOnCanvas(q3, w2.s)) - W0);
				int targetPage = w2.o;
				int currentPage = w2.s;
				// Moving forward lands at the far end of the page and moving back lands at its
				// start.
				if (targetPage > currentPage) {
					scrollTo(maxX, maxY);
				} else if (targetPage < currentPage) {
					scrollTo(0, 0);
				}
				// Integer.MIN_VALUE marks a page with no saved position.
				int savedX = M2.get(w2.s, Integer.MIN_VALUE);
				int newPage = w2.o;
				if (newPage != w2.s) {
					if (savedX != Integer.MIN_VALUE) {
						scrollTo(savedX, w1());
						return;
					}
				} else if (w2.e) {
					w2.e = false;
					if (savedX != Integer.MIN_VALUE) {
						scrollTo(savedX, w2.K - H0(newPage));
						return;
					}
					int facingIndex = N0(newPage);
					// N0 decides which end to use; pages at or before w2.L start at the far end.
					scrollTo(w2.L >= facingIndex ? maxX : 0, w2.K - H0(w2.o));
					return;
				}
			} else {
				int maxX = Y0 - W0;
				int maxY = Math.max(0, e(GetPageRectsOnCanvas(q3, w2.s)) - X0);
				int targetPage = w2.o;
				// With A2 set, the horizontal direction is reversed: forward starts at x 0 and
				// back starts at maxX.
				if (A2) {
					int currentPage = w2.s;
					if (targetPage > currentPage) {
						scrollTo(0, maxY);
					} else if (targetPage < currentPage) {
						scrollTo(maxX, 0);
					}
				} else {
					int currentPage = w2.s;
					if (targetPage > currentPage) {
						scrollTo(maxX, maxY);
					} else if (targetPage < currentPage) {
						scrollTo(0, 0);
					}
				}
				int savedY = N2.get(w2.s, Integer.MIN_VALUE);
				int newPage = w2.o;
				if (newPage != w2.s) {
					if (savedY != Integer.MIN_VALUE) {
						scrollTo(v1(), savedY);
						return;
					}
				} else if (w2.e) {
					w2.e = false;
					if (savedY != Integer.MIN_VALUE) {
						scrollTo(w2.J - H0(newPage), savedY);
						return;
					}
					int facingIndex = N0(newPage);
					int offsetY = w2.L >= facingIndex ? maxY : 0;
					scrollTo(w2.J - H0(w2.o), offsetY);
				}
			}
		}
	}
}
