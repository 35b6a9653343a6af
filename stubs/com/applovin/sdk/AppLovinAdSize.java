package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's ad sizes, in dp. */
public final class AppLovinAdSize {
  public static final AppLovinAdSize BANNER = new AppLovinAdSize(320, 50);
  public static final AppLovinAdSize MREC = new AppLovinAdSize(300, 250);

  public final int width;
  public final int height;

  private AppLovinAdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
