/*
 * Drives the riding screen, turning ride checks, funds info, red packet config and area broadcasts
 * into view updates. The constructor registers a count listener on the shared RidingManager, a
 * BikeRidingReceiver for riding broadcasts and a one-shot service-area receiver, then starts the
 * funds request; onDestroy undoes those registrations. handleRideCheck stores the latest ride
 * check, which showRideInfo, checkServiceArea and the open and report actions read, so they need
 * one to have arrived. Several hints compete for one space, and the near-area callbacks,
 * showOccupyHint and checkServiceArea decide which shows by reading the view's visibility flags
 * first.
 */
package com.cytavel.bike.business.riding.contract;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.R;
import com.cytavel.bike.business.coverage.ServiceAreaChecker;
import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.bike.business.forbiddenparkarea.tracking.ForbiddenParkAreaTracker;
import com.cytavel.bike.business.report.abnormal.ReportAbnormalActivity;
import com.cytavel.bike.business.riding.receiver.BikeRidingReceiver;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.remote.BikeMapCoverManager;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.bike.ubt.BikePageViewLogEvents;
import com.cytavel.bike.ubt.BikeUbtLogEvents;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.DialogUtils;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.common.util.PromptCountUtil;
import com.cytavel.util.json.JsonUtils;
import com.cytavel.common.utils.NumberUtils;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.orderlibrary.riding.RidingManager;
import com.cytavel.orderlibrary.riding.model.entity.EnvelopConfig;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

public class RidingPresenterImpl
  extends AbstractPresenter
  implements Presenter, BikeRidingReceiver.RidingAreaListener
{
  private BroadcastReceiver localReceiver;
  /**
   * Latest ride check from handleRideCheck; null until the first one arrives, which the
   * service-area receiver checks for.
   */
  private RideCheck rideCheck;
  /**
   * Red packet config parsed from preferences in showRideInfo; it keeps the last good value when
   * the stored JSON is empty or fails to parse.
   */
  private EnvelopConfig envelopConfig;
  private BikeRidingReceiver receiver;
  /**
   * Same object the superclass receives, held here typed as Presenter.View and cleared in
   * onDestroy.
   */
  private Presenter.View view;
  
  /**
   * Both receivers are registered at construction, so broadcasts can arrive before any ride check;
   * this is why the service-area receiver returns early while rideCheck is null.
   */
  public RidingPresenterImpl(Context context, Presenter.View view)
  {
    super(context, view);
    this.view = view;
    initReceivers(view);
    registerServiceAreaReceiver();
    loadFundsInfo();
  }
  
  private void initReceivers(final Presenter.View view)
  {
    // The count listener is set on a shared instance, and cleared in onDestroy.
    RidingManager.getInstance().setOnCountChangedListener(new RidingManager.OnCountChangedListener()
    {
      public void onCountChanged(int count)
      {
        view.setRedPacketCount(String.valueOf(count));
      }
    });
    // The receiver gets this presenter as its area listener and listens on the local
    // action.bike.riding broadcast.
    receiver = new BikeRidingReceiver();
    receiver.setListener(this);
    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("action.bike.riding"));
  }
  
  /**
   * Entering occupy state hides all competing hints; leaving only clears the occupy flag and does not
   * restore them.
   */
  private void showOccupyState(boolean show)
  {
    if (show)
    {
      view.setOccupyHintVisible(false);
      view.setNormParkVisible(false);
      view.setRegulateParkVisible(false);
      view.setForbiddenParkVisible(false);
    }
    view.setOccupyShown(show);
  }
  
  /**
   * Hides the hint when asked to or when the occupy text is empty. A show request goes through
   * only if no occupy state, service area, red packet, forbidden-park panel or free time mode is
   * active and the prompt count allows it; when any of those blocks it, visibility is left as it
   * was.
   */
  private void showOccupyHint(boolean show)
  {
    if (!show) {
      view.setOccupyHintVisible(false);
    } else if (TextUtils.isEmpty(view.getRideOccupyText())) {
      view.setOccupyHintVisible(false);
    } else if ((!view.isOccupyShown()) && (!view.isServiceAreaVisible()) && (!view.isRedPacketVisible()) && (!view.isForbiddenParkVisible()) && (!view.isRedPacketVisible()) && (!view.isFreeTimeMode())) {
      // At most 3 shows.
      if (PromptCountUtil.isUnderCount(context, "riding_occupy_hint_count", 3))
      {
        PromptCountUtil.increaseCount(context, "riding_occupy_hint_count");
        view.setOccupyHintVisible(true);
      }
      else
      {
        view.setOccupyHintVisible(false);
      }
    }
  }
  
  /**
   * One-shot receiver: it checks the service area on the first broadcast after the first ride
   * check, then unregisters itself.
   */
  private void registerServiceAreaReceiver()
  {
    localReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context receiverContext, Intent intent)
      {
        // Runs against rideCheck, so a broadcast before the first ride check waits for the next.
        if (rideCheck == null) {
          return;
        }
        RidingPresenterImpl.this.checkServiceArea();
        LocalBroadcastManager.getInstance(receiverContext).unregisterReceiver(localReceiver);
      }
    };
    LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, new IntentFilter("com.cytavel.bikebundle.service_area_action"));
  }
  
  /**
   * Picks the occupy message from the user's funds: the zmxy free-deposit type gets its own tip; a
   * deposit that is not positive with a type other than buy-card, such as 0, gives an empty
   * message; a positive deposit or the buy-card type gets the credit tip. A null result changes
   * nothing.
   */
  private void loadFundsInfo()
  {
    FundsInfoManager.getInstance().loadFundsInfo(context, new FundsInfoManager.FundsCallback()
    {
      public void onResult(FundsInfo info)
      {
        if (info != null)
        {
          if (info.getInFreeDeptType() == FundsInfo.TYPE_FREEDEPOSIT_ZMXY) {
            RidingPresenterImpl.this.view.setOccupyMessage(RidingPresenterImpl.this.context.getString(R.string.str_riding_occupy_msg_tip_zmxy));
          } else if ((!(info.getDeposit() > 0.0D)) && (info.getInFreeDeptType() != FundsInfo.TYPE_FREEDEPOSIT_BUYCARD)) {
            RidingPresenterImpl.this.view.setOccupyMessage("");
          } else {
            RidingPresenterImpl.this.view.setOccupyMessage(RidingPresenterImpl.this.context.getString(R.string.str_riding_occupy_msg_tip_credit));
          }
        }
      }
    });
  }
  
  private void showRideInfo()
  {
    // The config is reread on every ride check, so a value stored in preferences takes effect on
    // the next check.
    String configJson = SPHandle.getInstance(context, "sp_ride_config").getString("ride_config_redpacket_conf");
    if (!TextUtils.isEmpty(configJson))
    {
      EnvelopConfig config = JsonUtils.fromJson(configJson, EnvelopConfig.class);
      if (config != null) {
        envelopConfig = config;
      }
    }
    view.setRedPacketCount(String.valueOf(RidingManager.getInstance().getCount(context)));
    view.setRideTimeText(String.valueOf(rideCheck.getRideTime()));
    // Ride time above the critical time shows the lock-off exception text; equal or below shows
    // the cannot-open text.
    if (rideCheck.getRideTime() > rideCheck.getCriticalTime()) {
      view.setLockStatusText(context.getString(R.string.bike_lock_off_exception));
    } else {
      view.setLockStatusText(context.getString(R.string.bike_lock_can_not_open));
    }
    int discountType = rideCheck.getDiscountType();
    // Discount types 4, 5 and 7 with a cost of exactly zero show free ride time in the coupon time
    // unit; any other combination shows the cost formatted by NumberUtils with the money unit.
    if (((discountType == 4) || (discountType == 5) || (discountType == 7)) && (rideCheck.getRideConst().doubleValue() == 0.0D))
    {
      view.setRideCostText(rideCheck.getFreeRideTime());
      view.setRideUnitText(context.getString(R.string.riding_coupons_time_unit));
      view.setFreeTimeMode(true);
    }
    else
    {
      view.setRideCostText(NumberUtils.format(rideCheck.getRideConst().doubleValue(), 1));
      view.setRideUnitText(context.getString(R.string.money_unit));
      view.setFreeTimeMode(false);
    }
    view.setInsuranceText(rideCheck.getInsuranceText());
    showRedPacketInfo();
    // Runs last so its free-time check sees the mode just set above.
    showOccupyHint(true);
  }
  
  private void showRedPacketInfo()
  {
    int orderType = rideCheck.getOrderType();
    // The card shows only for order type 2 with a config loaded; otherwise the layout is hidden,
    // including when no config was ever stored.
    if ((envelopConfig != null) && (orderType == 2))
    {
      view.setRedPacketLayoutVisible(true);
      // free time is configured in minutes and shown in hours
      double freeHours = envelopConfig.getFreeTime() / 60.0D;
      // For example a free time of 90 gives 1.5 before formatDecimal turns it into text.
      view.setFreeTimeText(context.getString(R.string.my_red_packet_free_time, NumberUtils.formatDecimal(freeHours)));
      view.setValidTimeText(context.getString(R.string.red_packet_bike_time, String.valueOf(envelopConfig.getValidRideTime())));
      view.setMoneyText(context.getString(R.string.red_packet_bike_price, envelopConfig.getMaxAmount()));
      view.showRedPacketCard();
    }
    else
    {
      view.setRedPacketLayoutVisible(false);
    }
  }
  
  @Override
  public void showCloseLockDialog()
  {
    DialogUtils.showImageDialog(context, getString(R.string.close_lock_detail), getString(R.string.close_lock_message), R.drawable.pic_guansuo);
  }
  
  @Override
  public void observeProgressLayout(final android.view.View progressLayout)
  {
    // validRideTime is read once, when the listener is added, from the envelopConfig set by
    // showRideInfo; rideCheck is read later, at layout time.
    final int validRideTime = envelopConfig.getValidRideTime();
    progressLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        // Removed first so the width is computed on one layout pass only.
        progressLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int rideTimeInSeconds = RidingPresenterImpl.this.rideCheck.getRideTimeInSeconds();
        int validSeconds = validRideTime * 60;
        int width = progressLayout.getWidth();
        ViewGroup.LayoutParams params = RidingPresenterImpl.this.view.getProgressLayoutParams();
        // Once the ride reaches the valid time, the bar fills the whole width, the progress view
        // is hidden and the hint turns color_R.
        if (rideTimeInSeconds >= validSeconds)
        {
          params.width = width;
          RidingPresenterImpl.this.view.setProgressVisible(false);
          RidingPresenterImpl.this.view.setTimeHintColor(RidingPresenterImpl.this.context.getResources().getColor(R.color.color_R));
        }
        else
        {
          // Width scales with the elapsed share: 300 seconds of a 10-minute valid time (600
          // seconds) on a 400-pixel layout gives 0.5 × 400 = 200 pixels.
          params.width = ((int)(rideTimeInSeconds * 1.0F / validSeconds * width));
          RidingPresenterImpl.this.view.setTimeHint(RidingPresenterImpl.this.context.getString(R.string.minute_mark, String.valueOf(RidingPresenterImpl.this.rideCheck.getRideTime())));
          RidingPresenterImpl.this.view.setProgressVisible(true);
          RidingPresenterImpl.this.view.setTimeHintColor(RidingPresenterImpl.this.context.getResources().getColor(R.color.color_L));
        }
        RidingPresenterImpl.this.view.setProgressLayoutParams(params);
      }
    });
  }
  
  @Override
  public void handleRideCheck(RideCheck rideCheck)
  {
    // Stored before the status check, so later actions use the newest check even when its status
    // is neither 0 nor 3 and the view is left unchanged.
    this.rideCheck = rideCheck;
    int status = rideCheck.getStatus();
    // Status 0 shows ride details; status 3 hides them and shows the invalid state.
    if (status == 0)
    {
      view.setRideStatusVisible(true);
      view.setInvalidVisible(false);
      showRideInfo();
    }
    else if (status == 3)
    {
      view.setRideStatusVisible(false);
      view.setInvalidVisible(true);
    }
  }
  
  @Override
  public void onNearRegulateChanged(boolean near)
  {
    // The regulate hint yields to the occupy state, service area and red packet; showing it hides
    // the norm-park and occupy hints, while hiding it leaves them alone.
    if (!view.isOccupyShown())
    {
      if (view.isServiceAreaVisible()) {
        return;
      }
      if (view.isRedPacketVisible()) {
        return;
      }
      if (near)
      {
        view.setNormParkVisible(false);
        showOccupyHint(false);
      }
      view.setRegulateParkVisible(near);
    }
  }
  
  @Override
  public void onNearNormParkChanged(boolean near)
  {
    if (!view.isOccupyShown())
    {
      if (view.isServiceAreaVisible()) {
        return;
      }
      if (view.isRedPacketVisible()) {
        return;
      }
      // Unlike the regulate hint, the norm-park hint also yields to a visible forbidden-park
      // panel.
      if (view.isForbiddenParkVisible()) {
        return;
      }
      if (near) {
        showOccupyHint(false);
      }
      view.setNormParkVisible(near);
    }
  }
  
  @Override
  public void onNearForbiddenChanged(boolean near)
  {
    // The forbidden-park panel yields only to the occupy state and service area, not to the red
    // packet, and hides both parking hints when it appears.
    if (view.isOccupyShown()) {
      return;
    }
    if (view.isServiceAreaVisible()) {
      return;
    }
    if (near)
    {
      view.setNormParkVisible(false);
      view.setRegulateParkVisible(false);
      showOccupyHint(false);
    }
    view.setForbiddenParkVisible(near);
  }
  
  @Override
  public void openServiceAreaRule(boolean outOfArea, boolean sendBack)
  {
    String query;
    // Out of area logs the out-rule event and picks one page; otherwise the edge-rule event is
    // logged and sendBack picks between two pages. EnvConfig.getH5Url turns the chosen query into
    // the URL.
    if (outOfArea)
    {
      UbtUtils.onEvent(context, BikeClickBtnLogEvents.CLICK_AREA_OUT_RULE_RIDING);
      query = "guid=bfc94c251c914ea08956784e6c9fb0d0";
    }
    else
    {
      UbtUtils.onEvent(context, BikeClickBtnLogEvents.CLICK_AREA_EDGE_RULE_RIDING);
      if (sendBack) {
        query = "guid=8212e17230ed40278a9b0da8702ea7ff";
      } else {
        query = "guid=0b35d51b45474ff89171ca9559db2b1b";
      }
    }
    WebStarter.openWebPage(context, EnvConfig.getH5Url(query));
  }
  
  @Override
  public void openInsurance()
  {
    String insuranceUrl = rideCheck.getInsuranceUrl();
    // An empty insurance URL makes the click do nothing.
    if (!TextUtils.isEmpty(insuranceUrl)) {
      WebStarter.openWebPage(context, insuranceUrl);
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The service-area receiver may already have unregistered itself; LocalBroadcastManager
    // ignores a receiver it no longer holds.
    LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
    view = null;
    RidingManager.getInstance().setOnCountChangedListener(null);
    if (receiver != null)
    {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
      receiver = null;
    }
  }
  
  @Override
  public void reportAbnormal()
  {
    // Reads the bike number and order id from the last ride check, so one must have arrived.
    ReportAbnormalActivity.start(context, rideCheck.getBikeNo(), rideCheck.getOrderGuid());
    UbtUtils.onEvent(context, BikeUbtLogEvents.GIVEBACK2_RIDING);
  }
  
  @Override
  public void openGiftExplain()
  {
    WebStarter.openWebPage(context, EnvConfig.getH5Url("guid=b164adc29a82436aa9ab2f9e2534a828"));
    UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_GIFTEXPLAIN, new String[] { "page", "3" });
  }
  
  @Override
  public void openRidingGuide()
  {
    String url = EnvConfig.getH5Url("guid=06055953012a45949218316bf80fd4b6");
    WebStarter.openWebPage(context, url);
  }
  
  @Override
  public void openHplRole()
  {
    String url = EnvConfig.getH5Url("guid=89a711f9f7c34956821840850512018d");
    WebStarter.openWebPage(context, url);
    UbtUtils.onEvent(context, BikeUbtLogEvents.CLICK_HPL_ROLE, new String[] { "page", "3" });
  }
  
  @Override
  public void openForbiddenRule()
  {
    String infoJson = SPHandle.getInstance(context).getString("last_forbidden_park_area_info", null);
    CityForbiddenInfo info = JsonUtils.fromJson(infoJson, CityForbiddenInfo.class);
    // Tracking events are sent only when a stored forbidden-area info parses.
    if (info != null)
    {
      ForbiddenParkAreaTracker.trackForbiddenParkEvent(context, info.getFineType(), info.getFinePrice());
      UbtUtils.onEvent(context, BikePageViewLogEvents.PV_CLICK_PZ_RULE.andAdSource("骑行顶侧悬浮框"));
      UbtUtils.onEvent(context, BikeClickBtnLogEvents.CLICK_FORBIDDEN_RULE_RIDING);
    }
  }
  
  /**
   * Called by the one-shot receiver once a ride check exists.
   */
  public void checkServiceArea()
  {
    if (view.isServiceAreaVisible()) {
      return;
    }
    // If the occupy state is already on, this call clears the flag and returns without rechecking
    // the area.
    if (view.isOccupyShown())
    {
      showOccupyState(false);
      return;
    }
    ServiceAreaInfo serviceAreaInfo = BikeMapCoverManager.getInstance().getServiceAreaInfo();
    // Both checks use the ride's start position: outside the area wins, and the edge check runs
    // only when the start is inside. Each shows the dialog with the penalty and sendback flag from
    // the current service area info.
    if (ServiceAreaChecker.isOutsideServiceArea(new LatLng(rideCheck.getStartLat(), rideCheck.getStartLng())))
    {
      showOccupyState(true);
      view.showServiceAreaDialog(getString(R.string.str_riding_service_area_out_title), getString(R.string.str_riding_service_area_out_msg, new Object[] { Integer.valueOf(serviceAreaInfo.getOutSidePenalty()) }), true, serviceAreaInfo.isSendback());
      return;
    }
    if (ServiceAreaChecker.isWithinPenaltyDistance(new LatLng(rideCheck.getStartLat(), rideCheck.getStartLng())))
    {
      showOccupyState(true);
      view.showServiceAreaDialog(getString(R.string.str_riding_service_area_edge_title), getString(R.string.str_riding_service_area_edge_msg, new Object[] { Integer.valueOf(serviceAreaInfo.getOutOfSaPenalty()) }), false, serviceAreaInfo.isSendback());
    }
  }
}
