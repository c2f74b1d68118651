package com.cytavel.bike.business.riding;

import com.cytavel.bike.business.forbiddenparkarea.model.entity.CityForbiddenInfo;
import com.cytavel.bike.business.forbiddenparkarea.tracking.ForbiddenParkAreaTracker;
import com.cytavel.bike.ubt.BikeClickBtnLogEvents;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.orderlibrary.dialog.ParkForbiddenDialog;

/**
 * Confirm-click listener for the forbidden-parking dialog; holds the activity and the city fine
 * info it was built with.
 */
class BikeRidingActivity$2
  implements ParkForbiddenDialog.OnSureClickListener
{
  final BikeRidingActivity activity;
  final CityForbiddenInfo info;

  BikeRidingActivity$2(BikeRidingActivity activity, CityForbiddenInfo info)
  {
    this.activity = activity;
    this.info = info;
  }
  
  /**
   * Logs the fine type and price from the captured info, then a click event; info must be non-null
   * or this throws.
   */
  public void onSureClick()
  {
    ForbiddenParkAreaTracker.trackForbiddenParkEvent(activity, info.getFineType(), info.getFinePrice());
    UbtUtils.onEvent(activity, BikeClickBtnLogEvents.CLICK_FORBIDDEN_RULE_SCAN_ADVERT);
  }
}
