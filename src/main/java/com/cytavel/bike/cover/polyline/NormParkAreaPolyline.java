/*
 * Service-area border line with its own tag. Calling enableDotted also switches it to the
 * normal-area stroke colour and resets the width to 2dp in pixels.
 */
package com.cytavel.bike.cover.polyline;

import android.content.Context;

import com.cytavel.bike.R;
import com.cytavel.common.utils.ScreenUtils;

/**
 * 正常停车区边线
 *
 */
public class NormParkAreaPolyline extends ServiceAreaPolyline
{
    private Context context;

    public NormParkAreaPolyline(Context context) {
        super(context);
        this.context = context;
        tag = "tag_polyline_norm_park_area";
    }

    @Override
    public void enableDotted() {
        dotted = true;
        colorRes = R.color.color_norm_area_stroke_color;
        width = ScreenUtils.dp2px(context, 2.0F);
    }
}
