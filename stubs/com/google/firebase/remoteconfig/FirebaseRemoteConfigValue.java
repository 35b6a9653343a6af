package com.google.firebase.remoteconfig;

/** Stand-in for a Firebase Remote Config value, kept as text; a missing value reads as false or 0. */
public final class FirebaseRemoteConfigValue {
  private final String value;

  FirebaseRemoteConfigValue(String value) {
    this.value = value;
  }

  public boolean asBoolean() {
    // Only "true" reads as true, where Firebase also accepts "1" or "yes".
    return Boolean.parseBoolean(value);
  }

  public double asDouble() {
    return value == null ? 0 : Double.parseDouble(value);
  }

  public long asLong() {
    return value == null ? 0 : Long.parseLong(value);
  }
}
