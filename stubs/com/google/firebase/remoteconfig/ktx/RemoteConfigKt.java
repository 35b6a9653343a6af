package com.google.firebase.remoteconfig.ktx;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stand-in for Firebase Remote Config's Kotlin extensions. */
public final class RemoteConfigKt {
  private RemoteConfigKt() {}

  public static FirebaseRemoteConfigValue get(FirebaseRemoteConfig config, String key) {
    return config.getValue(key);
  }

  public static FirebaseRemoteConfigSettings remoteConfigSettings(
      Function1<? super FirebaseRemoteConfigSettings.Builder, Unit> init) {
    FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
    init.invoke(builder);
    return builder.build();
  }
}
