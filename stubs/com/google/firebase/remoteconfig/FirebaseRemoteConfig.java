package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: no config server can be reached here, so the values in
 * force are the defaults that setDefaultsAsync set.
 */
public final class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

  private final Map<String, Object> defaults = new HashMap<>();

  public static FirebaseRemoteConfig getInstance() {
    return instance;
  }

  /** Fetches and activates: with no server, nothing is fetched and the defaults stay in force. */
  public void fetchAndActivate() {}

  /** Sets the config settings: with no fetch here, they have nothing to govern. */
  public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {}

  /**
   * Applies at once and returns void, where Firebase returns a Task.
   */
  public void setDefaultsAsync(Map<String, Object> defaults) {
    this.defaults.putAll(defaults);
  }

  public FirebaseRemoteConfigValue getValue(String key) {
    Object value = defaults.get(key);
    return new FirebaseRemoteConfigValue(value == null ? null : String.valueOf(value));
  }
}
