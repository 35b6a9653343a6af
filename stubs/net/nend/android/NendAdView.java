package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the Nend ad view: an ad service is not rebuilt, so it shows an empty grey slot. */
public class NendAdView extends View {
  public final int spotId;
  public final String apiKey;

  public NendAdView(Context context, int spotId, String apiKey) {
    super(context);
    this.spotId = spotId;
    this.apiKey = apiKey;
    setBackgroundColor(Color.LTGRAY);
    setMinimumHeight((int) (250 * context.getResources().getDisplayMetrics().density));
  }

  /**
   * Empty body, so no ad is ever fetched, unlike Nend.
   */
  public void loadAd() {}
}
