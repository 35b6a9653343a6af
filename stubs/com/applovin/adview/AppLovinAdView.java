package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;

/** Stand-in for the AppLovin ad view: an ad service is not rebuilt, so it shows an empty grey slot of the ad's size. */
public class AppLovinAdView extends View {
  public final AppLovinAdSize size;

  public AppLovinAdView(AppLovinAdSize size, Context context) {
    super(context);
    this.size = size;
    setBackgroundColor(Color.LTGRAY);
    float dp = context.getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (size.width * dp));
    setMinimumHeight((int) (size.height * dp));
  }

  /**
   * Loads nothing here, unlike the AppLovin SDK, which fetches an ad.
   */
  public void loadNextAd() {}
}
