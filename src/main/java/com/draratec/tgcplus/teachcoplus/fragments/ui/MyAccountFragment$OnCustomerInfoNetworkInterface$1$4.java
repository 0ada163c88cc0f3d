package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

/**
 * Unlink tap: records the click, then opens the two-button dialog, where Continue logs the user
 * out.
 */
class MyAccountFragment$OnCustomerInfoNetworkInterface$1$4 implements View.OnClickListener {

    final MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent;

    public MyAccountFragment$OnCustomerInfoNetworkInterface$1$4(MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View widget) {
        OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_UNLINK_CLICK, null);
        this.parent.networkInterface.getFragment().showMdlUnlinkAccountDialog(true);
    }
}
