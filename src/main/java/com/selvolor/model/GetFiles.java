/*
 * One file entry of a preset. The fragments compare filename against the names in the unzip
 * folder.
 */
package com.selvolor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetFiles implements Serializable {

  @SerializedName("color")
  public String color;

  @SerializedName("filename")
  public String filename;
}
