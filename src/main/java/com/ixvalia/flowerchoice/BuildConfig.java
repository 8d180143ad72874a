package com.ixvalia.flowerchoice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
