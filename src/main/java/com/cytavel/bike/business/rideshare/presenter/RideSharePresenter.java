/*
 * Drives the ride share screen. loadRideDetail sends a BikeRideTotalDetailRequest; on success,
 * bindDetail pushes the background, stats and start and end points to the view and keeps the title
 * and description for sharing. share composes a PNG from snapshots of three views, writes it to a
 * fixed path and starts the share screen with the text and file path as JSON. Once a write
 * succeeds, later share calls reuse that file without rebuilding it.
 */
package com.cytavel.bike.business.rideshare.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.bike.business.rideshare.model.api.BikeRideTotalDetailRequest;
import com.cytavel.bike.business.rideshare.model.entity.RideDetail;
import com.cytavel.bike.business.rideshare.model.entity.RideTotalDetail;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.utils.ImageUtils;
import com.cytavel.common.utils.NumberUtils;
import com.cytavel.common.utils.ScreenUtils;
import com.cytavel.mapbundle.MapLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RideSharePresenter extends AbstractPresenter implements RideShareContract {

  /**
   * Set to null by release, and every method here uses it without a check, so they must run before
   * release.
   */
  private ShareView view;

  /**
   * Filled by bindDetail from shareContent and read by share; they stay null if share runs before
   * any detail has arrived.
   */
  private String title;
  private String desc;
  private String shareText;

  /**
   * context comes from the superclass, whose constructor runs before this initializer. Every share
   * overwrites this one file.
   */
  private final String sharePath = ImageUtils.getImageDir(context) + "share.png";
  /**
   * Becomes true only when compress reports success. Nothing here clears it, so later shares use
   * the file already on disk.
   */
  private boolean saved;
  /**
   * Keeps the compressed image after saving; saveBitmap is called with recycling off so this
   * reference stays usable.
   */
  private Bitmap shareBitmap;


  public RideSharePresenter(Activity activity, ShareView view) {
    super(activity, view);
    this.view = view;
  }

  /**
   * Writes the bitmap as a PNG and records in saved whether compress succeeded. PNG is lossless,
   * so quality 80 does not change the output. Any exception is printed and swallowed.
   */
  private void saveBitmap(Bitmap bitmap, String path, boolean shouldRecycle) {
    try (FileOutputStream fout = new FileOutputStream(new File(path))) {
      saved = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fout);
      fout.flush();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs whether or not the write worked, but only when the caller asked for it.
      if (shouldRecycle && !bitmap.isRecycled()) {
        bitmap.recycle();
        System.gc();
      }
    }
  }

  private void buildShareImage() {

    if (!saved) {
      try {
        View headerView = view.getHeaderView();
        View bottomLeftView = view.getBottomLeftView();
        View bottomRightView = view.getBottomRightView();

        // The view caches are read before composing and destroyed only after all drawing, since
        // the bitmaps returned belong to the views.
        headerView.buildDrawingCache();
        Bitmap headerBitmap = headerView.getDrawingCache();

        bottomLeftView.buildDrawingCache();
        Bitmap bottomBitmap = bottomLeftView.getDrawingCache();

        bottomRightView.buildDrawingCache();
        Bitmap rightBottomBitmap = bottomRightView.getDrawingCache();

        Point screenPoint = ScreenUtils.getScreenSize(context);

        int screenWidth = screenPoint.x;
        int screenHeight = screenPoint.y;

        // Sized to the full screen rather than to the views, so each part is placed by screen
        // position.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(headerBitmap, 0, 0, null);
        // Placed 25dp from the right edge and 15dp above the bottom view. For example, on a
        // 1080x1920 screen with a 300px-high bottom view, a 200x100 right view, and dp2px giving
        // 75 and 45, it lands at x=1080-200-75=805 and y=1920-300-100-45=1475.
        canvas.drawBitmap(rightBottomBitmap, screenWidth - rightBottomBitmap.getWidth() - ScreenUtils.dp2px(context, 25),
          screenHeight - bottomBitmap.getHeight() - rightBottomBitmap.getHeight() - ScreenUtils.dp2px(context, 15), null);
        canvas.drawBitmap(bottomBitmap, 0, screenHeight - bottomBitmap.getHeight(), null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        headerView.destroyDrawingCache();
        headerView.setDrawingCacheEnabled(false);

        bottomLeftView.destroyDrawingCache();
        bottomLeftView.setDrawingCacheEnabled(false);

        bottomRightView.destroyDrawingCache();
        bottomRightView.setDrawingCacheEnabled(false);

        // The composed bitmap goes through ImageUtils.compressBitmap, and the result is both kept
        // and saved.
        shareBitmap = ImageUtils.compressBitmap(500, bitmap);
        saveBitmap(shareBitmap, sharePath, false);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The image is built on the calling thread before the launch. If building fails, the intent
   * still points at sharePath, whatever is there.
   */
  public void share(int shareType) {

    buildShareImage();

    Intent intent = new Intent();
    // The target is named by a string, so it is not checked at compile time; a missing class fails
    // at startActivity.
    intent.setClassName(context, "com.cytavel.advertbundle.business.share.ShareActivity");

    try {
      JSONObject sharePro = new JSONObject();
      sharePro.put("title", title);
      sharePro.put("desc", desc);
      // Both keys carry the same local file path.
      sharePro.put("shareImagePath", sharePath);
      sharePro.put("shareImageUrl", sharePath);

      intent.putExtra("shareMediaType", 2);
      intent.putExtra("sharePro", sharePro.toString());
      intent.putExtra("shareType", shareType);

      context.startActivity(intent);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  public void bindDetail(RideTotalDetail detail) {


    HashMap<String, Object> shareContent = detail.getShareContent();

    if (shareContent != null) {
      String backgroundUrl = (String) shareContent.get("backgroundImg");
      view.showBackgroundImage(backgroundUrl);

      title = (String) shareContent.get("title");
      desc = (String) shareContent.get("desc");
      String url = (String) shareContent.get("shareUrl");
      shareText = title + desc + url;
    }

    RideDetail rideDetail = detail.getDetail();
    if (rideDetail != null) {
      String rideDistance = rideDetail.getRideDistance();
      try {
        // Distance arrives as whole metres. A value of 100 or less shows as empty; a larger one is
        // converted to kilometres and formatted, so 2350 becomes 2.35. A non-integer such as 12.5
        // throws, is printed, and leaves the raw string shown.
        if (!TextUtils.isEmpty(rideDistance)) {
          int value = Integer.parseInt(rideDistance);
          rideDistance = value <= 100 ? "" : NumberUtils.format(value / 1000.0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      view.showRideStats(rideDistance, rideDetail.getRideTime(), rideDetail.getCalories());

      ArrayList<RideHistoryItem.Path> path = rideDetail.getPath();

      // Both points reach the view even when their coordinates are empty or fail to parse; unset
      // values keep what Path's no-argument constructor gave them.
      RideHistoryItem.Path startPath = new RideHistoryItem.Path();
      RideHistoryItem.Path endPath = new RideHistoryItem.Path();


      // One try covers all four parses, so a bad start latitude also leaves the other three
      // coordinates unset.
      try {
        String startLatString = rideDetail.getStartPointLat();
        if (!TextUtils.isEmpty(startLatString)) {
          double startLat = Double.parseDouble(startLatString);
          startPath.setLat(startLat);
        }

        String startLngString = rideDetail.getStartPointLng();
        if (!TextUtils.isEmpty(startLngString)) {
          double startLng = Double.parseDouble(startLngString);
          startPath.setLng(startLng);
        }

        String endLat = rideDetail.getEndPointLat();
        if (!TextUtils.isEmpty(endLat)) {
          double latValue = Double.parseDouble(endLat);
          endPath.setLat(latValue);
        }

        String endLng = rideDetail.getEndPointLng();
        if (!TextUtils.isEmpty(endLng)) {
          double lngValue = Double.parseDouble(endLng);
          endPath.setLng(lngValue);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // path is passed on as stored, which is null when the response had no track.
      view.showRidePath(path, startPath, endPath);
    }
  }


  @Override
  public void loadRideDetail(String orderGuid, long createTime) {

    view.showLoading();

    BikeRideTotalDetailRequest request = new BikeRideTotalDetailRequest();
    // Chaining works because the request's setters return the request. City and area codes are
    // read from the location manager at call time.
    request.setCreateTime(createTime)
      .setOrderGuid(orderGuid)
      .setCityCode(MapLocationManager.getInstance().getCityCode())
      .setAdCode(MapLocationManager.getInstance().getAdCode());
    // Only success is handled here; the callback is built with this presenter.
    request.buildCmd(context, new ApiCallback<RideTotalDetail>(this) {
      @Override
      public void onApiSuccess(RideTotalDetail data) {
        bindDetail(data);
      }
    }).execute();
  }

  @Override
  public void release() {
    super.release();
    this.view = null;
  }
}
