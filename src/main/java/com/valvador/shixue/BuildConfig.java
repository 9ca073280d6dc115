package com.valvador.shixue;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valvador.shixue";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ShiXue";
  public static final int VERSION_CODE = 20200825;
  public static final String VERSION_NAME = "v0.0.2";
  public static final boolean IS_ZEGO_DEV = false;
}
