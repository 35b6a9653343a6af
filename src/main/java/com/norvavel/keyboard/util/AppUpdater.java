package com.norvavel.keyboard.util;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import timber.log.Timber;

public final class AppUpdater {
  /**
   * アップデートのリクエストコード
   */
  private static final int UPDATE_REQUEST_CODE = 1991;

  private final Activity activity;

  private final AppUpdateManager updateManager;

  /**
   * ログ表示用に括弧とカンマの位置で改行を入れます。
   */
  private final String formatInfo(String str) {
    // Braces are replaced before commas. For example, "A{b=1,c=2}" becomes "A{\nb=1,\nc=2\n}".
    return str.replace("{", "{\n").replace("}", "\n}").replace(",", ",\n");
  }

  /**
   * @throws IntentSender.SendIntentException */
  private final void startUpdateFlow(AppUpdateInfo info) throws IntentSender.SendIntentException {
    // The immediate type is the type that checkUpdateAvailable checks with isUpdateTypeAllowed.
    updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
  }

  /**
   * @param activity アクティビティ
   */
  public AppUpdater(Activity activity) {
    this.activity = activity;

    // The manager is created from the application context, not the activity.
    this.updateManager = AppUpdateManagerFactory.create(this.activity.getApplicationContext());
  }

  /**
   * アップデータを実行します。
   */
  public final void checkUpdateAvailable() {
    Task<AppUpdateInfo> task = updateManager.getAppUpdateInfo();
    task.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
      @Override
      public final void onSuccess(AppUpdateInfo info) {
        Timber.d(formatInfo(info.toString()));
        // The flow starts only when an update is available and the immediate type is allowed. A
        // send failure is only printed.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
          try {
            boolean isAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
            if (isAllowed) {
              startUpdateFlow(info);
            }
          } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * アップデートが完了しなかった場合はアクティビティを終了します。
   */
  public final void onUpdateResult(int requestCode, int resultCode) {
    // Any other result for this request, including a cancel, finishes the activity.
    if (requestCode == UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
      activity.finish();
    }
  }

  /**
   * アップデータを実行します。
   */
  public final void resumeUpdate() {
    Task<AppUpdateInfo> task = updateManager.getAppUpdateInfo();
    task.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
      @Override
      public final void onSuccess(AppUpdateInfo info) {
        Timber.d(formatInfo(info.toString()));
        try {
          // The flow restarts only when an update that the app started is in progress. Unlike
          // checkUpdateAvailable, isUpdateTypeAllowed is not checked here.
          if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdateFlow(info);
          }
        } catch (IntentSender.SendIntentException e) {
          e.printStackTrace();
        }
      }
    });
  }

}
