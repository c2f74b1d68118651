/*
 * Screen that shows one park's details and hands all logic to a NormParkDetailPresenter. The init
 * method binds the views and creates the presenter. Each time the screen resumes, it parses the
 * "normParkDetail" JSON extra from its intent and passes it to the presenter. The presenter calls
 * back into the show methods to fill the title, address, reward text and thumbnail. Both click
 * handlers forward to the presenter. The presenter field is set in init and cleared in onDestroy,
 * so it is usable only between those two calls.
 */
package com.cytavel.bike.business.normalpark;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.normalpark.detail.NormParkDetailPresenter;
import com.cytavel.bike.business.normalpark.detail.NormParkDetailPresenterImpl;
import com.cytavel.bike.business.normalpark.model.entity.NormParkDetailInfo;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.util.json.JsonUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class NormalInfoActivity extends BaseActivity implements NormParkDetailPresenter.NormParkDetailView {
    @BindView(R.id.park_title_img)
    RoundedImageView parkTitleImg;
    @BindView(R.id.park_title_tv)
    TextView parkTitleTv;
    @BindView(R.id.park_address_tv)
    TextView parkAddressTv;
    @BindView(R.id.tv_reward_text)
    TextView rewardTextTv;

    private NormParkDetailPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_norm_park_info;
    }

    @Override
    protected void init() {
        super.init();
        // Binding must come first, because the show methods write to the bound view fields that
        // this call fills.
        setUnbinder(ButterKnife.bind(this));
        // The activity is passed twice, once as the host screen and once as the view that receives
        // callbacks.
        presenter = new NormParkDetailPresenterImpl(this, this);
        setPresenter(presenter);
    }

    @Override
    public void showName(String name) {
        // A null or empty name leaves the layout's current text unchanged, and the address and
        // reward setters below follow the same rule.
        if (!TextUtils.isEmpty(name)) {
            parkTitleTv.setText(name);
        }
    }

    @Override
    public void showAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            parkAddressTv.setText(address);
        }
    }

    @Override
    public void showReward(String award) {
        if (!TextUtils.isEmpty(award)) {
            rewardTextTv.setText(award);
        }
    }

    @Override
    public void showThumbnail(String url) {
        // The image view is passed to the presenter along with the URL, so the presenter does the
        // actual image loading.
        presenter.loadThumbnail(parkTitleImg, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this point any call that goes through the presenter field would find it null.
        presenter = null;
    }

    @OnClick({R.id.park_title_img})
    public void onTitileImgClicked() {
        presenter.openPictures();
    }

    @OnClick(R.id.tv_norm_park_detail)
    public void onNormParkDetail() {
        presenter.openActivityLink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is re-read on every resume, so the details are bound again each time the
        // screen returns to the foreground.
        String json = getIntent().getStringExtra("normParkDetail");
        if (!TextUtils.isEmpty(json)) {
            NormParkDetailInfo normParkDetailInfo = JsonUtils.fromJson(json, NormParkDetailInfo.class);
            presenter.bindDetail(normParkDetailInfo);
        }
    }
}
