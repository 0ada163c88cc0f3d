package com.draratec.tgcplus.teachcoplus.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;

// The lecture player screen. Callers build its Intent with newInstance and add the lecture's
// extras ("avurl", "title", "number", "lecturenumber", ...); the lecture list is handed over
// through the adapter, which an Intent can't carry.
public class AVPlayerActivity extends BaseActivity {
    public static LecturesListAdapter lecturesAdapter;

    public static Intent newInstance(Context context, LecturesListAdapter adapter) {
        lecturesAdapter = adapter;
        return new Intent(context, AVPlayerActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_player);
    }
}
