package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's update manager. There is no store here: it answers that no update is
 * available, unless a test sets another answer.
 */
public class AppUpdateManager {
  public static final String ACTION_UPDATE = "com.google.android.play.core.appupdate.UPDATE";

  private static AppUpdateInfo answer = new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, false);

  /** For tests only. */
  public static void setAnswer(AppUpdateInfo info) {
    answer = info;
  }

  public Task<AppUpdateInfo> getAppUpdateInfo() {
    // Succeeds at once with the set answer; Play Core asks the Play Store.
    return new Task<>(true, answer);
  }

  /** Starts the update screen for a result, as the store would. */
  public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    activity.startActivityForResult(new Intent(ACTION_UPDATE).putExtra("type", type), requestCode);
    return true;
  }
}
