/*
 * A coroutine exception handler that logs the error code and the full stack trace through LogUtils
 * and rethrows nothing, so the failure ends at that log.
 */
package com.cx.base.utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class GlobalCoroutineExceptionHandler(
    private val errCode: Int,
    private val errMsg: String = "",
    private val report: Boolean = false
) : CoroutineExceptionHandler {

    /**
     * Using the CoroutineExceptionHandler companion as the key lets a coroutine context find this
     * handler.
     */
    override val key = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // log exception
        val exceptionStr = exception.stackTraceToString()
        LogUtils.e("错误码=$errCode，GlobalCoroutineExceptionHandler:$exceptionStr")
    }
}
