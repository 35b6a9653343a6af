/*
 * Returns the shared FirebaseRemoteConfig instance with the fetch settings and default values
 * applied, as a zero-argument Kotlin function. AdConfig calls it lazily.
 */
package com.norvavel.keyboard.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * リモート設定を既定値とともに生成します。
 */
final class RemoteConfigFactory extends Lambda<FirebaseRemoteConfig> implements Function0<FirebaseRemoteConfig> {

  RemoteConfigFactory() {
    super(0);
  }

  /**
   * インスタンス
   */
  public static final RemoteConfigFactory instance = new RemoteConfigFactory();

  @Override
  public final FirebaseRemoteConfig invoke() {
    FirebaseRemoteConfig remoteConfig =
        FirebaseRemoteConfig.getInstance();
    // Both setters are asynchronous and are not awaited, and each invoke applies them again to the
    // same instance.
    remoteConfig.setConfigSettingsAsync(RemoteConfigKt.remoteConfigSettings(ConfigSettings.instance));
    // Until fetched values are activated, the defaults are: banner enabled, banner width -1 and ad
    // duration 1 hour.
    remoteConfig.setDefaultsAsync(MapsKt.mapOf(TuplesKt.to("banner_enabled", true), TuplesKt.to("banner_width", -1), TuplesKt.to("ad_duration_h", 1)));
    return remoteConfig;
  }

}
