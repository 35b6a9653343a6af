/*
 * Reads ad settings from Firebase Remote Config. Creating an AdConfig builds the config through
 * RemoteConfigFactory, which sets its defaults, and starts fetchAndActivate. That call is
 * asynchronous, so a value read soon after construction may still be an earlier activated value or
 * a default. Each setting is a lazy value, read from the config once on first access and then
 * cached for the life of that AdConfig.
 */
package com.norvavel.keyboard.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * 広告設定
 */
public final class AdConfig {

  public AdConfig() {
    // Instance initializers run before the constructor body, so remoteConfig is already assigned
    // here, and this call forces the factory to run.
    getRemoteConfig().fetchAndActivate();
  }

  /**
   * リモート設定
   */
  private final Lazy remoteConfig;

  {
    // The factory runs at most once per AdConfig, on the first getRemoteConfig call.
    remoteConfig = LazyKt.lazy(RemoteConfigFactory.instance);
  }

  /**
   * リモート設定
   */
  private FirebaseRemoteConfig getRemoteConfig() {
    return (FirebaseRemoteConfig)remoteConfig.getValue();
  }

  /**
   * バナー広告の有効化
   */
  private final Lazy bannerEnabled;

  {
    bannerEnabled = LazyKt.lazy(new Function0<Boolean>() {
      @Override
      public Boolean invoke() {
        return RemoteConfigKt.get(getRemoteConfig(), "banner_enabled").asBoolean();
      }
    });
  }

  /**
   * バナー広告の幅
   */
  private final Lazy bannerWidth;

  {
    bannerWidth = LazyKt.lazy(new Function0<Integer>() {
      public Integer get() {
        return (int)RemoteConfigKt.get(getRemoteConfig(), "banner_width").asDouble();
      }

      @Override
      public Integer invoke() {
        return get();
      }
    });
  }

  /**
   * 広告を消す時間
   */
  private final Lazy adDurationHours;

  {
    adDurationHours = LazyKt.lazy(new Function0<Long>() {
      @Override
      public Long invoke() {
        return RemoteConfigKt.get(getRemoteConfig(), "ad_duration_h").asLong();
      }
    });
  }

  /**
   * 広告を消す時間
   */
  public final long getAdDurationHours() {
    // Falls back to the default of 1 hour from RemoteConfigFactory until a fetched value has been
    // activated.
    return ((Number)adDurationHours.getValue()).longValue();
  }

}
