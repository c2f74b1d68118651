/*
 * Holds the per-ride figures, coordinates and track that arrive inside a RideTotalDetail, read
 * from JSON with unknown keys ignored. Every scalar is kept as a String, distances and coordinates
 * included, so turning values into numbers is left to readers. RideSharePresenter parses
 * rideDistance as an integer number of metres and the four point fields as doubles, skipping empty
 * ones. equals, hashCode and toString cover all fourteen fields, so two details are equal only
 * when every value matches.
 */
package com.cytavel.bike.business.rideshare.model.entity;

import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem.Path;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RideDetail implements Serializable {
  /**
   * One declaration covers all thirteen String fields. Because values arrive as text,
   * numeric-looking fields such as distance or the coordinates can be empty or non-numeric, and
   * any code that parses them must guard the parse.
   */
  private String bikeNo,
    calories,//": 骑行消耗的热量
    carbonEmissionSaving,//": 骑行节省的碳排放
    endPointLat,
    endPointLng,
    headPortrait,//": 用户头像地址
    insuranceText,//": 保险用户协议
    insuranceUrl,//": 保险用户协议url
    mobilePhone,//": 用户绑定的手机号
    rideDistance,//": 骑行距离 单位m
    rideTime,//": 骑行时间
    startPointLat,
    startPointLng;
  /**
   * Ordered track points of the ride. The ArrayList type matches what ShareView.showRidePath
   * accepts, so changing it here also means changing the contract. The field stays null when the
   * key is absent from the JSON.
   */
  private ArrayList<Path> path;


  public String getBikeNo() {
    return bikeNo;
  }

  /**
   * Setters here return void, unlike the chaining setters of the request class, so they cannot be
   * chained.
   */
  public void setBikeNo(String bikeNo) {
    this.bikeNo = bikeNo;
  }

  public String getCalories() {
    return calories;
  }

  public void setCalories(String calories) {
    this.calories = calories;
  }

  public String getCarbonEmissionSaving() {
    return carbonEmissionSaving;
  }

  public void setCarbonEmissionSaving(String carbonEmissionSaving) {
    this.carbonEmissionSaving = carbonEmissionSaving;
  }

  public String getEndPointLat() {
    return endPointLat;
  }

  public void setEndPointLat(String endPointLat) {
    this.endPointLat = endPointLat;
  }

  public String getEndPointLng() {
    return endPointLng;
  }

  public void setEndPointLng(String endPointLng) {
    this.endPointLng = endPointLng;
  }

  public String getHeadPortrait() {
    return headPortrait;
  }

  public void setHeadPortrait(String headPortrait) {
    this.headPortrait = headPortrait;
  }

  public String getInsuranceText() {
    return insuranceText;
  }

  public void setInsuranceText(String insuranceText) {
    this.insuranceText = insuranceText;
  }

  public String getInsuranceUrl() {
    return insuranceUrl;
  }

  public void setInsuranceUrl(String insuranceUrl) {
    this.insuranceUrl = insuranceUrl;
  }

  public String getMobilePhone() {
    return mobilePhone;
  }

  public void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  public String getRideDistance() {
    return rideDistance;
  }

  /**
   * Expected to hold whole metres as text; the presenter treats 100 or less as too short to show.
   */
  public void setRideDistance(String rideDistance) {
    this.rideDistance = rideDistance;
  }

  public String getRideTime() {
    return rideTime;
  }

  public void setRideTime(String rideTime) {
    this.rideTime = rideTime;
  }

  public String getStartPointLat() {
    return startPointLat;
  }

  public void setStartPointLat(String startPointLat) {
    this.startPointLat = startPointLat;
  }

  public String getStartPointLng() {
    return startPointLng;
  }

  public void setStartPointLng(String startPointLng) {
    this.startPointLng = startPointLng;
  }

  /**
   * Returns the stored list itself, not a copy, so edits made by the caller change this detail and
   * its hash.
   */
  public ArrayList<Path> getPath() {
    return path;
  }

  /**
   * Stores the given list itself, so later edits the caller makes to that list show through this
   * detail.
   */
  public void setPath(ArrayList<Path> path) {
    this.path = path;
  }

  /**
   * Compares the same fourteen fields in declaration order and stops at the first mismatch. A null
   * field equals only null, and other.canEqual(this) keeps the check symmetric against subclasses.
   */
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof RideDetail)) return false;
    final RideDetail other = (RideDetail) o;
    if (!other.canEqual(this)) return false;
    final Object this$bikeNo = this.getBikeNo();
    final Object other$bikeNo = other.getBikeNo();
    if (this$bikeNo == null ? other$bikeNo != null : !this$bikeNo.equals(other$bikeNo)) return false;
    final Object this$calories = this.getCalories();
    final Object other$calories = other.getCalories();
    if (this$calories == null ? other$calories != null : !this$calories.equals(other$calories)) return false;
    final Object this$carbonEmissionSaving = this.getCarbonEmissionSaving();
    final Object other$carbonEmissionSaving = other.getCarbonEmissionSaving();
    if (this$carbonEmissionSaving == null ? other$carbonEmissionSaving != null : !this$carbonEmissionSaving.equals(other$carbonEmissionSaving))
      return false;
    final Object this$endPointLat = this.getEndPointLat();
    final Object other$endPointLat = other.getEndPointLat();
    if (this$endPointLat == null ? other$endPointLat != null : !this$endPointLat.equals(other$endPointLat))
      return false;
    final Object this$endPointLng = this.getEndPointLng();
    final Object other$endPointLng = other.getEndPointLng();
    if (this$endPointLng == null ? other$endPointLng != null : !this$endPointLng.equals(other$endPointLng))
      return false;
    final Object this$headPortrait = this.getHeadPortrait();
    final Object other$headPortrait = other.getHeadPortrait();
    if (this$headPortrait == null ? other$headPortrait != null : !this$headPortrait.equals(other$headPortrait))
      return false;
    final Object this$insuranceText = this.getInsuranceText();
    final Object other$insuranceText = other.getInsuranceText();
    if (this$insuranceText == null ? other$insuranceText != null : !this$insuranceText.equals(other$insuranceText))
      return false;
    final Object this$insuranceUrl = this.getInsuranceUrl();
    final Object other$insuranceUrl = other.getInsuranceUrl();
    if (this$insuranceUrl == null ? other$insuranceUrl != null : !this$insuranceUrl.equals(other$insuranceUrl))
      return false;
    final Object this$mobilePhone = this.getMobilePhone();
    final Object other$mobilePhone = other.getMobilePhone();
    if (this$mobilePhone == null ? other$mobilePhone != null : !this$mobilePhone.equals(other$mobilePhone))
      return false;
    final Object this$rideDistance = this.getRideDistance();
    final Object other$rideDistance = other.getRideDistance();
    if (this$rideDistance == null ? other$rideDistance != null : !this$rideDistance.equals(other$rideDistance))
      return false;
    final Object this$rideTime = this.getRideTime();
    final Object other$rideTime = other.getRideTime();
    if (this$rideTime == null ? other$rideTime != null : !this$rideTime.equals(other$rideTime)) return false;
    final Object this$startPointLat = this.getStartPointLat();
    final Object other$startPointLat = other.getStartPointLat();
    if (this$startPointLat == null ? other$startPointLat != null : !this$startPointLat.equals(other$startPointLat))
      return false;
    final Object this$startPointLng = this.getStartPointLng();
    final Object other$startPointLng = other.getStartPointLng();
    if (this$startPointLng == null ? other$startPointLng != null : !this$startPointLng.equals(other$startPointLng))
      return false;
    // List equality compares points pairwise in order using each Path's equals. The same points in
    // another order do not match.
    final Object this$path = this.getPath();
    final Object other$path = other.getPath();
    if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
    return true;
  }

  /**
   * If a subclass overrides this to reject plain RideDetail objects, equals stays symmetric,
   * because each side must accept the other.
   */
  public boolean canEqual(final Object other) {
    return other instanceof RideDetail;
  }

  /**
   * Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds the
   * field's hash, with null as 0. For example, with only bikeNo set, to a string of hash h, the
   * result is (59+h) times 59^13, wrapping in int arithmetic.
   */
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $bikeNo = this.getBikeNo();
    result = result * PRIME + ($bikeNo == null ? 0 : $bikeNo.hashCode());
    final Object $calories = this.getCalories();
    result = result * PRIME + ($calories == null ? 0 : $calories.hashCode());
    final Object $carbonEmissionSaving = this.getCarbonEmissionSaving();
    result = result * PRIME + ($carbonEmissionSaving == null ? 0 : $carbonEmissionSaving.hashCode());
    final Object $endPointLat = this.getEndPointLat();
    result = result * PRIME + ($endPointLat == null ? 0 : $endPointLat.hashCode());
    final Object $endPointLng = this.getEndPointLng();
    result = result * PRIME + ($endPointLng == null ? 0 : $endPointLng.hashCode());
    final Object $headPortrait = this.getHeadPortrait();
    result = result * PRIME + ($headPortrait == null ? 0 : $headPortrait.hashCode());
    final Object $insuranceText = this.getInsuranceText();
    result = result * PRIME + ($insuranceText == null ? 0 : $insuranceText.hashCode());
    final Object $insuranceUrl = this.getInsuranceUrl();
    result = result * PRIME + ($insuranceUrl == null ? 0 : $insuranceUrl.hashCode());
    final Object $mobilePhone = this.getMobilePhone();
    result = result * PRIME + ($mobilePhone == null ? 0 : $mobilePhone.hashCode());
    final Object $rideDistance = this.getRideDistance();
    result = result * PRIME + ($rideDistance == null ? 0 : $rideDistance.hashCode());
    final Object $rideTime = this.getRideTime();
    result = result * PRIME + ($rideTime == null ? 0 : $rideTime.hashCode());
    final Object $startPointLat = this.getStartPointLat();
    result = result * PRIME + ($startPointLat == null ? 0 : $startPointLat.hashCode());
    final Object $startPointLng = this.getStartPointLng();
    result = result * PRIME + ($startPointLng == null ? 0 : $startPointLng.hashCode());
    // The list hash depends on every point and its order, so editing the list from getPath changes
    // this value. A detail must not be mutated while it is a key in a hash-based set or map.
    final Object $path = this.getPath();
    result = result * PRIME + ($path == null ? 0 : $path.hashCode());
    return result;
  }

  /**
   * Prints all fourteen fields; path appears through the list's own toString, one entry per point.
   */
  public String toString() {
    return "RideDetail(bikeNo=" + this.getBikeNo() + ", calories=" + this.getCalories() + ", carbonEmissionSaving=" + this.getCarbonEmissionSaving() + ", endPointLat=" + this.getEndPointLat() + ", endPointLng=" + this.getEndPointLng() + ", headPortrait=" + this.getHeadPortrait() + ", insuranceText=" + this.getInsuranceText() + ", insuranceUrl=" + this.getInsuranceUrl() + ", mobilePhone=" + this.getMobilePhone() + ", rideDistance=" + this.getRideDistance() + ", rideTime=" + this.getRideTime() + ", startPointLat=" + this.getStartPointLat() + ", startPointLng=" + this.getStartPointLng() + ", path=" + this.getPath() + ")";
  }
}
