package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2;

/**
 * Starts an upgrade with the current plan's display name unless the stored billing period is "12".
 * That is also the case in which the upgrade link is hidden and disabled.
 */
class MyAccountFragment$OnCustomerInfoNetworkInterface$1$1 implements View.OnClickListener {

    final TTCCustomerInfoV2 ttcCustomerInfo;
    final MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent;

    public MyAccountFragment$OnCustomerInfoNetworkInterface$1$1(MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent,
            TTCCustomerInfoV2 ttcCustomerInfo) {
        this.ttcCustomerInfo = ttcCustomerInfo;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if (!MyAccountFragment.getBillPeriod(parent.networkInterface.getFragment()).equalsIgnoreCase("12")) {
            MyAccountFragment.startUpgrade(parent.networkInterface.getFragment(), ttcCustomerInfo.getSubscriptionPlanInfo().getDisplayName());
        }
    }
}
