package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's settings. */
public final class FirebaseRemoteConfigSettings {
  public final long minimumFetchIntervalSeconds;

  private FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
    this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
  }

  public static final class Builder {
    private long minimumFetchIntervalSeconds = 43200L;

    public Builder setMinimumFetchIntervalInSeconds(long seconds) {
      // Accepts negative seconds, unlike Firebase, which throws IllegalArgumentException for them.
      minimumFetchIntervalSeconds = seconds;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds);
    }
  }
}
