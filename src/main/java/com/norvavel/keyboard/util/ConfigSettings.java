/*
 * Configures the Remote Config settings builder as a one-argument Kotlin function.
 * RemoteConfigFactory passes it to remoteConfigSettings.
 */
package com.norvavel.keyboard.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ConfigSettings extends Lambda implements Function1 {
  ConfigSettings() {
    super(1);
  }

  /**
   * インスタンス
   */
  public static final ConfigSettings instance = new ConfigSettings();

  /**
   * リモート設定の設定値を構成します。
   */
  public final void configure(FirebaseRemoteConfigSettings.Builder receiver) {
    // A minimum of one hour (3600 s) must pass between fetches.
    receiver.setMinimumFetchIntervalInSeconds(3600L);
  }

  @Override
  public Object invoke(Object builder) {
    this.configure((FirebaseRemoteConfigSettings.Builder)builder);
    // Function1 must return a value, so Unit is returned after configuring the builder.
    return Unit.INSTANCE;
  }
}
