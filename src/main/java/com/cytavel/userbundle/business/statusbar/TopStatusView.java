package com.cytavel.userbundle.business.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cytavel.bike.R;

/**
 * The strip under the system status bar at the top of a business page, as tall as the status bar;
 * its status type is the business whose colour it takes (1: bike).
 */
public class TopStatusView extends View {

    public TopStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusType(int type) {
        // Type 1 takes the accent colour. Any other value falls back to the plain background.
        setBackgroundResource(type == 1 ? R.color.panels_accent : R.color.panels_bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height spec is ignored. The height is the status bar's, or 0 when the platform has
        // no such dimen.
        int height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
