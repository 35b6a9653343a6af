/*
 * Keeps the application context in a static field, set in onCreate, for code that has no context
 * of its own, such as KaomojiRepository and Analytics, and plants Timber's debug tree.
 */
package com.norvavel.keyboard

import android.app.Application
import android.content.Context
import timber.log.Timber

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Timber.plant(Timber.DebugTree())
    }

    companion object {
        /**
         * Java callers reach the companion through this field.
         */
        @JvmField
        val companion = this

        /**
         * Reading it before onCreate has run throws, as with any unset lateinit.
         */
        lateinit var context: Context

        /**
         * The tag's index in R.array.tags, which R.array.tag_labels follows; -1 for an unknown tag.
         */
        fun indexOfTag(tag: String): Int {
            return context.resources.getStringArray(R.array.tags).indexOf(tag)
        }
    }
}
