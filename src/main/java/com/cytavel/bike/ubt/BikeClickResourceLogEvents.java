/*
 * Defines resource-click tracking constants for the home-page promotional slots. All three share
 * the same first and last arguments and differ only in the slot code, so the default and opened
 * buoy states are counted separately.
 */
package com.cytavel.bike.ubt;

import com.cytavel.bundlelibrary.ubt.ClickResourceLogEvent;

public class BikeClickResourceLogEvents {

    /**
     * 首页浮标 默认状态
     */
    public static final ClickResourceLogEvent CLICK_MAIN_BUOY_ADVERT_BIKE_DEFAULT_EVENT = new ClickResourceLogEvent("平台营销",
            "dc_map_f01", "2");

    /**
     * 首页浮标 展开状态
     */
    public static final ClickResourceLogEvent CLICK_MAIN_BUOY_ADVERT_BIKE_OPENED_EVENT = new ClickResourceLogEvent("平台营销",
            "dc_map_f02", "2");

    /**
     * 首页banner
     */
    public static final ClickResourceLogEvent CLICK_MAIN_BANNER_ADVERT_BIKE_EVENT = new ClickResourceLogEvent("平台营销",
            "dc_map_b01", "2");


}
