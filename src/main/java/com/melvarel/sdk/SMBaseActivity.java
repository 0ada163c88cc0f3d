package com.melvarel.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * The Melvarel SMBaseActivity
 */
public class SMBaseActivity extends AppCompatActivity {

    private SMForegroundGcmBroadcastReceiver foregroundGcmBroadcastReceiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_base);
        //Check if the starting intent contains a push message.
        SMManager.getInstance().checkAndDisplayMessage(getIntent(), this);
        //Set a static field with the activity class used to handle evants broadcast
        SMManager.NOTIFICATION_ACTIVITY = this.getClass();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sell_base, menu);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() in onStart still returns the launching intent.
        super.onNewIntent(intent);
        //Handle the case where a notification is clicked while the activity is running.
        SMManager.getInstance().checkAndDisplayMessage(intent, this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // One receiver instance is reused across start/stop cycles.
        if (foregroundGcmBroadcastReceiver == null)
            foregroundGcmBroadcastReceiver = new SMForegroundGcmBroadcastReceiver(this);

        // Registered on every start and paired with the unregister in onStop.
        registerReceiver(foregroundGcmBroadcastReceiver, foregroundGcmBroadcastReceiver.getIntentFilter());
        //Check if the starting intent contains a push message.
        SMManager.getInstance().checkAndDisplayMessage(getIntent(), this);
        //Set a static field with the activity class used to handle events broadcast
        SMManager.NOTIFICATION_ACTIVITY = this.getClass();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister the registered receiver.
        if (foregroundGcmBroadcastReceiver == null)
            foregroundGcmBroadcastReceiver = new SMForegroundGcmBroadcastReceiver(this);

        unregisterReceiver(foregroundGcmBroadcastReceiver);
    }

    /**
     * Pads the view by the insets of that type mask. Returning CONSUMED keeps child views from
     * applying the same insets again.
     */
    public static WindowInsetsCompat adaptToInsets(View view, WindowInsetsCompat insets) {
        // pad the view with the insets of the type mask 647 and consume them
        Insets paddingInsets = insets.getInsets(647);
        view.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
