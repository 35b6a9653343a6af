package com.google.android.play.core.appupdate;

/** Stand-in for Play Core's update info. */
public final class AppUpdateInfo {
  private final int updateAvailability;
  private final boolean immediateAllowed;

  /** @param updateAvailability 1 none, 2 available, 3 an update in progress */
  public AppUpdateInfo(int updateAvailability, boolean immediateAllowed) {
    this.updateAvailability = updateAvailability;
    this.immediateAllowed = immediateAllowed;
  }

  public int updateAvailability() {
    return updateAvailability;
  }

  /** Type 1 is the immediate flow, the only one this stand-in knows. */
  public boolean isUpdateTypeAllowed(int type) {
    return type == 1 && immediateAllowed;
  }

  @Override
  public String toString() {
    return "AppUpdateInfo{updateAvailability=" + updateAvailability + ",immediateAllowed=" + immediateAllowed + "}";
  }
}
