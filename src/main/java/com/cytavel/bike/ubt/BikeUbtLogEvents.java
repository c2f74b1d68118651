package com.cytavel.bike.ubt;

import com.cheyaoshi.ckubt.event.UBTEvent;

/**
 * @Description 单车码点
 */
public class BikeUbtLogEvents {

    /**
     * 扫码结果
     */
    public static final UBTEvent SCAN_QR_CODE_SUCCESS = new UBTEvent("scanCode", "扫码");

    /**
     * 点击单车图标
     */
    public static final UBTEvent CLICK_BIKE_HOMEPAGE = new UBTEvent("click_bike_homepage", "点击‘单车图标”");

    /**
     * 点击预约
     */
    public static final UBTEvent CLICK_RESERVER_RESERVER = new UBTEvent("click_reserver_reserver", "点击“预约”按钮");

    /**
     * 点击响铃
     */
    public static final UBTEvent CLICK_RING_RESERVER = new UBTEvent("click_ring_reserver", "点击“响铃”按钮");

    /**
     * 点击取消预约
     */
    public static final UBTEvent CLICK_CANCEL_RESERVER = new UBTEvent("click_cancel_reserver", "点击“取消预约”按钮");

    /**
     * 点击铃铛
     */
    public static final UBTEvent CLICK_BELL_RIDING = new UBTEvent("click_bell_riding", "点击寻车铃按钮");

    /**
     * 点击红包攻略
     */
    public static final UBTEvent CLICK_GIFTEXPLAIN = new UBTEvent("click_giftexplain", "点击红包攻略");

    /**
     * 点击骑行中关锁未计费
     */
    public static final UBTEvent GIVEBACK2_RIDING = new UBTEvent("giveback2_riding", "点击骑行中关锁未计费");

    /**
     * 点击推荐停车点
     */
    public static final UBTEvent CLICK_HPL = new UBTEvent("click_HPL", "点击推荐停车点（examplecorp preferred location");

    /**
     * 点击推荐停车点的图片
     */
    public static final UBTEvent CLICK_HPL_PICTURE = new UBTEvent("click_HPL_picture", "点击推荐停车点的图片");

    /**
     * 推荐停车点弹窗的曝光量
     */
    public static final UBTEvent PV_HPL_POPUP = new UBTEvent("pv_HPL_popup", "推荐停车点弹窗的曝光量");

    /**
     * 点击推荐停车点奖励规则
     */
    public static final UBTEvent CLICK_HPL_ROLE = new UBTEvent("click_HPL_role", "点击推荐停车点奖励规则");
    /**
     * 首页点击客服中心
     */
    public static final UBTEvent CALLCENTER_HOMEPAGE = new UBTEvent("callcenter_homepage", "首页点击客服中心");


    /**
     * 故障上报成功
     */
    public static final UBTEvent FAULTREPORT_SUCCESS = new UBTEvent("faultreport_success", "故障上报成功");

    /**
     * 预提醒弹窗曝光量
     */
    public static final UBTEvent PV_FOREWARN = new UBTEvent("pv_forewarn", "预提醒弹窗曝光量");

    /**
     * 点击预提醒弹窗各按钮
     */
    public static final UBTEvent CLICK_FOREWARN = new UBTEvent("click_forewarn", "点击预提醒弹窗各按钮");

}
