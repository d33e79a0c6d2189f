package com.valvovio.az666;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valvovio.az";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.3.26";
  public static final int VERSION_CODE = 140;
}
