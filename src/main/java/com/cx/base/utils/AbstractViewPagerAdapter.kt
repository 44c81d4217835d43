/*
 * Pager adapter over a fixed list in which each page is the View built by newView. The view is
 * added to the container when the page is instantiated, returned as the page key, and removed when
 * the page is destroyed, so isViewFromObject compares by identity.
 */
package com.cx.base.utils

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class AbstractViewPagerAdapter<T>(protected val data: List<T>) : PagerAdapter() {

    abstract fun newView(position: Int): View

    override fun getCount(): Int = data.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = newView(position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
