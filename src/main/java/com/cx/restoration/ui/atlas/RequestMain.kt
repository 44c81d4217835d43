package com.cx.restoration.ui.atlas

import kotlinx.coroutines.CoroutineScope

// Runs the block with the launching coroutine's scope as receiver
internal suspend fun CoroutineScope.requestMain(block: suspend CoroutineScope.() -> Unit) {
    // No dispatcher switch happens; the caller's context decides which thread runs this.
    block.invoke(this)
}
