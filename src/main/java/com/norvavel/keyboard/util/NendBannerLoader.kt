/*
 * Each call adds a new Nend view for the given spot and key to the layout, so repeated calls stack
 * views, and then it loads an ad.
 */
package com.norvavel.keyboard.util

import android.widget.FrameLayout
import net.nend.android.NendAdView

object NendBannerLoader {

    /**
     * Puts a Nend ad view for this spot and key into the layout and loads an ad.
     */
    fun loadNendAd(layout: FrameLayout, spotId: Int, apiKey: String) {
        val adView = NendAdView(layout.context, spotId, apiKey)
        layout.addView(adView)
        adView.loadAd()
    }
}
