/*
 * Fixes how AppPreferences, AppLauncher and InputMethodHelper behave, through their shared
 * instances, against Robolectric's default shared preferences, package manager and started-intent
 * record. It includes how they fail on bad stored values and when no activity can take an intent.
 */
package com.norvavel.keyboard

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.preference.PreferenceManager
import com.norvavel.keyboard.util.AppLauncher
import com.norvavel.keyboard.util.AppPreferences
import com.norvavel.keyboard.util.InputMethodHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UtilTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = AppPreferences.instance
    private val launcher = AppLauncher.instance

    /**
     * Writes straight to the default shared preferences, which these tests expect AppPreferences
     * to read. A value that is not a String must be a Long, or the cast throws. commit is
     * synchronous, so the next read sees the value.
     */
    private fun store(key: String, value: Any) {
        val edit = PreferenceManager.getDefaultSharedPreferences(app).edit()
        (if (value is String) edit.putString(key, value) else edit.putLong(key, value as Long)).commit()
    }

    @Test
    fun preferencesKeepTheTabAndMapTheStoredTheme() {
        // The tab index survives a set and a get.
        preferences.setCurrentTab(3)
        assertEquals(3, preferences.currentTab)
        // The stored "2" maps to index 0 and the label System, so the stored number is not itself
        // the index.
        store("theme", "2")
        assertEquals(0, preferences.themeIndex)
        assertEquals("System", preferences.themeLabel)
        store("theme", "3")
        // "3" falls outside the theme array and throws ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { preferences.themeIndex }
        store("theme", "dark")
        // "dark" is not a number, so NumberFormatException is thrown when it is parsed.
        assertThrows(NumberFormatException::class.java) { preferences.themeLabel }
    }

    @Test
    fun adsStayRemovedForTheRemoteDuration() {
        // With no remove_ad value stored, ads count as removed.
        assertTrue(preferences.isAdRemoved)
        // remove_ad holds a time in milliseconds. Set 59 minutes ago it still counts as removed
        // and 61 minutes ago it no longer does, so in this test the duration lies between the two.
        store("remove_ad", System.currentTimeMillis() - 59 * 60 * 1000L)
        assertTrue(preferences.isAdRemoved)
        store("remove_ad", System.currentTimeMillis() - 61 * 60 * 1000L)
        assertFalse(preferences.isAdRemoved)
        // setAdRemoved overrides the stored time both ways.
        preferences.setAdRemoved(true)
        assertTrue(preferences.isAdRemoved)
        preferences.setAdRemoved(false)
        assertFalse(preferences.isAdRemoved)
    }

    @Test
    fun launcherQueriesAnAppAndLaunchesItOrOpensTheStore() {
        val component = ComponentName("com.example.app", "com.example.app.Main")
        // A debuggable package at version 42 whose activity is labelled Example and has a launcher
        // intent filter.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = component.packageName
            longVersionCode = 42
            applicationInfo = ApplicationInfo().apply { packageName = component.packageName; flags = ApplicationInfo.FLAG_DEBUGGABLE }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(component).nonLocalizedLabel = "Example"
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The second argument may be null.
        val info = launcher.queryAppInfo(component.packageName, null)
        // The version and the debuggable flag come from the installed PackageInfo.
        assertEquals(42, info.version)
        assertTrue(info.isDebuggable)
        // toString lists the label and the package name, then an icon whose class lies in
        // android.graphics.
        assertTrue(info.toString(), info.toString().startsWith("AppInfo(label=Example, name=com.example.app, icon=android.graphics"))
        // An absent package gives nulls, version -1 and debuggable false instead of throwing.
        assertEquals("AppInfo(label=null, name=null, icon=null, version=-1, debuggable=false)", launcher.queryAppInfo("com.example.none", null).toString())

        // An installed app is started through its launcher activity; the class name .Other is not
        // used.
        launcher.launchOrOpenStore(app, component.packageName, ".Other")
        assertEquals(component, shadowOf(app).nextStartedActivity.component)
        // The app is not installed, but a class name is given: that component is started directly.
        launcher.launchOrOpenStore(app, "com.example.none", "com.example.none.Main")
        assertEquals(ComponentName("com.example.none", "com.example.none.Main"), shadowOf(app).nextStartedActivity.component)
        launcher.launchOrOpenStore(app, "com.example.none", null)
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.example.none", store.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, store.flags)
        // checkActivities(true) makes Robolectric refuse intents that no activity handles, so the
        // store intent now fails. launchOrOpenStore doesn't throw and starts nothing.
        shadowOf(app).checkActivities(true)
        launcher.launchOrOpenStore(app, "com.example.none", null)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun inputMethodHelperOpensLocaleSettingsAndThePicker() {
        // A real MainActivity serves as the context that starts the settings screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        InputMethodHelper.openLocaleSettings(activity)
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Only called; the test checks nothing here beyond that it does not throw.
        InputMethodHelper.showInputMethodPicker()
    }
}
