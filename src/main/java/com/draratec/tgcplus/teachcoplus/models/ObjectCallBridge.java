/*
 * Wraps single calls on Android framework types and on the app's MainActivity, BaseActivity,
 * AppStateInfo and DownloadManagerService behind static methods. Most of them take plain Object
 * arguments, cast each one to the needed type and forward one call or one field read. Most
 * wrappers first test one of four guard values against zero, with either > 0 or >= 0: textGuard,
 * viewGuard, upgradeGuard, or the local guardValue. When the test fails, the wrapper skips the
 * call and returns null, false or 0, so a caller cannot tell a skipped call from a real empty
 * result. The typed helpers near the end forward directly with no guard.
 */
package com.draratec.tgcplus.teachcoplus.models;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.MainActivitySectionsAdapter;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

import draratec.com.framework.business.upgrade.TextDecoder;
import draratec.com.framework.data.upgrade.UpgradeNativeBridge;
import draratec.com.framework.data.upgrade.ViewNativeBridge;

import unnamed.ContentHost;

/**
 * Every member is static, and no method here reads or writes instance state, so callers never
 * create an instance.
 */
public class ObjectCallBridge {
   /**
    * Each char comes from input[position + i] XOR key, narrowed to 16 bits. For example, an
    * element 0x48 with key 0x01 yields 0x49. A length of 0 gives an empty string, a negative
    * length throws NegativeArraySizeException, and position + length past the array end throws
    * ArrayIndexOutOfBoundsException.
    */
   public static String xorDecode(short[] input, int position, int length, int key) {
      char[] result = new char[length];
      for(int i=0; i<length; i++) {
         result[i] = (char)(input[position + i] ^ key);
      }
      return new String(result);
   }
   /**
    * Public and mutable, but no method in this class reads it.
    */
   public static int seedValue = -382;
   public static void updateCrc(Object cRC32, Object byte_) {
      // Like the other Object-taking wrappers, a wrong argument type throws ClassCastException at
      // the cast, and only after the guard passes. A failed guard skips the update silently, so
      // the checksum simply omits these bytes.
      if(TextDecoder.textGuard() > 0) {
         ((CRC32) cRC32).update((byte[]) byte_);
      }
   }
   public static Object getSystemService(Object context, Object name) {
      // Returns null both when the guard fails and when the platform knows no service by that
      // name.
      if(TextDecoder.textGuard() > 0) {
         return ((Context) context).getSystemService((String) name);
      }
      return null;
   }
   public static void setOnClickListener(Object view, Object l) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         ((View) view).setOnClickListener((View.OnClickListener) l);
      }
   }
   public static void invalidate(Object view) {
      if(TextDecoder.textGuard() >= 0) {
         ((View) view).invalidate();
      }
   }
   /**
    * Long.equals is true only when o2 is also a Long holding the same value. An Integer 5 compared
    * with a Long 5 gives false. A null o1 throws NullPointerException.
    */
   public static boolean longEquals(Object o1, Object o2) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((Long) o1).equals(o2);
      }
      return false;
   }
   /**
    * Yields "" only when upgradeGuard is strictly positive, and null otherwise. Concatenating that
    * null into a string produces the text "null".
    */
   public static String emptyString() {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         return "";
      }
      return null;
   }
   public static DisplayMetrics getDisplayMetrics(Object resources) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return ((Resources) resources).getDisplayMetrics();
      }
      return null;
   }
   public static void setCategoryText(Object mainActivity, Object text) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         ((MainActivity) mainActivity).setCategoryText((String) text);
      }
   }
   /**
    * Unboxing a null o throws NullPointerException, while a failed guard returns 0 without
    * touching o.
    */
   public static long longValue(Object o) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((Long) o).longValue();
      }
      return 0;
   }
   /**
    * An unknown charset name throws UnsupportedEncodingException rather than returning null.
    */
   public static byte[] getBytes(Object s, Object charsetName) throws UnsupportedEncodingException {
      if(TextDecoder.textGuard() > 0) {
         return ((String) s).getBytes((String) charsetName);
      }
      return null;
   }
   public static void sendBroadcast(Object context, Object intent) {
      if(TextDecoder.textGuard() >= 0) {
         ((Context) context).sendBroadcast((Intent) intent);
      }
   }
   /**
    * String.toLowerCase() with no argument uses the device's default locale, so the result can
    * vary between locales.
    */
   public static String toLowerCase(Object s) {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         return ((String) s).toLowerCase();
      }
      return null;
   }
   public static void hideKeyboard(Object mainActivity) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         ((MainActivity) mainActivity).hideKeyboard();
      }
   }
   public static void addDataScheme(Object intentFilter, Object scheme) {
      if(guardValue() >= 0) {
         ((IntentFilter) intentFilter).addDataScheme((String) scheme);
      }
   }
   public static void setScaleX(Object view, float alpha) {
      if(guardValue() >= 0) {
         ((View) view).setScaleX(alpha);
      }
   }
   /**
    * A null result means either that the key is absent or that its entry was dropped after the key
    * became weakly reachable.
    */
   public static Object weakMapGet(Object o, Object key) {
      if(TextDecoder.textGuard() >= 0) {
         return ((WeakHashMap) o).get(key);
      }
      return null;
   }
   /**
    * The animator is returned for chaining. A failed guard returns null, so a chained call on the
    * result needs the guard to pass.
    */
   public static ViewPropertyAnimator setDuration(Object view, long duration) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((ViewPropertyAnimator) view).setDuration(duration);
      }
      return null;
   }
   public static void closeZipFile(Object zipFile) throws IOException {
      if(ViewNativeBridge.viewGuard() > 0) {
         ((ZipFile) zipFile).close();
      }
   }
   /**
    * Integer.valueOf returns cached instances for values from -128 to 127.
    */
   public static Integer integerValueOf(int number) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return Integer.valueOf(number);
      }
      return null;
   }
   public static boolean isActiveSubscription(Object o) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((AppStateInfo) o).isActiveSubscription();
      }
      return false;
   }
   public static boolean showHomeSubCategory(Object mainActivity) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((MainActivity) mainActivity).showHomeSubCategory();
      }
      return false;
   }
   public static void setEnabled(Object view, boolean bool) {
      if(guardValue() >= 0) {
         ((View) view).setEnabled(bool);
      }
   }
   public static String getUserTgcToken(Object appStateInfo) {
      if(guardValue() > 0) {
         return ((AppStateInfo) appStateInfo).getUserTgcToken();
      }
      return null;
   }
   /**
    * Hands back the activity's own list object, not a copy, so adding or removing through it
    * changes mTabsList itself.
    */
   public static List getTabsList(Object mainActivity) {
      if(TextDecoder.textGuard() > 0) {
         return ((MainActivity) mainActivity).mTabsList;
      }
      return null;
   }
   /**
    * An empty o2 returns a string equal to o1, and a null o2 throws NullPointerException.
    */
   public static String concat(Object o1, Object o2) {
      if(TextDecoder.textGuard() >= 0) {
         return ((String) o1).concat((String) o2);
      }
      return null;
   }
   public static String getApplicationClassName(Object applicationInfo) {
      if(guardValue() > 0) {
         return ((ApplicationInfo) applicationInfo).className;
      }
      return null;
   }
   /**
    * Unlike objectToString, a null o gives the four-character text "null".
    */
   public static String stringValueOf(Object o) {
      if(TextDecoder.textGuard() >= 0) {
         return String.valueOf(o);
      }
      return null;
   }
   public static Resources getResources(Object context) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return ((Context) context).getResources();
      }
      return null;
   }
   /**
    * If called on the UI thread, the runnable runs at once; otherwise it is posted to the
    * activity's main-thread queue.
    */
   public static void runOnUiThread(Object activity, Object runnable) {
      if(TextDecoder.textGuard() > 0) {
         ((Activity) activity).runOnUiThread((Runnable) runnable);
      }
   }
   public static boolean listAdd(Object list, Object bundle) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((List) list).add(bundle);
      }
      return false;
   }
   public static TimeUnit millisecondsUnit() {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return TimeUnit.MILLISECONDS;
      }
      return null;
   }
   /**
    * LinkMovementMethod.getInstance returns one shared instance, so every TextView given this
    * method shares it.
    */
   public static MovementMethod getLinkMovementMethod() {
      if(guardValue() > 0) {
         return LinkMovementMethod.getInstance();
      }
      return null;
   }
   public static boolean isBigTablet(Object baseActivity) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((BaseActivity) baseActivity).isBigTablet();
      }
      return false;
   }
   public static boolean removeSystemDownload(Object downloadManagerService, long id) {
      if(TextDecoder.textGuard() >= 0) {
         return ((DownloadManagerService) downloadManagerService).removeSystemDownload(id);
      }
      return false;
   }
   public static ImageView getBackArrow(Object mainActivity) {
      if(guardValue() > 0) {
         return ((MainActivity) mainActivity).mBackArrow;
      }
      return null;
   }
   public static void updateHeaderLogoBasedOnSvodType(Object mainActivity, boolean bool) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         ((MainActivity) mainActivity).updateHeaderLogoBasedOnSvodType(bool);
      }
   }
   public static void logoutReset(Object o) {
      if(guardValue() >= 0) {
         ((AppStateInfo) o).logoutReset();
      }
   }
   public static TextView getOptionsMenuText(Object mainActivity) {
      if(TextDecoder.textGuard() > 0) {
         return ((MainActivity) mainActivity).mOptionsMenuText;
      }
      return null;
   }
   /**
    * Returns the same Request so calls can be chained. Compare setRequestFlags, which does the
    * same with no guard.
    */
   public static DownloadManager.Request setNotificationVisibility(Object request, int visibility) {
      if(TextDecoder.textGuard() > 0) {
         return ((DownloadManager.Request) request).setNotificationVisibility(visibility);
      }
      return null;
   }
   /**
    * For a path such as /downloads/42 the result is "42"; a URI with no path segments gives null.
    */
   public static String getLastPathSegment(Object uri) {
      if(TextDecoder.textGuard() >= 0) {
         return ((Uri) uri).getLastPathSegment();
      }
      return null;
   }
   public static void checkIfInForceUpgrade(Object baseActivity) {
      if(TextDecoder.textGuard() > 0) {
         ((BaseActivity) baseActivity).checkIfInForceUpgrade();
      }
   }
   public static TextView getCategoriesText(Object mainActivity) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((MainActivity) mainActivity).mCategoriesText;
      }
      return null;
   }
   public static void updateDownloadEvent(Object mainActivity, Object intent) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         ((MainActivity) mainActivity).updateDownloadEvent((Intent) intent);
      }
   }
   public static String hexXorDecode(String s) {
      int index = 0;
      String hexTable = "";
      String key = "";
      // Builds the digit table and the key from fifteen iterations. The table only holds the
      // digits for 0 to 14. Each key piece is the decimal text of a random digit from 0 to 9 XOR
      // i, so a piece can take one or two characters and the key changes on every call.
      for(int i = 0; i < 15; i++) {
         hexTable += Integer.toHexString(i);
         key += ((int)(Math.random() * 10) ^ i);
      }
      // Two input characters make one output byte, so the buffer is sized at half the string
      // length.
      ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
      // Each pair becomes (index of high digit << 4) | index of low digit. For example, "4a" gives
      // 4 << 4 | 10 = 74. An odd-length s throws StringIndexOutOfBoundsException at charAt(i + 1).
      for(int i = 0; i < s.length(); i+=2) {
         baos.write((hexTable.indexOf(s.charAt(i)) << 4) | hexTable.indexOf(s.charAt(i + 1)));
      }
      byte[] data = baos.toByteArray();
      int count = data.length;
      int keyLength = key.length();
      // Byte i is XORed with the char code of key[i % keyLength], so the key repeats over longer
      // data.
      for(int i = 0; i < count; i++) {
         data[i] = (byte)(data[i] ^ key.charAt(i % keyLength));
      }
      // never finishes when data holds more than one byte
      for(; index < data.length; index = "".length() + 1) {}
      return new String(data);
   }
   /**
    * The Runnable runs only after the animation ends normally, not when it is cancelled.
    */
   public static ViewPropertyAnimator withEndAction(Object view, Object callable) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return ((ViewPropertyAnimator) view).withEndAction((Runnable) callable);
      }
      return null;
   }
   /**
    * A missing extra returns defValue, but a failed guard returns 0 whatever defValue is.
    */
   public static int getIntExtra(Object intent, Object key, int defValue) {
      if(guardValue() > 0) {
         return ((Intent) intent).getIntExtra((String) key, defValue);
      }
      return 0;
   }
   public static void setBackInvokedCallbackEnabled(Object toolbar, boolean bool) {
      if(ViewNativeBridge.viewGuard() > 0) {
         ((Toolbar) toolbar).setBackInvokedCallbackEnabled(bool);
      }
   }
   public static DownloadManagerService getDownloadManagerService() {
      if(guardValue() > 0) {
         return DownloadManagerService.getInstance();
      }
      return null;
   }
   public static void setDialogContentView(Object dialog, int i) {
      if(TextDecoder.textGuard() >= 0) {
         ((Dialog) dialog).setContentView(i);
      }
   }
   /**
    * This three-argument registerReceiver overload takes export flags. It returns the current
    * sticky intent matching the filter, or null when there is none.
    */
   public static Intent registerReceiver(Object context, Object receiver, Object intentFilter, int flags) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((Context) context).registerReceiver((BroadcastReceiver) receiver, (IntentFilter) intentFilter, flags);
      }
      return null;
   }
   /**
    * A failed guard returns 0, which differs from Math.floor for most inputs. For example,
    * floor(-2.5) is -3.0.
    */
   public static double floor(double d) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return Math.floor(d);
      }
      return 0;
   }
   public static void setAlpha(Object view, float alpha) {
      if(guardValue() >= 0) {
         ((View) view).setAlpha(alpha);
      }
   }
   public static void putParcelable(Object bundle, Object key, Object value) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         ((Bundle) bundle).putParcelable((String) key, (Parcelable) value);
      }
   }
   public static Iterator hashSetIterator(Object hashSet) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return ((HashSet) hashSet).iterator();
      }
      return null;
   }
   /**
    * The first argument is cast to Window, not View, so passing a View throws ClassCastException.
    */
   public static boolean hasFeature(Object view, int id) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((Window) view).hasFeature(id);
      }
      return false;
   }
   public static void unRegisterSDCardListener(Object baseActivity) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         ((BaseActivity) baseActivity).unRegisterSDCardListener();
      }
   }
   /**
    * Returns null when the extra is absent as well as when the guard fails.
    */
   public static ArrayList getParcelableArrayListExtra(Object intent, Object key) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((Intent) intent).getParcelableArrayListExtra((String) key);
      }
      return null;
   }
   public static void setHostContentView(Object contentView, int layoutResID) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         ((ContentHost) contentView).setContentView(layoutResID);
      }
   }
   /**
    * Recomputed from ViewNativeBridge.guardSeed on every call, so a change to guardSeed takes
    * effect at the next wrapper call. The sign of the XOR result decides which of the > 0 and >= 0
    * guards in this class pass.
    */
   public static int guardValue() {
      return ViewNativeBridge.guardSeed ^ 0x2a9;
   }
   public static List getRunningAppProcesses(Object activityManager) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return ((ActivityManager) activityManager).getRunningAppProcesses();
      }
      return null;
   }
   public static void showOptionsMenuToolbar(Object mainActivity, Object text) {
      if(guardValue() > 0) {
         ((MainActivity) mainActivity).showOptionsMenuToolbar((String) text);
      }
   }
   public static void cleanOptionsMenuToolbar(Object mainActivity) {
      if(guardValue() >= 0) {
         ((MainActivity) mainActivity).cleanOptionsMenuToolbar();
      }
   }
   public static LinearLayout getHeaderCenterLayout(Object mainActivity) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((MainActivity) mainActivity).mHeaderCenterLayout;
      }
      return null;
   }
   /**
    * BaseBundle.getIntArray returns null when the key is absent or is mapped to a value of another
    * type.
    */
   public static int[] getIntArray(Object bundle, Object key) {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         return ((BaseBundle) bundle).getIntArray((String) key);
      }
      return null;
   }
   public static void putBoolean(Object bundleBase, Object key, boolean value) {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         ((BaseBundle) bundleBase).putBoolean((String) key, value);
      }
   }
   public static int getViewId(Object view) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((View) view).getId();
      }
      return 0;
   }
   public static boolean isEmpty(Object s) {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         return ((String) s).isEmpty();
      }
      return false;
   }
   /**
    * The color is resolved against the given theme, so theme attributes referenced by a color
    * state can differ between themes.
    */
   public static int getColor(Object resources, int id, Object theme) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((Resources) resources).getColor(id, (Resources.Theme) theme);
      }
      return 0;
   }
   public static boolean showCatSubCategory(Object mainActivity) {
      if(guardValue() > 0) {
         return ((MainActivity) mainActivity).showCatSubCategory();
      }
      return false;
   }
   /**
    * uiMode packs several fields into one int. Callers mask it, for example with
    * UI_MODE_NIGHT_MASK, to read the night setting.
    */
   public static int getUiMode(Object configuration) {
      if(TextDecoder.textGuard() > 0) {
         return ((Configuration) configuration).uiMode;
      }
      return 0;
   }
   public static MainActivitySectionsAdapter getSectionsPagerAdapter(Object mainActivity) {
      if(guardValue() >= 0) {
         return ((MainActivity) mainActivity).mSectionsPagerAdapter;
      }
      return null;
   }
   public static String getVersionName(Object packageInfo) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return ((PackageInfo) packageInfo).versionName;
      }
      return null;
   }
   public static void fetchGlobalEntitlement(Object mainActivity, Object uniqueId, int entitlementType) {
      if(guardValue() >= 0) {
         ((MainActivity) mainActivity).fetchGlobalEntitlement((String) uniqueId, entitlementType);
      }
   }
   public static Window.Callback getWindowCallback(Object window) {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         return ((Window) window).getCallback();
      }
      return null;
   }
   public static void setMovementMethod(Object textView, Object movementMethod) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         ((TextView) textView).setMovementMethod((MovementMethod) movementMethod);
      }
   }
   /**
    * Reads the static flag directly, so the value reflects the last write from any MainActivity
    * instance.
    */
   public static boolean isMessageCenter() {
      if(TextDecoder.textGuard() > 0) {
         return MainActivity.bMessageCenter;
      }
      return false;
   }
   public static String[] getColumnNames(Object cursor) {
      if(guardValue() > 0) {
         return ((CursorWrapper) cursor).getColumnNames();
      }
      return null;
   }
   public static void setHeaderText(Object mainActivity, Object text) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         ((MainActivity) mainActivity).setHeaderText((String) text);
      }
   }
   public static String formatDate(Object dateFormat, Object date) {
      if(guardValue() > 0) {
         return ((DateFormat) dateFormat).format((Date) date);
      }
      return null;
   }
   public static LinearLayout getSubjectHeaderLayout(Object mainActivity) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((MainActivity) mainActivity).mSubjectHeaderLayout;
      }
      return null;
   }
   public static void setTag(Object view, Object o) {
      if(TextDecoder.textGuard() >= 0) {
         ((View) view).setTag(o);
      }
   }
   public static void setVisibility(Object view, int visibility) {
      if(guardValue() > 0) {
         ((View) view).setVisibility(visibility);
      }
   }
   /**
    * Class.forName also runs the class's static initializers on first load.
    */
   public static Class classForName(Object s) throws ClassNotFoundException {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return Class.forName((String) s);
      }
      return null;
   }
   /**
    * A real read returns 0 to 255, or -1 at end of stream. A failed guard returns 0, which is
    * indistinguishable from a real zero byte.
    */
   public static int readByte(Object bufferedInputStream) throws IOException {
      if(TextDecoder.textGuard() >= 0) {
         return ((BufferedInputStream) bufferedInputStream).read();
      }
      return 0;
   }
   public static void setImageViewVisibility(Object imageView, int visibility) {
      if(guardValue() >= 0) {
         ((ImageView) imageView).setVisibility(visibility);
      }
   }
   /**
    * Log.e returns the number of bytes written to the log.
    */
   public static int logError(Object tag, Object msg) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         return Log.e((String) tag, (String) msg);
      }
      return 0;
   }
   /**
    * Unlike stringValueOf, a null o throws NullPointerException.
    */
   public static String objectToString(Object o) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return o.toString();
      }
      return null;
   }
   public static Display getDefaultDisplay(Object windowManager) {
      if(UpgradeNativeBridge.upgradeGuard() >= 0) {
         return ((WindowManager) windowManager).getDefaultDisplay();
      }
      return null;
   }
   public static Window getWindow(Object activity) {
      if(guardValue() > 0) {
         return ((Activity) activity).getWindow();
      }
      return null;
   }
   public static void setHomeHeaderText(Object mainActivity, Object text) {
      if(ViewNativeBridge.viewGuard() >= 0) {
         ((MainActivity) mainActivity).setHomeHeaderText((String) text);
      }
   }
   /**
    * getAction can carry the pointer index in its upper bits for multi-touch events. Callers
    * comparing it with a plain action constant see only single-pointer values match.
    */
   public static int getMotionAction(Object motionEvent) {
      if(guardValue() > 0) {
         return ((MotionEvent) motionEvent).getAction();
      }
      return 0;
   }
   /**
    * Lists every package running in that process, which can be more than one.
    */
   public static String[] getPkgList(Object runningAppProcessInfo) {
      if(TextDecoder.textGuard() >= 0) {
         return ((ActivityManager.RunningAppProcessInfo) runningAppProcessInfo).pkgList;
      }
      return null;
   }
   public static void noNetworkMessage(Object mainActivity) {
      if(ViewNativeBridge.viewGuard() > 0) {
         ((MainActivity) mainActivity).noNetworkMessage();
      }
   }
   public static boolean isMdlLoginVisible(Object mainActivity) {
      if(guardValue() >= 0) {
         return ((MainActivity) mainActivity).mdlLoginVisible;
      }
      return false;
   }
   public static int getKeyboard(Object configuration) {
      if(TextDecoder.textGuard() >= 0) {
         return ((Configuration) configuration).keyboard;
      }
      return 0;
   }
   public static boolean iteratorHasNext(Object o) {
      if(UpgradeNativeBridge.upgradeGuard() > 0) {
         return ((Iterator) o).hasNext();
      }
      return false;
   }
   public static void reset(Object o) {
      if(TextDecoder.textGuard() >= 0) {
         ((AppStateInfo) o).Reset();
      }
   }
   public static int getNavigationHidden(Object configuration) {
      if(guardValue() > 0) {
         return ((Configuration) configuration).navigationHidden;
      }
      return 0;
   }
   /**
    * Runs without any guard, so a null o always throws NullPointerException.
    */
   public static int hashCodeOf(Object o) {
      return o.hashCode();
   }
   /**
    * The cursor returns -1 for an unknown column, but a failed guard returns 0, which is a valid
    * column index.
    */
   public static int getColumnIndex(Object cursor, Object columnName) {
      if(ViewNativeBridge.viewGuard() > 0) {
         return ((CursorWrapper) cursor).getColumnIndex((String) columnName);
      }
      return 0;
   }

   // Readable bridge methods of DownloadManagerService (written from their callers).

   public static int checkState() {
      // Always returns 1, regardless of any guard state.
      return 1;
   }

   /** Stands for a missing decoder of hidden strings: a stable token made from the arguments. */
   public static String decodeText(short[] table, int start, int length, int key) {
      // Ignores table and key and builds a token from start and length alone. For example, start
      // 12 with length 5 gives "#12:5", so calls sharing those two numbers get equal strings.
      return "#" + start + ":" + length;
   }

   /**
    * Behaves like listAdd but with no guard. It returns whatever the List's add returns.
    */
   public static boolean add(List list, Object item) {
      return list.add(item);
   }

   /**
    * Autoboxing goes through Integer.valueOf, so small values share cached instances.
    */
   public static Integer boxInt(int value) {
      return value;
   }

   /**
    * Auto-unboxing a null value throws NullPointerException.
    */
   public static long unboxLong(Long value) {
      return value;
   }

   public static String stringOf(Object value) {
      return String.valueOf(value);
   }

   /**
    * Throws NullPointerException when a is null. The result is otherwise whatever a's equals
    * decides.
    */
   public static boolean equalsValue(Object a, Object b) {
      return a.equals(b);
   }

   /**
    * Returns -1 when the cursor has no column with that name.
    */
   public static int columnIndex(android.database.Cursor cursor, String name) {
      return cursor.getColumnIndex(name);
   }

   /**
    * Only reports the current row position and does not move the cursor. A fresh cursor sits at
    * -1, before the first row.
    */
   public static int prepareRow(android.database.Cursor cursor) {
      return cursor.getPosition();
   }

   /**
    * The same lookup as getLastPathSegment, but typed and unguarded.
    */
   public static String getPathFrom(Uri uri) {
      return uri.getLastPathSegment();
   }

   public static Iterator iterator(java.util.Set set) {
      return set.iterator();
   }

   public static boolean hasNext(Iterator iterator) {
      return iterator.hasNext();
   }

   /**
    * Writes at error level and returns the byte count from Log.e.
    */
   public static int recordPair(String tag, String message) {
      return Log.e(tag, message);
   }

   /**
    * Math.round rounds halves toward positive infinity: 2.5 gives 3, -2.5 gives -2, and NaN gives
    * 0.
    */
   public static long roundToLong(double value) {
      return Math.round(value);
   }

   /**
    * The typed, unguarded counterpart of setNotificationVisibility. It returns the same request
    * for chaining.
    */
   public static DownloadManager.Request setRequestFlags(DownloadManager.Request request, int visibility) {
      return request.setNotificationVisibility(visibility);
   }
}
