package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.MiniConfigOverrideUtil;
import com.dorririx.greatcoursesplus.models.customer.LoggedInDetail;
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies a customer-info response on the main thread. It first fills the name, email, membership
 * and linked-account views, then copies the subscription fields into the app state and saves them.
 * Any exception stops every later step, so nothing is saved.
 */
class MyAccountFragment$OnCustomerInfoNetworkInterface$1 implements Runnable {

    final MyAccountFragment.OnCustomerInfoNetworkInterface networkInterface;
    final int status;
    final String data;

    public MyAccountFragment$OnCustomerInfoNetworkInterface$1(MyAccountFragment.OnCustomerInfoNetworkInterface networkInterface,
            int status, String data) {
        this.status = status;
        this.data = data;
        this.networkInterface = networkInterface;
    }

    /**
     * Used by the Join now link for users without an entitlement. Opens login with SUBSCRIBETAPPED
     * set to true.
     */
    private void openLogin(View view) {
        Intent intent = new Intent(networkInterface.getFragment().getBaseActivity(), LoginActivity.class);
        intent.putExtra("SUBSCRIBETAPPED", true);
        intent.addFlags(131072);
        networkInterface.getFragment().startActivity(intent);
    }

    /**
     * Only a GooglePlay source opens the Play Store subscription page for the stored SKU and this
     * package. Any other source makes the tap do nothing.
     */
    private void openGooglePlaySubscriptions(TTCCustomerInfoV2 ttcCustomerInfo, View view) {
        String regSource = ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource();
        if (!regSource.equals("GooglePlay")) {
            return;
        }
        networkInterface.getFragment().startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                + DraraTecPlusApplication.getInstance().getAppStateInfo().getSubscriptionSKU() + "&package="
                + networkInterface.getFragment().getBaseActivity().getApplicationContext().getPackageName())));
    }

    @Override
    public void run() {
        SimpleErrorDialogInfo errorDialogInfo = new SimpleErrorDialogInfo();
        int i = status;
        // Every status other than 200, including 400, 401 and 403, is only logged and leaves the
        // screen unchanged.
        if (i != 200) {
            if (i == 403 || i == 400 || i == 401) {
                Log.d("Exception", "Error");
                return;
            } else {
                Log.d("Exception", "Error");
                return;
            }
        }
        MyAccountFragment fragment = networkInterface.getFragment();
        try {
            com.google.gson.a gson = new com.google.gson.a();
            final TTCCustomerInfoV2 ttcCustomerInfo = (TTCCustomerInfoV2) gson.b(TTCCustomerInfoV2.class, data);
            LoggedInDetail loggedInDetail = ttcCustomerInfo.getAccounts().getLoggedInDetail();
            // The email comes from the logged-in detail when it is non-empty, otherwise from the
            // account detail, otherwise null.
            String email = loggedInDetail != null && ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail() != null && !ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail().isEmpty() ? ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail() : ttcCustomerInfo.getAccounts().getAccountDetail() != null ? ttcCustomerInfo.getAccounts().getAccountDetail().getEmail() : null;
            ((TextView) MyAccountFragment.getRootView(fragment).findViewById(R.id.user_email)).setText(email);
            // First and last names use the same fallback, except that the account detail value is
            // taken even when it is empty.
            String firstName;
            if (ttcCustomerInfo.getAccounts().getLoggedInDetail() != null && ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName() != null && !ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName().isEmpty()) {
                firstName = ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName();
            } else if (ttcCustomerInfo.getAccounts().getAccountDetail() != null) {
                firstName = ttcCustomerInfo.getAccounts().getAccountDetail().getFirstName();
            } else {
                firstName = null;
            }
            String lastName;
            if (ttcCustomerInfo.getAccounts().getLoggedInDetail() != null && ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName() != null && !ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName().isEmpty()) {
                lastName = ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName();
            } else if (ttcCustomerInfo.getAccounts().getAccountDetail() != null) {
                lastName = ttcCustomerInfo.getAccounts().getAccountDetail().getLastName();
            } else {
                lastName = null;
            }
            // The stored name and email read only the logged-in detail, never the account detail.
            // A missing last name stores the first name followed by " null".
            String name = ttcCustomerInfo.getAccounts().getLoggedInDetail().getFirstName() + " " + ttcCustomerInfo.getAccounts().getLoggedInDetail().getLastName();
            String loggedInEmail = ttcCustomerInfo.getAccounts().getLoggedInDetail().getEmail();
            // A last name containing "@" is never shown, and the name row is then hidden. Without
            // a last name, only the first name shows. Without a first name, the row is hidden.
            if (firstName != null && lastName != null && !lastName.contains("@")) {
                MyAccountFragment.getUserNameField(fragment).setVisibility(0);
                MyAccountFragment.getUserNameText(fragment).setVisibility(0);
                String fullName = firstName + " " + lastName;
                MyAccountFragment.getUserNameText(fragment).setText(fullName);
            } else if (firstName != null && (lastName == null || !lastName.contains("@"))) {
                MyAccountFragment.getUserNameField(fragment).setVisibility(0);
                MyAccountFragment.getUserNameText(fragment).setVisibility(0);
                MyAccountFragment.getUserNameText(fragment).setText(firstName);
            } else {
                MyAccountFragment.getUserNameField(fragment).setVisibility(8);
                MyAccountFragment.getUserNameText(fragment).setVisibility(8);
            }
            // Global entitlement is checked before the user entitlement. Value 2 shows the
            // membership template with {display_name} and the formatted pause/resume date filled
            // in, and hides the manage, upgrade and billing rows.
            if (DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() == 2) {
                MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                String userPauseDate = ttcCustomerInfo.getSubscriptionPlanInfo().getUserPauseResumeDate();
                String my_account_current = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_membership_current", "");
                String str = my_account_current.replace("{display_name}", ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName()).replace("{user_pause_resume_date}", MyAccountFragment.formatDate(fragment, userPauseDate));
                MyAccountFragment.getUserPlanText(fragment).setText(str);
                MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
            } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() == 3 && ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource().equalsIgnoreCase("Roku")) {
                MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
                MyAccountFragment.getUserMembershipInfo(fragment).setVisibility(0);
                MyAccountFragment.getUserMembershipInfo(fragment).setAutoLinkMask(1);
                MyAccountFragment.getUserMembershipInfo(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.apphold_roku_msg));
            } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() <= 0) {
                MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                MyAccountFragment.getUserPlanText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.not_a_member));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setText(fragment.getBaseActivity().getResources().getString(R.string.join_now));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openLogin(view));
            } else if (DraraTecPlusApplication.getInstance().getAppStateInfo().getEntitlement() > 0) {
                if (ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource() != null) {
                    if ("GooglePlay".equals(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource())) {
                        MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                        MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                        MyAccountFragment.setBillPeriod(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getBillingPeriod());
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
                        if (MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()).equalsIgnoreCase("N/A")) {
                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                        } else if (ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus().contains("cancel")) {
                            MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                        } else {
                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                        }
                    } else if ("gift-web".equals(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource())) {
                        MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                        MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                        MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                        // The gift end date shows only when both the my_account_nbd_current
                        // content and the gift end date are non-empty. Otherwise the billing label
                        // and date are hidden.
                        if (!DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_nbd_current", "").equalsIgnoreCase("") && ttcCustomerInfo.getSubscriptionPlanInfo().getGiftEndDate().length() > 0 && !ttcCustomerInfo.getSubscriptionPlanInfo().getGiftEndDate().equalsIgnoreCase("")) {
                            MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getGiftEndDate()));
                        } else {
                            MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                            MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
                        }
                    } else {
                        // Other sources: my_account_message is read as a JSON array of objects
                        // holding subscription_source and message. Content that fails to parse, or
                        // a missing field, hides the membership section.
                        try {
                            String my_account_message = DraraTecPlusApplication.getInstance().getGlobalMyAccContentValue("my_account_message", "");
                            JSONArray mAccountMessages = new JSONArray(my_account_message);
                            if (ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource() == null || mAccountMessages.length() <= 0) {
                                MyAccountFragment.getMembershipSection(fragment).setVisibility(8);
                            } else {
                                JSONObject account_msg = null;
                                // The last message matching the subscription source wins
                                for (int i2 = 0; i2 < mAccountMessages.length(); i2++) {
                                    JSONObject msg = mAccountMessages.getJSONObject(i2);
                                    if (msg.getString("subscription_source").equalsIgnoreCase(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource())) {
                                        account_msg = msg;
                                    }
                                }
                                // When no message matches this source, only the plan name is
                                // shown, if there is one. Otherwise the section is hidden.
                                if (account_msg == null) {
                                    if (ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName() != null && ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName().length() > 0 && !ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName().equalsIgnoreCase("")) {
                                        MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                                        MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                                        MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(8);
                                        MyAccountFragment.getUserBillingDateText(fragment).setVisibility(8);
                                        MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
                                    } else {
                                        MyAccountFragment.getMembershipSection(fragment).setVisibility(8);
                                    }
                                } else {
                                    MyAccountFragment.getMembershipSection(fragment).setVisibility(0);
                                    MyAccountFragment.getUserManageSubscriptionText(fragment).setVisibility(8);
                                    MyAccountFragment.getUserBillingDateLabel(fragment).setVisibility(0);
                                    if (MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()).equalsIgnoreCase("N/A")) {
                                        MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                                    } else if (ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus().contains("cancel")) {
                                        MyAccountFragment.getUserBillingDateText(fragment).setText("Your membership ends " + MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                                    } else {
                                        MyAccountFragment.getUserBillingDateText(fragment).setText(MyAccountFragment.formatDate(fragment, ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate()));
                                    }
                                    MyAccountFragment.getUserPlanText(fragment).setText(ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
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
                MyAccountFragment.getUserUpgradeSubscriptionText(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoNetworkInterface$1$1(this, ttcCustomerInfo));
                MyAccountFragment.getUserManageSubscriptionText(fragment).setOnClickListener(view -> openGooglePlaySubscriptions(ttcCustomerInfo, view));
            }
            // The linked-account section is hidden here, while its text and button are still
            // prepared.
            if (DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn()) {
                MyAccountFragment.getMyDataSection(fragment).setVisibility(0);
                MyAccountFragment.getUserAllDeleteDataText(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoNetworkInterface$1$2(this));
                MyAccountFragment.getMdlAccLinkSection(fragment).setVisibility(8);
                // This reads the token saved before this response; the value from this response is
                // stored only further down. So the link state shown comes from the previous save.
                String mdlLinkedUser = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
                if (mdlLinkedUser != null && !mdlLinkedUser.isEmpty()) {
                    String msg2 = fragment.getContext().getString(R.string.mdl_account_text2);
                    MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(msg2);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_unlink_acc);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoNetworkInterface$1$4(this));
                } else {
                    MyAccountFragment.getMdlAccountLinkDesc(fragment).setText(R.string.mdl_account_text1);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setText(R.string.mdl_link_acc);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setVisibility(0);
                    MyAccountFragment.getMdlAccountLinkBtn(fragment).setOnClickListener(new MyAccountFragment$OnCustomerInfoNetworkInterface$1$3(this));
                }
            }
            // The response fields are copied into the shared app state and persisted. This step is
            // skipped if anything above threw.
            this.networkInterface.setAppStateInfo(DraraTecPlusApplication.getInstance().getAppStateInfo());
            this.networkInterface.getAppStateInfo().setSubStatus(ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus());
            this.networkInterface.getAppStateInfo().setSubAccessCodeCustomerInfo(MiniConfigOverrideUtil.INSTANCE.resolveSubAccessCodeForGE(ttcCustomerInfo.getSubscriptionPlanInfo().getAccessCode(), ttcCustomerInfo.getSubscriptionPlanInfo().getSubStatus()));
            this.networkInterface.getAppStateInfo().setRegSource(ttcCustomerInfo.getSubscriptionPlanInfo().getRegSource());
            this.networkInterface.getAppStateInfo().setNextBillingDate(ttcCustomerInfo.getSubscriptionPlanInfo().getNextBillingDate());
            this.networkInterface.getAppStateInfo().setUserLinkId(ttcCustomerInfo.getSubscriptionPlanInfo().getUserLinkId());
            this.networkInterface.getAppStateInfo().setUserTgcToken(ttcCustomerInfo.getSubscriptionPlanInfo().getUserTgcToken());
            this.networkInterface.getAppStateInfo().setLoggedInDetailName(name);
            this.networkInterface.getAppStateInfo().setLoggedInDetailEmail(loggedInEmail);
            DraraTecPlusApplication.getInstance().saveAppStateInfo();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
