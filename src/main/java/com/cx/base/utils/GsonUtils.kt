/*
 * Uses one shared Gson instance. parseArray reads an array type and turns a null result, such as
 * from null input, into an empty list.
 */
package com.cx.base.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> parseArray(json: String?, cls: Class<Array<T>>): List<T> =
        gson.fromJson(json, cls)?.toList() ?: emptyList()
}
