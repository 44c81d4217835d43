/*
 * Holds an immutable pairing of a day number with an integer award value.
 */
package com.cx.base.data

data class AwardBean(
    val day: Int,
    val award: Int
)
