package com.cytavel.userbundle.business.autonym.result;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * Stand-in for the user bundle's identity verification result screen (extra "autonymResult": the
 * account status): no identity service here, so it only says so.
 */
public class AutonymResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.panels_autonym_unavailable);
        setContentView(text);
    }
}
