package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;

/** Stand-in for Play Core's update info. */
public final class AppUpdateInfo {
  private final int updateAvailability;
  private final boolean immediateAllowed;

  /** @param updateAvailability one of the UpdateAvailability values */
  public AppUpdateInfo(int updateAvailability, boolean immediateAllowed) {
    this.updateAvailability = updateAvailability;
    this.immediateAllowed = immediateAllowed;
  }

  public int updateAvailability() {
    return updateAvailability;
  }

  /** The immediate flow is the only one this stand-in knows. */
  public boolean isUpdateTypeAllowed(int type) {
    // FLEXIBLE always gives false here, while Play Core can allow it.
    return type == AppUpdateType.IMMEDIATE && immediateAllowed;
  }

  @Override
  public String toString() {
    return "AppUpdateInfo{updateAvailability=" + updateAvailability + ",immediateAllowed=" + immediateAllowed + "}";
  }
}
