/*
 * Draws an area border as a map polyline. createPolylineOptions sets dashing, gradient and width
 * for the initial line. updateCover then applies points, width and the colour resolved from
 * colorRes. When closed is set, updateCover first appends the first point so the border forms a
 * loop.
 */
package com.cytavel.bike.cover.polyline;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.bike.R;
import com.cytavel.common.utils.ScreenUtils;
import com.cytavel.mapbundle.cover.polyline.PolylineCoverItem;

import java.util.List;

/**
 * 服务区边线
 *
 */
public class ServiceAreaPolyline extends PolylineCoverItem
{
    private Context context;
    protected int colorRes;
    protected float width;
    protected boolean dotted = true;
    //表示首尾相连
    protected boolean closed;

    public ServiceAreaPolyline(Context context)
    {
        this.context = context;
        tag = "tag_polyline_servicearea";
        width = ScreenUtils.dp2px(this.context, 2.0F);
        colorRes = R.color.color_50a_B;
    }

    public void enableDotted()
    {
        dotted = true;
    }

    public PolylineOptions createPolylineOptions()
    {
        PolylineOptions options = new PolylineOptions();
        options.setDottedLine(dotted);
        options.useGradient(true);
        options.width(width);
        return options;
    }

    @Override
    public void updateCover()
    {
        super.updateCover();
        List<LatLng> polylinePointList = getPoints();
        if(closed)
        {
            try
            {
                // Appends only when the two ends differ: [A,B,C] becomes [A,B,C,A], but [A,B,A] is
                // left as is. An empty list throws IndexOutOfBoundsException, which the catch
                // swallows, and the points are then set unchanged.
                if(polylinePointList.get(0).longitude != polylinePointList.get(polylinePointList.size() -1).longitude
                        || polylinePointList.get(0).latitude != polylinePointList.get(polylinePointList.size() -1).latitude)
                {
                    polylinePointList.add(polylinePointList.get(0));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        polyline.setPoints(polylinePointList);
        polyline.setWidth(width);
        polyline.setColor(context.getResources().getColor(colorRes));
    }
}
