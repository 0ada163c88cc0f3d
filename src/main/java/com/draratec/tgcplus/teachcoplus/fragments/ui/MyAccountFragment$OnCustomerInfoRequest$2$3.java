package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

/**
 * Link-account tap: records the click, then shows the purchases page. The host must be
 * MainActivity for the cast.
 */
class MyAccountFragment$OnCustomerInfoRequest$2$3 implements View.OnClickListener {

    final MyAccountFragment$OnCustomerInfoRequest$2 parent;

    public MyAccountFragment$OnCustomerInfoRequest$2$3(MyAccountFragment$OnCustomerInfoRequest$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View widget) {
        OmnitureTracking.getInstance().trackMyAccountEvent(OmnitureEvents.MYACCOUNT_LINK_CLICK, null);
        MainActivity mainActivity = (MainActivity) parent.request.getFragment().getBaseActivity();
        mainActivity.showPurchasesPage();
    }
}
