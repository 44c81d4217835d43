/*
 * Declares three constant values, kwai, toutiao and gromore, with no behaviour attached.
 */
package com.cx.ad.manager

enum class AdOrigin {
    kwai, toutiao, gromore
}
