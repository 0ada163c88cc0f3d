package com.melvarel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the back and forward menu items in step with the page, and lets
 * SMManager.webViewNavigationOverride stop or redirect navigation.
 */
class SMViewActivity$2
  extends WebViewClient
{
  public final SMViewActivity activity;
  public final SMViewActivity callerActivity;

  public SMViewActivity$2(SMViewActivity activity, SMViewActivity callerActivity)
  {
    this.activity = activity;
    this.callerActivity = callerActivity;
  }
  
  @Override
  public void onLoadResource(WebView view, String url)
  {
    // This runs for every resource a page loads, so the menu state is refreshed many times per
    // page.
    WebView currentWebView = this.activity.webView;
    if (currentWebView != null)
    {
      SMViewActivity viewActivity = this.activity;
      int itemId = R.id.sm_action_navigation_back;
      boolean canNavigate = currentWebView.canGoBack();
      viewActivity.updateMenuItemState(itemId, canNavigate);
      viewActivity = this.activity;
      itemId = R.id.sm_action_navigation_forward;
      canNavigate = viewActivity.webView.canGoForward();
      viewActivity.updateMenuItemState(itemId, canNavigate);
    }
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request)
  {
    String url = request.getUrl().toString();
    Activity hostActivity = this.callerActivity;
    int flags = SMViewActivity.defaultFlags;
    SMWebViewNavigationOverride inst = SMManager.webViewNavigationOverride;

    if (inst != null)
    {
      SMWebViewNavigationOption option;
      try
      {
        option = inst.shouldHandleURL(hostActivity, url);
      }
      catch (Exception e)
      {
        SMLog.e("SM_SDK", "An error occured while handling the URL", e);

        // If the override throws, the page keeps loading as if no override were set.
        option = SMWebViewNavigationOption.ResumeNavigation;
      }
      switch (option)
      {
      default:
        break;
      case StopNavigation: 
        hostActivity.finish();
        return true;
      // The URL is handed to whichever app handles ACTION_VIEW, and then the activity closes.
      case StopNavigationAndExecuteDeeplink: 
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        hostActivity.startActivity(intent);
        hostActivity.finish();
        return true;
      }
    }
    // ResumeNavigation and any other option fall through to the default, which lets the WebView
    // load the URL itself.
    return super.shouldOverrideUrlLoading(webView, request);
  }
}
