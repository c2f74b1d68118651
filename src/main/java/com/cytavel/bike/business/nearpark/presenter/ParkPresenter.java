/*
 * Loads one parking spot's details and pushes them to a ParkView: loadParkInfo checks the GUID,
 * shows loading and sends the detail request, and on success showParkInfo hides loading and fills
 * the image, address and descriptions. onDestroy drops the view, and the success callback checks
 * for that, so a reply that arrives after the screen closed is ignored.
 */
package com.cytavel.bike.business.nearpark.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bike.business.callback.BikeApiCallback;
import com.cytavel.bike.business.nearpark.model.api.ParkInfoRequest;
import com.cytavel.bike.business.nearpark.model.entity.NearParkInfo;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;

public class ParkPresenter extends AbstractPresenter implements ParkContract {

    private ParkView view;

    public ParkPresenter(Context context, ParkView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadParkInfo(String parkGuid) {
        // An empty GUID closes the screen without sending a request or showing loading.
        if (TextUtils.isEmpty(parkGuid)) {
            view.finish();
            return;
        }
        view.showLoading();

        new ParkInfoRequest()
                .setParkingGuid(parkGuid)
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .setHasForce(true)
                .buildCmd(context, new BikeApiCallback<NearParkInfo>(context) {

                    // Only success is handled here, and only while the screen is there; the loading
                    // state is cleared in showParkInfo.
                    public void onApiSuccess(NearParkInfo result) {
                        if (view != null) {
                            showParkInfo(result);
                        }
                    }
                })
                .execute();
    }

    private void showParkInfo(NearParkInfo data) {
        // Loading is hidden before the fields are filled; the view decides how an empty picture or
        // address is shown.
        view.hideLoading();
        view.showImage(data.getPic());
        view.showAddress(data.getAddress());
        view.showDesc(data.getDesc1(), data.getDesc2());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
