package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Intent;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.DeleteMyDataActivity;

/**
 * Opens the delete-my-data screen from the hosting activity. It is set only for logged-in users
 * after a successful response.
 */
class MyAccountFragment$OnCustomerInfoRequest$2$2 implements View.OnClickListener {

    final MyAccountFragment$OnCustomerInfoRequest$2 parent;

    public MyAccountFragment$OnCustomerInfoRequest$2$2(MyAccountFragment$OnCustomerInfoRequest$2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.request.getFragment().getBaseActivity(), DeleteMyDataActivity.class);
        parent.request.getFragment().getBaseActivity().startActivity(intent);
    }
}
