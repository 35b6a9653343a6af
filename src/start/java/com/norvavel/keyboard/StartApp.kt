/*
 * Runs the whole app under Robolectric and prints what it shows, with no assertions. It registers
 * the kaomoji provider filled from a tab-separated file and installs the kaomoji package at a
 * given version. It then walks every manual page, printing the title, button text and icon status,
 * and screenshots page 1. Next it walks every keyboard tab, taps the first key into an EditText
 * and screenshots that. A missing property, file, fragment or view makes it throw; NATIVE graphics
 * mode is what lets draw produce real pixels in the screenshots.
 */
package com.norvavel.keyboard

import android.app.Activity
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norvavel.kaomoji.KaomojiProvider
import com.norvavel.keyboard.keys.KeyboardService
import com.norvavel.keyboard.util.KaomojiRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File

/**
 * Starts the app with Robolectric as Android's host: `mvn test -Pstart -Dkaomoji.file=F -Dkaomoji.version=V`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: the kaomoji app, installed and serving the file's rows.
        Robolectric.setupContentProvider(KaomojiProvider::class.java, KaomojiRepository.URI.authority)
        // Only lines that contain a tab are used, and each is split at its first tab, so a text
        // may hold more tabs. For example, the line love, tab, (^, tab, ^) gives the tag love and
        // the text (^, tab, ^). When kaomoji.file is unset, the path is null and File throws.
        File(System.getProperty("kaomoji.file")).readLines().filter { it.contains('\t') }.forEach {
            val (tag, text) = it.split('\t', limit = 2)
            app.contentResolver.insert(KaomojiRepository.URI, ContentValues().apply { put("tag", tag); put("text", text) })
        }
        // The install page shows this version. In ManualTest, 201704260 with a tag gives the done
        // icon, while 201704259, or no rows, gives error. toLong throws if kaomoji.version is
        // unset or not a number.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.norvavel.kaomoji"
            longVersionCode = System.getProperty("kaomoji.version").toLong()
            applicationInfo = ApplicationInfo().apply { packageName = "com.norvavel.kaomoji" }
        })

        // setup runs create, start and resume, so MainActivity's update check and review request
        // happen here as well.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        for (i in 0 until pager.adapter!!.count) {
            // Jumping without animation and then idling the main looper lets the pager attach page
            // i's fragment before it is looked up.
            pager.setCurrentItem(i, false)
            shadowOf(Looper.getMainLooper()).idle()
            // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager
            // id>:<position>; if a page was never made, the !! throws.
            val page = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$i")!!.requireView()
            // A page without a button prints null as its text and none as its status.
            val button = page.findViewById<Button?>(R.id.button)
            // This is the left compound drawable's constant state. Drawables loaded from one
            // resource normally share it, which is how ic_done is recognised below.
            val icon = button?.compoundDrawables?.get(0)?.constantState
            val status = when (icon) {
                null -> "none"
                activity.getDrawable(R.drawable.ic_done)!!.constantState -> "done"
                else -> "error"
            }
            // Line breaks in the button text become spaces, so each page prints on one line.
            println("page $i: ${page.findViewById<TextView>(R.id.title).text} | button: ${button?.text?.toString()?.replace('\n', ' ')} | icon: $status")
            // Only page 1, the install page, is captured.
            if (i == 1) screenshot(activity.window.decorView, "target/manual-page-1.png")
        }

        // Only create is run; the input view is built by calling onCreateInputView directly.
        val service = Robolectric.buildService(KeyboardService::class.java).create().get()
        val input = service.onCreateInputView()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host)
        // Placing the input view under an EditText in a plain activity gives it a window, so it
        // can be laid out, drawn and clicked.
        host.setContentView(LinearLayout(host).apply { orientation = LinearLayout.VERTICAL; addView(field); addView(input) })
        val keys = input.findViewById<ViewPager>(R.id.view_pager)
        for (i in 0 until keys.adapter!!.count) {
            keys.setCurrentItem(i, false)
            shadowOf(Looper.getMainLooper()).idle()
            // Each tab's page is found by a view tag equal to its position. childCount counts only
            // the keys laid out, so a long tab prints just those that fit.
            val recycler = keys.findViewWithTag<View>(i).findViewById<RecyclerView>(R.id.recycler_view)
            val texts = (0 until recycler.childCount).map { (recycler.getChildAt(it) as TextView).text }
            println("tab ${keys.adapter!!.getPageTitle(i)}: ${texts.joinToString("  ")}")
        }
        // The pager goes back to tab 0 so that its first key is on screen to tap.
        keys.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Calls InputMethodService's hidden doStartInput through reflection to hand the service
        // the EditText's input connection. Without it, currentInputConnection is null and the tap
        // types nothing.
        ReflectionHelpers.callInstanceMethod<Any>(service, "doStartInput",
            ClassParameter.from(InputConnection::class.java, field.onCreateInputConnection(EditorInfo())),
            ClassParameter.from(EditorInfo::class.java, EditorInfo()),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        val first = keys.findViewWithTag<View>(0).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        // The click goes through KeyItemAdapter's listener, which commits the text into the field.
        first.performClick()
        println("tapped ${(first as TextView).text}; the field holds: ${field.text}")
        screenshot(host.window.decorView, "target/keyboard.png")
    }

    /**
     * Draws the view into a bitmap of its current size. A view that has not been laid out has
     * width or height 0, and createBitmap throws for that.
     */
    private fun screenshot(view: View, path: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target folder must already exist, or opening the stream throws; PNG is lossless, so
        // the quality value 100 has no effect.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $path")
    }
}
