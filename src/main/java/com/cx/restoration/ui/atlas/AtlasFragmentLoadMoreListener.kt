/*
 * Ends a load-more gesture without loading any data: the indicator is held for 250 ms and then
 * dismissed.
 */
package com.cx.restoration.ui.atlas

import androidx.lifecycle.lifecycleScope
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AtlasFragmentLoadMoreListener(
    private val layout: SmartRefreshLayout,
    private val fragment: AtlasFragment
) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The wait runs in the fragment's lifecycle scope, so finishLoadMore is skipped if that
        // scope is cancelled first.
        fragment.lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)){
            withContext(Dispatchers.IO) { delay(250) }
            layout.finishLoadMore()
        }
    }
}
