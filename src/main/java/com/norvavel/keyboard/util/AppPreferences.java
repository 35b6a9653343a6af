/*
 * Stores the current tab, the theme choice and the ad-removal start time in the default
 * SharedPreferences. Ad removal is saved as a start time in milliseconds. isAdRemoved reports true
 * while the current time is less than ad_duration_h hours past that start, using a fresh AdConfig
 * for the duration each time it is called.
 */
package com.norvavel.keyboard.util;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.norvavel.keyboard.AppApplication;
import com.norvavel.keyboard.R;

import java.util.Date;
import java.util.Objects;

public final class AppPreferences {

  /**
   * インスタンス
   */
  public static final AppPreferences instance = new AppPreferences();

  /**
   * Maps the stored theme index to a theme value: "0" to 1, "1" to 2, "2" to 0. A stored value
   * outside 0..2 throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
   * NumberFormatException.
   */
  private static final int[] themeValues = new int[]{
      1,
      2,
      0
  };

  private AppPreferences() {}

  /**
   * Default の Preferences を取得する．
   * @return Preferences
   */
  private SharedPreferences getPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(AppApplication.companion.getContext());
  }

  /**
   * 現在のタブ
   */
  public final int getCurrentTab() {
    SharedPreferences sp = getPreferences();
    return sp.getInt("current_tab", 0);
  }

  /**
   * 広告の削除
   */
  public final boolean isAdRemoved() {
    long currentTime = new Date().getTime();

    SharedPreferences sp = getPreferences();
    // With no stored time, the default is now, so the window starts now. With a 1-hour duration,
    // endTime = now + 3,600,000, the difference is -3,600,000, and the result is true.
    long removeAdTime = sp.getLong("remove_ad", currentTime);

    AdConfig ac =
      new AdConfig();
    // Hours are converted to milliseconds, for example 1 h becomes 3,600,000 ms.
    long endTime = removeAdTime + ac.getAdDurationHours() * 60 * 60 * 1000;

    return (currentTime - endTime < 0);
  }

  /**
   * カレントテーマ
   */
  public final int getThemeIndex() {
    SharedPreferences sp = getPreferences();
    String value = sp.getString("theme", "0");
    Objects.requireNonNull(value);
    return themeValues[Integer.parseInt(value)];
  }

  /**
   * カレントテーマのラベル
   */
  public final String getThemeLabel() {
    String[] labels = AppApplication.companion.getContext().getResources().getStringArray(R.array.theme_label);

    SharedPreferences sp = getPreferences();
    String value = sp.getString("theme", "0");
    Objects.requireNonNull(value);

    // The label uses the raw stored index, not the themeValues mapping.
    return labels[Integer.parseInt(value)];
  }

  /**
   * 現在のタブ
   */
  public final void setCurrentTab(int i) {
    SharedPreferences sp = getPreferences();
    SharedPreferences.Editor edit = sp.edit();
    edit.putInt("current_tab", i).apply();
  }

  /**
   * 広告の削除
   */
  public final void setAdRemoved(boolean removeAd) {
    long currentTime = new Date().getTime();

    AdConfig ac =
      new AdConfig();

    long removeAdTime =
      (removeAd) ? currentTime : currentTime - ac.getAdDurationHours() * 60 * 60 * 1000;

    SharedPreferences sp = getPreferences();

    SharedPreferences.Editor edit = sp.edit();
    edit.putLong("remove_ad", removeAdTime).apply();
  }


}
