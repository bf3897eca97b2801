package com.calmeto.smartclient.energymate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calmeto.smartclient.energymate";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.9.9.2";
  public final static boolean IS_SHOW_UPDATE = false;
  public final static boolean IS_START_BUGLY = false;
  public final static boolean IS_CUSTOM = false;
  public final static String TEST_ADMIN = "";
  public final static String TEST_PASSWORD = "";
}
