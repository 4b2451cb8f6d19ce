package com.belnerex.launchpad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belnerex.pelando";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pelando";
  public static final int VERSION_CODE = 147;
  public static final String VERSION_NAME = "1.4.7";
  public static final String HTTP_PASS = "";
  public static final boolean IS_AMAZON = Boolean.parseBoolean("false");
  public static final boolean ENABLE_ONESKYAPP = Boolean.parseBoolean("false");
  public static final boolean IS_HUKD = Boolean.parseBoolean("false");
  public static final boolean IS_MYDEALZ = Boolean.parseBoolean("false");
  public static final boolean IS_PEPPER = Boolean.parseBoolean("true");
  public static final boolean REPORT_CRASHES = Boolean.parseBoolean("true");
  public static final boolean IS_PEPPER_KR = Boolean.parseBoolean("false");
  public static final String HTTP_USER = "";
  public static final boolean BETA_API = Boolean.parseBoolean("false");
}
