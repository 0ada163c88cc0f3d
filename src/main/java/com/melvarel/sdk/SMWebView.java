/*
 * Provides the web view used for in-app messages, with one helper that shows a single image
 * centered and scaled to fit. The zoom, file-access, scrollbar and transparent-background settings
 * in init are applied only by the two constructors that take an AttributeSet; the Context-only
 * constructor, which SMViewActivity uses, keeps WebView defaults.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

class SMWebView
  extends WebView
{
  public SMWebView(Context context)
  {
    super(context);
  }
  
  public SMWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public SMWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }
  
  /**
   * Pinch zoom is enabled while the on-screen zoom buttons are hidden; a background color of 0
   * makes the view transparent.
   */
  public void init()
  {
    WebSettings webSettings = getSettings();
    webSettings.setBuiltInZoomControls(true);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setDisplayZoomControls(false);

    webSettings.setAllowFileAccess(false);
    setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
    setScrollbarFadingEnabled(true);
    setBackgroundColor(0);
  }
  
  public void loadImage(String url)
  {
    StringBuilder htmlBuilder = new StringBuilder();
    htmlBuilder.append("<!DOCTYPE html>\n");
    htmlBuilder.append("<html>\n");
    htmlBuilder.append("<head>\n");
    htmlBuilder.append("<meta http-equiv='Content-Type' content='text/html' charset='UTF-8' />\n");
    htmlBuilder.append("<style>\n");
    htmlBuilder.append("*{padding:0px;margin:0px}\n");
    htmlBuilder.append(" html,body{width:100%;height:100%}\n");
    htmlBuilder.append(" div{width: 100%;height: 100%; position:relative;}\n");
    // Placing the image at top and left 50% and translating it by -50% centers it, while the max
    // sizes scale it down to fit without stretching.
    htmlBuilder.append(" img{max-width: 100%; max-height: 100%; position:absolute; display:inline-block; top:50%; left:50%; transform:translate(-50%,-50%)}\n");
    htmlBuilder.append("</style>\n");
    htmlBuilder.append("</head>\n");
    htmlBuilder.append("<body>\n");
    htmlBuilder.append("<div>\n");
    htmlBuilder.append("<img src='");
    // htmlEncode escapes quotes and ampersands, so a URL like "a'b&c.png" becomes
    // "a&#39;b&amp;c.png" and cannot end the src attribute early; a null URL is appended as the
    // text "null".
    htmlBuilder.append(url == null ? null : TextUtils.htmlEncode(url));
    htmlBuilder.append("'/>\n");
    htmlBuilder.append("</div>\n");
    htmlBuilder.append("</body>\n");
    htmlBuilder.append("</html>");
    String content = htmlBuilder.toString();
    String mimeType = "text/html; charset=UTF-8";
    String encoding = "UTF-8";
    // The page is passed as plain UTF-8 text, not base64.
    loadData(content, mimeType, encoding);
  }
}
