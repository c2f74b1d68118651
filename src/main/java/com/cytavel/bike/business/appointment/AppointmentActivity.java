/*
 * Shows a reserved bike's code and remaining reservation time, and routes its two buttons to an
 * AppointmentPresenter. init reads the intent extras leftTime, bikeNo and address once and passes
 * them to the presenter, which answers through the AppointmentView methods below.
 */
package com.cytavel.bike.business.appointment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.appointment.contract.AppointmentContract;
import com.cytavel.bike.business.appointment.contract.AppointmentPresenter;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.taobao.android.IViewDelegateFinish;

public class AppointmentActivity extends BaseActivity implements AppointmentContract.AppointmentView, IViewDelegateFinish {
    @BindView(R.id.retention_time)
    TextView retentionTimeTV;
    @BindView(R.id.bike_code)
    TextView bikeCodeTV;
    @BindView(R.id.find_bike)
    DrawableTextView findBikeImageView;

    private AppointmentContract presenter; //View消息处理器

    /**
     * loadBikeAlias runs first because it stores the bike number that the presenter's cancel
     * request uses. A missing leftTime gives -1, which makes the countdown finish at once and send
     * that request.
     */
    private void loadIntentData() {
        long leftTime = getIntent().getLongExtra("leftTime", -1);
        String bikeNo = getIntent().getStringExtra("bikeNo");
        String address = getIntent().getStringExtra("address");
        presenter.loadBikeAlias(bikeNo);
        presenter.showAddress(address);
        presenter.startCountdown(leftTime);
    }

    @Override
    protected int getContentView() {
        return R.layout.bike_view_appointment;
    }

    @Override
    protected void init() {
        super.init();
        // Views are bound before the presenter is built, so its text-setting callbacks always find
        // bound fields. The unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));

        presenter = new AppointmentPresenter(this, this);
        setPresenter(presenter);

        loadIntentData();
    }

    @OnClick(R.id.find_bike)
    public void findBikeClick() {
        presenter.findBike();
    }

    @OnClick(R.id.cancel_appointment)
    public void cancelAppointmentClick() {
        presenter.cancelAppointment();
    }

    /**
     * The presenter calls this after a successful bell request; this screen takes no action then.
     */
    @Override
    public void onAppointmentCancelled() {
        // do nothing
    }

    @Override
    public void showBikeCode(String bikeCodeText) {
        bikeCodeTV.setText(bikeCodeText);
    }

    @Override
    public void showRetentionTime(String retentionTime) {
        retentionTimeTV.setText(retentionTime);
    }

    @Override
    public void showStatusText(String statusText) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void delegateFinish() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
