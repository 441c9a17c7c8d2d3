package com.belnedex.devaprojecttaha;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
