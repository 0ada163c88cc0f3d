package com.draratec.tgcplus.teachcoplus.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.models.Plan;
import com.draratec.tgcplus.teachcoplus.utils.IASHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Opened by SubscriptionFragment for a signed-in user without a subscription, with the plan id
 * under "PLAN": shows who is signed in and the chosen plan, and Continue buys the plan through
 * IASHelper. Whatever the store answers, the screen closes back to the plans.
 */
public class SignedInAsActivity extends BaseActivity implements IASHelper.IASHelperListener {
    private String plan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_signinas);
        plan = getIntent().getStringExtra("PLAN");
        ((TextView) findViewById(R.id.signed_in_as_text)).setText("Signed in as " + DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin());
        List<Plan> plans = Hawk.contains("PLANS") ? Hawk.get("PLANS") : List.of();
        for (Plan p : plans) {
            if (p.getPlan_app_store_id().equalsIgnoreCase(plan)) {
                ((TextView) findViewById(R.id.signed_in_plan_text)).setText(p.getPlan_display_name() + " · " + p.getPlan_price_display());
            }
        }
        findViewById(R.id.continue_button).setOnClickListener(v -> IASHelper.startSubscriptionPurchase(this, this, plan));
    }

    public void onFoundProductDetails(ProductDetails productDetails) { }

    public void onBillingSetupFailure() { finish(); }

    public void onConsumedAcknowledged() { finish(); }

    public void onSaveUpgradeConsumedAcknowledged(String receipt, String planType, String purchaseToken) { }

    public void onUpgradeConsumedAcknowledged(String receipt, String planType, String purchaseToken) { }

    public void onPurchaseAcknowledged(String receipt, String purchaseToken) { }

    public void onFailure() { finish(); }

    public void onPurchaseAcknowledgedFailure() { finish(); }
}
