package com.telbevio.rafael.caja_musica;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telbevio.rafael.caja_musica";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "25.0";
  public static final int VERSION_CODE = 25;
}
