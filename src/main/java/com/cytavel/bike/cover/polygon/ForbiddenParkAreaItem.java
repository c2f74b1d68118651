/*
 * Draws forbidden-parking areas with the service-area polygon logic, changing only the tag that
 * identifies these covers.
 */
package com.cytavel.bike.cover.polygon;

import android.content.Context;

/**
 * 禁停区数据图层
 *
 */
public class ForbiddenParkAreaItem extends ServiceAreaItem
{

    public ForbiddenParkAreaItem(Context context){
        super(context);
        tag = "tag_polygon_forbiddenarea";
    }
}
