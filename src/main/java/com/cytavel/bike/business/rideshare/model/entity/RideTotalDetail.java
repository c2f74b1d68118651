/*
 * Wraps the ride-detail response: a RideDetail with the ride's figures, plus a loosely typed
 * shareContent map taken straight from JSON. RideSharePresenter reads the string entries
 * backgroundImg, title, desc and shareUrl from that map. It casts each one to String, so a value
 * of another type throws ClassCastException there.
 */
package com.cytavel.bike.business.rideshare.model.entity;

import java.io.Serializable;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RideTotalDetail implements Serializable {

  private RideDetail detail;
  /**
   * Object values keep whatever type the JSON parser produced. Either field stays null when its
   * key is missing.
   */
  private HashMap<String, Object> shareContent;

  public RideDetail getDetail() {
    return detail;
  }

  public void setDetail(RideDetail detail) {
    this.detail = detail;
  }

  public HashMap<String, Object> getShareContent() {
    return shareContent;
  }

  public void setShareContent(HashMap<String, Object> shareContent) {
    this.shareContent = shareContent;
  }


  /**
   * Equal when detail and shareContent are each equal or both null. detail delegates to
   * RideDetail.equals and the map to HashMap.equals.
   */
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof RideTotalDetail)) return false;
    final RideTotalDetail other = (RideTotalDetail) o;
    if (!other.canEqual(this)) return false;
    final Object this$detail = this.getDetail();
    final Object other$detail = other.getDetail();
    if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail)) return false;
    final Object this$shareContent = this.getShareContent();
    final Object other$shareContent = other.getShareContent();
    if (this$shareContent == null ? other$shareContent != null : !this$shareContent.equals(other$shareContent))
      return false;
    return true;
  }

  public boolean canEqual(final Object other) {
    return other instanceof RideTotalDetail;
  }

  /**
   * Same 59-multiplier scheme as RideDetail over two fields: 1 times 59 plus the detail hash, then
   * times 59 plus the map hash.
   */
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $detail = this.getDetail();
    result = result * PRIME + ($detail == null ? 0 : $detail.hashCode());
    final Object $shareContent = this.getShareContent();
    result = result * PRIME + ($shareContent == null ? 0 : $shareContent.hashCode());
    return result;
  }

  public String toString() {
    return "RideTotalDetail(detail=" + this.getDetail() + ", shareContent=" + this.getShareContent() + ")";
  }
}
