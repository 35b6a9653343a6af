package com.google.android.play.core.install.model;

/** Stand-in for Play Core's update types. */
public @interface AppUpdateType {
  /**
   * FLEXIBLE (0) is absent here, unlike Play Core.
   */
  int IMMEDIATE = 1;
}
