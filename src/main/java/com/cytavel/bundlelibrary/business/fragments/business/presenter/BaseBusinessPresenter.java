package com.cytavel.bundlelibrary.business.fragments.business.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.fragments.business.BusinessFragmentView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.mapbundle.MapLocationManager;

/**
 * Base presenter of a business tab over the host's map. The page is active while its fragment is
 * resumed; the host re-checks the user's orders when asked (ACTION_REFRESH_ORDER).
 */
public abstract class BaseBusinessPresenter extends AbstractPresenter implements BusinessFragmentPresenter {
    /**
     * Local broadcast to the host: check the orders again (extra "bikeTabType").
     */
    public static final String ACTION_REFRESH_ORDER = "com.cytavel.bundlelibrary.action.refresh_order";

    protected final Context mContext;
    /**
     * Whether the scan flow asks the server for a collect card before unlocking.
     */
    protected boolean collectCardEnabled = true;
    /**
     * True only between onResume and onPause.
     */
    protected boolean pageActive;
    private final int bikeTabType;
    private final BusinessFragmentView view;

    public BaseBusinessPresenter(Context context, int bikeTabType, BusinessFragmentView view) {
        super(context, view);
        this.mContext = context;
        this.bikeTabType = bikeTabType;
        this.view = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        pageActive = true;
    }

    @Override
    public void onPause() {
        pageActive = false;
    }

    /**
     * The user's own move ("Me"), not one of the code's: the camera listener loads the covers
     * around the user.
     */
    @Override
    public void locateMapPosition() {
        LatLng location = MapLocationManager.getInstance().getCurrentLatLng();
        AMap map = view.getMap();
        // With no location fix or no map yet, the camera stays where it is.
        if (location != null && map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(location));
        }
    }

    /**
     * A local broadcast, so only receivers in this app get it. It carries this tab's type as
     * bikeTabType.
     */
    protected void refreshOrderStatus() {
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(new Intent(ACTION_REFRESH_ORDER).putExtra("bikeTabType", bikeTabType));
    }
}
