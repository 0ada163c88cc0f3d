package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import draratec.com.framework.models.response.CustomerInfoResponse;

import unnamed.ApiResponse;
import unnamed.ConcatHelper;
import unnamed.ConfigFlagUtil;
import unnamed.Strings;

/**
 * Applies a customer-info response from OnCustomerInfoRequest on the main thread. It fills the
 * same views as the network-interface handler from flat response fields, takes the global
 * entitlement from ConfigFlagUtil, and saves nothing to the app state.
 */
class MyAccountFragment$OnCustomerInfoRequest$2 implements Runnable {

    final MyAccountFragment.OnCustomerInfoRequest request;
    final String body;
    final ApiResponse response;

    public MyAccountFragment$OnCustomerInfoRequest$2(MyAccountFragment.OnCustomerInfoRequest request, ApiResponse response, String body) {
        this.response = response;
        this.body = body;
        this.request = request;
    }

    /**
     * Used by the Join now link for users without an entitlement. Opens login with SUBSCRIBETAPPED
     * set to true.
     */
    private void openLogin(View view) {
        Intent intent = new Intent(request.getFragment().getBaseActivity(), LoginActivity.class);
        intent.putExtra("SUBSCRIBETAPPED", true);
        intent.addFlags(131072);
        request.getFragment().startActivity(intent);
    }

    /**
     * Only a GooglePlay source opens the Play Store subscription page for the stored SKU and this
     * package. Any other source makes the tap do nothing.
     */
    private void openGooglePlaySubscriptions(CustomerInfoResponse customerInfoResponse, View view) {
        String regSource = customerInfoResponse.getRegSource();
        if (!regSource.equals("GooglePlay")) {
            return;
        }
        request.getFragment().startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                + DraraTecPlusApplication.getInstance().getAppStateInfo().getSubscriptionSKU() + "&package="
                + request.getFragment().getBaseActivity().getApplicationContext().getPackageName())));
    }

    @Override
    public void run() {
        SimpleErrorDialogInfo simpleErrorDialogInfo = new SimpleErrorDialogInfo();
        // Any status other than 200 leaves the screen unchanged. Exceptions raised while applying
        // the response are not caught in this method.
        if (this.response.code == 200) {
            MyAccountFragment fragment = request.getFragment();
            final CustomerInfoResponse customerInfoResponse = (CustomerInfoResponse) Strings.fromJson(CustomerInfoResponse.class, body);
            // A last name containing "@" is never shown, and the name row is then hidden. Without
            // a last name, only the first name shows. Without a first name, the row is hidden.
            if (customerInfoResponse.getFirstName() != null && customerInfoResponse.getLastName() != null && !customerInfoResponse.getLastName().contains("@")) {
                MyAccountFragment.getUserNameField(fragment).setVisibility(0);
                MyAccountFragment.getUserNameText(fragment).setVisibility(0);
                String name = customerInfoResponse.getFirstName() + " " + customerInfoResponse.getLastName();
                MyAccountFragment.getUserNameText(fragment).setText(name);
            } else if (customerInfoResponse.getFirstName() != null && (customerInfoResponse.getLastName() == null || !customerInfoResponse.getLastName().contains("@"))) {
                MyAccountFragment.getUserNameField(fragment).setVisibility(0);
                MyAccountFragment.getUserNameText(fragment).setVisibility(0);
                String firstName = customerInfoResponse.getFirstName();
                MyAccountFragment.getUserNameText(fragment).setText(firstName);
            } else {
                MyAccountFragment.getUserNameField(fragment).setVisibility(8);
                MyAccountFragment.getUserNameText(fragment).setVisibility(8);
            }
            // Global entitlement 2 shows the membership template with {display_name} and the
            // formatted pause/resume date filled in, and hides the manage, upgrade and billing
            // rows.
            if (ConfigFlagUtil.getGlobalEntitlement() == 2) {
                MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                String userPauseDate = customerInfoResponse.getUserPauseResumeDate();
                String my_account_membership = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_membership_current", "")
                        .replace("{display_name}", customerInfoResponse.getDisplayName())
                        .replace("{user_pause_resume_date}", MyAccountFragment.formatDate(fragment, userPauseDate));
                MyAccountFragment.getUserPlanText(fragment).setText(my_account_membership);
                MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
            } else if (ConfigFlagUtil.getGlobalEntitlement() == 3 && customerInfoResponse.getRegSource().equalsIgnoreCase("Roku")) {
                MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
                MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(0);
                MyAccountFragment.getUserMembershipInfo(fragment).setAutoLinkMask(1);
                MyAccountFragment.getUserMembershipInfo(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.apphold_roku_msg));
            } else if (ConfigFlagUtil.getGlobalEntitlement() <= 0) {
                MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.join_now));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openLogin(view));
            } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getEntitlement() > 0) {
                if (customerInfoResponse.getRegSource() != null) {
                    if ("GooglePlay".equals(customerInfoResponse.getRegSource())) {
                        MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                        MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                        MyAccountFragment.setBillPeriod(fragment, customerInfoResponse.getBillingPeriod());
                        // A billing period of "12" hides and disables the upgrade link; any other
                        // value shows and enables it.
                        if (!MyAccountFragment.getBillPeriod(fragment).equalsIgnoreCase("12")) {
                            MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(0);
                            MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setEnabled(true);
                        } else {
                            MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(4);
                            MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setEnabled(false);
                        }
                        // An unparseable date shows "N/A". Otherwise the status check is
                        // case-sensitive: "cancelled" gets the "Your membership ends" prefix, but
                        // "Canceled" does not.
                        if (MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()).equalsIgnoreCase("N/A")) {
                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                        } else if (customerInfoResponse.getSubStatus().contains("cancel")) {
                            MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                        } else {
                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                        }
                    } else if ("gift-web".equals(customerInfoResponse.getRegSource())) {
                        MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                        MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                        MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                        // The billing label and date are hidden unless both the
                        // my_account_nbd_current content and the gift end date are non-empty.
                        if (DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_nbd_current", "").equalsIgnoreCase("") || customerInfoResponse.getGiftEndDate().length() <= 0 || customerInfoResponse.getGiftEndDate().equalsIgnoreCase("")) {
                            MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                            MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
                        } else {
                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getGiftEndDate()));
                        }
                    } else {
                        // Other sources: my_account_message is read as a JSON array of objects
                        // holding subscription_source and message. Content that fails to parse, or
                        // a missing field, hides the membership section.
                        try {
                            String my_account_message = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_message", "");
                            JSONArray mAccountMessages = new JSONArray(my_account_message);
                            if (customerInfoResponse.getRegSource() == null || mAccountMessages.length() <= 0) {
                                MyAccountFragment.getMembershipSection(fragment).setVisibility(8);
                            } else {
                                JSONObject account_msg = null;
                                // The last message matching the subscription source wins
                                for (int i = 0; i < mAccountMessages.length(); i++) {
                                    JSONObject msg = mAccountMessages.getJSONObject(i);
                                    if (msg.getString("subscription_source").equalsIgnoreCase(customerInfoResponse.getRegSource())) {
                                        account_msg = msg;
                                    }
                                }
                                // When no message matches this source, only a non-empty plan name
                                // is shown. Otherwise the section is hidden.
                                if (account_msg == null) {
                                    if (customerInfoResponse.getDisplayName() == null || customerInfoResponse.getDisplayName().length() <= 0 || customerInfoResponse.getDisplayName().equalsIgnoreCase("")) {
                                        MyAccountFragment.getMembershipSection(fragment).setVisibility(8);
                                    } else {
                                        MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                                        MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                                        MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                                        MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
                                        MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                                    }
                                } else {
                                    MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                                    MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                                    MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(0);
                                    if (MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()).equalsIgnoreCase("N/A")) {
                                        MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                                    } else if (customerInfoResponse.getSubStatus().contains("cancel")) {
                                        MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                                    } else {
                                        MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, customerInfoResponse.getNextBillingDate()));
                                    }
                                    MyAccountFragment.getUserPlanText(fragment).setText(customerInfoResponse.getDisplayName());
                                    MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(0);
                                    MyAccountFragment.getUserMembershipInfo(fragment).setText(account_msg.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            MyAccountFragment.getMembershipSection(fragment).setVisibility(8);
                        }
                    }
                }
                // Set for every user entitlement above zero, whatever the source. The upgrade and
                // manage taps check the billing period and the source themselves.
                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoRequest$2$1(this, customerInfoResponse));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openGooglePlaySubscriptions(customerInfoResponse, view));
            }

            if (ConcatHelper.isUserLoggedIn()) {
                MyAccountFragment.getMyDataSection(fragment).setVisibility(0);
                MyAccountFragment.getUserAllDeleteDataText(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoRequest$2$2(this));
                MyAccountFragment.getMdlAccLinkSection(fragment).setVisibility(8);
                // The link state comes from the token already in the app state, since this handler
                // never updates it.
                String mdlLinkedUser = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
                if (mdlLinkedUser != null && !mdlLinkedUser.isEmpty()) {
                    String msg2 = fragment.getContext().getString(R.string.mdl_account_text2);
                    MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(msg2);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_unlink_acc);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setVisibility(4);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoRequest$2$4(this));
                } else {
                    MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(R.string.mdl_account_text1);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_link_acc);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setVisibility(0);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoRequest$2$3(this));
                }
            }
        }
    }

}
