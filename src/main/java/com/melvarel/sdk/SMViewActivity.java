/*
 * Shows an in-app message in a SMWebView, with each message type loaded its own way. Image
 * messages are wrapped in a generated page, HTML content is loaded as base64 data, and the
 * remaining type is loaded as a URL with JavaScript, DOM storage and a navigation client.
 * readIntent builds the web view once and attaches it to the container; on a configuration change
 * the view is detached, the layout is re-inflated and readIntent attaches the same view again, so
 * the loaded page survives. For URL messages the options menu shows back and forward items, and
 * their enabled state follows the web view's history as resources load. Links are first offered to
 * SMManager.webViewNavigationOverride, which can let them load, close the activity, or open them
 * as a deep link.
 */
package com.melvarel.sdk;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.WeakHashMap;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

public class SMViewActivity
  extends MainActivity
{
  public static final int defaultFlags = 0;
  /**
   * Created only when null, so the same instance and its page are reused across configuration
   * changes.
   */
  public SMWebView webView;
  public RelativeLayout containerLayout;
  
  @Override
  public final void readIntent()
  {
    super.readIntent();
    // Looked up on every call because onConfigurationChanged replaces the layout before calling
    // readIntent again.
    containerLayout = ((RelativeLayout)findViewById(R.id.sm_view_container));
    if (webView == null)
    {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      webView = new SMWebView(this);
      webView.setLayoutParams(layoutParams);
      if (message != null)
      {
        if (message.messageType == SMMessageType.Image)
        {
          webView.loadImage(message.subject);
        }
        else
        {
          if (message.messageType == SMMessageType.Html)
          {
            // Base64 lets content with characters such as '#' or '%' load unchanged; for example,
            // "<b>" encodes to "PGI+".
            String encodedContent = Base64.encodeToString(message.subject.getBytes(), Base64.NO_PADDING);
            webView.loadData(encodedContent, "text/html; charset=UTF-8", "base64");
          }
          else
          {
            // This branch covers any type other than Image and Html; only these pages get
            // JavaScript, DOM storage and the client that checks navigation and updates the menu.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new NavigationWebViewClient(this, this));
            webView.loadUrl(message.subject);
          }
        }
      }
    }
    // This runs outside the null check so that a reused web view is reattached; the view must
    // first be detached from its old parent, which onConfigurationChanged does.
    containerLayout.addView(webView);
  }
  
  /**
   * The menu is null until the base class has created it, and in that case the call does nothing;
   * the icon is tinted with textColor when enabled and disabledColor when disabled, using MULTIPLY
   * in both API branches.
   */
  public final void updateMenuItemState(int id, boolean enabled)
  {
    int color = textColor;
    if (!enabled) {
      color = disabledColor;
    }
    if (menu != null)
    {
      MenuItem menuItem = menu.findItem(id);
      menuItem.setEnabled(enabled);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      {
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        menuItem.getIcon().setColorFilter(colorFilter);
      }
      else
      {
        menuItem.getIcon().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      }
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration config)
  {
    // The web view must be detached before the new layout is set, since a view that still has a
    // parent cannot be added to the new container.
    if (webView != null) {
      containerLayout.removeView(webView);
    }
    onConfigurationChangedSuper(config);
    setContentView(R.layout.activity_view);
    readIntent();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    initView(R.layout.activity_view, savedInstanceState);

    View containerView = findViewById(R.id.sm_view_container);
    // Applies window insets to the container through the shared adaptToInsets handler.
    OnApplyWindowInsetsListener listener = SMBaseActivity::adaptToInsets;
    ViewCompat.setOnApplyWindowInsetsListener(containerView, listener);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    boolean result = superOnCreateOptionsMenu(menu);
    if (message != null)
    {
      SMMessageType lValue = message.messageType;
      SMMessageType rValue = SMMessageType.Url;
      // Only URL messages show the back and forward navigation group.
      if (lValue == rValue)
      {
        int i = R.id.sm_action_url_navigation_group;
        int j = 1;
        boolean visible = j != 0;
        menu.setGroupVisible(i, visible);
      }
    }
    return result;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Home finishes the activity, and back and forward walk the web view history; any other item
    // id is used directly as an index into message.buttons (id 0 means buttons[0]), and the
    // activity then finishes.
    int i = item.getItemId();
    int j = android.R.id.home;
    int k = 1;
    if (i == j)
    {
      finish();
      return k != 0;
    }
    j = R.id.sm_action_navigation_back;
    if (i == j)
    {
      WebView webView = this.webView;
      if (webView != null) {
        webView.goBack();
      }
    }
    else
    {
      j = R.id.sm_action_navigation_forward;
      if (i == j)
      {
        WebView webView = this.webView;
        if (webView != null) {
          webView.goForward();
        }
      }
      else
      {
        InternalInAppMessage message = this.message;
        if (message != null)
        {
          SMNotificationButton button = message.buttons[i];
          ButtonFactory bf = new ButtonFactory();
          bf.onButtonClick(this, button, message);
        }
        finish();
      }
    }
    // The back, forward and button paths all return the base class result.
    return onOptionsItemSelectedSuper(item);
  }
  
  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    WebView webView = this.webView;
    if (webView != null) {
      // The web view's history is stored in and restored from the activity's state bundle.
      webView.restoreState(savedInstanceState);
    }
  }
  
  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    WebView webView = this.webView;
    if (webView != null) {
      webView.saveState(outState);
    }
  }

  public boolean superOnCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu, R.menu.menu_view);
  }

  /**
   * readIntent passes the same activity for both fields.
   */
  static class NavigationWebViewClient
    extends WebViewClient
  {
    public final SMViewActivity activity;
    public final SMViewActivity callerActivity;

    public NavigationWebViewClient(SMViewActivity activity, SMViewActivity callerActivity)
    {
      this.activity = activity;
      this.callerActivity = callerActivity;
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
      // onLoadResource fires for each loaded resource, so the back and forward items follow the
      // history as pages load.
      WebView currentWebView = this.activity.webView;
      if (currentWebView != null)
      {
        this.activity.updateMenuItemState(R.id.sm_action_navigation_back, currentWebView.canGoBack());
        this.activity.updateMenuItemState(R.id.sm_action_navigation_forward, this.activity.webView.canGoForward());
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
          // An exception from the registered override is logged and treated as ResumeNavigation.
          SMLog.e("SM_SDK", "An error occured while handling the URL", e);

          option = SMWebViewNavigationOption.ResumeNavigation;
        }
        switch (option)
        {
        // ResumeNavigation and any other option fall through to the default WebViewClient
        // handling, which loads the URL in this web view.
        default:
          break;
        case StopNavigation:
          hostActivity.finish();
          return true;
        case StopNavigationAndExecuteDeeplink:
          // An ACTION_VIEW intent with the URL lets the system choose a handler, and then the
          // activity closes.
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          hostActivity.startActivity(intent);
          hostActivity.finish();
          return true;
        }
      }
      return super.shouldOverrideUrlLoading(webView, request);
    }
  }
}
