/*
 * Draws an area as a filled map polygon. createPolygonOptions supplies the initial stroke width
 * and visibility. updateCover then pushes the fill colour, stroke colour and points onto the
 * polygon held by the base class, and notifies any points listener. Colours are kept as resource
 * ids and resolved through the stored Context only at update time, so setFillColorRes or a
 * subclass can change them before the next update.
 */
package com.cytavel.bike.cover.polygon;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.cytavel.bike.R;
import com.cytavel.mapbundle.cover.polygon.PolygonCoverItem;

import java.util.List;

/**
 * 服务区数据图层
 */
public class ServiceAreaItem extends PolygonCoverItem
{

    private Context context;
    protected int fillColorRes;
    /**
     * Zero unless a subclass raises it before createPolygonOptions runs.
     */
    protected int strokeWidth = 0;
    protected int strokeColorRes;

    public ServiceAreaItem(Context context)
    {
        this.context = context;
        tag = "tag_polygon_servicearea";
        fillColorRes = R.color.color_90a_B;
        strokeColorRes = R.color.color_B;
    }

    public PolygonOptions createPolygonOptions()
    {
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth(strokeWidth);
        options.visible(visible);
        return options;
    }

    public void setFillColorRes(int fillColorRes){
        this.fillColorRes = fillColorRes;
    }

    @Override
    public void updateCover()
    {
        super.updateCover();
        List<LatLng> pointList = getPoints();
        polygon.setFillColor(context.getResources().getColor(fillColorRes));
        polygon.setStrokeColor(context.getResources().getColor(strokeColorRes));
        polygon.setPoints(pointList);
        if(pointsListener != null) {
            pointsListener.onPointsChanged(pointList);
        }
    }


}
