package com.draratec.tgcplus.teachcoplus.activities;

/**
 * Opened by SubscriptionFragment for a signed-in user without a subscription, with the plan id
 * under "PLAN". The tree holds nothing of this screen beyond that call, so it shows nothing of
 * its own.
 */
public class SignedInAsActivity extends BaseActivity {
}
