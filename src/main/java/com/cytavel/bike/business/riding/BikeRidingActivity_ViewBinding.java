/*
 * Binds the riding screen's views to fields of a BikeRidingActivity and routes their clicks to its
 * handler methods. The constructor looks up each view by id in the given root, casts it to the
 * field's type and assigns it. Eight of those views also get a debouncing click listener that
 * calls one activity method, and those views are kept in this object's own fields. unbind must
 * come after the constructor and only once: it nulls every bound activity field, then detaches the
 * eight listeners through the kept references.
 */
package com.cytavel.bike.business.riding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bike.R;

public class BikeRidingActivity_ViewBinding
  implements Unbinder
{
  /**
   * The bound activity; unbind sets it to null, and that null is what makes a second unbind throw.
   */
  private BikeRidingActivity target;
  /**
   * This and the next seven fields hold only the views that got click listeners, so unbind can
   * still reach them after the activity's fields are cleared.
   */
  private View viewBikeRidingLlt;
  private View viewRidingInsuranceTv;
  private View viewRidingClockFailed;
  private View viewRidingRedPacket;
  private View viewAboutSpecificationParkLayout;
  private View viewAboutNormParkLayout;
  private View viewAboutForbiddenParkLayout;
  private View viewOccupyHintLayout;
  
  /**
   * Runs on the UI thread; a missing or mistyped view throws partway through, leaving only the
   * fields bound before it set.
   */
  @UiThread
  public BikeRidingActivity_ViewBinding(final BikeRidingActivity target, View source)
  {
    this.target = target;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // missing from the layout, so every view bound here must exist in the inflated layout.
    View view = Utils.findRequiredView(source, R.id.bike_riding_llt, "field 'ridingLltView' and method 'onRidingDetailClick'");
    // castView checks the same view against the field type and throws if it is not a LinearLayout,
    // before any listener is attached.
    target.ridingLltView = Utils.castView(view, R.id.bike_riding_llt, "field 'ridingLltView'", LinearLayout.class);
    viewBikeRidingLlt = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances: after a click it
    // drops further clicks on any of these views until a posted re-enable runs, so a fast double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onRidingDetailClick();
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which does the lookup and
    // the type check in one call and keeps no extra reference.
    target.abnormalLltView = Utils.findRequiredViewAsType(source, R.id.bike_riding_abnormal_llt, "field 'abnormalLltView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.riding_insurance_tv, "field 'insuranceTxtView' and method 'onInsuranceClick'");
    target.insuranceTxtView = Utils.castView(view, R.id.riding_insurance_tv, "field 'insuranceTxtView'", TextView.class);
    viewRidingInsuranceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onInsuranceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.riding_clock_failed, "field 'ridingClockIssueTxtView' and method 'onClockFailed'");
    target.ridingClockIssueTxtView = Utils.castView(view, R.id.riding_clock_failed, "field 'ridingClockIssueTxtView'", TextView.class);
    viewRidingClockFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClockFailed();
      }
    });
    target.distanceTxtView = Utils.findRequiredViewAsType(source, R.id.riding_sum_distance, "field 'distanceTxtView'", TextView.class);
    target.timeTxtView = Utils.findRequiredViewAsType(source, R.id.riding_sum_time, "field 'timeTxtView'", TextView.class);
    target.estCostTxtView = Utils.findRequiredViewAsType(source, R.id.riding_estcost_tv, "field 'estCostTxtView'", TextView.class);
    target.ridingPriceUnitTxtView = Utils.findRequiredViewAsType(source, R.id.riding_price_unit_tv, "field 'ridingPriceUnitTxtView'", TextView.class);
    // The red packet layout is bound to onDetailClick; its field name and handler name differ, so
    // a rename must update both description strings and the call.
    view = Utils.findRequiredView(source, R.id.riding_red_packet, "field 'redPacketLltView' and method 'onDetailClick'");
    target.redPacketLltView = Utils.castView(view, R.id.riding_red_packet, "field 'redPacketLltView'", LinearLayout.class);
    viewRidingRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_specification_park_layout, "field 'aboutSpecificationParkLayout' and method 'onRegulateParkingClick'");
    target.aboutSpecificationParkLayout = Utils.castView(view, R.id.about_specification_park_layout, "field 'aboutSpecificationParkLayout'", FrameLayout.class);
    viewAboutSpecificationParkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onRegulateParkingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_norm_park_layout, "field 'aboutNormParkLayout' and method 'onNormParkLayoutClick'");
    target.aboutNormParkLayout = Utils.castView(view, R.id.about_norm_park_layout, "field 'aboutNormParkLayout'", FrameLayout.class);
    viewAboutNormParkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onNormParkLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_forbidden_park_layout, "field 'aboutForbiddenParkLayout' and method 'onForbiddenParkLayoutClick'");
    target.aboutForbiddenParkLayout = Utils.castView(view, R.id.about_forbidden_park_layout, "field 'aboutForbiddenParkLayout'", FrameLayout.class);
    viewAboutForbiddenParkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onForbiddenParkLayoutClick();
      }
    });
    // Clicks on the occupy hint layout call onClickOccupyExplainIv, while the image view bound to
    // clickOccupyExplainIv further down gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.occupy_hint_layout, "field 'occupyHintLayout' and method 'onClickOccupyExplainIv'");
    target.occupyHintLayout = Utils.castView(view, R.id.occupy_hint_layout, "field 'occupyHintLayout'", FrameLayout.class);
    viewOccupyHintLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClickOccupyExplainIv();
      }
    });
    target.serviceAreaLayout = Utils.findRequiredViewAsType(source, R.id.service_area_layout, "field 'serviceAreaLayout'", FrameLayout.class);
    target.serviceAreaTitleTv = Utils.findRequiredViewAsType(source, R.id.service_area_title_tv, "field 'serviceAreaTitleTv'", TextView.class);
    target.serviceAreaMsgTv = Utils.findRequiredViewAsType(source, R.id.service_area_msg_tv, "field 'serviceAreaMsgTv'", TextView.class);
    target.redPacketCountTxtView = Utils.findRequiredViewAsType(source, R.id.red_packet_get, "field 'redPacketCountTxtView'", TextView.class);
    // The two progress views are bound as plain View with no cast, so any view type under these
    // ids is accepted.
    target.bgProView = Utils.findRequiredView(source, R.id.view_riding_progress, "field 'bgProView'");
    target.progressView = Utils.findRequiredView(source, R.id.view_riding_progress_r, "field 'progressView'");
    target.validTimeTxtView = Utils.findRequiredViewAsType(source, R.id.view_riding_valid_time, "field 'validTimeTxtView'", TextView.class);
    target.freeTxtView = Utils.findRequiredViewAsType(source, R.id.red_packet_free_time, "field 'freeTxtView'", TextView.class);
    target.validTxtView = Utils.findRequiredViewAsType(source, R.id.red_packet_valid, "field 'validTxtView'", TextView.class);
    target.moneyTxtView = Utils.findRequiredViewAsType(source, R.id.red_packet_money, "field 'moneyTxtView'", TextView.class);
    target.priceLltView = Utils.findRequiredViewAsType(source, R.id.red_packet_price_llt, "field 'priceLltView'", LinearLayout.class);
    target.costContainer = Utils.findRequiredViewAsType(source, R.id.ll_cost_container, "field 'costContainer'", LinearLayout.class);
    target.clickOccupyExplainIv = Utils.findRequiredViewAsType(source, R.id.click_occupy_explain_iv, "field 'clickOccupyExplainIv'", ImageView.class);
    target.ridingOccupyTv = Utils.findRequiredViewAsType(source, R.id.riding_occupy_tv, "field 'ridingOccupyTv'", TextView.class);
  }
  
  @CallSuper
  public void unbind()
  {
    // Copying target to a local lets the field be nulled first while the copy is still used to
    // clear the activity's fields.
    BikeRidingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Clearing these fields drops the activity's view references; code in the activity that reads
    // them after unbind sees null.
    target.ridingLltView = null;
    target.abnormalLltView = null;
    target.insuranceTxtView = null;
    target.ridingClockIssueTxtView = null;
    target.distanceTxtView = null;
    target.timeTxtView = null;
    target.estCostTxtView = null;
    target.ridingPriceUnitTxtView = null;
    target.redPacketLltView = null;
    target.aboutSpecificationParkLayout = null;
    target.aboutNormParkLayout = null;
    target.aboutForbiddenParkLayout = null;
    target.occupyHintLayout = null;
    target.serviceAreaLayout = null;
    target.serviceAreaTitleTv = null;
    target.serviceAreaMsgTv = null;
    target.redPacketCountTxtView = null;
    target.bgProView = null;
    target.progressView = null;
    target.validTimeTxtView = null;
    target.freeTxtView = null;
    target.validTxtView = null;
    target.moneyTxtView = null;
    target.priceLltView = null;
    target.costContainer = null;
    target.clickOccupyExplainIv = null;
    target.ridingOccupyTv = null;
    // Listeners are detached through the kept views, since the matching activity fields were
    // nulled above; each kept view is nulled after its listener so this object holds no views
    // afterwards.
    viewBikeRidingLlt.setOnClickListener(null);
    viewBikeRidingLlt = null;
    viewRidingInsuranceTv.setOnClickListener(null);
    viewRidingInsuranceTv = null;
    viewRidingClockFailed.setOnClickListener(null);
    viewRidingClockFailed = null;
    viewRidingRedPacket.setOnClickListener(null);
    viewRidingRedPacket = null;
    viewAboutSpecificationParkLayout.setOnClickListener(null);
    viewAboutSpecificationParkLayout = null;
    viewAboutNormParkLayout.setOnClickListener(null);
    viewAboutNormParkLayout = null;
    viewAboutForbiddenParkLayout.setOnClickListener(null);
    viewAboutForbiddenParkLayout = null;
    viewOccupyHintLayout.setOnClickListener(null);
    viewOccupyHintLayout = null;
  }
}
