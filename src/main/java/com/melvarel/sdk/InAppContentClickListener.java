/*
 * Forwards view clicks to the static SMInAppContentFragment.onContentClick, passing the fragment
 * captured at construction together with the clicked view.
 */
package com.melvarel.sdk;

import android.view.View;

public final class InAppContentClickListener implements View.OnClickListener {
    public final SMInAppContentFragment fragment;

    public InAppContentClickListener(SMInAppContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SMInAppContentFragment.onContentClick(this.fragment, v);
    }
}
