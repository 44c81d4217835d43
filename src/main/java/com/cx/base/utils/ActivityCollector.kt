/*
 * Keeps a list of activities that callers add and remove. Adding the same activity twice stores it
 * twice.
 */
package com.cx.base.utils

import android.app.Activity

object ActivityCollector {
    private val activities = ArrayList<Activity>()

    @JvmStatic
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}
