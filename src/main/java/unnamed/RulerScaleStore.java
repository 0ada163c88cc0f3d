/*
 * Keeps one measurement JSON object per instance, scoped by a tool mode, and rewrites its scale,
 * measure and axis entries from ruler settings. loadRulerSettings builds settings from saved
 * preferences with style attribute defaults, while saveRulerSettings takes them from annotation
 * properties and also persists them. Both funnel into updateScale. getMeasureInfo and saveToAnnot
 * then read or write the current JSON, and all of these do nothing useful when no JSON was loaded
 * at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the per-mode measurement JSON and keeps it in sync with the ruler settings stored in preferences.
 */
public final class RulerScaleStore {
    /**
     * Selects the per-mode JSON key via MeasureUtils.measureKey and the preference keys, and sends
     * modes 1009 and 1012 down the single-unit branch in updateScale.
     */
    public final int toolMode;
    /**
     * Null when nothing was read or parsing failed. updateScale only ever replaces it with a parse
     * of its own output, so once null it stays null for this instance.
     */
    public JSONObject scaleJson;

    public RulerScaleStore(int toolMode) {
        this.toolMode = toolMode;
        String json = MeasureUtils.readMeasureJson();
        if (json != null) {
            try {
                scaleJson = new JSONObject(json);
            } catch (Exception e) {
                // A malformed string is logged and leaves scaleJson null rather than failing
                // construction.
                ReportFieldFactory.logException(e);
            }
        }
    }

    public final void saveToAnnot(Annot annot) {
        // With no JSON there is nothing to write, so the annotation is left untouched.
        if (scaleJson == null) return;
        try {
            MeasureUtils.writeJsonToAnnot(scaleJson.toString(), annot);
        } catch (Exception e) {
            ReportFieldFactory.logException(e);
        }
    }

    public final MeasureInfo getMeasureInfo() {
        ArrayList<MeasureInfo> measureInfos;
        if (scaleJson != null) {
            // A missing JSON object, a missing array under the mode's key or an empty parse all
            // give null; otherwise only the first entry is returned.
            JSONArray jSONArray = scaleJson.optJSONArray(MeasureUtils.measureKey(this.toolMode));
            measureInfos = jSONArray != null ? MeasureUtils.parseMeasureInfos(jSONArray) : null;
        } else {
            measureInfos = null;
        }
        if (measureInfos == null || measureInfos.isEmpty()) {
            return null;
        }
        return (MeasureInfo) measureInfos.get(0);
    }

    /**
     * Loads RulerSettings from the SharedPreferences with defaults from ToolStyle and applies them to the scale.
     */
    public final void loadRulerSettings(Context context) {
        SharedPreferences shared = Tool.getToolPreferences(context);
        RulerSettings rulerSettings = new RulerSettings();
        // Each of the six settings opens the ToolStyle attributes for this mode's default style
        // attribute and resource, reads one value and recycles the TypedArray straight after.
        TypedArray styledAttributes = context.obtainStyledAttributes(null, R.styleable.ToolStyle,
                AnnotPrefs.getInstance().getDefStyleAttr(this.toolMode),
                AnnotPrefs.getInstance().getDefStyleRes(this.toolMode));
        String string = styledAttributes.getString(R.styleable.ToolStyle_ruler_base_unit);
        // A style without a base unit falls back to "in", as the translate unit does. The two
        // values fall back to 1.0, precision to 100 and display to "D".
        if (string == null) {
            string = "in";
        }
        styledAttributes.recycle();
        // A value saved under the mode's key wins over the style value, which is only the default
        // passed to SharedPreferences.
        rulerSettings.baseUnit = shared.getString(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_base_unit"), string);
        TypedArray savedAttributes2 = context.obtainStyledAttributes(null, R.styleable.ToolStyle,
                AnnotPrefs.getInstance().getDefStyleAttr(this.toolMode),
                AnnotPrefs.getInstance().getDefStyleRes(this.toolMode));
        float attrBaseValue2 = savedAttributes2.getFloat(R.styleable.ToolStyle_ruler_base_value, 1.0f);
        savedAttributes2.recycle();
        rulerSettings.baseValue = shared.getFloat(ReportFieldFactory.concatKey(this
                .toolMode, "", "_custom_ruler_base_value"), attrBaseValue2);
        TypedArray savedAttributes3 = context.obtainStyledAttributes(null,
                R.styleable.ToolStyle, AnnotPrefs.getInstance().getDefStyleAttr(this.toolMode),
                AnnotPrefs.getInstance().getDefStyleRes(this.toolMode));
        String string1 = savedAttributes3.getString(R.styleable.ToolStyle_ruler_translate_unit);
        if (string1 == null) {
            string1 = "in";
        }
        savedAttributes3.recycle();
        rulerSettings.translateUnit = shared.getString(ReportFieldFactory.concatKey(this
                .toolMode, "", "_custom_ruler_translate_unit"), string1);
        TypedArray savedAttributes4 = context.obtainStyledAttributes(null,
                R.styleable.ToolStyle, AnnotPrefs.getInstance().getDefStyleAttr(this.toolMode),
                AnnotPrefs.getInstance().getDefStyleRes(this.toolMode));
        float attrTranslateValue = savedAttributes4.getFloat(R.styleable.ToolStyle_ruler_translate_value, 1.0f);
        savedAttributes4.recycle();
        rulerSettings.translateValue = shared.getFloat(ReportFieldFactory.concatKey(this
                .toolMode, "", "_custom_ruler_translate_value"), attrTranslateValue);
        TypedArray savedAttributes5 = context.obtainStyledAttributes(null,
                R.styleable.ToolStyle, AnnotPrefs.getInstance().getDefStyleAttr(this.toolMode),
                AnnotPrefs.getInstance().getDefStyleRes(this.toolMode));
        int attrPrecision = savedAttributes5.getInt(R.styleable.ToolStyle_ruler_precision, 100);
        savedAttributes5.recycle();
        rulerSettings.precision = shared.getInt(ReportFieldFactory.concatKey(this
                .toolMode, "", "_custom_ruler_precision"), attrPrecision);
        TypedArray savedAttributes6 = context.obtainStyledAttributes(null,
                R.styleable.ToolStyle, AnnotPrefs.getInstance().getDefStyleAttr(this.toolMode),
                AnnotPrefs.getInstance().getDefStyleRes(this.toolMode));
        String attrDisplay = savedAttributes6.getString(R.styleable.ToolStyle_ruler_display);
        if (attrDisplay == null) {
            attrDisplay = "D";
        }
        savedAttributes6.recycle();
        rulerSettings.display = shared.getString(ReportFieldFactory.concatKey(this
                .toolMode, "", "_custom_ruler_display"), attrDisplay);
        // The assembled settings go straight into updateScale and are not written back to
        // preferences.
        updateScale(rulerSettings);
    }

    public final void saveRulerSettings(Context context, AnnotProperties annotProperties) {
        RulerSettings rulerSettings = annotProperties.rulerSettings;

        // The six fields are copied into a new RulerSettings, so updateScale and the editor below
        // read one fixed set of values.
        RulerSettings copy = new RulerSettings(0);
        copy.baseValue = rulerSettings
                .baseValue;
        copy.baseUnit = rulerSettings
                .baseUnit;
        copy.translateValue = rulerSettings
                .translateValue;
        copy.translateUnit = rulerSettings
                .translateUnit;
        copy.precision = rulerSettings
                .precision;
        copy.display = rulerSettings
                .display;
        // The in-memory JSON is updated before anything is persisted.
        updateScale(copy);
        SharedPreferences.Editor edit = Tool.getToolPreferences(context).edit();
        edit.putString(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_base_unit"), copy.baseUnit);
        edit.putString(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_translate_unit"), copy.translateUnit);
        edit.putFloat(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_base_value"), copy.baseValue);
        edit.putFloat(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_translate_value"), copy.translateValue);
        edit.putInt(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_precision"), copy.precision);
        edit.putString(AnnotPrefs.concatKey(this
                .toolMode, "", "_custom_ruler_display"), copy.display);
        // apply queues the write and returns without waiting for it to reach disk.
        edit.apply();
    }

    /**
     * Updates the per-mode scale JSON from the RulerSettings (single unit or feet-inch variants).
     */
    public final void updateScale(RulerSettings rulerSettings) {
        String result;
        if (this.scaleJson != null) {
            String rulerValue;
            try {
                // Works on a copy parsed from the current JSON, so any exception leaves scaleJson
                // as it was, and only a fully built result replaces it.
                JSONObject jSONObject = new JSONObject(this.scaleJson.toString());
                StringBuilder sb = new StringBuilder();
                // The scale string has the form "value unit = value unit": baseValue 1, baseUnit
                // "in", translateValue 10 and translateUnit "ft" give "1.0 in = 10.0 ft".
                sb.append(rulerSettings.baseValue);
                sb.append(" ");
                sb.append(rulerSettings.baseUnit);
                sb.append(" = ");
                sb.append(rulerSettings.translateValue);
                sb.append(" ");
                sb.append(rulerSettings.translateUnit);
                rulerValue = sb.toString();

                Logger5.INSTANCE.LogD("ya3", "setScale: " + rulerValue);
                jSONObject.put("scale", rulerValue);
                boolean isDistance = (this.toolMode == 1009 || this.toolMode == 1012);
                // If MeasureUnit cannot resolve the translate unit and display, only the scale
                // string changes.
                MeasureUnit fromUnit = MeasureUnit.fromUnit(rulerSettings.translateUnit, rulerSettings.display);
                if (fromUnit != null) {
                    // Modes 1009 and 1012 always take the single-unit branch; other modes take it
                    // unless the translate unit is feet-inch.
                    if (isDistance || !fromUnit.isFeetInch()) {
                        MeasureInfo measureInfo = null;
                        JSONArray jSONArray = jSONObject.optJSONArray(MeasureUtils.measureKey(this.toolMode));
                        ArrayList<MeasureInfo> parseMeasureInfos = jSONArray != null ? MeasureUtils.parseMeasureInfos(jSONArray) : null;
                        if (parseMeasureInfos != null && !parseMeasureInfos.isEmpty()) {
                            measureInfo = parseMeasureInfos.get(0);
                        }
                        // Only the first measure entry survives: its unit, precision and display
                        // are overwritten, and it is written back as a one-item list that replaces
                        // any others.
                        if (measureInfo != null) {
                            measureInfo.unit = MeasureUtils.measureUnit(this.toolMode, rulerSettings.translateUnit);
                            measureInfo.precision = rulerSettings.precision;
                            measureInfo.display = rulerSettings.display;
                            Logger5.INSTANCE.LogD("ya3", "setScale measure info " + MeasureUtils.describe(measureInfo));
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(measureInfo);
                            MeasureUtils.putMeasures(jSONObject, MeasureUtils.measureKey(this.toolMode), arrayList);
                        }
                        MeasureInfo axisInfo = null;
                        JSONArray jSONArray2 = jSONObject.optJSONArray("axis");
                        // Only the first axis object is read; a missing or empty axis array leaves
                        // the axis untouched.
                        JSONObject optJSONObject = jSONArray2 != null && jSONArray2.length() > 0 ? jSONArray2.optJSONObject(0) : null;
                        if (optJSONObject != null) {
                            axisInfo = MeasureUtils.parseAxisInfo(optJSONObject.toString());
                        }
                        if (axisInfo != null) {
                            // The axis value is the translate-to-base ratio times unitFactor("pt")
                            // / unitFactor(baseUnit): translate 10 and base 2 give 5 times that
                            // factor ratio. A base value of 0 yields infinity, or NaN when
                            // translate is also 0.
                            axisInfo.value = (rulerSettings.translateValue / rulerSettings.baseValue) * ((MeasureUtils.unitFactor("pt") / MeasureUtils.unitFactor(rulerSettings.baseUnit)));
                            Logger5.INSTANCE.LogD("ya3", "setScale: axis " + MeasureUtils.describe(axisInfo));
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add(axisInfo);
                            MeasureUtils.putMeasures(jSONObject, "axis", arrayList2);
                        }
                    } else {
                        // Feet/inch compound conversions
                        HashMap<String, HashMap<String, Double>> unitConversions;
                        // For feet-inch in other modes, the measure list becomes two entries, feet
                        // then inches, replacing whatever was there.
                        unitConversions = MeasureUtils.unitConversions();

                        MeasureInfo measureInfo2 = MeasureUtils.newMeasureInfo();
                        measureInfo2.unit = "ft";
                        measureInfo2.precision = rulerSettings.precision;
                        measureInfo2.display = rulerSettings.display;
                        // Only the feet entry gets the "-" separator.
                        measureInfo2.separator = "-";
                        try {
                            // Looks up the base-unit-to-feet conversion. A base unit absent from
                            // the table throws, which is swallowed and leaves the value set by
                            // newMeasureInfo.
                            measureInfo2.value = unitConversions.get(rulerSettings.baseUnit).get("ft");
                            Logger5.INSTANCE.LogD("ya3", "setScale ft " + MeasureUtils.describe(measureInfo2));
                        } catch (Exception e) {
                            // ignore
                        }
                        MeasureInfo measureInfo3 = MeasureUtils.newMeasureInfo();
                        measureInfo3.unit = "in";
                        measureInfo3.precision = rulerSettings.precision;
                        measureInfo3.display = rulerSettings.display;
                        try {
                            // The inch entry always holds the fixed feet-to-inch conversion,
                            // whatever the settings.
                            measureInfo3.value = unitConversions.get("ft").get("in");
                            Logger5.INSTANCE.LogD("ya3", "setScale inch " + MeasureUtils.describe(measureInfo3));
                        } catch (Exception e) {
                            // ignore
                        }
                        MeasureUtils.putMeasures(jSONObject, MeasureUtils.measureKey(this.toolMode), Arrays.asList(measureInfo2, measureInfo3));
                        MeasureInfo axisInfo2 = null;
                        JSONArray jSONArray3 = jSONObject.optJSONArray("axis");
                        JSONObject optJSONObject2 = jSONArray3 != null && jSONArray3.length() > 0 ? jSONArray3.optJSONObject(0) : null;
                        if (optJSONObject2 != null) {
                            axisInfo2 = MeasureUtils.parseAxisInfo(optJSONObject2.toString());
                        }
                        if (axisInfo2 != null) {
                            // In this branch the axis value comes from computeAxisValue on the
                            // whole settings rather than from the ratio used above.
                            axisInfo2.value = MeasureUtils.computeAxisValue(rulerSettings);
                            Logger5.INSTANCE.LogD("ya3", "setScale: axis " + MeasureUtils.describe(axisInfo2));
                            MeasureUtils.putMeasures(jSONObject, "axis", Collections.singletonList(axisInfo2));
                        }
                    }
                }
                Logger5.INSTANCE.LogD("ya3", "setScale final: " + jSONObject.toString());
                result = jSONObject.toString();
            } catch (Exception e2) {
                // Any failure, including a JSONException from put, discards the whole update.
                e2.printStackTrace();
                result = null;
            }
        } else {
            result = null;
        }
        // The result string is parsed again into a fresh object that replaces scaleJson.
        if (result != null) {
            try {
                scaleJson = new JSONObject(result);
            } catch (Exception e3) {
                ReportFieldFactory.logException(e3);
            }
        }
    }
}
