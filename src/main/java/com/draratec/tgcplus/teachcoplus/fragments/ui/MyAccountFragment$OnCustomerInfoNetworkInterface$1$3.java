package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

/**
 * Link-account tap: records the click, then shows the purchases page. The host must be
 * MainActivity for the cast to succeed.
 */
class MyAccountFragment$OnCustomerInfoNetworkInterface$1$3 implements View.OnClickListener {

    final MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent;

    public MyAccountFragment$OnCustomerInfoNetworkInterface$1$3(MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View widget) {
        OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_LINK_CLICK, null);
        MainActivity mainActivity = (MainActivity) parent.networkInterface.getFragment().getBaseActivity();
        mainActivity.showPurchasesPage();
    }
}
