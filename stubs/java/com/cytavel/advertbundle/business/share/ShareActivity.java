package com.cytavel.advertbundle.business.share;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the advert bundle's share screen, which hands the content to a social app's share
 * SDK. No such SDK is here: it shows what would be shared, the "sharePro" extra's title and the
 * image at its shareImagePath.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        ImageView image = new ImageView(this);
        root.addView(title);
        root.addView(image);
        setContentView(root);
        try {
            JSONObject sharePro = new JSONObject(getIntent().getStringExtra("sharePro"));
            title.setText(sharePro.optString("title"));
            image.setImageBitmap(BitmapFactory.decodeFile(sharePro.optString("shareImagePath")));
        } catch (JSONException e) {
            finish();
        }
    }
}
