/*
 * Each call adds a new view, so two calls on one layout stack two ad views.
 */
package com.norvavel.keyboard.util

import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize

object AppLovinBanner {

    /**
     * Puts an AppLovin ad view of this size into the layout and loads an ad.
     */
    fun loadBanner(layout: FrameLayout, size: AppLovinAdSize) {
        val adView = AppLovinAdView(size, layout.context)
        layout.addView(adView)
        adView.loadNextAd()
    }
}
