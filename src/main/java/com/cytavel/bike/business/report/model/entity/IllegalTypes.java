/*
 * Holds one report type entry read from JSON, made of three strings: a type code, a description
 * and imageOrMsgNeed, kept as text with no parsing here. It is Serializable, and its equals,
 * hashCode and toString use only these three fields.
 */
package com.cytavel.bike.business.report.model.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JSON keys with no matching property are skipped instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IllegalTypes implements Serializable{

    private String imageOrMsgNeed;
    private String typeCode;
    private String typeDesc;

    public String getImageOrMsgNeed() {
        return imageOrMsgNeed;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setImageOrMsgNeed(String imageOrMsgNeed) {
        this.imageOrMsgNeed = imageOrMsgNeed;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public boolean canEqual(Object other) {
        return other instanceof IllegalTypes;
    }

    /**
     * Compares the three strings null-safely, so two entries whose fields are all null are equal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IllegalTypes)) return false;
        final IllegalTypes other = (IllegalTypes) o;
        // Lets a subclass that overrides canEqual refuse to match a plain IllegalTypes, keeping
        // equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$imageOrMsgNeed = this.getImageOrMsgNeed();
        final Object other$imageOrMsgNeed = other.getImageOrMsgNeed();
        if (this$imageOrMsgNeed == null ? other$imageOrMsgNeed != null : !this$imageOrMsgNeed.equals(other$imageOrMsgNeed))
            return false;
        final Object this$typeCode = this.getTypeCode();
        final Object other$typeCode = other.getTypeCode();
        if (this$typeCode == null ? other$typeCode != null : !this$typeCode.equals(other$typeCode))
            return false;
        final Object this$typeDesc = this.getTypeDesc();
        final Object other$typeDesc = other.getTypeDesc();
        if (this$typeDesc == null ? other$typeDesc != null : !this$typeDesc.equals(other$typeDesc))
            return false;
        return true;
    }

    /**
     * Unlike the request classes, no base hash is mixed in. With all three fields null, result
     * goes 1, 59, 3481, 205379, which is 59 cubed.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $imageOrMsgNeed = this.getImageOrMsgNeed();
        result = result * PRIME + ($imageOrMsgNeed == null ? 0 : $imageOrMsgNeed.hashCode());
        final Object $typeCode = this.getTypeCode();
        result = result * PRIME + ($typeCode == null ? 0 : $typeCode.hashCode());
        final Object $typeDesc = this.getTypeDesc();
        result = result * PRIME + ($typeDesc == null ? 0 : $typeDesc.hashCode());
        return result;
    }

    public String toString() {
        // Null fields print as "null".
        return "IllegalTypes(imageOrMsgNeed=" + this.getImageOrMsgNeed() + ", typeCode=" + this.getTypeCode() + ", typeDesc=" + this.getTypeDesc() + ")";
    }
}
