package com.quadetec.shun;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.quadetec.shun";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 2021121717;
  public static final String VERSION_NAME = "2.3.3";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final boolean LOG_DEBUG = true;
  public static final String CLIENT = "android";
  public static final String OPEN_API_URL = "https://api.service-host.example/open/";
  public static final String SERVER_API_VERSION = "1";
  public static final String USER_API_URL = "https://api.service-host.example/user/";
}
