/*
 * Lowest-priority bottom tip, at level 1, about forbidden parking areas. It inflates its layout
 * into itself and then wires two click handlers, but it never hides itself: both the close icon
 * and a tap on the body only log events and report level 1 to the BottomTipListener, which is left
 * to hide it. The body tap also reads the last saved forbidden-area info from the shared
 * preference store to record its fine type and price.
 */
package com.cytavel.bike.business.main.bottomtip;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cytavel.bike.R;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.bike.business.forbiddenparkarea.tracking.ForbiddenParkAreaTracker;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.bike.ubt.BikePageViewLogEvents;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.common.sp.SPHandle;

public class ForbiddenParkTipView extends LinearLayout implements BottomTip {

    private BottomTipListener bottomTipListener;

    public ForbiddenParkTipView(Context context) {
        this(context, null);
    }

    public ForbiddenParkTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForbiddenParkTipView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bike_layout_forbidden_park_area_rule_tip, this);
        // Listeners are attached after inflation because findViewById only finds these ids once
        // the layout is inside this view.
        setupListeners();
    }

    private void setupListeners() {
        // The close event is logged even when no listener is set; only the callback is guarded by
        // the null check.
        findViewById(R.id.close_forbidden_rule_tip_iv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                UbtUtils.onEvent(getContext(), BikeClickBtnLogEvents.CLOSE_FORBIDDEN_TIP_HOMEPAGE);
                if (bottomTipListener!=null){
                    bottomTipListener.onTipClosed(getViewLevel());
                }
            }
        });
        findViewById(R.id.root_view).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The close is reported first, then the fine type and price are tracked from the
                // stored info, and then the page-view and click events are logged.
                if (bottomTipListener!=null){
                    bottomTipListener.onTipClosed(getViewLevel());
                }
                CityForbiddenInfo info
                        = SPHandle.getInstance(getContext()).getObject("last_forbidden_park_area_info", CityForbiddenInfo.class);
                ForbiddenParkAreaTracker.trackForbiddenParkEvent(getContext(),info.getFineType(),info.getFinePrice());
                UbtUtils.onEvent(getContext(), BikePageViewLogEvents.PV_CLICK_PZ_RULE.andAdSource("首页悬浮框"));
                UbtUtils.onEvent(getContext(), BikeClickBtnLogEvents.CLICK_FORBIDDEN_RULE_MAIN);
            }
        });
    }

    @Override
    public int getViewLevel() {
        return 1;
    }

    public void setBottomTipListener(BottomTipListener bottomTipListener) {
        this.bottomTipListener=bottomTipListener;
    }
}
