/*
 * Declares shared click-tracking event constants for the bike screens, each built once when the
 * class loads and reused wherever the click is reported. Some take three arguments and others two.
 * Several rule-button events share one name and differ only in the page argument, which is what
 * tells them apart.
 */
package com.cytavel.bike.ubt;

import com.cytavel.bundlelibrary.ubt.ClickBtnLogEvent;

public class BikeClickBtnLogEvents {


    public static final ClickBtnLogEvent CALLCENTERICON_HOMEPAGE = new ClickBtnLogEvent("APP_首页_客服图标", "APP_首页", "客服");
    public static final ClickBtnLogEvent REPORT_FAULT_RIDING_HOMEPAGE = new ClickBtnLogEvent("APP_单车骑行中页面_点击浮层内的故障上报", "APP_单车骑行中页面", "用户单车");
    public static final ClickBtnLogEvent REPORT_ABNORMAL_RIDING_HOMEPAGE = new ClickBtnLogEvent("APP_单车骑行中页面_点击浮层内的未结束计费", "APP_单车骑行中页面", "用户单车");

    public static final ClickBtnLogEvent CLOSE_FORBIDDEN_TIP_HOMEPAGE = new ClickBtnLogEvent("APP_首页禁停区悬浮框_关闭按钮", "APP_首页", "禁停区");


    /**
     * 点击提示区域外的规则按钮
     */
    public static final ClickBtnLogEvent CLICK_AREA_OUT_RULE_MAIN = new ClickBtnLogEvent("APP_点击区外规则", "APP_单车首页");

    /**
     * Uses the same event name as the main-page constant above, and only the page string differs.
     * If the name changes, both constants must be changed together.
     */
    public static final ClickBtnLogEvent CLICK_AREA_OUT_RULE_RIDING = new ClickBtnLogEvent("APP_点击区外规则", "APP_单车骑行中页面");

    /**
     * 点击超出边界区域的规则按钮
     */
    public static final ClickBtnLogEvent CLICK_AREA_EDGE_RULE_MAIN = new ClickBtnLogEvent("APP_点击超区规则", "APP_单车首页");

    public static final ClickBtnLogEvent CLICK_AREA_EDGE_RULE_RIDING = new ClickBtnLogEvent("APP_点击超区规则", "APP_单车骑行中页面");

    /**
     * 点击进入禁停区时的规则按钮
     */
    public static final ClickBtnLogEvent CLICK_FORBIDDEN_RULE_MAIN = new ClickBtnLogEvent("APP_点击禁停区规则", "APP_单车首页");

    public static final ClickBtnLogEvent CLICK_FORBIDDEN_RULE_SCAN_ADVERT = new ClickBtnLogEvent("APP_点击禁停区规则", "APP_扫码成功后弹窗");

    public static final ClickBtnLogEvent CLICK_FORBIDDEN_RULE_RIDING = new ClickBtnLogEvent("APP_点击禁停区规则", "APP_单车骑行中页面");


}
