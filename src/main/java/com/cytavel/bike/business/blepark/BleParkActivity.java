/*
 * Activity built on BaseActivity whose getContentView supplies 0 as the layout id.
 */
package com.cytavel.bike.business.blepark;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;

public class BleParkActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return 0;
    }
}
