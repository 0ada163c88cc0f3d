/*
 * Builds a selectable card for one subscription Plan: the inflated plan_view layout gets a price
 * line, an optional price description and one tick-marked line per feature, all sized through
 * clampTextSize. The card and its children route clicks to onClick, which activates the card,
 * joins the plan's disclaimer lines and posts them on the global bus, relabels the clicked view
 * with the card's id and forwards it to the listener given through the overridden
 * setOnClickListener. applyActiveUi switches the styling between selected and unselected, and each
 * card is unselected when construction ends. After a configuration change the text clamps are
 * reapplied on a later message.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.models.Plan;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.DeviceUtils;
import com.draratec.tgcplus.teachcoplus.utils.FontManager;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class PlanView extends RelativeLayout implements View.OnClickListener {
    private final Context mContext;
    private boolean isActiveview;
    private RelativeLayout rootLayout, mRelativeLayoutBorder, mRelativeLayoutProductPlan;
    private LinearLayout mLinearLayoutDesc, mLinearLayoutDes;
    private RadioButton mRadioButton;
    private Plan mPlan;
    private String displayName;
    private Button mButton;
    /**
     * Outside listener; the overridden setOnClickListener stores it here instead of replacing the
     * card's own handler, and onClick forwards clicks to it.
     */
    private OnClickListener listener;

    /**
     * Three-letter country code of the default locale, matched case-insensitively against the Code
     * entries of the cached price table.
     */
    private String currentCountry;
    private TextView tvPrice;
    private TextView tvPriceDesc;
    /**
     * Feature lines built in initPlanView, kept so applyActiveUi can recolor them and
     * reapplyTextClamps can resize them.
     */
    private final List<TextView> bulletpointsTexts = new ArrayList<>();

    /**
     * The display name is read before initPlanView because initPlanView puts it on the radio
     * button; super.setOnClickListener then registers this card as its own handler, bypassing the
     * override that would only store the listener.
     */
    public PlanView(Context context, Plan inAppPurchase) {
        super(context);
        mContext = context;
        mPlan = inAppPurchase;
        displayName = inAppPurchase.getPlan_display_name();
        initPlanView();
        super.setOnClickListener(this);
    }

    /**
     * Active state uses the plan_tray_rounded_orange_bg border and inner background, enables the
     * button and checks the radio; inactive uses the disabled backgrounds, disables the button and
     * unchecks the radio. The button keeps the same background drawable in both states. Text
     * colors: price slate_600 or white, description slate_600 or slate_100, bullets slate_600 or
     * white.
     */
    private void applyActiveUi(boolean active) {
        isActiveview = active;
        int orangeColor = mContext.getColor(R.color.slate_600);
        int white = mContext.getColor(R.color.white);
        int slateColor = mContext.getColor(R.color.slate_600);
        int darkslateGrey = mContext.getColor(R.color.slate_100);
        int shutleGray = mContext.getColor(R.color.slate_600);
        int whiteNew = mContext.getColor(R.color.white);
        if (active) {
            mRelativeLayoutBorder.setBackground(getResources().getDrawable(R.drawable.plan_tray_rounded_orange_bg, null));
            mRelativeLayoutProductPlan.setBackground(getResources().getDrawable(R.drawable.plan_tray_inner_rounded_bg, null));
            mButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_orange, null));
            mButton.setTextColor(mContext.getColor(R.color.white));
            mRadioButton.setTextColor(mContext.getColor(R.color.slate_600));
            mButton.setEnabled(true);
            mButton.setClickable(true);
            mRadioButton.setChecked(true);
        } else {
            mRelativeLayoutBorder.setBackground(getResources().getDrawable(R.drawable.plan_tray_rounded_disabled_bg, null));
            mRelativeLayoutProductPlan.setBackground(getResources().getDrawable(R.drawable.plan_tray_inner_rounded_disabled_bg, null));
            mButton.setBackground(getResources().getDrawable(R.drawable.rounded_button_orange, null));
            mButton.setTextColor(mContext.getColor(R.color.shuttle_gray));
            mRadioButton.setTextColor(mContext.getColor(R.color.white));
            mButton.setEnabled(false);
            mButton.setClickable(false);
            mRadioButton.setChecked(false);
        }
        if (tvPrice != null)
            tvPrice.setTextColor(active ? orangeColor : white);
        if (tvPriceDesc != null)
            tvPriceDesc.setTextColor(active ? slateColor : darkslateGrey);
        for (TextView bulletpoint : bulletpointsTexts) {
            bulletpoint.setTextColor(active ? shutleGray : whiteNew);
        }
        // setSelected also passes the selected state to the children, so state-list resources in
        // the layout can follow it.
        setSelected(active);
    }

    /**
     * Reads the current size in dp, clamps it, then divides by the font scale so the user's font
     * scale does not enlarge it past the range. Example: density 3, fontScale 1.3 (scaledDensity
     * 3.9), text 20sp = 78px. 78/3 = 26, clamped to 18, set as 18/1.3 ≈ 13.85sp = 54px, which is
     * 18 × density.
     */
    private static void clampTextSize(TextView view, float minSp, float maxSp) {
        Resources res = view.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float effectiveFontScale = res.getConfiguration().fontScale;
        float textSizeSp = view.getTextSize() / dm.density;
        // If minSp is above maxSp, this yields minSp.
        float clampedSp = Math.max(minSp, Math.min(textSizeSp, maxSp));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, clampedSp / effectiveFontScale);
    }

    /**
     * Selects this card visually, then publishes its disclaimer.
     */
    public void activateView() {
        applyActiveUi(true);
        String[] dis = mPlan.getPlan_disclaimer();
        // Joins the lines with a blank HTML line between them and none after the last: ["A","B"]
        // gives "A<br><br>B", a single line stays unchanged, an empty array gives an empty string.
        String disString = "";
        for(int i =0;i < dis.length;i++) {
            if(i < dis.length - 1) {
                disString += dis[i] + "<br><br>";
            } else {
                disString += dis[i];
            }
        }

        // Sent through postSticky each time the card is activated, even when it was already
        // active.
        GlobalBus.getBus().postSticky(new BusEvents.Disclaimer(disString));
    }

    public Plan getPlan() {
        return mPlan;
    }

    /**
     * Only restyles; unlike activateView it posts no bus event.
     */
    public void inactivateView() {
        applyActiveUi(false);
    }

    /**
     * Called by the constructor; it reads the device class and orientation once and uses them to
     * pick paddings, margins and text size ranges.
     */
    public void initPlanView() {
        boolean isTablet = DeviceUtils.isTablet(mContext);
        boolean is10InchTablet = DeviceUtils.isTenInchTablet(mContext);
        boolean isLandscape = DeviceUtils.isLandscape(mContext);
        currentCountry = Locale.getDefault().getISO3Country();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With this card as root, inflate attaches plan_view to it and returns the card itself, so
        // rootLayout is this view.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.plan_view, this);
        mRelativeLayoutBorder = rootLayout.findViewById(R.id.rl_inapp_product_plan_border);
        mRelativeLayoutProductPlan = rootLayout.findViewById(R.id.rl_inapp_product_plan);
        mRadioButton = rootLayout.findViewById(R.id.rb_inapp);
        mLinearLayoutDesc = rootLayout.findViewById(R.id.ll_inapp_desc);

        // removeRule exists only on RelativeLayout.LayoutParams, so other parameter types are
        // copied into one first; the description column then spans the full width and aligns to
        // the start instead of being centered.
        ViewGroup.LayoutParams params = mLinearLayoutDesc.getLayoutParams();
        RelativeLayout.LayoutParams relParams = null;
        if (params instanceof RelativeLayout.LayoutParams) {
            relParams = (RelativeLayout.LayoutParams) params;
        } else {
            relParams = new RelativeLayout.LayoutParams(params);
        }
        relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        relParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        mLinearLayoutDesc.setLayoutParams(relParams);
        mLinearLayoutDesc.setGravity(Gravity.START);
        // Start padding: 10-inch tablets 35dp landscape or 70dp portrait, other tablets 28dp or
        // 56dp, phones 50dp.
        float paddingDp;
        if (isTablet) {
            if (is10InchTablet) {
                paddingDp = isLandscape ? 35f : 70f;
            } else {
                paddingDp = isLandscape ? 28f : 56f;
            }
        } else {
            paddingDp = 50f;
        }
        int paddingPx = (int) UIUtil.dpToPx(paddingDp);
        mLinearLayoutDesc.setPaddingRelative(paddingPx, 0, 0, 0);

        mLinearLayoutDes = rootLayout.findViewById(R.id.ll_inapp_des);
        mButton = rootLayout.findViewById(R.id.btn_inapp);
        mRadioButton.setText(displayName);

        // Every part of the card is made clickable and sends clicks to onClick, so a tap anywhere
        // selects the plan. Because rootLayout is this card, rootLayout.setOnClickListener runs
        // the overridden method and stores this card in listener until a caller sets its own.
        rootLayout.setClickable(true);
        mRelativeLayoutProductPlan.setClickable(true);
        mLinearLayoutDesc.setClickable(true);
        mLinearLayoutDes.setClickable(true);
        mRadioButton.setClickable(true);
        mButton.setClickable(true);
        rootLayout.setOnClickListener(this);
        mRelativeLayoutProductPlan.setOnClickListener(this);
        mLinearLayoutDesc.setOnClickListener(this);
        mLinearLayoutDes.setOnClickListener(this);
        mRadioButton.setOnClickListener(this);
        mButton.setOnClickListener(this);

        // The price line is built in code and appended to mLinearLayoutDes, centered with a 5dp
        // top margin.
        tvPrice = new TextView(getContext());
        tvPrice.setId(View.generateViewId());
        LinearLayout.LayoutParams priceLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvPrice.setLayoutParams(priceLp);
        LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams) tvPrice.getLayoutParams();
        mLp.gravity = Gravity.CENTER;
        mLp.topMargin = (int) UIUtil.dpToPx(5);
        tvPrice.setLayoutParams(mLp);
        // The per-device size is set first, but the 16–18sp clamp that follows bounds it: at font
        // scale 1 a phone's 22sp becomes 18sp and a 7-inch landscape tablet's 15sp becomes 16sp.
        float priceTextSp;
        if (isTablet) {
            if (is10InchTablet) {
                priceTextSp = isLandscape ? 19f : 30f;
            } else {
                priceTextSp = isLandscape ? 15f : 24f;
            }
        } else {
            priceTextSp = 22f;
        }
        // The button keeps its size from the layout, bounded to 16–18sp.
        clampTextSize(mButton, 16f, 18f);
        Typeface typefaceMedium = FontManager.getTypeface(mContext, R.font.basier_circle_medium);
        Typeface basier_circle_bold = FontManager.getTypeface(mContext, R.font.basier_circle_bold);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceTextSp);
        tvPrice.setTypeface(typefaceMedium, Typeface.NORMAL);
        clampTextSize(tvPrice, 16f, 18f);
        // The radio label takes the same per-device size and the same 16–18sp clamp as the price.
        mRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceTextSp);
        mRadioButton.setTypeface(basier_circle_bold, Typeface.BOLD);
        clampTextSize(mRadioButton,16f, 18f);
        String getPriceString = null;

        // Looks for a country price in the table stored under SUBPRICE: the entry for this plan's
        // app store id holds a Prices array of objects with Code and Price, and the first object
        // whose Code matches currentCountry wins. Any exception while reading or casting the table
        // leaves no country price.
        try {
            JsonObject map = (JsonObject) Hawk.get("SUBPRICE");
            if (map != null) {
                String featureList = mPlan.getPlan_app_store_id();
                map = (JsonObject) map.get(featureList);

                if(map != null) {
                    JsonArray mPricesList = (JsonArray) map.get("Prices");
                    List<JsonElement> list = mPricesList.asList();
                    for(JsonElement entry : list) {
                        JsonObject config = entry.getAsJsonObject();
                        if(config.has("Code")) {
                            if(config.get("Code").getAsString().equalsIgnoreCase(currentCountry)) {
                                getPriceString = config.get("Price").getAsString().trim();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            getPriceString = null;
        }

        // Without a country price the plan's own display string is shown in bold. With one, the
        // text from the first "/" of that display string is appended: Price "4.99" and display
        // "$5.99/month" give "4.99/month".
        if(getPriceString == null) {
            tvPrice.setText(
                    Html.fromHtml("<b>" + mPlan.getPlan_price_display() + "</b>",
                            Html.FROM_HTML_MODE_LEGACY)
            );
        } else {
            tvPrice.setText(
                    Html.fromHtml("<b>" + getPriceString + mPlan.getPlan_price_display().substring(mPlan.getPlan_price_display().indexOf("/")) + "</b>",
                            Html.FROM_HTML_MODE_LEGACY)
            );
        }
        mLinearLayoutDes.addView(tvPrice);

        // The price description follows the same pattern with a 2dp top margin and a 12–14sp
        // clamp, so at font scale 1 a 10-inch portrait 20sp becomes 14sp.
        tvPriceDesc = new TextView(getContext());
        tvPriceDesc.setId(View.generateViewId());

        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvPriceDesc.setLayoutParams(descLp);
        LinearLayout.LayoutParams descMLp = (LinearLayout.LayoutParams) tvPriceDesc.getLayoutParams();
        descMLp.gravity = Gravity.CENTER;
        descMLp.topMargin = (int) UIUtil.dpToPx(2);
        tvPriceDesc.setLayoutParams(descMLp);
        float descTextSp;
        if (isTablet) {
            if (is10InchTablet) {
                descTextSp = isLandscape ? 12f : 20f;
            } else {
                descTextSp = isLandscape ? 10f : 16f;
            }
        } else {
            descTextSp = 14f;
        }
        tvPriceDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descTextSp);
        clampTextSize(tvPriceDesc, 12f, 14f);
        Typeface basier_circle_medium = FontManager.getTypeface(mContext, R.font.basier_circle_medium);
        tvPriceDesc.setTypeface(basier_circle_medium, Typeface.NORMAL);

        // A null or empty description hides the view with GONE, but it is still added so
        // applyActiveUi can color it.
        if (mPlan.getPlan_price_description() != null && mPlan.getPlan_price_description().length() > 0) {
            tvPriceDesc.setText(
                    Html.fromHtml(mPlan.getPlan_price_description(), Html.FROM_HTML_MODE_LEGACY)
            );
        } else {
            tvPriceDesc.setVisibility(View.GONE);
        }
        mLinearLayoutDes.addView(tvPriceDesc);
        // The cast holds because the parameters were replaced by RelativeLayout.LayoutParams
        // above. Top margin: tablets 10dp landscape or 24dp portrait, phones 12dp.
        ViewGroup.MarginLayoutParams paramLayout = (ViewGroup.MarginLayoutParams) mLinearLayoutDesc.getLayoutParams();
        float marginDp;
        if (isTablet) {
            marginDp = isLandscape ? 10f : 24f;
        } else {
            marginDp = 12f;
        }
        int topMarginPx = (int) UIUtil.dpToPx(marginDp);
        paramLayout.topMargin = topMarginPx;
        mLinearLayoutDesc.setLayoutParams(paramLayout);
        // Each feature string becomes an HTML line with tick_orange at its start and a 5dp gap,
        // appended to the description column and remembered in bulletpointsTexts.
        bulletpointsTexts.clear();
        String[] featureList = mPlan.getPlan_features();
        for (String featureString : featureList) {
            TextView tv = new TextView(getContext());
            tv.setId(View.generateViewId());
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            tvLp.topMargin = (int) UIUtil.dpToPx(5);
            tv.setLayoutParams(tvLp);
            // No size is set on these lines, so the clamp starts from the TextView's default size
            // and alone decides it: 16–18sp on 10-inch portrait, 14–16sp on 10-inch landscape and
            // other tablets in portrait, 12–14sp on other tablets in landscape and on phones.
            if (isTablet) {
                if (is10InchTablet) {
                    float minSp = isLandscape ? 14f : 16f;
                    float maxSp = isLandscape ? 16f : 18f;
                    clampTextSize(tv, minSp, maxSp);
                } else {
                    float minSp = isLandscape ? 12f : 14f;
                    float maxSp = isLandscape ? 14f : 16f;
                    clampTextSize(tv, minSp, maxSp);
                }
            } else {
                clampTextSize(tv, 12f, 14f);
            }
            Typeface basier_circle_regular = FontManager.getTypeface(mContext, R.font.basier_circle_regular);
            tv.setTypeface(basier_circle_regular, Typeface.NORMAL);
            tv.setGravity(Gravity.START);
            tv.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            tv.setText(
                    Html.fromHtml(featureString, Html.FROM_HTML_MODE_LEGACY)
            );
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.tick_orange,
                    0,
                    0,
                    0
            );
            tv.setCompoundDrawablePadding((int) UIUtil.dpToPx(5));
            mLinearLayoutDesc.addView(tv);
            bulletpointsTexts.add(tv);
        }
        mButton.setText(mPlan.getPlan_button_text());
        // Every card ends construction unselected; a click or a caller activates one.
        inactivateView();
    }

    /**
     * Any click on the card or a child reaches here. The clicked view's id is overwritten with the
     * card's id before forwarding, so the outer listener learns the card from getId; that child
     * then no longer carries its layout id, and this class reaches its children only through
     * fields.
     */
    @Override
    public void onClick(View view) {
        // A button click on an unchecked card only activates it; on an already checked card the
        // forwarded button also carries the Plan as its tag.
        if (view == mButton) {
            if (!mRadioButton.isChecked()) {
                activateView();
                view.setId(getId());
            } else {
                view.setId(getId());
                view.setTag(getPlan());
            }
            if (listener != null)
                listener.onClick(view);
        } else {
            // Other parts always activate, which reposts the disclaimer even for a card that is
            // already active.
            activateView();
            view.setId(getId());
            if (listener != null)
                listener.onClick(view);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred with post so the clamps run on a later message, after this configuration change
        // has been dispatched.
        post(this::reapplyTextClamps);
    }

    /**
     * Repeats the clamps from initPlanView with the same ranges, with the device checks made
     * against the application instance rather than the card's context.
     */
    public void reapplyTextClamps() {
        boolean isTab = DeviceUtils.isTablet(DraraTecPlusApplication.getInstance());
        boolean is10InchTablet = DeviceUtils.isTenInchTablet(DraraTecPlusApplication.getInstance());
        boolean isLandscape = DeviceUtils.isLandscape(DraraTecPlusApplication.getInstance());
        if (tvPrice != null) {
            clampTextSize(tvPrice, 16f, 18f);
        }
        if (tvPriceDesc != null) {
            clampTextSize(tvPriceDesc, 12f, 14f);
        }
        if (mRadioButton != null) {
            clampTextSize(mRadioButton, 16f, 18f);
        }
        if (mButton != null) {
            clampTextSize(mButton, 16f, 18f);
        }
        // Phones take 12–14sp; tablets use the same landscape and portrait ranges as in
        // initPlanView.
        for (TextView tv : bulletpointsTexts) {
            if (!isTab) {
                clampTextSize(tv, 12f, 14f);
                continue;
            }
            if (is10InchTablet) {
                float minSp = isLandscape ? 14f : 16f;
                float maxSp = isLandscape ? 16f : 18f;
                clampTextSize(tv, minSp, maxSp);
            } else {
                float minSp = isLandscape ? 12f : 14f;
                float maxSp = isLandscape ? 14f : 16f;
                clampTextSize(tv, minSp, maxSp);
            }
        }
    }

    /**
     * Stores the listener rather than replacing the card's own handler; onClick forwards to it,
     * and passing null stops forwarding.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
