package com.norrono.bbcp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
