/*
 * Shows the manual in a ViewPager, then starts an update check through AppUpdater and a review
 * request whose outcome goes to ReviewFlowListener. appUpdater is set only in onCreate, and
 * onResume and onActivityResult both use it, so they rely on onCreate having run first.
 */
package com.norvavel.keyboard

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.play.core.review.ReviewManagerFactory
import com.norvavel.keyboard.manual.ManualPagerAdapter
import com.norvavel.keyboard.util.AppUpdater
import com.norvavel.keyboard.util.ReviewFlowListener

/**
 * The launcher: the setup manual, an in-app update check and a review request.
 */
class MainActivity : FragmentActivity() {

    private lateinit var appUpdater: AppUpdater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<ViewPager>(R.id.view_pager).adapter = ManualPagerAdapter(supportFragmentManager)
        appUpdater = AppUpdater(this)
        appUpdater.checkUpdateAvailable()
        val reviewManager = ReviewManagerFactory.create(this)
        reviewManager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(reviewManager, this))
    }

    override fun onResume() {
        super.onResume()
        // ManualTest expects an update already in progress to be restarted here, with request code
        // 1991.
        appUpdater.resumeUpdate()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AppUpdater sorts results by request code; in ManualTest only a cancel of the update's
        // own request finishes the activity.
        appUpdater.onUpdateResult(requestCode, resultCode)
    }
}
