/*
 * Holds one user's sign-in record; all four fields stay read-only after construction.
 */
package com.cx.base.data

data class SignInBean(
    val user_id: String,
    val signin_history: String,
    val signin_aword: Int,
    val signin_last_time: String,
)
