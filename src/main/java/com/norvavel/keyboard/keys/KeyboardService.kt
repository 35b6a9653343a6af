/*
 * Builds the keyboard: a ViewPager whose KeyPagerAdapter is given the tag names that are read when
 * the view is created.
 */
package com.norvavel.keyboard.keys

import android.inputmethodservice.InputMethodService
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norvavel.keyboard.R
import com.norvavel.keyboard.util.KaomojiRepository

/**
 * The kaomoji keyboard: one tab a tag of the kaomoji app.
 */
class KeyboardService : InputMethodService() {

    override fun onCreateInputView(): View {
        // Inflated in this service's own context, which KeyItemAdapter types through.
        val view = LayoutInflater.from(this).cloneInContext(this).inflate(R.layout.keyboard, null)
        // The tags are read once, when the view is built, and the list is empty when no kaomoji
        // provider answers.
        view.findViewById<ViewPager>(R.id.view_pager).adapter = KeyPagerAdapter(KaomojiRepository.getTagNames())
        return view
    }
}
