/*
 * Drives MainActivity's eight-page manual under Robolectric, one page at a time. It checks each
 * page's title and embedded video, where its buttons lead, its left icon, its ads and its
 * analytics event, as well as the update and review flows. Package, input method and intent state
 * comes from Robolectric shadows. The update and review outcomes come from static answers set on
 * AppUpdateManager and ReviewManager, which each test may change and which are reset after every
 * test.
 */
package com.norvavel.keyboard

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.norvavel.kaomoji.KaomojiProvider
import com.norvavel.keyboard.util.KaomojiRepository
import net.nend.android.NendAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ManualTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetStore() {
        // These answers are static, so without this reset one test's update or review answer would
        // carry into the next test.
        AppUpdateManager.setAnswer(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, false))
        ReviewManager.setAvailable(false)
    }

    /**
     * setup runs create, start and resume, so the update check, the review request and page 0 all
     * happen before the test looks.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun page(activity: MainActivity, position: Int): View {
        // Jumping without animation and then idling lets the pager attach the page's fragment. The
        // fragment is found by FragmentPagerAdapter's tag, android:switcher:<pager id>:<position>,
        // and the !! fails the test if that page was never made.
        activity.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(position, false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")!!.requireView()
    }

    /** "done", "error" or "none", from the button's left icon. */
    private fun icon(view: View): String {
        // A page without R.id.button makes this throw, because findViewById gives null there.
        val state = view.findViewById<Button>(R.id.button).compoundDrawables[0]?.constantState ?: return "none"
        // Drawables loaded from one resource normally share a constant state, so any left icon
        // other than ic_done reads as error.
        return if (state == app.getDrawable(R.drawable.ic_done)!!.constantState) "done" else "error"
    }

    /**
     * Registers the provider, adds one (^_^) row for each given tag and installs the package at
     * this version. With no tags the provider is there but gets no rows.
     */
    private fun installKaomojiApp(version: Long, vararg tags: String) {
        Robolectric.setupContentProvider(KaomojiProvider::class.java, KaomojiRepository.URI.authority)
        tags.forEach { app.contentResolver.insert(KaomojiRepository.URI, ContentValues().apply { put("tag", it); put("text", "(^_^)") }) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.norvavel.kaomoji"
            longVersionCode = version
            applicationInfo = ApplicationInfo()
        })
    }

    @Test
    fun manualShowsEightPagesWithTitlesVideosAndLinks() {
        val activity = launch()
        // Eight pages, positions 0 to 7.
        assertEquals(8, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        val titles = app.resources.getStringArray(R.array.title)
        // Only pages 0, 1 and 3 to 6 get their titles and videos checked here. Page 3, for
        // example, must load the embed URL ending in placeholder3.
        for (position in listOf(0, 1, 3, 4, 5, 6)) {
            val view = page(activity, position)
            assertEquals(titles[position], view.findViewById<TextView>(R.id.title).text.toString())
            assertEquals("https://www.youtube.com/embed/placeholder$position", shadowOf(view.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
        val view = page(activity, 4)
        // Page 4's go_youtube button opens the same embed URL as its video.
        view.findViewById<View>(R.id.go_youtube).performClick()
        assertEquals("https://www.youtube.com/embed/placeholder4", shadowOf(activity).nextStartedActivity.dataString)
        // update_web_view opens the store page of the Android System WebView package.
        view.findViewById<View>(R.id.update_web_view).performClick()
        assertEquals("market://details?id=com.google.android.webview", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun installPageShowsTheKaomojiAppsVersionAndOpensItsStorePage() {
        // Version 201704260 with one tag: the button shows its label and the version on two lines,
        // with the done icon.
        installKaomojiApp(201704260, "smile")
        val view = page(launch(), 1)
        assertEquals("Install the kaomoji app\n201704260", view.findViewById<Button>(R.id.button).text.toString())
        assertEquals("done", icon(view))
        view.findViewById<View>(R.id.button).performClick()
        // The button opens the kaomoji app's web store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.norvavel.kaomoji", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun installPageIconIsAnErrorUntilANewEnoughAppWithTagsIsThere() {
        // Without the app, the button has no version line and the icon is error.
        val missing = page(launch(), 1)
        assertEquals("Install the kaomoji app", missing.findViewById<Button>(R.id.button).text.toString())
        assertEquals("error", icon(missing))
        // One version lower, even with a tag: still error. Each check launches again, so the page
        // is built after the install.
        installKaomojiApp(201704259, "smile")
        assertEquals("error", icon(page(launch(), 1)))
        // The version is high enough but no rows are added: still error. Done therefore needs both
        // the version and rows.
        installKaomojiApp(201704260)
        assertEquals("error", icon(page(launch(), 1)))
    }

    @Test
    fun enablePageOpensInputMethodSettingsAndShowsWhetherTheKeyboardIsOn() {
        val activity = launch()
        val view = page(activity, 2)
        // Before the keyboard is enabled, page 2 shows error.
        assertEquals("error", icon(view))
        view.findViewById<View>(R.id.button).performClick()
        // The button opens the system's input method settings.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        // The enabled list is given one entry naming this package and keys.KeyboardService; a
        // fresh launch of page 2 then shows done.
        val service = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.norvavel.keyboard"; name = "keys.KeyboardService" } }
        val imm = app.getSystemService(InputMethodManager::class.java)
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(InputMethodInfo(service, false, null, null, 0, false)))
        assertEquals("done", icon(page(launch(), 2)))
    }

    @Test
    fun enablePageShowsAnAppLovinOrNendAd() {
        // The wall clock's parity picks the network, and Robolectric leaves the app's wall clock real.
        val ad = page(launch(), 2).findViewById<FrameLayout>(R.id.ad_layout).getChildAt(0)
        // Either network passes: an AppLovin view of MREC size, or a Nend view with spot 745060.
        // If it fails, the message names the class that was found.
        assertTrue(ad.javaClass.name, (ad as? AppLovinAdView)?.size == AppLovinAdSize.MREC || (ad as? NendAdView)?.spotId == 745060)
    }

    @Test
    fun switchPageOpensLanguageSettingsWithNoIcon() {
        val activity = launch()
        val view = page(activity, 3)
        // Page 3 has a button but no left icon.
        assertEquals("none", icon(view))
        view.findViewById<View>(R.id.button).performClick()
        // The button opens the settings app's LanguageSettings screen by explicit component.
        assertEquals(ComponentName("com.android.settings", "com.android.settings.LanguageSettings"), shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun completedPageShowsABannerAndAnAd() {
        val view = page(launch(), 7)
        // Page 7's ad_layout_applovin holds a banner-size AppLovin view.
        assertEquals(AppLovinAdSize.BANNER, (view.findViewById<FrameLayout>(R.id.ad_layout_applovin).getChildAt(0) as AppLovinAdView).size)
        // ad_layout must hold exactly one view, whichever network it comes from.
        assertEquals(1, view.findViewById<FrameLayout>(R.id.ad_layout).childCount)
    }

    @Test
    fun eachPageReportsItsViewOnResume() {
        // Showing page 5 resumes its fragment, which is when the test expects manual_view to be
        // sent.
        page(launch(), 5)
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        // The event is read back from the log under the FirebaseAnalytics tag; on failure the
        // message lists everything that was logged.
        assertTrue(events.toString(), events.any { it.contains("manual_view") && it.contains("position=5") })
    }

    @Test
    fun availableUpdateStartsTheImmediateFlowAndAnUnfinishedOneFinishesTheActivity() {
        // With the default answer, no update, nothing is started for a result.
        assertNull(shadowOf(launch()).nextStartedActivityForResult)
        AppUpdateManager.setAnswer(AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, false))
        // An update is available but the immediate type is not allowed: still nothing is started.
        assertNull(shadowOf(launch()).nextStartedActivityForResult)
        AppUpdateManager.setAnswer(AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, true))
        // Available and allowed: the launch starts the immediate update screen for a result.
        val activity = launch()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AppUpdateManager.ACTION_UPDATE, started.intent.action)
        // A successful result for the update's own request leaves the activity running.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertFalse(activity.isFinishing)
        // A cancel under request code 1, which is not the update's request, is ignored.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // A cancel for the update's own request finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stalledUpdateRestartsOnResume() {
        // An update in progress that the developer triggered starts nothing through create and
        // start.
        AppUpdateManager.setAnswer(AppUpdateInfo(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, false))
        // The activity is built only through start, so resume can be run and observed on its own.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        assertNull(shadowOf(controller.get()).nextStartedActivityForResult)
        controller.resume()
        // Resume restarts that update with request code 1991.
        assertEquals(1991, shadowOf(controller.get()).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun reviewFlowIsLaunchedOnlyWhenItsRequestSucceeds() {
        // With the default answer, review unavailable, the launch leaves no launch message.
        launch()
        assertFalse(ShadowLog.getLogsForTag("ReviewCompleteListener").any { it.msg.startsWith("@@ Review launched") })
        ReviewManager.setAvailable(true)
        launch()
        // The launch is recognised by the @@ Review launched prefix under the
        // ReviewCompleteListener tag.
        assertTrue(ShadowLog.getLogsForTag("ReviewCompleteListener").any { it.msg.startsWith("@@ Review launched") })
    }
}
