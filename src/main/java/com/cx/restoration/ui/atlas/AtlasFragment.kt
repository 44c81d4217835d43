/*
 * Shows saved atlases as a three-column grid and runs delete, share and save on the atlases picked
 * in manage mode. The item list and the image map belong to AtlasViewModel. loadLocalData fills
 * them from the atlas and image DAOs, and the adapter reads those same instances. initData builds
 * the adapter, the refresh listeners and the delete dialog, then observes AtlasViewModel change
 * events to decide which adapter notification to send. Deleting goes from delete() through the
 * confirm dialog to deleteData(), and then deleteDataDone() updates the grid.
 */
package com.cx.restoration.ui.atlas

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.ImageSaveBean
import com.cx.base.dialog.BaseDialogFactory
import com.cx.base.dialog.BoxDialog
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.overall.toast
import com.cx.other.activity.AtlasInDetailActivity
import com.cx.repair.bean.AtlasChangeBean
import com.cx.repair.bean.AtlasItemBean
import com.cx.repair.module.AtlasViewModel
import com.cx.restoration.HomeActivity
import com.cx.restoration.R
import com.cx.restoration.adapt.AtlasAdapt
import com.cx.restoration.databinding.FragmentDashboardBinding
import com.cx.restoration.ui.BaseFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * delete, share and save are the entry points for manage-mode actions, and each shows a toast and
 * stops when nothing is checked.
 */
class AtlasFragment : BaseFragment(), HomeActivity.AtlasCallBack {
    private var _binding: FragmentDashboardBinding? = null
    private val mRequestCode = 4564
    private val hangNum = 3
    /**
     * These are the view model's collections, not copies, so clearing or filling them here changes
     * what the adapter draws.
     */
    internal val atlasItemList = AtlasViewModel.atlasItemList
    internal val atlasMap = AtlasViewModel.atlasMap
    /**
     * Holds the atlases selected in manage mode; share accepts exactly one of them, while delete
     * and save accept any non-empty selection.
     */
    internal val checkItemList = ArrayList<AtlasItemBean>()
    internal var atlasAdapt: AtlasAdapt? = null
    private val daoImageManager by lazy { DaoImageManager.getDaoImageManager() }
    private lateinit var deleteDialog: Dialog

    //This property is only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills only the shared collections and touches no binding, so it can run before a view
        // exists.
        loadLocalData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        //开启
        binding.manage.setOnClickListener(AtlasManageClickListener(binding, this))
        //关闭
        binding.manageOff.setOnClickListener(AtlasExitManageClickListener(binding, this))
        return binding.root
    }

    internal fun loadLocalData() {
        val daoAtlasManager = DaoAtlasManager.instance
        // Clearing first keeps repeated loads, such as the RESUME event, from appending duplicate
        // rows.
        atlasItemList.clear()
        AtlasItemBean.setItemBeanList(daoAtlasManager.queryAll(), atlasItemList)
        //将imageList转成atlasMap
        for (item in atlasItemList) {
            // Images are keyed by fileTypeId, so two atlases with the same id share one map entry.
            val itemId = item.atlasSaveBean.fileTypeId
            val imageList = daoImageManager.queryImageList(itemId)
            atlasMap[itemId] = imageList
        }
    }

    override fun initData() {
        atlasAdapt = AtlasAdapt(requireContext(), atlasItemList, atlasMap)
        atlasAdapt?.setOnItemClick(AtlasItemClickHandler(this))
        binding.atlasRv.apply {
            layoutManager = GridLayoutManager(context, hangNum)
            adapter = atlasAdapt
        }
        binding.smartRefresh.apply {
            // Inside apply, this is the refresh layout and this@AtlasFragment is the fragment, so
            // each listener receives both.
            setOnRefreshListener(AtlasFragmentRefreshListener(this, this@AtlasFragment))
            setOnLoadMoreListener(AtlasFragmentLoadMoreListener(this, this@AtlasFragment))
        }
        //删除弹窗
        deleteDialog = BaseDialogFactory.getDeleteDialog(requireContext(),
            object : BaseDialogFactory.DialogCase {
                override fun confirmCase(boxDialog: BoxDialog, inflate: View) {
                    boxDialog.dismiss()
                    deleteData()
                }

                override fun cancelCase(boxDialog: BoxDialog) {
                    boxDialog.dismiss()
                }
            },
            title = getString(R.string.confirm_delete_atlas))
        setObserve()
    }

    //数据监听
    private fun setObserve() {
        // Tied to viewLifecycleOwner so events stop after onDestroyView. A null event or an
        // unknown codeString falls through to a full refresh.
        AtlasViewModel.observe(viewLifecycleOwner) {
            when (it?.codeString) {
                "ADD_IMAGE" -> {
                    atlasAdapt?.notifyItemChanged(it.startIndex)
                }
                "UPDATE_DELETE" -> {
                    removeData(it)
                }
                "SCAN_ADD" -> {
                    atlasAdapt?.notifyItemRangeInserted(it.startIndex, it.size)
                }
                "DELETE" -> {
                    removeData(it)
                }
                "RESUME" -> {
                    // RESUME re-reads the database before redrawing, because other screens may
                    // have changed the stored atlases.
                    loadLocalData()
                    atlasAdapt?.notifyDataSetChanged()
                }
                else -> {
                    atlasAdapt?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun removeData(changeBean: AtlasChangeBean) {
        val startIndex = changeBean.startIndex
        val size = changeBean.size
        // A value of -1 in either field means the affected range is unknown, so the whole grid is
        // redrawn.
        if (startIndex == -1 || size == -1) {
            atlasAdapt?.notifyDataSetChanged()
            LogUtils.d("更新Item")
        } else {
            // With startIndex 2 and size 3, positions 2 to 4 are removed. The rebind that follows
            // starts at 2, with the list's full size as its count, so later items refresh their
            // bound positions.
            atlasAdapt?.notifyItemRangeRemoved(startIndex, size)
            val changeSize = atlasItemList.size
            atlasAdapt?.notifyItemRangeChanged(startIndex, changeSize)
            LogUtils.d("size=${size},startIndex=${startIndex},changeSize=${changeSize}")
        }
    }

    internal fun sendAction(action: String) {
        val intent = Intent()
        intent.action = action
        // Sends an intent that carries only an action; when the fragment is detached, activity is
        // null and nothing is sent.
        activity?.sendBroadcast(intent)
    }

    override fun delete() {
        if (checkItemList.isEmpty()) {
            toast(this, getString(R.string.no_check))
            return
        }
        deleteDialog.show()
    }


    internal fun goAtlasInDetailActivity(
        atlasItemBean: AtlasItemBean?,
    ) {
        if (idCardCheck()) {
            checkHavePower {
                // A null item returns only after both checks have run, so nothing opens.
                if (atlasItemBean == null) return@checkHavePower
                //将查看图集
                val intent = Intent(context, AtlasInDetailActivity::class.java)
                // The detail screen gets the whole atlas list plus the tapped atlas's save bean,
                // and its result comes back under request code 4564.
                intent.putParcelableArrayListExtra("atlasListKey",
                    AtlasItemBean.getAtlasBeanList(atlasItemList))
                intent.putExtra("nowIndexKey", atlasItemBean.atlasSaveBean)
                startActivityForResult(intent, mRequestCode)
            }
        }
    }

    fun deleteData() {
        // The loading dialog shown here is dismissed in deleteDataDone.
        loadingDialog.show()
        // On the main thread: the lists it changes are the ones the list view reads.
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            runDeleteData()
        }
    }

    internal fun deleteDataDone(startIndex: Int, indexList: List<Int>) {
        // When nothing is left, clicking manageOff restores the manage button, turns off manage
        // mode in the adapter and shows HomeActivity's tabs again.
        if (atlasItemList.isEmpty()) binding.manageOff.performClick()
        else {
            // This bean has an empty codeString; it carries the first removed position and the
            // count of removed indexes into removeData.
            val changeBean = AtlasChangeBean("", null, startIndex, indexList.size)
            removeData(changeBean)
        }
        loadingDialog.dismiss()
    }

    override fun share() {
        if (checkItemList.isEmpty()) {
            toast(this, getString(R.string.no_check))
            return
        }
        // Only one atlas may be shared at a time; its shown image is sent.
        if (checkItemList.size > 1) {
            toast(this, "一次只能分享一张图片")
            return
        }
        loadingDialog.show()
        // Runs on the IO dispatcher; shareCompletion is the call that dismisses this loading
        // dialog.
        lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
            shareAtlasImage()
        }
    }

    internal fun shareCompletion() {
        loadingDialog.dismiss()
    }

    override fun save() {
        if (checkItemList.isEmpty()) {
            toast(this, getString(R.string.no_check))
            return
        }
        loadingDialog.show()
        // The message is set after show, on the dialog that is already visible.
        loadingDialog.setMessage(getString(R.string.save_loading))
        lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
            saveCheckedImages()
        }
    }

    internal fun getCanUseAdr(bean: ImageSaveBean): String {
        // When fileAddress holds the marker "未知", the URL address is used instead.
        return if (bean.fileAddress != "未知") bean.fileAddress else bean.fileUrlAddress
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The shared collections outlive this view, so they are emptied here and the next load
        // starts from nothing.
        atlasItemList.clear()
        atlasMap.clear()
    }

}
