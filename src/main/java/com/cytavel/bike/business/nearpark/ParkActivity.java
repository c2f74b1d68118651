/*
 * Shows the details of one parking spot: start opens it with a spot GUID, init binds the views and
 * hands that GUID to a ParkPresenter, and the presenter then calls back into the show methods to
 * fill in the picture, address and two description lines. The view fields must be bound before the
 * presenter is created, because loading starts right away in init.
 */
package com.cytavel.bike.business.nearpark;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavel.bike.R;
import com.cytavel.bike.business.nearpark.presenter.ParkContract;
import com.cytavel.bike.business.nearpark.presenter.ParkPresenter;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;

public class ParkActivity extends BaseBackActivity implements ParkContract.ParkView {

    @BindView(R.id.park_img)
    ImageView parkImgView;

    @BindView(R.id.park_addr_tv)
    TextView addrTxtView;

    @BindView(R.id.desc1)
    TextView desc1TV;

    @BindView(R.id.desc2)
    TextView desc2TV;

    private ParkContract presenter;

    /**
     * The extra key here must match the one init reads; a missing or empty GUID makes the
     * presenter finish the screen.
     */
    public static void start(Context context, String parkingGuid) {
        Intent intent = new Intent(context, ParkActivity.class);
        intent.putExtra("parkingGuid", parkingGuid);
        context.startActivity(intent);
    }

    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    public void showImage(String parkPic) {
        // An empty URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(parkPic)) {
            Glide.with(this).load(parkPic).centerCrop().crossFade().into(parkImgView);
        }
    }

    @Override
    public void showDesc(String desc1, String desc2) {
        desc1TV.setText(desc1);
        desc2TV.setText(desc2);
    }

    @Override
    public void showAddress(String addr) {
        // The address row is hidden rather than left blank when there is no address.
        if (!TextUtils.isEmpty(addr)) {
            addrTxtView.setVisibility(View.VISIBLE);
            addrTxtView.setText(addr);
        } else {
            addrTxtView.setVisibility(View.GONE);
        }
    }

    protected int getContentView() {
        return R.layout.bike_activity_park_position;
    }

    @Override
    protected void init() {
        super.init();
        setUnbinder(ButterKnife.bind(this));
        presenter = new ParkPresenter(this, this);
        setPresenter(presenter);
        presenter.loadParkInfo(getIntent().getStringExtra("parkingGuid"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory image cache when the screen goes away.
        Glide.get(this).clearMemory();
    }
}
