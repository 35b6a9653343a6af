package com.google.android.play.core.install.model;

/** Stand-in for Play Core's update availability values. */
public @interface UpdateAvailability {
  /**
   * UNKNOWN (0) is absent here, unlike Play Core.
   */
  int UPDATE_NOT_AVAILABLE = 1;
  int UPDATE_AVAILABLE = 2;
  int DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3;
}
