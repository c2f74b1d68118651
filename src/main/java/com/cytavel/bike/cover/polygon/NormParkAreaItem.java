/*
 * Draws normal parking areas with the service-area polygon logic under its own tag.
 */
package com.cytavel.bike.cover.polygon;

import android.content.Context;

/**
 * 正常停车区数据图层
 */
public class NormParkAreaItem extends ServiceAreaItem
{


    public NormParkAreaItem(Context context) {
        super(context);
        tag = "tag_polygon_norm_park_area";
    }
}
