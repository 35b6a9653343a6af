/*
 * Every public call queries the provider again and derives the tags from those rows, so an index
 * taken from getTagNames names the same tag in getKaomojiAt only while the rows stay the same.
 */
package com.norvavel.keyboard.util

import android.net.Uri
import com.norvavel.keyboard.AppApplication
import com.norvavel.keyboard.data.model.Kaomoji

/**
 * The kaomoji of the kaomoji app (com.norvavel.kaomoji), read from its provider: rows of a tag and
 * a text, in the app's order. Both lists are empty when the app is not there.
 */
object KaomojiRepository {

    val URI: Uri = Uri.parse("content://com.norvavel.kaomoji.provider/kaomoji")

    private fun rows(): List<Pair<String, String>> {
        // ContentResolver.query gives null when no provider answers for the URI, and that becomes
        // an empty list.
        val cursor = AppApplication.context.contentResolver.query(URI, arrayOf("tag", "text"), null, null, null)
            ?: return emptyList()
        // Column 0 is the tag and column 1 the text, following the projection's order; use closes
        // the cursor even when reading fails.
        return cursor.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList() }
    }

    private fun tagsOf(rows: List<Pair<String, String>>): List<String> {
        // distinct keeps the first-seen order: rows love, cat, love give the tags love, cat.
        return rows.map { it.first }.distinct()
    }

    fun getTagNames(): List<String> {
        return tagsOf(rows())
    }

    /**
     * The kaomoji of the tag at this index of getTagNames().
     */
    fun getKaomojiAt(index: Int): List<Kaomoji> {
        val rows = rows()
        // An index that is negative or past the last tag gives an empty list, not an exception.
        val tag = tagsOf(rows).getOrNull(index) ?: return emptyList()
        return rows.filter { it.first == tag }.map { Kaomoji(it.second) }
    }
}
