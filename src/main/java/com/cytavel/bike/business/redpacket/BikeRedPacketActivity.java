/*
 * Shows a bike's red-packet offer: valid ride time, maximum amount, bike number and a free-time
 * line, plus a bell indicator and hint text. On every resume it rebuilds the bike data from the
 * intent extras and hands it to RideRedPacketPresenter, which reports back through the view
 * methods. Taps on the detail layout ask the presenter for the gift explanation. Taps on the
 * button layout ask it to ring the bell.
 */
package com.cytavel.bike.business.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.redpacket.presenter.RideRedPacketContract;
import com.cytavel.bike.business.redpacket.presenter.RideRedPacketPresenter;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.common.utils.NumberUtils;

public class BikeRedPacketActivity extends BaseActivity implements RideRedPacketContract.RideRedPacketView {

    private RideRedPacketContract presenter;

    @BindView(R.id.red_packet_bike_time)
    TextView validTimeTxtView;
    @BindView(R.id.red_packet_bike_price)
    TextView priceTxtView;
    @BindView(R.id.red_packet_info_bikeno)
    TextView bikeNoTxtView;
    @BindView(R.id.red_packet_info_time)
    TextView timeTxtView;
    @BindView(R.id.red_packet_find)
    TextView findTxtView;
    @BindView(R.id.red_packet_bell)
    ImageView bellImgView;
    @BindView(R.id.red_packet_btn_llt)
    LinearLayout btnLltView;
    @BindView(R.id.red_packet_detail_llt)
    LinearLayout detailLltView;


    /**
     * Reads "bikesInfo" as JSON into NearBikesInfo and passes "meter" and "minute" on as plain
     * strings. It runs on each onResume, so returning to the screen reloads from the same intent.
     */
    private void loadBikeInfo() {
        NearBikesInfo bikesInfo = JsonUtils.fromJson(getIntent().getStringExtra("bikesInfo"), NearBikesInfo.class);
        String meter = getIntent().getStringExtra("meter");
        String minute = getIntent().getStringExtra("minute");
        presenter.loadBikeInfo(bikesInfo, meter, minute);
    }

    @Override
    public void showRedPacketConfig(int freeTime, String maxAmount, int validRideTime) {
        // validRideTime fills the time string through String.valueOf, and maxAmount goes into the
        // price string as given.
        validTimeTxtView.setText(getString(R.string.red_packet_bike_time, String.valueOf(validRideTime)));
        priceTxtView.setText(getString(R.string.red_packet_bike_price, maxAmount));
        // A freeTime of 0 hides the line. freeTime is divided by 60.0, so 90 shows as 1.5
        // through formatDecimal.
        timeTxtView.setVisibility(freeTime == 0 ? View.GONE : View.VISIBLE);
        timeTxtView.setText(getString(R.string.my_red_packet_strategy5, NumberUtils.formatDecimal(freeTime / 60.0)));
    }

    @Override
    public void showBikeNo(String bikeNo) {
        bikeNoTxtView.setText(getString(R.string.red_packet_bike_no, bikeNo));
    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void setBellEnabled(boolean enabled) {
    }

    @Override
    public void setBellDone(boolean done) {
        // When done is true the bell image shows; otherwise it is removed from the layout.
        bellImgView.setVisibility(done ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrderInfo(String orderInfo) {

    }

    @Override
    public void setRedPacketVisible(boolean isVisible) {
        // Shows or removes the detail layout, which is also the tap target for the gift
        // explanation.
        detailLltView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHintText(String text) {
        findTxtView.setText(text);
    }

    @Override
    public void onBellRung() {

    }

    @Override
    protected int getContentView() {
        return R.layout.bike_activity_red_packet;
    }

    @Override
    protected void init() {
        super.init();
        // Views are bound before the presenter is created, and the returned unbinder is handed to
        // the base class.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RideRedPacketPresenter(this, this);
        setPresenter(presenter);
    }

    @OnClick(R.id.red_packet_detail_llt)
    public void onRedPacketDetail() {
        presenter.showGiftExplain();
    }

    @OnClick(R.id.red_packet_btn_llt)
    public void onRedPacketFind() {
        presenter.ringBell();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBikeInfo();
    }
}
