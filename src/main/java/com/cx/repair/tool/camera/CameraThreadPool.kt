/*
 * Shared background threads for the camera code: a fixed two-thread pool for frame work and at
 * most one daemon timer for repeated focus requests, which each new timer replaces.
 */
package com.cx.repair.tool.camera

import java.util.Timer
import java.util.concurrent.Executors
import kotlin.concurrent.timerTask

object CameraThreadPool {
    private val executor = Executors.newFixedThreadPool(2)
    private var autoFocusTimer: Timer? = null

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    /**
     * Runs task now and then every period milliseconds until cancelAutoFocusTimer.
     */
    fun createAutoFocusTimer(period: Long, task: () -> Unit) {
        cancelAutoFocusTimer()
        autoFocusTimer = Timer(true).apply { schedule(timerTask { task() }, 0, period) }
    }

    fun cancelAutoFocusTimer() {
        autoFocusTimer?.cancel()
        autoFocusTimer = null
    }
}
