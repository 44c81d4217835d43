/*
 * Groups a server time string, one SignInBean record and a mutable list of AwardBean.
 */
package com.cx.base.data

data class SignBean(
    var now_server_time: String,
    var list: SignInBean,
    var award : MutableList<AwardBean>
)
