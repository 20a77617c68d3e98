package co.evterix.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "co.evterix.app.google";
  public static final String BUILD_TYPE = "google";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 51840;
  public static final String VERSION_NAME = "5.18.4";
  public static final String MESSAGE = "I am the base apk";
  public static final String PLATFORM = "all";
}
