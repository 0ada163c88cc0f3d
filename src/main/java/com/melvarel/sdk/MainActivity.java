/*
 * Base activity for screens that display an in-app message received as the "Notification" intent
 * extra. A subclass calls initView in place of the superclass onCreate. initView applies the
 * theme, runs onCreate, sets the layout, and reads the message into the title and up button. It
 * then resolves the primary and disabled text colors. onCreateOptionsMenu with a menu id adds one
 * item per message button, and onStop signals dismissal by local broadcast and through the
 * dismissed-message LiveEvent.
 */
package com.melvarel.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

class MainActivity extends SMBaseActivity {
    public InternalInAppMessage message;
    public Menu menu;
    public int textColor;
    public int disabledColor;

    public void readIntent() {
        ActionBar actionBar = getSupportActionBar();

        Intent intent = getIntent();
        message = (InternalInAppMessage) intent.getSerializableExtra("Notification");

        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        if (message != null) {
            setTitle(message.uid);
        }

    }

    public final void initView(int id, Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it.
        setTheme(R.style.Theme_SMTheme);
        super.onCreate(savedInstanceState);

        setContentView(id);

        readIntent();

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

        // With resolveRefs true, a resourceId of 0 means the attribute held a literal color in
        // data; otherwise the color is loaded from the referenced resource.
        if (typedValue.resourceId == 0)
            textColor = typedValue.data;
        else
            textColor = getResources().getColor(typedValue.resourceId, getTheme());

        disabledColor = getResources().getColor(R.color.sm_disabled, getTheme());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final void onConfigurationChangedSuper(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public final boolean onOptionsItemSelectedSuper(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu, int menuId) {
        if (menu != null) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(menuId, menu);
        }

        if (message != null && menu != null && message.buttons != null) {
            for (int i = 0; i < message.buttons.length; ++i) {
                // Item id and order both equal the button index, so a selection handler can look
                // up message.buttons by the item id.
                menu.add(0, i, i, message.buttons[i].label);
            }
        }

        this.menu = menu;
        return true;
    }

    @Override
    public void onStop() {
        Intent intent = new Intent("SMEventWillDismissNotification");
        SMLog.i("SM_SDK", "Sending broadcast SMEventWillDismissNotification");
        SMLocalBroadcastManager.sendBroadcast(this, intent);

        SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
        LiveEvent<Void> dismissedEvent = observerManager.dismissedMessageEvent;
        // The event is created on first use and stored on the manager, so later observers share
        // the same instance.
        if (dismissedEvent == null) {
            dismissedEvent = SMObserverManager.createLiveEvent();
            observerManager.dismissedMessageEvent = dismissedEvent;
        }

        dismissedEvent.postValue(null);
        super.onStop();
    }

    public MainActivity() {}
}
