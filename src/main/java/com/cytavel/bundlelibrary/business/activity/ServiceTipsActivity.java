/*
 * Lists tips passed in three parallel intent lists. Each title gets one inflated row, filled with
 * the message and icon at the same index, and the rows are added to service_tips_list in order.
 * The OK button finishes the screen.
 */
package com.cytavel.bundlelibrary.business.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.bike.R;

import java.util.ArrayList;

/**
 * The service tips that ServiceTipsUtils shows: one row per title, with the message and icon of
 * the same index; "Got it" closes it.
 */
public class ServiceTipsActivity extends Activity {

    public static final String EXTRA_TITLES = "titles";
    public static final String EXTRA_MESSAGES = "messages";
    public static final String EXTRA_ICONS = "icons";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_service_tips);
        ArrayList<String> titles = getIntent().getStringArrayListExtra(EXTRA_TITLES);
        ArrayList<String> messages = getIntent().getStringArrayListExtra(EXTRA_MESSAGES);
        ArrayList<Integer> icons = getIntent().getIntegerArrayListExtra(EXTRA_ICONS);
        ViewGroup list = (ViewGroup) findViewById(R.id.service_tips_list);
        // The title list sets the row count; the titles extra must be present, and messages and
        // icons need at least as many entries as titles.
        for (int i = 0; i < titles.size(); i++) {
            // Inflated against the list without attaching, so the row gets the list's layout
            // params and is added exactly once below.
            View row = getLayoutInflater().inflate(R.layout.framework_service_tips_item, list, false);
            ((TextView) row.findViewById(R.id.service_tips_title)).setText(titles.get(i));
            ((TextView) row.findViewById(R.id.service_tips_msg)).setText(messages.get(i));
            ((ImageView) row.findViewById(R.id.service_tips_icon)).setImageResource(icons.get(i));
            list.addView(row);
        }
        findViewById(R.id.service_tips_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
