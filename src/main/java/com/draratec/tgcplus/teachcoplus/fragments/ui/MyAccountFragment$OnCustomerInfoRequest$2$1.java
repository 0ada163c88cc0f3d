package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

import draratec.com.framework.models.response.CustomerInfoResponse;

/**
 * Starts an upgrade with the response's display name unless the stored billing period is "12".
 * That is also the case in which the upgrade link is hidden and disabled.
 */
class MyAccountFragment$OnCustomerInfoRequest$2$1 implements View.OnClickListener {

    final CustomerInfoResponse customerInfoResponse;
    final MyAccountFragment$OnCustomerInfoRequest$2 parent;

    public MyAccountFragment$OnCustomerInfoRequest$2$1(MyAccountFragment$OnCustomerInfoRequest$2 parent,
            CustomerInfoResponse customerInfoResponse) {
        this.customerInfoResponse = customerInfoResponse;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if (!MyAccountFragment.getBillPeriod(parent.request.getFragment()).equalsIgnoreCase("12")) {
            MyAccountFragment.startUpgrade(parent.request.getFragment(), this.customerInfoResponse.getDisplayName());
        }
    }
}
