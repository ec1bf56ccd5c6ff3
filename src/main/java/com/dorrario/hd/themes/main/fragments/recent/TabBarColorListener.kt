/*
 * Tells MainActivity whether a tab's content is taller than its container, on each global layout
 * of the watched view. type picks which fragment class and view class the constructor arguments
 * are cast to; a mismatched pairing throws ClassCastException.
 */
package com.dorrario.hd.themes.main.fragments.recent

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.main.fragments.contact.ContactsFragment
import com.dorrario.hd.themes.main.fragments.favourite.FavouriteFragment
import com.dorrario.hd.themes.main.fragments.setting.SettingFragment

import android.view.ViewGroup
import android.view.ViewTreeObserver

class TabBarColorListener(private val activity: Fragment, private val view: ViewGroup, private val type: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Example: a scroll range of 2400 in a RecyclerView 1800 tall passes true; 1500 passes false.
     */
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                val cLs = activity as RecentFragment
                val contentView = view as RecyclerView
                (cLs.activity as? MainActivity)?.updateTabBarColor(contentView.computeVerticalScrollRange() > contentView.height)
            }
            1 -> {
                val cLs = activity as ContactsFragment
                val contentView = view as RecyclerView
                (cLs.activity as? MainActivity)?.updateTabBarColor(contentView.computeVerticalScrollRange() > contentView.height)
            }
            2 -> {
                val cLs = activity as FavouriteFragment
                val contentView = view as RecyclerView
                (cLs.activity as? MainActivity)?.updateTabBarColor(contentView.computeVerticalScrollRange() > contentView.height)
            }
            else -> {
                // Settings measures the scroll view's first child instead; with no child the
                // height counts as 0, so false is passed.
                val cLs = activity as SettingFragment
                val contentView = view as NestedScrollView
                ((cLs.activity as? MainActivity))?.updateTabBarColor((contentView.getChildAt(0)?.height ?: 0) > contentView.height)
            }
        }
    }
}
