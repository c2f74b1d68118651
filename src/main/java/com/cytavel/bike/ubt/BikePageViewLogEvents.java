/*
 * Defines page-view tracking constants for the bike screens, each pairing a page name with a
 * second label. They are static final, so every report of a view reuses one shared instance.
 */
package com.cytavel.bike.ubt;

import com.cytavel.bundlelibrary.ubt.PageViewLogEvent;

public class BikePageViewLogEvents {

    public static final PageViewLogEvent PV_RIDE_BIKE_GUIDE_DIALOG = new PageViewLogEvent("APP_首页_单车引导弹窗", "首页");
    public static final PageViewLogEvent PV_NEAR_FORBIDDEN_AREA_IN_RIDING = new PageViewLogEvent("APP_附近有禁停区的顶侧悬浮框", "禁停区");
    public static final PageViewLogEvent PV_CLICK_PZ_RULE = new PageViewLogEvent("APP_规则页", "规则");

    /**
     * Its name equals the page string given to the riding-page click events in
     * BikeClickBtnLogEvents.
     */
    public static final PageViewLogEvent PV_BIKE_RIDING = new PageViewLogEvent("APP_单车骑行中页面", "骑行");

    /**
     * 首页单车浮标 pv事件
     */
    public static final PageViewLogEvent PV_MAIN_BUOY_ADVERT_BIKE = new PageViewLogEvent("APP_首页_单车_浮标", "营销");

    /**
     * 首页banner pv事件
     */
    public static final PageViewLogEvent PV_MAIN_BANNER_ADVERT_BIKE = new PageViewLogEvent("APP_首页_单车_banner", "营销");
}
