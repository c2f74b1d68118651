/*
 * Bottom tip at level 2 that tells the user they are outside or near the edge of the service area.
 * The close icon only reports level 2 to the BottomTipListener. showAreaTip fills in the icon and
 * text and sets what a tap on the body does: it opens a rule web page chosen by area type and then
 * reports the close. The tap handler uses the area type from the most recent showAreaTip call.
 */
package com.cytavel.bike.business.main.bottomtip;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.bike.R;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.environmentbundle.EnvConfig;

public class ServiceAreaTipView extends LinearLayout implements BottomTip {
    private BottomTipListener bottomTipListener;
    private TextView contentTv;
    private ImageView iconIv;

    public ServiceAreaTipView(Context context) {
        this(context, null);
    }

    public ServiceAreaTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ServiceAreaTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bike_layout_service_area_rule_tip, this);
        initViews();
    }

    private void initViews() {
        iconIv = (ImageView) findViewById(R.id.icon_area_iv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        findViewById(R.id.close_service_area_tip_iv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (bottomTipListener != null) {
                    bottomTipListener.onTipClosed(getViewLevel());
                }
            }
        });

    }

    /**
     * A body tap does nothing until this is called, since the root listener is only set here; type
     * 1 picks the out-of-area text and page, while types 2 and 3 share the edge icon and text, and
     * type 3 or any other value opens a third page with the edge click event.
     */
    public void showAreaTip(final int areaType, int dispatchCount) {
        findViewById(R.id.root_view).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (areaType == 1) {
                    UbtUtils.onEvent(getContext(), BikeClickBtnLogEvents.CLICK_AREA_OUT_RULE_MAIN);
                    WebStarter.openWebPage(getContext(), EnvConfig.getH5Url("guid=bfc94c251c914ea08956784e6c9fb0d0"));
                } else if (areaType == 2) {
                    UbtUtils.onEvent(getContext(), BikeClickBtnLogEvents.CLICK_AREA_EDGE_RULE_MAIN);
                    WebStarter.openWebPage(getContext(), EnvConfig.getH5Url("guid=8212e17230ed40278a9b0da8702ea7ff"));
                } else {
                    UbtUtils.onEvent(getContext(), BikeClickBtnLogEvents.CLICK_AREA_EDGE_RULE_MAIN);
                    WebStarter.openWebPage(getContext(), EnvConfig.getH5Url("guid=0b35d51b45474ff89171ca9559db2b1b"));
                }
                // The close is reported after the page is started, so a single tap both opens the
                // rules and dismisses the tip through the listener.
                if (bottomTipListener != null) {
                    bottomTipListener.onTipClosed(getViewLevel());
                }
            }
        });

        if (areaType == 3 || areaType == 2) {
            iconIv.setImageResource(R.drawable.bike_icon_home_tips_guide_area);
            // dispatchCount is formatted into the string as text, so 5 becomes "5"; a type outside
            // 1 to 3 keeps the icon and text from the previous call, while a tap still opens the
            // third page.
            contentTv.setText(getContext().getString(R.string.str_guide_area_edge_tip, String.valueOf(dispatchCount)));
        } else if (areaType == 1) {
            iconIv.setImageResource(R.drawable.bike_icon_home_tips_guide_area);
            contentTv.setText(getContext().getString(R.string.str_guide_area_out_tip, String.valueOf(dispatchCount)));
        }
    }

    @Override
    public int getViewLevel() {
        return 2;
    }

    public void setBottomTipListener(BottomTipListener bottomTipListener) {
        this.bottomTipListener = bottomTipListener;
    }
}
