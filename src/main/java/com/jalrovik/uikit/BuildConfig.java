package com.jalrovik.uikit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrovik.uikit";
  public static final String BUILD_TYPE = "release";
}
