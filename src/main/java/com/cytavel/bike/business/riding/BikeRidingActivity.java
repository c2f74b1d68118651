/*
 * Connects RidingPresenterImpl to the riding panel's views. The activity only shows and hides
 * layouts, sets texts and keeps two flags, while the presenter decides what to show through the
 * Presenter.View methods. On each resume, BaseActivity first forwards onResume to the presenter,
 * and then the ride parsed from the intent goes to handleRideCheck. The forbidden-parking warning
 * opens at most once per intent, because its flag is taken out of the intent before the dialog
 * opens. Panel taps go to presenter methods, except the occupy-hint close, which only hides the
 * hint.
 */
package com.cytavel.bike.business.riding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cytavel.bike.R;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.bike.business.forbiddenparkarea.tracking.ForbiddenParkAreaTracker;
import com.cytavel.bike.business.riding.contract.Presenter;
import com.cytavel.bike.business.riding.contract.RidingPresenterImpl;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.common.utils.NumberUtils;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.orderlibrary.dialog.ParkForbiddenDialog;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.util.json.JsonUtils;

/**
 * The riding panel, shown in the home screen's top panel under "bike_riding": the ride's time,
 * cost and lock state, the red-packet card, one area banner at a time and the service-area notice.
 * Its intent holds the ride ("rideOrder", RideCheck JSON), given again on each order check, and
 * once "checkShowForbiddenDialog" to warn of the no-parking zones nearby.
 */
public class BikeRidingActivity extends BaseActivity implements Presenter.View
{
    LinearLayout ridingLltView;
    LinearLayout abnormalLltView;
    TextView insuranceTxtView;
    TextView ridingClockIssueTxtView;
    TextView distanceTxtView;
    TextView timeTxtView;
    TextView estCostTxtView;
    TextView ridingPriceUnitTxtView;
    LinearLayout redPacketLltView;
    FrameLayout aboutSpecificationParkLayout;
    FrameLayout aboutNormParkLayout;
    FrameLayout aboutForbiddenParkLayout;
    FrameLayout occupyHintLayout;
    FrameLayout serviceAreaLayout;
    TextView serviceAreaTitleTv;
    TextView serviceAreaMsgTv;
    TextView redPacketCountTxtView;
    View bgProView;
    View progressView;
    TextView validTimeTxtView;
    TextView freeTxtView;
    TextView validTxtView;
    TextView moneyTxtView;
    LinearLayout priceLltView;
    LinearLayout costContainer;
    ImageView clickOccupyExplainIv;
    TextView ridingOccupyTv;

    /**
     * The same object is also registered with BaseActivity, so it gets resume and destroy;
     * BaseActivity drops its own reference on destroy, but this field keeps it.
     */
    private Presenter presenter;
    /** The service-area notice stands in place of the hints (see RidingPresenterImpl). */
    private boolean occupyShown;
    /**
     * Set and read only by the presenter through setFreeTimeMode and isFreeTimeMode. Like
     * occupyShown, it lives only in this instance and starts as false when the activity is created
     * again.
     */
    private boolean freeTimeMode;

    @Override
    protected int getContentView()
    {
        return R.layout.bike_view_riding;
    }

    @Override
    protected void init()
    {
        super.init();
        // Binds before the presenter is built, so any view the presenter reaches through this
        // activity is already bound.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RidingPresenterImpl(this, this);
        // BaseActivity forwards onResume and onDestroy to the presenter registered here.
        setPresenter(presenter);
    }

    @Override
    protected void onResume()
    {
        // This runs the presenter's own onResume, through BaseActivity, before the ride below is
        // handed over.
        super.onResume();
        // The ride is read again on every resume, so the panel is refreshed from the intent's
        // current RideCheck each time the screen comes back.
        RideCheck rideCheck = JsonUtils.fromJson(getIntent().getStringExtra("rideOrder"), RideCheck.class);
        // With no ride parsed, the presenter is not called for it and the panel is left as it was.
        if (rideCheck != null)
        {
            presenter.handleRideCheck(rideCheck);
        }
        if (getIntent().getBooleanExtra("checkShowForbiddenDialog", false))
        {
            // The extra is removed before the dialog opens, so a later resume, such as coming back
            // from another screen, does not warn again.
            getIntent().removeExtra("checkShowForbiddenDialog");
            showForbiddenDialog();
        }
    }

    /**
     * The fine of the city's no-parking zones, when they are enforced and there are some nearby.
     */
    private void showForbiddenDialog()
    {
        // This is the last fine info stored for the city. The dialog uses its price both for
        // display and for tracking, so nothing is shown without it.
        final CityForbiddenInfo cityInfo = SPHandle.getInstance(this).getObject("last_forbidden_park_area_info", CityForbiddenInfo.class);
        // Three ways out: no stored info, enforcement switched off for the city, or the map cover
        // reporting no forbidden areas.
        if (cityInfo == null || cityInfo.getIsEnabled() == Boolean.FALSE || !BikeMapCoverManager.getInstance().hasForbiddenParkAreas())
        {
            return;
        }
        /**
         * Confirm-click listener for the forbidden-parking dialog.
         */
        ParkForbiddenDialog.OnSureClickListener sureListener = new ParkForbiddenDialog.OnSureClickListener()
        {
          /**
           * Logs the fine type and price from the city's fine info, then a click event.
           */
          public void onSureClick()
          {
            ForbiddenParkAreaTracker.trackForbiddenParkEvent(BikeRidingActivity.this, cityInfo.getFineType(), cityInfo.getFinePrice());
            UbtUtils.onEvent(BikeRidingActivity.this, BikeClickBtnLogEvents.CLICK_FORBIDDEN_RULE_SCAN_ADVERT);
          }
        };
        // The dialog shows the price as formatted by NumberUtils, while the tracker in the
        // listener gets the raw value.
        ParkForbiddenDialog.newInstance(this).setFinePrice(NumberUtils.format(cityInfo.getFinePrice()))
                .setOnSureClickListener(sureListener).show();
    }

    void onRidingDetailClick()
    {
        presenter.showCloseLockDialog();
    }

    void onInsuranceClick()
    {
        presenter.openInsurance();
    }

    void onClockFailed()
    {
        presenter.reportAbnormal();
    }

    void onDetailClick()
    {
        presenter.openGiftExplain();
    }

    void onRegulateParkingClick()
    {
        presenter.openRidingGuide();
    }

    void onNormParkLayoutClick()
    {
        presenter.openHplRole();
    }

    void onForbiddenParkLayoutClick()
    {
        presenter.openForbiddenRule();
    }

    /**
     * Only hides the hint; occupyShown and the presenter are left untouched.
     */
    void onClickOccupyExplainIv()
    {
        occupyHintLayout.setVisibility(View.GONE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden layout takes no room and the rows below it move
     * up.
     */
    private static void show(View view, boolean visible)
    {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewGroup.LayoutParams getProgressLayoutParams()
    {
        // Together with setProgressLayoutParams, this lets the presenter read, change and write
        // back the bar's params; setting them makes the view lay out again.
        return progressView.getLayoutParams();
    }

    @Override
    public void setProgressLayoutParams(ViewGroup.LayoutParams params)
    {
        progressView.setLayoutParams(params);
    }

    @Override
    public void setProgressVisible(boolean visible)
    {
        show(progressView, visible);
    }

    @Override
    public void setTimeHintColor(int color)
    {
        validTimeTxtView.setTextColor(color);
    }

    @Override
    public void setTimeHint(String text)
    {
        validTimeTxtView.setText(text);
    }

    @Override
    public String getRideOccupyText()
    {
        // Read back from the view, so it returns whatever text the last setOccupyMessage call, or
        // the layout, put there.
        return ridingOccupyTv.getText().toString();
    }

    @Override
    public void setOccupyMessage(String message)
    {
        ridingOccupyTv.setText(message);
    }

    @Override
    public void setOccupyHintVisible(boolean visible)
    {
        show(occupyHintLayout, visible);
    }

    @Override
    public boolean isOccupyShown()
    {
        return occupyShown;
    }

    @Override
    public void setOccupyShown(boolean shown)
    {
        occupyShown = shown;
    }

    @Override
    public boolean isServiceAreaVisible()
    {
        // The answer comes from the layout's own visibility, not from a flag. No method in this
        // class hides the notice, so once shown it stays true.
        return serviceAreaLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showServiceAreaDialog(String title, String message, final boolean outOfArea, final boolean sendBack)
    {
        serviceAreaTitleTv.setText(title);
        serviceAreaMsgTv.setText(message);
        show(serviceAreaLayout, true);
        // A new listener is set on every call, so a tap opens the rules with the flags of the most
        // recent notice.
        serviceAreaLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.openServiceAreaRule(outOfArea, sendBack);
            }
        });
    }

    @Override
    public boolean isRedPacketVisible()
    {
        // Like the service area, this reads the layout's visibility, so it always matches what
        // setRedPacketLayoutVisible last set.
        return redPacketLltView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setRedPacketLayoutVisible(boolean visible)
    {
        show(redPacketLltView, visible);
    }

    @Override
    public void showRedPacketCard()
    {
        // Shows the price row and hands the background bar view to the presenter to observe.
        show(priceLltView, true);
        presenter.observeProgressLayout(bgProView);
    }

    @Override
    public void setRedPacketCount(String count)
    {
        redPacketCountTxtView.setText(count);
    }

    @Override
    public void setFreeTimeText(String text)
    {
        freeTxtView.setText(text);
    }

    @Override
    public void setValidTimeText(String text)
    {
        validTxtView.setText(text);
    }

    @Override
    public void setMoneyText(String text)
    {
        moneyTxtView.setText(text);
    }

    @Override
    public boolean isFreeTimeMode()
    {
        return freeTimeMode;
    }

    @Override
    public void setFreeTimeMode(boolean freeTime)
    {
        freeTimeMode = freeTime;
    }

    @Override
    public void setRideTimeText(String text)
    {
        timeTxtView.setText(text);
    }

    @Override
    public void setRideCostText(String text)
    {
        estCostTxtView.setText(text);
    }

    @Override
    public void setRideUnitText(String text)
    {
        ridingPriceUnitTxtView.setText(text);
    }

    @Override
    public void setLockStatusText(String text)
    {
        ridingClockIssueTxtView.setText(text);
    }

    @Override
    public void setInsuranceText(String text)
    {
        insuranceTxtView.setText(text);
    }

    @Override
    public boolean isForbiddenParkVisible()
    {
        // Read from the layout, so the presenter can check whether the forbidden-park banner
        // currently shows.
        return aboutForbiddenParkLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setForbiddenParkVisible(boolean visible)
    {
        show(aboutForbiddenParkLayout, visible);
    }

    @Override
    public void setNormParkVisible(boolean visible)
    {
        show(aboutNormParkLayout, visible);
    }

    @Override
    public void setRegulateParkVisible(boolean visible)
    {
        show(aboutSpecificationParkLayout, visible);
    }

    @Override
    public void setRideStatusVisible(boolean visible)
    {
        show(ridingLltView, visible);
    }

    @Override
    public void setInvalidVisible(boolean visible)
    {
        show(abnormalLltView, visible);
    }
}
