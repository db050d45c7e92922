/*
 * Gson target for one element of the ads response list, mapping the server's placement-id and link
 * keys onto fields. The fragments read only bannerId, taken from the first element, and pass it to
 * Utils.loadBannerAd.
 */
package com.selvolor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSocialLinks implements Serializable {

  @SerializedName("Drump_Pad_INT_PLACEMENT_ID")
  public String interstitialId;

  @SerializedName("Drump_Pad_NATIVE_PLACEMENT_ID")
  public String nativeAd;

  @SerializedName("Drump_Pad_RV_PLACEMENT_ID")
  public String rewardedAd;

  @SerializedName("Drump_Pad_BANNER_PLACEMENT_ID")
  public String bannerId;

  @SerializedName("Drump_Pad_Instagram")
  public String instagram;

  @SerializedName("Drump_Pad_Share")
  public String share;

  @SerializedName("Drump_Pad_Telegram")
  public String telegram;

  @SerializedName("Drump_Pad_Feedback")
  public String feedback;
}
