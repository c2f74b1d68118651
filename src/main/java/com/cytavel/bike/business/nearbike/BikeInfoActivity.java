/*
 * Shows one nearby bike's price, ride-time text and appointment button, and acts on a tap of that
 * button. Each time the screen resumes, it reads the bike JSON, the distance strings and the
 * last-order JSON from the launching intent and hands them to BikeInfoPresenter, which calls back
 * into the show methods here. A tap first parses the stored last order. If one is present, the
 * arrears presenter takes over; otherwise the bike presenter decides what the tap does.
 */
package com.cytavel.bike.business.nearbike;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bike.R;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.nearbike.presenter.BikeInfoContract;
import com.cytavel.bike.business.nearbike.presenter.BikeInfoPresenter;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.orderlibrary.arrearspay.presenter.ArrearsPayPresenter;
import com.cytavel.orderlibrary.arrearspay.presenter.ArrearsPayPresenterImpl;
import com.cytavel.orderlibrary.riding.model.entity.LastOrder;
import com.cytavel.util.json.JsonUtils;

public class BikeInfoActivity extends BaseActivity implements BikeInfoContract.BikeInfoView
{
    /**
     * This and the next two TextViews are filled when init binds the layout, and set back to null
     * when the bindings are released.
     */
    @BindView(2131624092)
    TextView bikePriceTV;
    @BindView(2131624094)
    TextView appointmentTV;
    @BindView(2131624093)
    TextView timeTxtView;
    /**
     * Created in init; both onResume and the appointment click rely on it being set.
     */
    private BikeInfoContract presenter;
    private ArrearsPayPresenter arrearsPresenter;
    /**
     * Raw JSON of the last order from the intent extra. It is refreshed on every resume and parsed
     * again on each tap.
     */
    private String lastOrderStr;

    @Override
    public void showAppointmentText(String text) { appointmentTV.setText(text); }

    @Override
    public void showDistance(String meter, String minute) {}

    @Override
    public void showBikeAddress(String text) {}

    @Override
    public void showPriceText(String price, String time)
    {
        // The money unit is added only when the price text lacks it. A price "3" becomes price,
        // unit, time, while a price that already holds the unit is followed by the time alone.
        boolean needsUnit = (price == null) || (!price.contains(getString(R.string.money_unit)));
        if (!needsUnit) {
            this.bikePriceTV.setText(String.format("%s%s", new Object[] { price, time }));
        } else {
            this.bikePriceTV.setText(String.format("%s%s%s", new Object[] { price, getString(R.string.money_unit), time }));
        }
    }

    @Override
    public void showRideCard(String time)
    {
        // For a ride card, the time view gets the free-time line and the price view shows the
        // ride-card text instead of a price.
        this.timeTxtView.setText(time);
        this.bikePriceTV.setText(getResources().getString(R.string.ride_card_user));
    }

    @Override
    public void showTime(String time)
    {
        this.timeTxtView.setText(time);
    }

    protected int getContentView()
    {
        return R.layout.bike_activity_bike_info;
    }

    @Override
    protected void init()
    {
        super.init();
        // Views are bound before the presenters exist, so any view call they make writes to bound
        // TextViews. The unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        this.presenter = new BikeInfoPresenter(this, this);
        this.arrearsPresenter = new ArrearsPayPresenterImpl(this, this, this);
        setPresenter(this.presenter);
    }

    @OnClick({2131624094})
    public void onAppointmentClick()
    {
        // An unpaid last order has to be settled before a new appointment
        LastOrder lastOrder = JsonUtils.fromJson(this.lastOrderStr, LastOrder.class);
        if (lastOrder != null) {
            this.arrearsPresenter.showArrears(lastOrder);
        } else {
            this.presenter.confirmAppointment();
        }
    }

    private void loadBikeInfo()
    {
        NearBikesInfo bikeInfo = JsonUtils.fromJson(getIntent().getStringExtra("bikesInfo"), NearBikesInfo.class);
        String meter = getIntent().getStringExtra("meter");
        String minute = getIntent().getStringExtra("minute");
        this.lastOrderStr = getIntent().getStringExtra("lastOrderStr");
        this.presenter.loadBikeInfo(bikeInfo, meter, minute);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume, not once at creation, re-runs the funds lookup and status
        // choice, so the status reflects any login or deposit done on a screen the tap opened.
        loadBikeInfo();
    }
}
