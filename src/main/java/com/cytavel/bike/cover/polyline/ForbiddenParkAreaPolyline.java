/*
 * Service-area border line with its own tag. Calling enableDotted also switches it to the
 * forbidden-area stroke colour and resets the width to 2dp in pixels.
 */
package com.cytavel.bike.cover.polyline;

import android.content.Context;

import com.cytavel.bike.R;
import com.cytavel.common.utils.ScreenUtils;

/**
 * 禁停区边线
 *
 */
public class ForbiddenParkAreaPolyline extends ServiceAreaPolyline
{
    private Context context;

    public ForbiddenParkAreaPolyline(Context context) {
        super(context);
        this.context = context;
        tag = "tag_polyline_forbiddenarea";
    }

    @Override
    public void enableDotted() {
        dotted = true;
        colorRes = R.color.color_forbidden_area_stroke_color;
        width = ScreenUtils.dp2px(context, 2.0F);
    }
}
