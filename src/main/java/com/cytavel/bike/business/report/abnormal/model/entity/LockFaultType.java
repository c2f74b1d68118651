package com.cytavel.bike.business.report.abnormal.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 锁故障类型
 *
 */
@Data
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockFaultType {

    /**
     * Values of showPicOrDescCode. Codes other than 2 and 3 let the presenter enable confirm as
     * soon as the type is chosen.
     */
    public static final int CODE_INPUT_EDIT_HIDE = 1;
    public static final int CODE_INPUT_EDIT_HIDE_PHOTO_REQUIRE = 2;
    public static final int CODE_INPUT_TEXT_OR_PHOTO_REQUIRE = 3;

    /**
     * 故障Code
     */
    private int bikeFaultCode;

    /**
     * 故障名称
     */
    private String bikeFaultName;

    /**
     * 是否显示文本框/图片框
     */
    private int showPicOrDescCode;
}
