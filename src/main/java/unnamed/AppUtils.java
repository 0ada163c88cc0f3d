/*
 * Collects unrelated static helpers that share only this class. The largest, sendAnalyticsHit,
 * merges context data, lifecycle timing, identifiers and a cached timezone offset into query
 * variables. It then hands copies to two executors and stores the finished URL in a database
 * before kicking the sender. Other helpers adapt permission, receiver and font calls to the
 * running SDK level, cache form-factor checks in static Boolean fields without locking, cache
 * inflated ColorStateLists per resources and theme, scan a ZIP file backwards for its central
 * directory, and edit PDF free-text annotations. The two instance methods cast this to
 * WorkController, so they only work on that subclass.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Element;
import com.soldebex.pdf.ElementReader;
import com.soldebex.pdf.Font;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.FreeText;
import com.soldebex.pdf.tools.FreeTextCreate;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.sdf.Obj;
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipException;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {
    public static InAppMessage tracker;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null in these Boolean caches means not yet computed. The three set below (tablet, large
     * screen, television) are filled on first query and never cleared in this class, so later
     * configuration changes are not seen.
     */
    public static Boolean cachedDeviceCheck;
    public static Boolean cachedIsTablet;
    public static Boolean cachedFormFactorCheck;
    public static Boolean cachedIsLargeScreen;
    public static Boolean cachedFeatureCheck;
    public static Boolean cachedPlatformCheck;
    public static Boolean cachedIsTelevision;
    public static final Object analyticsLock;
    public static final Object cacheLock;

    static {
        analyticsLock = new Object();
        cacheLock = new Object();
    }

    /**
     * Moves value into the upper 32 bits of a long with zero low bits; for example 3 becomes
     * 0x300000000 and -1 becomes 0xFFFFFFFF00000000.
     */
    public static final long packHighBits(int value) {
        int origin = PackedValue.DEFAULT;
        return ((long)value) << 32;
    }

    public static final void reportIncorrectApiUsage(EventBus2 bus, String message) {
        bus.post(new ErrorInfo(ErrorCategory.IncorrectApiUsage, message));
    }

    public static final void reportFeatureContextuallyUnsupported(EventBus2 bus, String message) {
        // getClass() here only forces a NullPointerException for a null bus before the post.
        bus.getClass();
        bus.post(new ErrorInfo(ErrorCategory.FeatureContextuallyUnsupported, message));
    }

    /**
     * Builds one analytics hit and queues it. An optional reflective filter may veto it; otherwise
     * context data and query variables are assembled, copies go to the audience and signal
     * executors, and the encoded URL is inserted with its timestamp into the AudienceManager
     * database. The calling thread blocks while the ID service tasks run.
     */
    public static void sendAnalyticsHit(Map params, HashMap extraVars, long timestamp) {
        boolean shouldSendHit = true;
        // When the hit filter is on, the bridge's static shouldSendHit result decides; a
        // non-Boolean result or any reflection failure keeps the default of sending.
        if(MobileCore.hitFilterEnabled) {
            try {
                Object sendHit = ReflectionHelper.getBridgeClass().getDeclaredMethod("shouldSendHit").invoke(null);
                if(sendHit instanceof Boolean) {
                    shouldSendHit = ((Boolean)sendHit).booleanValue();
                }
            }
            catch(Exception e) {
                e.getLocalizedMessage();
                String[] logArgs = MobileCore.defaultLogArgs;
            }
        }

        if(!shouldSendHit) {
            return;
        }

        HashMap data = new HashMap();
        data.putAll(MobileCore.getContextData());
        // Seconds since launch. A value of 604800 (seven days) or more is reset to 0, and like any
        // value of 0 or below it is then not added.
        long timeSinceLaunch = MobileCore.currentTimeSeconds() - LifecycleState2.launchTime;
        if(timeSinceLaunch >= 604800) {
            timeSinceLaunch = 0;
        }

        if(timeSinceLaunch > 0) {
            data.put("a.TimeSinceLaunch", String.valueOf(timeSinceLaunch));
        }

        // Caller params go in after the defaults, so they overwrite context keys with the same
        // name.
        if(params != null) {
            data.putAll(params);
        }

        if(MobileSettings.getInstance().privacyStatus == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_UNKNOWN) {
            data.put("a.privacy.mode", "unknown");
        }

        HashMap vars = new HashMap(extraVars);
        if(MobileCore.getUserIdentifier() != null) {
            vars.put("", MobileCore.getUserIdentifier());
        }

        if(MobileCore.getSecondaryIdentifier() != null) {
            vars.put("", MobileCore.getSecondaryIdentifier());
        }

        vars.put("", MobileSettings.getInstance().charset);
        if(MobileSettings.getInstance().includeTimestamp) {
            vars.put("", Long.toString(timestamp));
        }

        String cachedOffset;
        // The timezone offset is computed once under the lock and reused by every later hit, so a
        // zone change while the app runs is not picked up.
        synchronized(MobileCore.timezoneLock) {
            cachedOffset = MobileCore.cachedTimezoneOffset;
            if(cachedOffset == null) {
                Date date = new Date();
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTime(date);
                // Calendar fields 11, 12 and 13 are hour of day, minute and second; this sums them
                // into seconds of the day, which the next line turns into the milliseconds of the
                // day that getOffset takes.
                int timeMod = (nowCal.get(11) * 60 + nowCal.get(12)) * 60 + nowCal.get(13);
                // getOffset gets era 1 plus the year, month, day of month and day of week fields.
                // Division and negation bind before the string concatenation, so a zone at UTC+2
                // gives 7200000 ms, then 120 minutes, stored as "-120".
                cachedOffset = "" + nowCal.getTimeZone().getOffset(1, nowCal.get(1), nowCal.get(2), nowCal.get(5), nowCal.get(7), timeMod * 1000 + nowCal.get(14)) / 60000 * -1;
                MobileCore.cachedTimezoneOffset = cachedOffset;
            }
        }

        vars.put("", cachedOffset);
        vars.put("", LifecycleState2.inBackground ? "background" : "foreground");
        // Null keys are dropped from the data map. Keys starting with "&&" are moved into the
        // variables with the prefix removed, so "&&events" becomes variable "events" and is no
        // longer sent as context data.
        Iterator it = data.entrySet().iterator();
        while(it.hasNext()) {
            Object entry = it.next();
            String prefixedKey = (String)((Map.Entry)entry).getKey();
            if(prefixedKey == null) {
                it.remove();
            }
            else if(prefixedKey.startsWith("&&")) {
                vars.put(prefixedKey.substring(2), ((Map.Entry)entry).getValue());
                it.remove();
            }
        }

        // The ID service task runs on the service's executor and is awaited here; a failure is
        // only logged, and whatever the task put into idVars is still merged.
        if(MobileSettings.getInstance().isIdServiceEnabled()) {
            TargetService tp = TargetService.getInstance();
            HashMap idVars = new HashMap();
            FutureTask adIdReq = new FutureTask(new IdParametersTask(1, tp, idVars));
            tp.executor.execute(adIdReq);
            try {
                adIdReq.get();
            }
            catch(Exception e) {
                MobileCore.logDebug("ID Service - Unable to retrieve analytics parameters from queue(%s)", e.getLocalizedMessage());
            }

            vars.putAll(idVars);
        }

        // Each executor gets its own copies, taken before the serialized data and coop entries are
        // added to vars, so later changes here do not reach those tasks.
        HashMap additionalVars = new HashMap(vars);
        HashMap dataKey = new HashMap(data);
        HashMap lifecycleVars = new HashMap(LifecycleState2.getLifecycleData());
        MobileCore.getAudienceExecutor().execute(new TaskRunner2(additionalVars, dataKey, lifecycleVars, 2));
        HashMap signalVars = new HashMap(vars);
        HashMap signalData = new HashMap(data);
        MobileCore.getSignalExecutor().execute(new SignalTask(11, signalData, signalVars));
        vars.put("", MobileCore.serializeContextData(data));
        if(MobileSettings.getInstance().coopEnabled && MobileSettings.getInstance().coopUnsafe) {
            ContextDataNode coopDict = new ContextDataNode();
            ContextDataNode coopUnsafeVal = new ContextDataNode();
            coopUnsafeVal.value = 1;
            coopDict.children.put("coop_unsafe", coopUnsafeVal);
            vars.put("", coopDict);
        }

        // If the ID service fails, the id string falls back to empty, and the URL is still built
        // and stored.
        StringBuilder urlBuilder = new StringBuilder(2048);
        urlBuilder.append("");
        if(MobileSettings.getInstance().isIdServiceEnabled()) {
            TargetService tp = TargetService.getInstance();
            FutureTask adIdReq = new FutureTask(new IdStringTask(tp, 2));
            tp.executor.execute(adIdReq);
            String idString;
            try {
                idString = (String)adIdReq.get();
            }
            catch(Exception e) {
                MobileCore.logDebug("ID Service - Unable to retrieve analytics id string from queue(%s)", e.getLocalizedMessage());
                idString = "";
            }

            urlBuilder.append(idString);
        }

        MobileCore.appendQueryParameters(vars, urlBuilder);
        AudienceManager manager = AudienceManager.getInstance();
        String url = urlBuilder.toString();
        MobileSettings settings = MobileSettings.getInstance();
        // The hit is stored only if analytics is enabled and privacy is not opted out; after a
        // fatal database status it is logged and dropped.
        if(MobileSettings.getInstance().isAnalyticsEnabled() && settings.privacyStatus != MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT) {
            if((DatabaseStatus)manager.status == DatabaseStatus.FATALERROR) {
                MobileCore.logDebug("Analytics - Ignoring hit due to database error");
            }
            else {
                // Binding, executing and clearing the shared insert statement happen under dbLock
                // so concurrent hits do not mix bindings. The last-hit timestamp and hitCount
                // change only after a successful execute, and any failure goes to
                // handleDatabaseError.
                synchronized(manager.dbLock) {
                    try {
                        manager.insertStatement.bindString(1, url);
                        manager.insertStatement.bindLong(2, timestamp);
                        manager.insertStatement.execute();
                        MobileCore.setLastHitTimestamp(timestamp);
                        manager.hitCount += 1L;
                        manager.insertStatement.clearBindings();
                    }
                    catch(SQLException e) {
                        MobileCore.logDebug("Analytics - Unable to insert url (%s)", url);
                        manager.handleDatabaseError(e);
                    }
                    catch(Exception e) {
                        MobileCore.logDebug("Analytics - Unknown error while inserting url (%s)", url);
                        manager.handleDatabaseError(e);
                    }
                }

                // The sender is kicked outside the lock, even when the insert failed.
                manager.kick();
            }
        }
    }

    /**
     * A null input is logged and returns null instead of running the transform.
     */
    public static String convertApplicationId(String applicationId) {
        if(applicationId != null) {
            return new ApplicationIdTransform(15, applicationId, null).compute();
        }

        Logger4.error("applicationId cannot be null");
        return null;
    }

    /**
     * Before API 33, POST_NOTIFICATIONS is answered from whether notifications are enabled: 0 for
     * granted, -1 for denied. Every other case, including all permissions on API 33 and up, uses
     * checkPermission for this process and uid. A null permission goes to
     * ExceptionThrower.throwNullPointer.
     */
    public static int checkSelfPermission(Context useContext, String permission) {
        if(permission != null) {
            if(Build.VERSION.SDK_INT >= 33) {
            }
            else if(TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return new NotificationHelper(useContext).notificationManager.areNotificationsEnabled() ? 0 : -1;
            }

            return useContext.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }

        ExceptionThrower.throwNullPointer("permission must be non-null");
        return 0;
    }

    /**
     * Returns the central directory's size and offset, read from the ZIP End Of Central Directory
     * record. That record is at least 22 bytes, so the scan starts 22 bytes before the end and
     * moves back one byte at a time. It stops at length minus 65558, or at 0 for smaller files,
     * which leaves room for the longest trailing comment.
     */
    public static CentralDirectoryInfo findCentralDirectory(RandomAccessFile file) {
        try {
            long length = file.length();
            long position = length - 22;
            long minPosition = 0;
            if(position < 0) {
                throw new ZipException("File too short to be a zip file: " + file.length());
            }

            long searchLimit = length - 65558;
            if(searchLimit >= 0) {
                minPosition = searchLimit;
            }

            // readInt reads big-endian while ZIP stores little-endian, so the signature is
            // byte-reversed once here and each 4-byte read is compared with it directly.
            int tag = Integer.reverseBytes(101010256);
            do {
                file.seek(position);
                if(file.readInt() == tag) {
                    // These four skips pass over the 2-byte disk-number and entry-count fields
                    // that come before the directory size and offset.
                    file.skipBytes(2);
                    file.skipBytes(2);
                    file.skipBytes(2);
                    file.skipBytes(2);
                    CentralDirectoryInfo directory = new CentralDirectoryInfo();
                    // Size and offset are little-endian unsigned 32-bit values, so each int is
                    // reversed and masked to keep values of 2^31 or more positive.
                    directory.size = ((long)Integer.reverseBytes(file.readInt())) & 0xFFFFFFFFL;
                    directory.offset = ((long)Integer.reverseBytes(file.readInt())) & 0xFFFFFFFFL;
                    return directory;
                }

                --position;
            }
            while(position >= minPosition);

            throw new ZipException("End Of Central Directory signature not found");
        }
        catch(Throwable thrown) {
            // Checked ZipException and IOException pass through sneakyThrow unchanged without a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up a cached ColorStateList keyed first by resources and theme, then by resource id. On
     * a miss it inflates the list from XML and caches it. When the id is a plain color or
     * inflation fails, it falls back to Resources.getColorStateList.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorCacheKey key = new ColorCacheKey(resources, theme);
        ColorStateList csl = null;
        ColorStateList cached = null;
        synchronized(ColorCache.lock) {
            SparseArray table = (SparseArray)ColorCache.entries.get(key);
            if(table != null && table.size() > 0) {
                ColorCacheEntry entry = (ColorCacheEntry)table.get(id);
                if(entry != null) {
                    // An entry is valid only if its configuration equals the current one and its
                    // theme hash matches, with 0 standing for no theme; a stale entry is removed
                    // so the id is recomputed.
                    if(entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    }
                    else {
                        table.remove(id);
                    }
                }
            }
        }

        if(cached != null) {
            return cached;
        }

        // Each thread reuses its own TypedValue, so the resolve step needs no lock.
        ThreadLocal sStash = ColorCache.typedValueStash;
        TypedValue tv = (TypedValue)sStash.get();
        if(tv == null) {
            tv = new TypedValue();
            sStash.set(tv);
        }

        resources.getValue(id, tv, true);
        // Types 28 to 31 are TypedValue's color-integer range. A plain color has no XML to
        // inflate, so it is left to the framework and not cached.
        if(tv.type >= 28 && tv.type <= 31) {
            csl = null;
        }
        else {
            XmlResourceParser parser = resources.getXml(id);
            try {
                csl = ColorStateListParser.inflate(resources, parser, theme);
            }
            catch(Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        // Only inflated lists are cached. The lock is released between lookup and insert, so two
        // threads may both inflate the same id, and the later insert replaces the earlier.
        if(csl != null) {
            synchronized(ColorCache.lock) {
                SparseArray table = (SparseArray)ColorCache.entries.get(key);
                if(table == null) {
                    table = new SparseArray();
                    ColorCache.entries.put(key, table);
                }

                table.append(id, new ColorCacheEntry(csl, key.resources.getConfiguration(), theme));
            }
        }
        else {
            csl = resources.getColorStateList(id, theme);
        }

        return csl;
    }

    /**
     * Walks the elements the reader yields and unions the bounding boxes of those with element
     * type 3, skipping elements with no box; returns null when none qualify. The first match seeds
     * r, so its union with itself is just its own box.
     */
    public static Rect getTextBounds(FreeText annot) {
        Obj freeTextXObject = annot.f().c("").c("");
        ElementReader reader = new ElementReader();
        ElementReader.BeginStm1(reader.b, freeTextXObject.a);
        reader.d = freeTextXObject.b;
        Element elem = reader.j();
        Rect r = null;
        while(elem != null) {
           long elementHandle = elem.a;
           long bboxHandle = Element.GetBBox(elementHandle);
           Rect bbox = bboxHandle == 0 ? null : new Rect(bboxHandle);
           if(bbox != null && Element.GetType(elementHandle) == 3) {
               if(r == null) {
                   r = bbox;
               }

               r = FreeTextCreate.getRectUnion(bbox, r);
           }

           elem = reader.j();
        }

        reader.g();
        reader.f();
        return r;
    }

    public static WorkController getWorkController(AVPlayerActivity context) {
        return WorkController.getInstance(context);
    }

    /**
     * True when the screen size class is at most 3 (large or smaller) and the smallest width is at
     * least 600dp. The first non-null Resources passed in decides the cached answer for the whole
     * process.
     */
    public static boolean isLargeScreen(Resources res) {
        if(res == null) {
            return false;
        }

        if(AppUtils.cachedIsLargeScreen == null) {
            Configuration config = res.getConfiguration();
            AppUtils.cachedIsLargeScreen = Boolean.valueOf((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= 3 && config.smallestScreenWidthDp >= 600);
        }

        return AppUtils.cachedIsLargeScreen.booleanValue();
    }

    public static boolean isTablet(Context context) {
        Resources res = context.getResources();
        if(res == null) {
            return false;
        }

        if(AppUtils.cachedIsTablet == null) {
            // A size class above 3 (extra large) counts as a tablet on its own. Otherwise the
            // large-screen check decides, and that call also fills its own cache.
            AppUtils.cachedIsTablet = Boolean.valueOf((res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > 3 || AppUtils.isLargeScreen(res));
        }

        return AppUtils.cachedIsTablet.booleanValue();
    }

    public static boolean isTelevision(Context context) {
        PackageManager mgr = context.getPackageManager();
        // Any one of the three television or leanback features is enough.
        if(AppUtils.cachedIsTelevision == null) {
            AppUtils.cachedIsTelevision = Boolean.valueOf(mgr.hasSystemFeature("com.google.android.tv") || mgr.hasSystemFeature("android.hardware.type.television") || mgr.hasSystemFeature("android.software.leanback"));
        }

        return AppUtils.cachedIsTelevision.booleanValue();
    }

    /**
     * Wraps block in an OperationRunner on executor and returns a fresh KindedShape whatever
     * happens. If execute itself throws, the exception is set on the safe future instead of
     * propagating. executor.getClass() forces a NullPointerException for a null executor before
     * any work.
     */
    public static final KindedShape launchOperation(FieldTypeTag typeTag, String name, Executor executor, Function0 block) {
        executor.getClass();
        AnnotationsData region = new AnnotationsData(KindedShape.ZERO_TYPE);
        FutureCompleter future = new FutureCompleter();
        future.cancellationFuture = new ResultFuture();
        CompleterFuture safeFuture = future.safeFuture = new CompleterFuture(future);
        future.tag = ConfigFlagUtil.class;
        try {
            executor.execute(new OperationRunner(typeTag, name, block, region, future));
            Unit unit = Unit.INSTANCE;
            if(unit != null) {
                future.tag = unit;
            }
        }
        catch(Exception e) {
            safeFuture.setException(e);
        }

        return new KindedShape(2);
    }

    /**
     * Returns a copy with each key lowercased, or null for a null or empty map. Keys must be
     * non-null Strings. Keys that differ only in case, such as "ID" and "id", collide, and
     * whichever the iteration reaches last wins.
     */
    public static HashMap lowercaseKeys(Map map) {
        if(map != null && map.size() > 0) {
            HashMap ret = new HashMap(map.size());
            Iterator it = map.entrySet().iterator();
            while(it.hasNext()) {
                Object entry = it.next();
                ret.put(((String)((Map.Entry)entry).getKey()).toLowerCase(), ((Map.Entry)entry).getValue());
            }

            return ret;
        }

        return null;
    }

    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        // Applies the configuration's font weight adjustment only on API 31 and up, when the
        // adjustment is neither Integer.MAX_VALUE nor 0 and a typeface is given. The new weight is
        // clamped to 1..1000, so 400 plus 300 gives 700 and 900 plus 300 gives 1000. Every other
        // case returns null.
        if(Build.VERSION.SDK_INT >= 31 && ConfigurationHelper.getFontWeightAdjustment(configuration) != Integer.MAX_VALUE
                && ConfigurationHelper.getFontWeightAdjustment(configuration) != 0 && typeface != null) {
            int current = StringUtil2.getWeight(typeface);
            return StringUtil2.create(typeface, ViewUtils.clamp(ConfigurationHelper.getFontWeightAdjustment(configuration) + current, 1, 1000), typeface.isItalic());
        }

        return null;
    }

    public static ValueHolder createHolder(Object value) {
        SharedFactory policy = SharedFactory.codec3;
        Lazy handlerLazy = MainThreadUtils.mainHandlerLazy;
        return new ValueHolder(value, policy);
    }

    /**
     * The scheduler is null. Flags are 0 before API 33; from API 33 the call passes flag 2,
     * Context.RECEIVER_EXPORTED.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intent, String s) {
        return Build.VERSION.SDK_INT < 33 ? context.registerReceiver(receiver, intent, s, null, 0) : context.registerReceiver(receiver, intent, s, null, 2);
    }

    /**
     * A null or empty entry logs an error and cancels the whole request. Before API 33,
     * POST_NOTIFICATIONS entries are dropped, so on API 30 {CAMERA, POST_NOTIFICATIONS} becomes
     * {CAMERA}. If every entry is dropped, nothing is requested.
     */
    public static void requestPermissions(Activity activity, String[] perms, int requestCode) {
        int index;
        Set reqToRemove = new HashSet();
        for(index = 0; index < perms.length; ++index) {
            if(TextUtils.isEmpty(perms[index])) {
                Logger4.error(ConfigFlagUtil.buildString(new StringBuilder("Permission request for permissions "), Arrays.toString(perms), " must not contain null or empty values"));
                return;
            }

            if(Build.VERSION.SDK_INT >= 33) {
            }
            else if(TextUtils.equals("android.permission.POST_NOTIFICATIONS", perms[index])) {
                reqToRemove.add(index);
            }
        }

        int reqToRemoveLen = reqToRemove.size();
        // With no removals the caller's array is passed through as is; otherwise a shorter array
        // is filled in the original order.
        String[] requestPerms = reqToRemoveLen <= 0 ? perms : new String[perms.length - reqToRemoveLen];
        if(reqToRemoveLen > 0) {
            if(reqToRemoveLen == perms.length) {
                return;
            }

            int realIndex = 0;
            index = 0;
            while(index < perms.length) {
                if(!reqToRemove.contains(Integer.valueOf(index))) {
                    requestPerms[realIndex] = perms[index];
                    ++realIndex;
                }

                ++index;
            }
        }

        // FragmentActivity checks the request code before the platform request is made.
        if(activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).validateRequestPermissionsRequestCode(requestCode);
        }

        activity.requestPermissions(requestPerms, requestCode);
    }

    /**
     * Embeds the named font in the annotation's font resources, rewrites the font name in its
     * default appearance, then records the font in tool preferences. Returns true only when the
     * appearance string was rewritten. A null or empty font returns false with nothing changed.
     */
    public static boolean setFont(PDFViewCtrl pdfViewCtrl, FreeText annot, String font) throws JSONException {
        long annotId = annot.a;
        if(font == null || font.equals("")) {
            return false;
        }

        Obj defaultObj = annot.f().k("").k("Font");
        Font soldebexFont = Font.b(pdfViewCtrl.getDoc(), font, Annot.GetContents(annotId));
        defaultObj.h("", Obj.a(soldebexFont.a, soldebexFont.b));
        String fontName = Font.GetName(soldebexFont.a);
        String defaultAppearance = FreeText.GetDefaultAppearance(annotId);
        int index = 0;
        // The name token runs from the first "/" to the next space, so "0 g /Helv 12 Tf" with font
        // Arial becomes "0 g /Arial 12 Tf". A "/" at index 0 is not counted as found, and the
        // string is left untouched.
        int startIndex = defaultAppearance.indexOf("/", 0);
        boolean setDa = false;
        if(startIndex > 0) {
            String startString = defaultAppearance.substring(0, startIndex);
            String endString = defaultAppearance.substring(startIndex);
            int endIndex = endString.indexOf(" ");
            FreeText.SetDefaultAppearance(annotId, Strings.concat(startString, "/", font, endString.substring(endIndex)));
            setDa = true;
            annot.h();
        }

        // Preferences are updated even when the appearance was not rewritten. A stored font list
        // must hold a "fonts" array, or JSONException propagates. Only the first entry whose
        // lookup name equals font gets the resolved font name.
        SharedPreferences settings = Tool.getToolPreferences(pdfViewCtrl.getContext());
        String jsonKey = settings.getString("annotation_property_free_text_fonts_list", "");
        if(!jsonKey.equals("")) {
            JSONObject json = new JSONObject(jsonKey);
            JSONArray fonts = json.getJSONArray("fonts");
            while(index < fonts.length()) {
                JSONObject currentFont = fonts.getJSONObject(index);
                if(currentFont.getString("soldebex name").equals(font)) {
                    currentFont.put("font name", fontName);
                    break;
                }

                ++index;
            }

            jsonKey = json.toString();
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("annotation_property_free_text_fonts_list", jsonKey);
        editor.putString(Tool.getFontKey(2), font);
        editor.apply();
        return setDa;
    }

    /**
     * Before API 33, POST_NOTIFICATIONS never shows a rationale. Only API 31 calls
     * PackageManager.shouldShowRequestPermissionRationale by reflection, falling back to the
     * activity method on reflection errors; every other level uses the activity method directly.
     */
    public static boolean shouldShowRequestPermissionRationale(String permission, Activity context) {
        if(Build.VERSION.SDK_INT < 33) {
            if(TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return false;
            }
        }

        if(Build.VERSION.SDK_INT >= 32) {
            return context.shouldShowRequestPermissionRationale(permission);
        }

        if(Build.VERSION.SDK_INT != 31) {
            return context.shouldShowRequestPermissionRationale(permission);
        }

        try {
            return (Boolean)PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(context.getApplication().getPackageManager(), permission);
        }
        catch(NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            return context.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * Grows to 1.5 times the old capacity plus 1, or, if that is still short, to the next power of
     * two at or above minCapacity. With old 10, a min of 12 gives 16, and a min of 40 gives 64
     * because highestOneBit(39) is 32. A negative minCapacity, from overflow, logs and returns 0;
     * a negative result is capped at Integer.MAX_VALUE.
     */
    public static int newCapacity(int oldCapacity, int minCapacity) {
        if(minCapacity < 0) {
            Logger4.error("cannot store more than Integer.MAX_VALUE elements");
            return 0;
        }

        if(minCapacity <= oldCapacity) {
            return oldCapacity;
        }

        int result = oldCapacity + (oldCapacity >> 1) + 1;
        if(result < minCapacity) {
            int highestOneTrailing = Integer.highestOneBit(minCapacity - 1);
            result = highestOneTrailing + highestOneTrailing;
        }

        if(result < 0) {
            result = 0x7FFFFFFF;
        }

        return result;
    }

    /**
     * Casts this to WorkController, so calling it on any other subclass throws ClassCastException.
     * The single request becomes an unnamed chain with the KEEP policy.
     */
    public void enqueue(WorkItem request) {
        List requests = CollectionsKt.listOf(request);
        WorkController controller = (WorkController)this;
        if(!requests.isEmpty()) {
            new WorkChain(controller, null, UniqueWorkPolicy.KEEP, requests, 0).enqueue();
            return;
        }

        Logger4.error("enqueue needs at least one WorkRequest.");
    }

    /**
     * Works like enqueue, but the chain gets uniqueName and the caller's policy, and there is no
     * empty check.
     */
    public void enqueueUniqueWork(String uniqueName, UniqueWorkPolicy policy, WorkItem request) {
        List requests = CollectionsKt.listOf(request);
        WorkController controller = (WorkController)this;
        new WorkChain(controller, uniqueName, policy, requests, 0).enqueue();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException and the cast is erased, so the original
        // throwable propagates unchanged; the declared return type only lets callers write throw
        // sneakyThrow(...).
        throw (T)thrown;
    }
}
