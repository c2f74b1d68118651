package com.cytavel.advertbundle.business.collectcard.opencard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * Stand-in for the advert bundle's collect-card page, which the bike tab opens for a red-packet
 * bike (extras "activityId", "bikeNo", "isElectricBike"). No card service is here: it shows the
 * card's activity, and its button takes the card, answering RESULT_OK with the bike number it was
 * given, so the unlock goes on.
 */
public class CollectCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView activityId = new TextView(this);
        activityId.setText(getIntent().getStringExtra("activityId"));
        layout.addView(activityId);
        Button take = new Button(this);
        take.setText(R.string.panels_collect_card_take);
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("bikeNo", getIntent().getStringExtra("bikeNo")));
                finish();
            }
        });
        layout.addView(take);
        setContentView(layout);
    }
}
