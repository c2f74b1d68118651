/*
 * Pairs the ride share screen with its presenter. The presenter pushes loading state, background,
 * stats and path to ShareView, and it takes the header and two bottom views from ShareView to
 * capture into a share image. Callers start with loadRideDetail and then call share.
 */
package com.cytavel.bike.business.rideshare.presenter;

import android.view.View;

import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

import java.util.ArrayList;

public interface RideShareContract extends BasePresenter {

  interface ShareView extends LoadingView, MessageView, ErrorMessageView, FinishView {

    void showBackgroundImage(String imageUrl);

    void showRideStats(String distance, String rideTime, String calories);

    void showRidePath(ArrayList<RideHistoryItem.Path> path, RideHistoryItem.Path startPoint, RideHistoryItem.Path endPoint);

    /**
     * The presenter draws the three returned views into one screen-sized image: the header at the
     * top-left, bottom-left along the bottom edge, and bottom-right just above it near the right
     * edge.
     */
    View getBottomLeftView();

    View getBottomRightView();

    View getHeaderView();
  }

  void loadRideDetail(String orderGuid, long createTime);

  /**
   * shareType goes unchanged into the intent that opens the share screen.
   */
  void share(int shareType);
}
