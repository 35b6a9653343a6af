/*
 * Shows one page of kaomoji per tag title, each as a three-column grid. instantiateItem inflates a
 * page, loads that position's kaomoji from KaomojiRepository and hands them to setupRecyclerView,
 * which binds a KeyItemAdapter. The page layout itself is the key the pager tracks. The context
 * and recyclerView fields are filled in by instantiateItem just before setupRecyclerView reads
 * them.
 */
package com.norvavel.keyboard.keys

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.norvavel.keyboard.R
import com.norvavel.keyboard.data.model.Kaomoji
import com.norvavel.keyboard.util.KaomojiRepository
import com.norvavel.keyboard.util.TagLabelResolver
import timber.log.Timber

class KeyPagerAdapter(private val titles: List<String>) : PagerAdapter() {

    /**
     * Cached once in init, so getCount reports the size titles had when the adapter was built.
     */
    private val count: Int
    /**
     * Holds only the most recently instantiated page's list.
     */
    private lateinit var recyclerView: RecyclerView
    private var adapter: KeyItemAdapter? = null
    private lateinit var context: Context

    init {
        count = titles.size
    }

    override fun getCount(): Int {
        return count
    }

    override fun getPageTitle(position: Int): CharSequence {
        return TagLabelResolver.getTagLabel(titles[position])
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page key is the layout view that instantiateItem returns, so plain equality
        // identifies it.
        return view == obj
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        context = collection.context
        Timber.d("instantiateItem : %s  title.size() : %s", position, titles.size)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.pager_item, collection, false) as ViewGroup
        recyclerView = layout.findViewById(R.id.recycler_view)
        layout.tag = position
        // With 3 titles, position 4 gets an empty list; otherwise the repository supplies that
        // position's kaomoji.
        val list = if (titles.size < position) ArrayList() else KaomojiRepository.getKaomojiAt(position)
        setupRecyclerView(list)
        collection.addView(layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    private fun setupRecyclerView(list: List<Kaomoji>) {
        // Each inflation yields a fresh RecyclerView, so each page gets exactly one decoration.
        recyclerView.addItemDecoration(SpacingItemDecoration(context))
        recyclerView.setHasFixedSize(true)
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        // The adapter receives a mutable copy, not the repository's list.
        adapter = KeyItemAdapter(context, list.toMutableList())
        recyclerView.adapter = adapter
    }
}
