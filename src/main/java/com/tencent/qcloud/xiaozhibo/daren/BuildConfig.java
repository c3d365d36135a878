package com.tencent.qcloud.xiaozhibo.daren;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.yuelvdaren.www";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 361;
  public static final String VERSION_NAME = "3.6.1";
}
