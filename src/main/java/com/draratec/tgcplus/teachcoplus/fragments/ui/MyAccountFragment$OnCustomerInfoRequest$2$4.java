package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

/**
 * Unlink tap: records the click, then opens the two-button dialog, where Continue logs the user
 * out.
 */
class MyAccountFragment$OnCustomerInfoRequest$2$4 implements View.OnClickListener {

    final MyAccountFragment$OnCustomerInfoRequest$2 parent;

    public MyAccountFragment$OnCustomerInfoRequest$2$4(MyAccountFragment$OnCustomerInfoRequest$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View widget) {
        OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_UNLINK_CLICK, null);
        parent.request.getFragment().showMdlUnlinkAccountDialog(true);
    }
}
