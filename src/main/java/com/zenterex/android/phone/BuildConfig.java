package com.zenterex.android.phone;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenterex.android.phone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
  public static final int VERSION_CODE = 78;
  public static final String VERSION_NAME = "4.5.9";

  // Fields from default config.
  public static final String AUTHORITY = "com.zenterex.android.phone.db.ZenteRexContentProvider";
  public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
}
