/*
 * Top level of the preset JSON: the "presets" object, keyed by string, read into GetPresents
 * values.
 */
package com.selvolor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GetMainData implements Serializable{

    @SerializedName("presets")
    public Map<String, GetPresents> listPresents;
}
