package com.cx.restoration.ui.atlas

import kotlinx.coroutines.CoroutineScope

// Runs the block with the launching coroutine's scope as receiver
internal suspend fun CoroutineScope.requestIO(block: suspend CoroutineScope.() -> Unit) {
    // No dispatcher switch happens; the block runs in the caller's current context.
    block.invoke(this)
}
