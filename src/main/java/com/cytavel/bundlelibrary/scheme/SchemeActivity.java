package com.cytavel.bundlelibrary.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Receives a scheme URL, asks the subclass for the Intent its path stands for, starts it when
 * there is one, and closes; it shows nothing itself.
 */
public abstract class SchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && uri.getPath() != null) {
            Intent intent = resolveSchemeIntent(uri.getPath(), uri.getQuery());
            if (intent != null) {
                startActivity(intent);
            }
        }
        // Reached in every case, including no data or no matching Intent, so this screen never
        // stays open.
        finish();
    }

    /**
     * path is like "/a"; data is the raw query and may be null. Return null to open nothing.
     */
    public abstract Intent resolveSchemeIntent(String path, String data);
}
