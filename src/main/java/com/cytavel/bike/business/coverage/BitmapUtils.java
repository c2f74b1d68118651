/*
 * Static helpers for map and list screens that share no state: a sampled, centre-cropped thumbnail
 * from an image file; a bike marker icon taken from a cached value or a drawable id; sizing a
 * ListView to its full content; and parsing a point list into PositionData.
 */
package com.cytavel.bike.business.coverage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytavel.bike.R;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bundlelibrary.business.adapter.BaseListAdapter;
import com.cytavel.mapbundle.cover.data.PositionData;

public class BitmapUtils {

    public static Bitmap createThumbnail(String imagePath, int width, int height) {  
        if (TextUtils.isEmpty(imagePath)) {  
            return null;  
        }  
        
        // 获取这个图片的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inJustDecodeBounds = true; //只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Reset so the second decode loads pixels; the first one only filled outWidth and
        // outHeight.
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        
        // The smaller of the two ratios becomes the sample size, so neither side falls below the
        // target: a 4000x3000 file for 200x200 gives 20 and 15, so be = 15.
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        if (beWidth < beHeight) {  
            be = beWidth;  
        } else {  
            be = beHeight;  
        }
        // A file smaller than the target gives a ratio of 0, which is raised to 1 for a full-size
        // decode.
        if (be <= 0) {  
            be = 1;  
        }  
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // extractThumbnail scales and centre-crops to exactly width x height, recycling the
        // sampled bitmap it was given.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
        return bitmap;
    }
	
    /**
     * Returns either a String cached in the "last_bike_icon" preferences or an Integer drawable
     * id, so callers must check the type. Red-packet bikes always skip the cache. Example:
     * iconType "A", state 2 gives the key "bikeIconA2".
     */
    public static Object getBikeIcon(Context context, String iconType, int state, int bikeType, boolean isNeedMatchLastIcon) {
        Object icon;
        String lastIconKey = "bikeIcon" + iconType + String.valueOf(state);
        if (bikeType == NearBikesInfo.TYPE_BIKE_REDPACKET){
            isNeedMatchLastIcon = false;
        }
        if (isNeedMatchLastIcon) {
            icon = context.getSharedPreferences("last_bike_icon", Context.MODE_PRIVATE).getString(lastIconKey, null);
            if (icon != null) {
                return icon;
            }
        }
        int iconResId = 0;
        // State 1 and any unknown state share the small icons; 2 and 3 pick larger ones, and
        // red-packet bikes use redbag_big for both.
        switch (state) {
            case 1:{
                if (bikeType == NearBikesInfo.TYPE_BIKE_REDPACKET){
                    iconResId = R.drawable.redbag;
                }else {
                    iconResId = R.drawable.icon_bike;
                }
                break;
            }
            case 2:{
                if (bikeType == NearBikesInfo.TYPE_BIKE_REDPACKET){
                    iconResId = R.drawable.redbag_big;
                }else {
                    iconResId = R.drawable.icon_bike_recent;
                }
                break;
            }
            case 3:{
                if (bikeType == NearBikesInfo.TYPE_BIKE_REDPACKET){
                    iconResId = R.drawable.redbag_big;
                }else {
                    iconResId = R.drawable.icon_bike_big;
                }
                break;
            }
            default: {
                if (bikeType == NearBikesInfo.TYPE_BIKE_REDPACKET){
                    iconResId = R.drawable.redbag;
                }else {
                    iconResId = R.drawable.icon_bike;
                }
                break;
            }
        }

        return iconResId;
    }

    /**
     * Lays out every row, sums their heights plus one divider between each pair of rows, and fixes
     * that as the list height; 3 rows of 40 px with 2 px dividers give 120 + 2*2 = 124.
     */
    public static void setListHeightToContent(ListView listView) {
        BaseListAdapter listAdapter = (BaseListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        // An empty adapter has no divider, so its height is 0.
        params.height = totalHeight + (dividerHeight * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }

    /**
     * Expects comma-separated "lng lat" pairs; returns null for empty input, else an array as long
     * as the pair count. Slots stay null where a pair has fewer than two parts or fails to parse,
     * so "116.4 39.9,bad" gives one PositionData then null.
     */
    public static PositionData[] parsePositions(String strPts) {
        PositionData[] fixedPositions = null;
        if (TextUtils.isEmpty(strPts)) {
            return fixedPositions;
        }
        String[] arPs = strPts.split(",");
        fixedPositions = new PositionData[arPs.length];
        for (int i = 0; i < arPs.length; i++) {
            String ps = arPs[i];
            String[] arLL = ps.split(" ");
            if (arLL.length >= 2) {
                try {
                    fixedPositions[i] = new PositionData();
                    fixedPositions[i].lng = Double.parseDouble(arLL[0]);
                    fixedPositions[i].lat = Double.parseDouble(arLL[1]);
                } catch (Exception e) {
                    fixedPositions[i] = null;
                    e.printStackTrace();
                }
            }
        }
        return fixedPositions;
    }
}
