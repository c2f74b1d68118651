/*
 * Drives the park detail screen. bindDetail pushes a record's fields to the view and caches its
 * image list and activity link, which openPictures and openActivityLink read later. Until
 * bindDetail gets a non-null record, those two calls only log a click event.
 */
package com.cytavel.bike.business.normalpark.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytavel.bike.R;
import com.cytavel.bike.business.normalpark.model.entity.NormParkDetailInfo;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.bundlelibrary.util.PictureUtils;
import com.cytavel.corebundle.ubt.UbtUtils;

import java.util.ArrayList;

public class NormParkDetailPresenterImpl extends AbstractPresenter implements NormParkDetailPresenter {

    private NormParkDetailView view;

    private ArrayList<String> images;
    private String activityLink;

    public NormParkDetailPresenterImpl(Context context, NormParkDetailView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void openActivityLink() {
        // The page opens only when a link was bound, but the click event below is logged either
        // way.
        if (!TextUtils.isEmpty(activityLink)) {
            WebStarter.openWebPage(context, activityLink);
        }
        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_HPL_ROLE, new String[]{"page", "1"});
    }

    @Override
    public void loadThumbnail(ImageView thumbnail, String url) {
        // Glide is tied to the context's lifecycle.
        Glide.with(context).load(url).centerCrop().crossFade().into(thumbnail);
    }

    @Override
    public void bindDetail(NormParkDetailInfo info) {
        if (info != null) {
            view.showThumbnail(info.getThumbnail());
            view.showName(info.getName());
            view.showAddress(info.getAddress());
            // The reward goes in as the argument of a formatted string resource rather than being
            // shown raw.
            view.showReward(getString(R.string.norm_park_reward_text, String.valueOf(info.getReward())));
            images = info.getImages();
            activityLink = info.getActivityLink();
        }
    }

    @Override
    public void openPictures() {
        UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_HPL_PICTURE);
        // A null or empty image list skips the viewer; otherwise the viewer opens at the first
        // picture, index 0.
        if (images != null && images.size() > 0) {
            PictureUtils.showPictures(context, images, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference after destroy stops the presenter from holding on to the screen.
        view = null;
    }
}
