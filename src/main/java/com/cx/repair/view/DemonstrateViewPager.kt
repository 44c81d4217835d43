package com.cx.repair.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Pager of the demonstration pages. Each page's before/after slider keeps its own drags through
 * requestDisallowInterceptTouchEvent.
 */
class DemonstrateViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs)
