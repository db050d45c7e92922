/*
 * One preset as Gson reads it: display metadata plus a files map. The fragments match each value's
 * filename against the unzip folder. The JSON key imagePreview1 fills imagePreview.
 */
package com.selvolor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GetPresents  implements Serializable{

  @SerializedName("author")
  public String author;

  @SerializedName("icon")
  public String icon;

  @SerializedName("name")
  public String name;

  @SerializedName("id")
  public String id;

  @SerializedName("imagePreview1")
  public String imagePreview;

  @SerializedName("files")
  public Map<String, GetFiles> listFiles;

}
