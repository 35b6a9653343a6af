/*
 * Registers the kaomoji provider under Robolectric and checks the keyboard end to end. Tabs follow
 * the tags in first-seen order, a tab lists its tag's kaomoji in row order, and a tapped key is
 * committed into an EditText. A second test, with no provider registered, expects both repository
 * calls to give empty lists.
 */
package com.norvavel.keyboard

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norvavel.kaomoji.KaomojiProvider
import com.norvavel.keyboard.keys.KeyboardService
import com.norvavel.keyboard.util.KaomojiRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class KeyboardTest {

    @Test
    fun keyboardShowsATabATagAndTypesTheTappedKaomoji() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Robolectric.setupContentProvider(KaomojiProvider::class.java, KaomojiRepository.URI.authority)
        // Two love rows around a cat row: the tabs come out as love, cat, and love's keys keep
        // their row order, with the cat row left out.
        for ((tag, text) in listOf("love" to "(♥ω♥)", "cat" to "(=^・^=)", "love" to "(´ε｀)")) {
            resolver.insert(KaomojiRepository.URI, ContentValues().apply { put("tag", tag); put("text", text) })
        }
        val service = Robolectric.buildService(KeyboardService::class.java).create().get()
        val input = service.onCreateInputView()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host)
        // Hosting the input view under the field in a real activity gives it a window, so its
        // pager and recycler can lay out.
        host.setContentView(LinearLayout(host).apply { addView(field); addView(input) })
        // Idling lets the pager attach its pages and the recycler lay out its children, so
        // getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle()

        val keys = input.findViewById<ViewPager>(R.id.view_pager)
        // A known tag shows its label, an unknown one itself.
        assertEquals(listOf("Love", "cat"), (0 until keys.adapter!!.count).map { keys.adapter!!.getPageTitle(it) })
        // Tab 0's page is found by a view tag equal to its position.
        val recycler = keys.findViewWithTag<View>(0).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("(♥ω♥)", "(´ε｀)"), (0 until recycler.childCount).map { (recycler.getChildAt(it) as TextView).text.toString() })

        // Hands the service the field's input connection through the hidden doStartInput. Without
        // it currentInputConnection is null and the click below types nothing.
        ReflectionHelpers.callInstanceMethod<Any>(service, "doStartInput",
            ClassParameter.from(InputConnection::class.java, field.onCreateInputConnection(EditorInfo())),
            ClassParameter.from(EditorInfo::class.java, EditorInfo()),
            ClassParameter.from(Boolean::class.javaPrimitiveType, false))
        recycler.getChildAt(1).performClick()
        // The field starts empty, so it holds exactly the second love kaomoji after one tap.
        assertEquals("(´ε｀)", field.text.toString())
    }

    @Test
    fun withoutTheKaomojiAppThereAreNoTags() {
        // Robolectric sets each test up afresh, so no provider answers here and the query gives
        // null. Index 0 then finds no tag and gives an empty list.
        assertTrue(KaomojiRepository.getTagNames().isEmpty())
        assertTrue(KaomojiRepository.getKaomojiAt(0).isEmpty())
    }
}
