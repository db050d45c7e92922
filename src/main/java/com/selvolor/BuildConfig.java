package com.selvolor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selvolor";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_URL_ZIP = "https://cloudflare-content-dpm.easybrain.com/shared/files/dpm/presets/id/";
  public static final String BASE_URL = "http://203.0.113.1:8080/v2/dump/pad/";
}
