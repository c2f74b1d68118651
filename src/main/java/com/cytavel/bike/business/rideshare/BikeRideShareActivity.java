/*
 * Builds a shareable card for one ride. It hides the card, asks the presenter to load the ride by
 * order id and creation time, and then receives background, stats and route through ShareView
 * callbacks. Both outcomes of the background load end in showShareImage, which hides loading,
 * reveals the root layout with an open animation and sets the share image. The presenter reads the
 * header view and the two bottom views, whose drawing cache is enabled in init. Each share button
 * passes its own code to presenter.share, and finish plays a close animation.
 */
package com.cytavel.bike.business.rideshare;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cytavel.bike.R;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.rideshare.presenter.RideSharePresenter;
import com.cytavel.bike.business.rideshare.presenter.RideShareContract;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.common.utils.FontUtils;

import java.util.ArrayList;

public class BikeRideShareActivity extends BaseActivity implements RideShareContract.ShareView {

    @BindView(R.id.ride_share_loading)
    ImageView loadView;
    @BindView(R.id.ride_share_distance)
    TextView distanceTxtView;
    @BindView(R.id.ride_share_time)
    TextView timeTxtView;
    @BindView(R.id.ride_share_cal)
    TextView calTxtView;
    @BindView(R.id.ride_share_distance_llt)
    LinearLayout distanceLltView;
    @BindView(R.id.ride_share_main_rlt)
    RelativeLayout rootRltView;
    @BindView(R.id.ride_share_main)
    RelativeLayout mainRltView;
    @BindView(R.id.ride_share_img)
    ImageView shareImgView;
    @BindView(R.id.ride_share_gps)
    CustGPSView custGPSView;
    @BindView(R.id.ride_share_qrcode)
    LinearLayout qrcodeLltView;

    private RideShareContract presenter;

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_ride_share;
    }

    @Override
    protected void init() {
        super.init();
        setUnbinder(ButterKnife.bind(this));
        // The card stays hidden until showShareImage runs, so the user never sees a half-filled
        // layout.
        rootRltView.setVisibility(View.GONE);
        // Drawing cache is turned on for the three views the presenter retrieves via
        // getHeaderView, getBottomLeftView and getBottomRightView.
        mainRltView.setDrawingCacheEnabled(true);
        qrcodeLltView.setDrawingCacheEnabled(true);
        custGPSView.setDrawingCacheEnabled(true);

        presenter = new RideSharePresenter(this, this);
        setPresenter(presenter);
        // createTime falls back to 0 when the intent does not carry it.
        presenter.loadRideDetail(getIntent().getStringExtra("orderGuid"), getIntent().getLongExtra("createTime", 0));
        Typeface typeface = FontUtils.getTypeface(this);
        distanceTxtView.setTypeface(typeface);
        timeTxtView.setTypeface(typeface);
        calTxtView.setTypeface(typeface);

    }

    @Override
    public View getHeaderView() {
        return mainRltView;
    }

    @Override
    public void showBackgroundImage(final String bgUrl) {
        // An empty URL and a failed load both fall back to the bundled background, so the card
        // still appears.
        if (TextUtils.isEmpty(bgUrl)) {
            showShareImage(null);
        } else {
            Glide.with(BikeRideShareActivity.this).load(bgUrl).centerCrop().crossFade()
                    .into(new GlideDrawableImageViewTarget(loadView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // On success the loading image is hidden and the same URL is then
                            // loaded a second time into shareImgView.
                            super.onResourceReady(resource, glideAnimation);
                            loadView.setVisibility(View.GONE);
                            showShareImage(bgUrl);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            showShareImage(null);
                        }
                    });
        }
    }

    @Override
    public void showRideStats(String distance, String time, String cal) {
        // The distance row hides as a whole layout, while time and calories hide only their own
        // text views. Null and empty strings both count as missing.
        distanceLltView.setVisibility(TextUtils.isEmpty(distance) ? View.GONE : View.VISIBLE);
        timeTxtView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        calTxtView.setVisibility(TextUtils.isEmpty(cal) ? View.GONE : View.VISIBLE);
        distanceTxtView.setText(distance);
        timeTxtView.setText(time);
        calTxtView.setText(cal);
    }

    @Override
    public void showRidePath(ArrayList<RideHistoryItem.Path> paths, RideHistoryItem.Path start, RideHistoryItem.Path end) {
        // Endpoints go in before setPaths, because setPaths computes the bounds and falls back to
        // the endpoints when the list is empty.
        custGPSView.setEndpoints(start, end);
        custGPSView.setPaths(paths);
    }

    @Override
    public View getBottomRightView() {
        return custGPSView;
    }

    @Override
    public View getBottomLeftView() {
        return qrcodeLltView;
    }

    private void showShareImage(String url) {
        hideLoading();
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        rootRltView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.activity_open);
        rootRltView.startAnimation(animation);
        // null selects the bundled drawable. Otherwise Glide loads the URL center-cropped with a
        // cross-fade.
        if (url == null) {
            shareImgView.setImageResource(R.drawable.bike_ride_share_bg);
        } else {
            Glide.with(BikeRideShareActivity.this).load(url).centerCrop().crossFade()
                    .into(shareImgView);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 keeps the screen underneath still while this one plays the close
        // animation.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @OnClick(R.id.ride_share_cancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.ride_share_weixin)
    public void onWeixinShare() {
        // Each share button sends a different code from 1 to 5, and the presenter decides what
        // each code does.
        presenter.share(1);
    }

    @OnClick(R.id.ride_share_timeline)
    public void onTimelineShare() {
        presenter.share(2);
    }

    @OnClick(R.id.ride_share_qq)
    public void onQQShare() {
        presenter.share(3);
    }

    @OnClick(R.id.ride_share_qzone)
    public void onQzoneShare() {
        presenter.share(4);
    }

    @OnClick(R.id.ride_share_sina)
    public void onSinaShare() {
        presenter.share(5);
    }
}
