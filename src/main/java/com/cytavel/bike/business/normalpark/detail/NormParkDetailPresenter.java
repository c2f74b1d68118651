/*
 * Declares the contract for the normal-park detail screen: the presenter binds a detail record,
 * loads thumbnails, and opens pictures or an activity link, and the nested view receives the
 * display strings.
 */
package com.cytavel.bike.business.normalpark.detail;

import android.widget.ImageView;

import com.cytavel.bike.business.normalpark.model.entity.NormParkDetailInfo;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

public interface NormParkDetailPresenter extends com.cytavel.bundlelibrary.business.presenter.base.BasePresenter {
    void openActivityLink();

    void loadThumbnail(ImageView thumbnail, String url);

    void bindDetail(NormParkDetailInfo info);

    void openPictures();

    interface NormParkDetailView extends BaseView {
        void showName(String name);

        void showAddress(String address);

        void showReward(String reward);

        void showThumbnail(String thumbnail);

    }
}
