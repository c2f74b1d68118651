package com.cytavel.bundlelibrary.business.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * A screen with the framework's top bar: a back button that closes it and the screen's title (its
 * label). A layout that includes the bar names it in getTopBarId(); with 0 the layout has none and
 * the bar is put above it.
 */
public abstract class BaseBackActivity extends BaseActivity {

    public int getTopBarId() {
        return 0;
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout that includes its own bar is set as it is.
        if (getTopBarId() != 0) {
            super.setContentView(layoutResID);
            return;
        }
        // The bar goes first in a vertical LinearLayout, so it sits above the screen's layout.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.framework_top_bar, root, true);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    @Override
    protected void init() {
        super.init();
        // Both bar ids must exist in the content, from framework_top_bar or from the screen's
        // layout when getTopBarId() is not 0.
        findViewById(R.id.top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.top_bar_title)).setText(getTitle());
    }
}
