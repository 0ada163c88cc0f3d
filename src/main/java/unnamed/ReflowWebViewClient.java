/*
 * Handles page loads and link taps inside a reflow WebView for one page of a PDF document. When a
 * page finishes loading, it passes that page's stored annotations to the page script.
 * shouldOverrideUrlLoading sorts tapped links three ways: a local .html link naming a PDF object
 * number becomes a jump to that page in the pager, an e-mail link opens a send chooser, and any
 * other URL opens a view chooser. Link handling gives the ToolManager a chance to intercept first.
 * The controller's object-number cache, scan cursor and page count persist across calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Patterns;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Reflow;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.sdf.Obj;

import org.json.JSONArray;
import org.json.JSONException;

public final class ReflowWebViewClient extends WebViewClient {

	public final int pageIndex;
	public final AnnotNoteController owner;
	public final PagerView bridge;

	public ReflowWebViewClient(AnnotNoteController controller, int pageNum, PagerView bridge) {
		super();
		this.owner = controller;
		this.pageIndex = pageNum;
		this.bridge = bridge;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Annotations load only when reflow is on and this page has a Reflow object; otherwise no
		// script is called.
		if (owner.isReflowEnabled()) {
			Reflow reflow = (Reflow) owner.reflows.get(pageIndex);
			if (reflow != null) {
				JSONArray arr = new JSONArray();
				try {
					String r = Reflow.GetAnnot(reflow.a, "");
					// A null or empty payload keeps the empty array, so the script still receives
					// a list.
					if (r != null && !r.isEmpty()) {
						arr = new JSONArray(r);
					}
				} catch (JSONException e) {
					// return an empty annot array
					Log.w("my4", "loadAnnots: failed to parse annot payload, using empty array", e);
				} catch (Exception ex) {
					// Any other failure is logged, and the script is still called with the empty
					// array, since arr is replaced only after a successful parse.
					CreationExtrasHelper.logException(ex);
				}
				AnnotNoteController.callScript(bridge, "loadAnnotations", new Object[] {arr});
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("my4", description + " url: " + failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		Log.e("my4", error.toString());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Context ctx = owner.context;
		LongSparseArray<Integer> cache = owner.cache;

		PDFDoc doc = owner.pdfDoc;

		Handler h = owner.handler;
		if (h != null) {
			// Any link tap first sends message 3 to the owner's handler when one is set.
			h.sendEmptyMessage(3);
		}

		if (url.startsWith("file:///") && url.endsWith(".html")) {
			int slashIndex = url.lastIndexOf(47);
			try {
				long parsedObjNum = Long.parseLong(url.substring(slashIndex + 1, url.length() - 5));
				int destinationPage = 0;
				// A cached object number maps straight to its page without touching the document.
				if (cache.get(parsedObjNum) != null) {
					destinationPage = (Integer) cache.get(parsedObjNum);
				} else {
					boolean locked = false;
					try {
						doc.F();
						// locked becomes true only when doc.F() returns normally, so
						// DocCloser.close in the finally block runs only in that case.
						locked = true;
						// continue scanning pages after the last scanned one, caching object numbers on the way
						int i = owner.scanCursor + 1;

						while (true) {
							// Running past pageCount means the object was not found; i becomes 0,
							// which later skips navigation.
							if (i > owner.pageCount) {
								i = 0;
								break;
							}

							long objNum = Obj.GetObjNum(doc.g(i).h().a);
							// Each visited page advances scanCursor and is cached, so later
							// lookups resume where this one stopped and earlier pages come from
							// the cache. Example: with the cursor at 4 and the target on page 7,
							// pages 5, 6 and 7 are scanned and the cursor ends at 7.
							owner.scanCursor++;
							cache.put(objNum, i);
							if (objNum == parsedObjNum) {
								break;
							}

							++i;
						}
						destinationPage = i;
					} catch (Exception e) {
						// If the scan throws, destinationPage stays 0 and no jump happens; pages
						// already cached stay cached.
						CreationExtrasHelper.logException(e);
					} finally {
						if (locked) {
							DocCloser.close(doc);
						}
					}
				}

				if (destinationPage != 0) {
					// Converts the 1-based document page to a pager index; with 10 pages, page 3
					// becomes index 2 left to right and index 7 right to left.
					int pageNum = (owner.rightToLeft ?
							owner.pageCount - destinationPage :
							destinationPage - 1);

					boolean intercept = false;
					if (owner.listener != null) {
						// The ToolManager sees a page:N link, N being the pager index, and may
						// consume it; the pager moves only if it does not.
						String action = ("page:" + pageNum);
						ToolManager toolManager = ((ViewerHost) owner.listener).host.getToolManager();
						if (toolManager != null) {
							Bundle info = new Bundle();
							info.putBoolean("IS_LINK", true);
							info.putString("LINK_URL", action);
							info.putString("METHOD_FROM", "onReflowInternalUrlLoaded");
							intercept = toolManager.raiseInterceptAnnotationHandlingEvent(null, info, null);
						}
					}

					if (!intercept) {
						// suppressPageChange is set before setCurrentItem so it is already true
						// while the pager changes page.
						owner.suppressPageChange = true;
						owner.pager.setCurrentItem(pageNum);
					}
				}
			} catch (NumberFormatException e) {
			}
		} else if (url.startsWith("mailto:") || Patterns.EMAIL_ADDRESS.matcher(url).matches()) {
			// Bare addresses that match the e-mail pattern are used as they are; for mailto: links
			// the scheme is stripped before a mailto URI is rebuilt.
			String address = url.startsWith("mailto:") ? url.substring("mailto:".length()) : url;
			Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", address, null));
			ctx.startActivity(Intent.createChooser(emailIntent, ctx.getResources().getString(R.string.tools_misc_sendemail)));
			return true;
		} else {
			boolean intercept = false;
			if (owner.listener != null) {
				ToolManager toolManager = ((ViewerHost) owner.listener).host.getToolManager();
				if (toolManager != null) {
					Bundle info = new Bundle();
					info.putBoolean("IS_LINK", true);
					info.putString("LINK_URL", url);
					info.putString("METHOD_FROM", "onReflowExternalUrlLoaded");
					intercept = toolManager.raiseInterceptAnnotationHandlingEvent(null, info, null);
				}
			}

			if (!intercept) {
				// External URLs are normalized by BookmarkUtils before being offered to a view
				// chooser.
				String normalizedUrl = BookmarkUtils.normalize(url);
				ctx.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(normalizedUrl)), ctx.getResources().getString(R.string.tools_misc_openwith)));
			}
		}
		// True on every path, so the WebView never loads a tapped URL itself; all navigation
		// happens in this method.
		return true;
	}
}
