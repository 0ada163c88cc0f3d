package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Intent;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.DeleteMyDataActivity;

/**
 * Opens the delete-my-data screen from the hosting activity. It is set only for logged-in users
 * once their customer info loads.
 */
class MyAccountFragment$OnCustomerInfoNetworkInterface$1$2 implements View.OnClickListener {

    final MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent;

    public MyAccountFragment$OnCustomerInfoNetworkInterface$1$2(MyAccountFragment$OnCustomerInfoNetworkInterface$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(parent.networkInterface.getFragment().getBaseActivity(), DeleteMyDataActivity.class);
        parent.networkInterface.getFragment().getBaseActivity().startActivity(intent);
    }

}
