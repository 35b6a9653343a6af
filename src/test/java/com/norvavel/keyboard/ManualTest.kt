package com.norvavel.keyboard

import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManualTest {

    @Test
    fun manualShowsEightPagesWithTitlesAndVideos() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(8, pager.adapter!!.count)
        val page = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:0")!!.requireView()
        assertEquals("Welcome", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("https://www.youtube.com/embed/placeholder0", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
