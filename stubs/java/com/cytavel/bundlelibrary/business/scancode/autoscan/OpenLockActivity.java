package com.cytavel.bundlelibrary.business.scancode.autoscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytavel.bike.R;

/**
 * Stand-in for the framework's QR-code scan screen (no camera here): the bike number is typed,
 * and whether it is an e-bike ticked, instead of read from the bike's code. Confirming answers
 * the caller with them ("bikeNo", "isElectricBike"), as a scan started with "isReceiverNo" does.
 */
public class OpenLockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText bikeNo = new EditText(this);
        bikeNo.setHint(R.string.scan_input_bike_no);
        layout.addView(bikeNo);
        final CheckBox electric = new CheckBox(this);
        electric.setText(R.string.scan_electric_bike);
        layout.addView(electric);
        Button confirm = new Button(this);
        confirm.setText(R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bikeNo.getText())) {
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("bikeNo", bikeNo.getText().toString())
                        .putExtra("isElectricBike", electric.isChecked()));
                finish();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
