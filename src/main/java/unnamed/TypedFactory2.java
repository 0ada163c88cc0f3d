/*
 * One class serves many single-method roles. These include error reporting, value providers, flag
 * mapping, a wall clock, EventBus logging to the Android log, codec adapter creation,
 * crash-settings parsing and tab-indicator geometry. Shared constants cover kinds 1 to 9, 28 and
 * 29. Almost every method behaves the same whatever the kind; only get() branches on it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class TypedFactory2 implements ColorStyleBase, MessageFactory, LevelLogger, CodecAdapterFactory, WallClock, TagSource, FloatSource, ResultConsumer, EventSink, SettingsParser, FlagSupplier, Provider2, MapFactory, ResultFactory {
    public static final TypedFactory2 EIGHTH;
    public static final TypedFactory2 FIFTH;
    public static final TypedFactory2 FIRST;
    public static final TypedFactory2 FOURTH;
    public static final TypedFactory2 NINTH;
    public static final TypedFactory2 SECOND;
    public static final TypedFactory2 SEVENTH;
    public static final TypedFactory2 SIXTH;
    public static final TypedFactory2 THIRD;
    public static final TypedFactory2 TWENTY_EIGHTH;
    public static final TypedFactory2 TWENTY_NINTH;
    /**
     * Within this class, only get() reads this value.
     */
    public final int kind;

    public TypedFactory2(int kind) {
        this.kind = kind;
    }

    static {
        FIRST = new TypedFactory2(1);
        SECOND = new TypedFactory2(2);
        THIRD = new TypedFactory2(3);
        FOURTH = new TypedFactory2(4);
        FIFTH = new TypedFactory2(5);
        SIXTH = new TypedFactory2(6);
        SEVENTH = new TypedFactory2(7);
        EIGHTH = new TypedFactory2(8);
        NINTH = new TypedFactory2(9);
        TWENTY_EIGHTH = new TypedFactory2(28);
        TWENTY_NINTH = new TypedFactory2(29);
    }

    @Override
    public void accept(Object obj) {
        // The argument must be a Throwable, or the cast fails. It is reported wrapped in a new
        // RuntimeException, with the original as the cause.
        ErrorReporter.getInstance().report(new RuntimeException((Throwable) obj));
    }

    @Override
    public Object get() {
        // Only kind 25 yields ProvidedValue; every other kind yields DefaultProvidedValue.
        switch (this.kind) {
            case 25:
                return new ProvidedValue();
            default:
                return new DefaultProvidedValue();
        }
    }

    public static int mapFlags(int viewId) {
        // Maps each listed id to one bit value, and every unlisted id to 16. For example, 192
        // gives 2 and 187 gives 1.
        return switch (viewId) {
            case 186 -> 64;
            case 187, 189, 190, 194, 195, 196 -> 1;
            case 188 -> 32;
            case 192 -> 2;
            case 193 -> 4;
            case 200 -> 8;
            default -> 16;
        };
    }

    @Override
    public long currentTime() {
        // Wall-clock milliseconds, which can jump if the device clock changes.
        return System.currentTimeMillis();
    }

    @Override
    public Object getBooleanValue() {
        List flags = FlagRegistry.flags;
        FlagValues values = (FlagValues) FlagSupplierHolder.INSTANCE.supplier.value;
        // The flag's Boolean is unboxed and then boxed again, because the return type is Object.
        return ((Boolean) FlagValues.flag.getValue()).booleanValue();
    }

    /**
     * Keeps the registrar's order. Each component with a name is rebuilt with a
     * ComponentFactoryWrapper, built from the name and the original entry, in the factory slot.
     * All other fields are unchanged, and components without a name pass through as they are.
     */
    public List getComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (ComponentInfo componentInfo : (List<ComponentInfo>) componentRegistrar.getComponents()) {
            String str = componentInfo.name;
            if (str != null) {
                ComponentFactoryWrapper factory = new ComponentFactoryWrapper(0, (Object) str, (Object) componentInfo);
                componentInfo = new ComponentInfo(str, componentInfo.publicInterfaces, componentInfo.dependencies, componentInfo.type, componentInfo.instantiation, factory, componentInfo.exportedInterfaces);
            }
            arrayList.add(componentInfo);
        }
        return arrayList;
    }

    @Override
    public long getDefaultTimeout() {
        int stableFlag = ColorValues.stableFlag;
        // The timeout is whatever ColorValues.defaultValue currently holds.
        return ColorValues.defaultValue;
    }

    @Override
    public float getDefaultValue() {
        // NaN never equals itself, so callers must test for it with Float.isNaN.
        return Float.NaN;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void logError(Level level, String msg, Throwable thrown) {
        // Level.OFF suppresses output entirely; any other level maps to an Android priority.
        if (level != Level.OFF) {
            int logPriority = toAndroidLogPriority(level);
            // The message comes first, then a newline, then the full stack trace of the throwable.
            StringBuilder builder = ConcatHelper.builderOf(msg, "\n");
            builder.append(Log.getStackTraceString(thrown));
            Log.println(logPriority, "EventBus", builder.toString());
        }
    }

    @Override
    public void logMessage(Level level, String msg) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", msg);
        }
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        int i2 = Util.SDK_INT;
        // Because 31 implies 23, this branch is taken only on SDK 31 or later. Older SDKs fall
        // through to the TypedFactory(23) path below.
        if (i2 >= 23 && i2 >= 31) {
            int i = MimeTypes.getTrackType(configuration.format.sampleMimeType);
            Logger6.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(Util.getTrackTypeString(i)));
            return new ServiceBridge(i).createCodec(configuration);
        }
        return new TypedFactory(23).createCodecWrapper(configuration);
    }

    @Override
    public Object newMap() {
        // LinkedHashMap keeps keys in insertion order.
        return new LinkedHashMap();
    }

    @Override
    public void onEvent(long type, String measurements) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public RateLimitConfig parseSettings(MultiRoleFactory activity, JSONObject jSONObject) throws JSONException {
        // Each optional key falls back to a default when absent, such as version 0, cache 3600
        // seconds and an upload rate of 10 per minute.
        int optInt = jSONObject.optInt("settings_version", 0);
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        double optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a session object, an empty JSONObject is read instead, so the default of 8
        // custom exception events still applies.
        Shader2 shader = jSONObject.has("session") ? new Shader2(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 8) : new Shader2(new JSONObject().optInt("max_custom_exception_events", 8), 8);
        // getJSONObject throws JSONException when "features" is missing, so this key is mandatory,
        // unlike the others.
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        // An explicit expires_at wins. Otherwise expiry is now plus cache_duration seconds in
        // milliseconds, so the default 3600 gives now + 3,600,000.
        return new RateLimitConfig(jSONObject.has("expires_at") ? jSONObject.optLong("expires_at") : (optInt2 * 1000L) + System.currentTimeMillis(), shader, new FeatureSettings(jSONObject2.optBoolean("collect_reports", true), jSONObject2.optBoolean("collect_anrs", false), jSONObject2.optBoolean("collect_build_ids", false)), optDouble, optDouble2, optInt3);
    }

    public static RectF viewRect(TabLayout tabLayout, View view) {
        // A null view yields an empty rectangle at the origin.
        if (view == null) {
            return new RectF();
        }
        // With a full-width indicator, or for other view types, the whole view bounds are used.
        if (tabLayout.tabIndicatorFullWidth || !(view instanceof TabItemView)) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        // Content-sized rect, at least 24dp wide, centered on the tab view
        TabItemView t = (TabItemView) view;
        int contentWidth = t.getContentWidth();
        int contentHeight = t.getContentHeight();
        int minWidth = (int) TimeConverter.dpToPx(t.getContext(), 24);
        if (contentWidth < minWidth) {
            contentWidth = minWidth;
        }
        int left = t.getLeft();
        // Despite their names, right and bottom hold the tab's horizontal and vertical centers.
        int right = (t.getRight() + left) / 2;
        int top = t.getTop();
        int bottom = (t.getBottom() + top) / 2;
        int i = contentWidth / 2;
        // The rectangle is centered on the tab. If 24dp is 48px and content is 40px wide, the
        // width becomes 48, so a tab from 100 to 300 gives left 176 and right 224.
        return new RectF(right - i, bottom - (contentHeight / 2), i + right, (contentHeight / 2) + bottom);
    }

    public void updateIndicatorBounds(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF viewRect = viewRect(tabLayout, view);
        RectF viewRect2 = viewRect(tabLayout, view2);
        // Blends the left and right edges between the two tabs' rectangles by fraction f, keeping
        // the drawable's current top and bottom.
        drawable.setBounds(LerpUtils.lerp((int) viewRect.left, f, (int) viewRect2.left), drawable.getBounds().top,
                LerpUtils.lerp((int) viewRect.right, f, (int) viewRect2.right), drawable.getBounds().bottom);
    }

    public static int toAndroidLogPriority(Level level) {
        int intValue = level.intValue();
        // Maps java.util.logging thresholds to Android priorities. FINER (400) and below become 2,
        // FINE (500) and CONFIG become 3, INFO (800) becomes 4, WARNING (900) becomes 5, and
        // SEVERE (1000) and above become 6.
        if (intValue < 800) {
            if (intValue < 500) {
                return 2;
            }
            return 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }
}
