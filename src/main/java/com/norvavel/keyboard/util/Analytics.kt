/*
 * Sends Firebase events through AppApplication.context, so it can only be used after
 * AppApplication.onCreate.
 */
package com.norvavel.keyboard.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.norvavel.keyboard.AppApplication

object Analytics {

    /**
     * Logs that the manual page at this position was viewed.
     */
    fun sendManualView(position: Int) {
        val params = Bundle()
        // ManualTest looks for this as position=5 in the log.
        params.putInt("position", position)
        FirebaseAnalytics.getInstance(AppApplication.context).logEvent("manual_view", params)
    }
}
