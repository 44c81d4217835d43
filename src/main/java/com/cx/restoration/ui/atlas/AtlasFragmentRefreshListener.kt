package com.cx.restoration.ui.atlas

import androidx.lifecycle.lifecycleScope
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AtlasFragmentRefreshListener(
    private val layout: SmartRefreshLayout,
    private val fragment: AtlasFragment
) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The albums are reloaded and redrawn; the refresh indicator is held for 250 ms and then
        // dismissed, and is skipped if the fragment's scope is cancelled first.
        fragment.loadLocalData()
        fragment.atlasAdapt?.notifyDataSetChanged()
        fragment.lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)){
            withContext(Dispatchers.IO) { delay(250) }
            layout.finishRefresh()
        }
    }
}
