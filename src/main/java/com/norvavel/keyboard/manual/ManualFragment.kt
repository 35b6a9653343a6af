/*
 * Shows one page of a step-by-step manual, chosen by the "position" argument that newInstance
 * stores. onCreateView picks the layout, fills the title and description, sets up the video
 * WebView and its links, and wires the action button for pages 1 to 3. onViewCreated then loads
 * ads on pages 2 and 7, or the embedded YouTube video on other pages. onResume refreshes the
 * button's status icon and logs a view each time the page is shown. The position, webView and
 * button fields are assigned in onCreateView and read by the later callbacks, which touch each one
 * only on the pages where it was set.
 */
package com.norvavel.keyboard.manual

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.applovin.sdk.AppLovinAdSize
import com.norvavel.keyboard.R
import com.norvavel.keyboard.util.AppLauncher
import com.norvavel.keyboard.util.AppLovinBanner
import com.norvavel.keyboard.util.Analytics
import com.norvavel.keyboard.util.InputMethodHelper
import com.norvavel.keyboard.util.KaomojiRepository
import com.norvavel.keyboard.util.NendBannerLoader
import timber.log.Timber

class ManualFragment : Fragment() {

    /**
     * Indexes the title, description and youtube arrays, so it must be within each array's bounds.
     */
    private var position: Int = 0
    private lateinit var webView: WebView
    private lateinit var button: Button

    private fun getYoutubeId(position: Int): String {
        return resources.getStringArray(R.array.youtube)[position]
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The icons are recomputed on every resume, so coming back from the store or from settings
        // shows the current state.
        when (position) {
            1 -> {
                // A positive version is appended under the install label.
                val app = AppLauncher.instance.queryAppInfo("com.norvavel.kaomoji", null)
                val version = app.version
                if (version > 0) {
                    button.text = "%s\n%s".format(getString(R.string.go_install), version)
                }
                // A version of 0 is below the threshold, so it gives the error icon. An empty tag
                // list also gives the error icon, whatever the version.
                val drawableResId = if (version < 201704260 || KaomojiRepository.getTagNames().isEmpty())
                    R.drawable.ic_error else
                    R.drawable.ic_done
                button.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
            }
            2 -> {
                // Done when this keyboard is enabled as an input method.
                val drawableResId = if (InputMethodHelper.isInputMethodEnabled("com.norvavel.keyboard"))
                    R.drawable.ic_done else
                    R.drawable.ic_error
                button.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
            }
            3 -> button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        // Sent on every resume, so revisiting a page counts again.
        Analytics.sendManualView(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages 2 and 7 never assign webView, so they must stay out of the else branch.
        when (position) {
            2 -> {
                val adLayout2: FrameLayout = view.findViewById(R.id.ad_layout)
                // Truncated to the low 32 bits, so it may be negative; now % 2 is then 0 or -1, and
                // the clock's parity still picks the network, e.g. 1002 ms AppLovin, 1001 ms Nend.
                val now = System.currentTimeMillis().toInt()
                if (now % 2 == 0) {
                    Timber.d("AppLovin")
                    AppLovinBanner.loadBanner(adLayout2, AppLovinAdSize.MREC)
                } else {
                    Timber.d("Nend")
                    NendBannerLoader.loadNendAd(adLayout2,
                            745060,
                            "YOUR_NEND_API_KEY")
                }
            }
            7 -> {
                // Page 7 always loads an AppLovin banner in its top slot. The MREC slot then uses
                // the same clock-parity choice as page 2.
                val adLayout1: FrameLayout = view.findViewById(R.id.ad_layout_applovin)
                AppLovinBanner.loadBanner(adLayout1, AppLovinAdSize.BANNER)
                val adLayout2: FrameLayout = view.findViewById(R.id.ad_layout)
                val now = System.currentTimeMillis().toInt()
                if (now % 2 == 0) {
                    Timber.d("AppLovin")
                    AppLovinBanner.loadBanner(adLayout2, AppLovinAdSize.MREC)
                } else {
                    Timber.d("Nend")
                    NendBannerLoader.loadNendAd(adLayout2,
                            745060,
                            "YOUR_NEND_API_KEY")
                }
            }
            else -> webView.loadUrl("https://www.youtube.com/embed/" + getYoutubeId(position))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if the fragment was created without arguments, so pages should
        // come from newInstance.
        position = requireArguments().getInt("position")
        // Pages 1 and 3 share the button layout, and page 2 is the ad layout.
        val layoutId = when (position) {
            1 -> R.layout.fragment_manual_button
            2 -> R.layout.fragment_manual_ad
            3 -> R.layout.fragment_manual_button
            7 -> R.layout.fragment_manual_completed
            else -> R.layout.fragment_manual
        }
        val view = inflater.inflate(layoutId, container, false)
        val titleTextView: TextView = view.findViewById(R.id.title)
        val descriptionTextView: TextView = view.findViewById(R.id.description)
        // Every page index needs an entry in both arrays.
        titleTextView.text = resources.getStringArray(R.array.title)[position]
        descriptionTextView.text = resources.getStringArray(R.array.description)[position]
        // Only the video layouts contain a web view and its links.
        if (position != 2 && position != 7) {
            webView = view.findViewById(R.id.web_view)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            // Both click listeners share this one intent and set its data just before starting it.
            // The flags open the target in a separate task that is not kept in history.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            val goYoutube: TextView = view.findViewById(R.id.go_youtube)
            goYoutube.setOnClickListener {
                // Opens the same embed URL outside the app.
                val uri = "https://www.youtube.com/embed/" + getYoutubeId(position)
                intent.data = Uri.parse(uri)
                startActivity(intent)
            }
            val updateWebView: TextView = view.findViewById(R.id.update_web_view)
            updateWebView.setOnClickListener {
                // Opens the store page for the system WebView.
                intent.data = Uri.parse("market://details?id=com.google.android.webview")
                startActivity(intent)
            }
        }
        // The button is assigned only for pages 1 to 3, which are the only pages where onResume
        // uses it.
        when (position) {
            1 -> {
                button = view.findViewById(R.id.button)
                button.text = getString(R.string.go_install)
                button.setOnClickListener(InstallClickListener)
            }
            2 -> {
                button = view.findViewById(R.id.button)
                button.text = getString(R.string.go_keyboard_enable)
                button.setOnClickListener { InputMethodHelper.openInputMethodSettings(requireActivity()) }
            }
            3 -> {
                button = view.findViewById(R.id.button)
                button.text = getString(R.string.go_display_switch)
                button.setOnClickListener { InputMethodHelper.openLanguageSettings(requireActivity()) }
            }
        }
        return view
    }

    /**
     * A stateless singleton, so one instance can serve every page.
     */
    object InstallClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            AppLauncher.instance.openStorePage()
        }
    }

    companion object {
        /**
         * Position goes into the arguments Bundle, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(position: Int): ManualFragment {
            val fragment = ManualFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
