package com.draratec.tgcplus.teachcoplus.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

// The screen a downloaded guidebook or transcript opens in; it is started with the document's Uri.
public class PDFActivity extends BaseActivity {

    public static void openDocument(Context context, Uri uri) {
        context.startActivity(new Intent(context, PDFActivity.class).setData(uri));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(String.valueOf(getIntent().getData()));
        setContentView(title);
    }
}
