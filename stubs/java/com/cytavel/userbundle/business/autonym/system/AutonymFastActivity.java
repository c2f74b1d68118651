package com.cytavel.userbundle.business.autonym.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * Stand-in for the user bundle's identity (real-name) verification screen: no identity service
 * here, so it verifies nothing and says so.
 */
public class AutonymFastActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AutonymFastActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.panels_autonym_unavailable);
        setContentView(text);
    }
}
