/*
 * Pages through eight ManualFragment pages, one per index, with empty titles.
 */
package com.norvavel.keyboard.manual

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ManualPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun getItem(position: Int): Fragment {
        return ManualFragment.newInstance(position)
    }

    override fun getCount(): Int {
        // Positions 0 to 7, so ManualFragment's title, description and youtube arrays must each
        // cover eight entries.
        return 8
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
    }
}
