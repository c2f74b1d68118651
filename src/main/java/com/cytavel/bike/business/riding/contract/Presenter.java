/*
 * Defines the contract between the riding screen and its presenter: the outer interface holds the
 * actions the screen triggers, and the nested View holds what the presenter reads and writes on
 * the screen. The presenter decides what to show by querying the View's visibility and mode flags,
 * then changes them through the matching setters.
 */
package com.cytavel.bike.business.riding.contract;

import android.view.ViewGroup;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

public abstract interface Presenter
  extends com.cytavel.bundlelibrary.business.presenter.base.BasePresenter
{
  /**
   * In RidingPresenterImpl this stores the ride check that the other actions later read, so it
   * must come before them.
   */
  public abstract void handleRideCheck(RideCheck rideCheck);
  
  /**
   * The layout's width is read after its next layout pass, so the view may be passed in before it
   * is measured.
   */
  public abstract void observeProgressLayout(android.view.View progressLayout);
  
  public abstract void openForbiddenRule();
  
  public abstract void openGiftExplain();
  
  public abstract void openHplRole();
  
  public abstract void openInsurance();
  
  public abstract void openRidingGuide();
  
  /**
   * outOfArea and sendBack together pick which rule page opens.
   */
  public abstract void openServiceAreaRule(boolean outOfArea, boolean sendBack);
  
  public abstract void reportAbnormal();
  
  public abstract void showCloseLockDialog();
  
  public static abstract interface View
    extends BaseView
  {
    /**
     * The presenter gets these params, changes their width and passes them back through
     * setProgressLayoutParams.
     */
    public abstract ViewGroup.LayoutParams getProgressLayoutParams();
    
    public abstract String getRideOccupyText();
    
    public abstract boolean isFreeTimeMode();
    
    public abstract boolean isForbiddenParkVisible();
    
    /**
     * Paired with setOccupyShown; while true, the presenter suppresses the parking and occupy
     * hints.
     */
    public abstract boolean isOccupyShown();
    
    public abstract boolean isRedPacketVisible();
    
    public abstract boolean isServiceAreaVisible();
    
    public abstract void setFreeTimeMode(boolean freeTime);
    
    public abstract void setFreeTimeText(String text);
    
    public abstract void setInsuranceText(String text);
    
    public abstract void setForbiddenParkVisible(boolean visible);
    
    public abstract void setInvalidVisible(boolean visible);
    
    public abstract void setLockStatusText(String text);
    
    public abstract void setMoneyText(String text);
    
    public abstract void setOccupyHintVisible(boolean visible);
    
    public abstract void setOccupyMessage(String message);
    
    public abstract void setRegulateParkVisible(boolean visible);
    
    public abstract void setNormParkVisible(boolean visible);
    
    public abstract void setProgressLayoutParams(ViewGroup.LayoutParams params);
    
    public abstract void setProgressVisible(boolean visible);
    
    public abstract void setRedPacketCount(String count);
    
    public abstract void setRedPacketLayoutVisible(boolean visible);
    
    public abstract void setRideCostText(String text);
    
    public abstract void setTimeHintColor(int color);
    
    public abstract void setRideStatusVisible(boolean visible);
    
    public abstract void setRideTimeText(String text);
    
    public abstract void setOccupyShown(boolean shown);
    
    public abstract void setRideUnitText(String text);
    
    public abstract void setTimeHint(String text);
    
    public abstract void setValidTimeText(String text);
    
    public abstract void showRedPacketCard();
    
    public abstract void showServiceAreaDialog(String title, String message, boolean outOfArea, boolean sendBack);
  }
}
