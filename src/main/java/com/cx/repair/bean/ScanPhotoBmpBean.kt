/*
 * Pairs an image path with an optional view, an optional point array and a rotation value, and
 * replaces the generated equality so the array is compared by its elements.
 */
package com.cx.repair.bean

import android.graphics.PointF
import android.view.View

data class ScanPhotoBmpBean(
        var path: String,
        var view: View? = null,
        var array: Array<PointF>? = null,
        var rorate: Int = 0
) {
    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(viewId: Int): V {
        return view?.findViewById<View>(viewId) as V
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanPhotoBmpBean

        if (path != other.path) return false
        if (view != other.view) return false
        // Two beans whose arrays hold equal points are equal even if the arrays are different
        // objects; rorate is not compared.
        if (array != null) {
            if (other.array == null) return false
            if (!array.contentEquals(other.array)) return false
        } else if (other.array != null) return false

        return true
    }

    /**
     * Uses the same fields as equals, with contentHashCode for the array, so equal beans get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + (view?.hashCode() ?: 0)
        result = 31 * result + (array?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ScanPhotoBmpBean(path=$path, view=$view, array=${array.contentToString()}, rorate=$rorate)"
    }


}
