/*
 * Shows each Kaomoji of the list as a centred TextView and binds a click that commits that text to
 * the service's current input connection.
 */
package com.norvavel.keyboard.keys

import android.content.Context
import android.inputmethodservice.InputMethodService
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvavel.keyboard.data.model.Kaomoji

/**
 * One key a kaomoji; tapping a key types it through the input method service, which is the context.
 */
class KeyItemAdapter(private val context: Context, private val list: MutableList<Kaomoji>) :
    RecyclerView.Adapter<KeyItemAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        /**
         * These are raw pixels, not dp.
         */
        textView.setPadding(8, 24, 8, 24)
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The text is read for this position, so a recycled holder types its new item and not the
        // one it showed before.
        val text = list[position].text
        holder.textView.text = text
        // The listener is set again on every bind. The cast needs the context to be an
        // InputMethodService. With no input connection the tap does nothing, and the 1 puts the
        // cursor just after the inserted text.
        holder.textView.setOnClickListener {
            (context as InputMethodService).currentInputConnection?.commitText(text, 1)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
