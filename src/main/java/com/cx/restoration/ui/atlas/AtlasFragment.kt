package com.cx.restoration.ui.atlas

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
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
import kotlinx.coroutines.withContext

class AtlasFragment : BaseFragment(), HomeActivity.AtlasCallBack {
    private var _binding: FragmentDashboardBinding? = null
    private val mRequestCode = 4564
    private val hangNum = 3
    /**
     * These collections are shared through AtlasViewModel. This fragment fills them in
     * loadLocalData and empties them in onDestroyView.
     */
    private val atlasItemList = AtlasViewModel.atlasItemList
    private val atlasMap = AtlasViewModel.atlasMap
    private val checkItemList = ArrayList<AtlasItemBean>()
    private var atlasAdapt: AtlasAdapt? = null
    private val daoImageManager by lazy { DaoImageManager.getDaoImageManager() }
    private lateinit var deleteDialog: Dialog

    //This property is only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadLocalData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        binding.manage.setOnClickListener {
            binding.manage.isVisible = false
            binding.manageOff.isVisible = true
            //开启
            atlasAdapt?.setManager(true)
            (activity as HomeActivity).isEdit(true)
        }
        binding.manageOff.setOnClickListener {
            binding.manage.isVisible = true
            binding.manageOff.isVisible = false
            //关闭
            atlasAdapt?.setManager(false)
            (activity as HomeActivity).isEdit(false)
        }
        return binding.root
    }

    private fun loadLocalData() {
        val daoAtlasManager = DaoAtlasManager.instance
        // atlasItemList is rebuilt first, because the loop below keys atlasMap by each item's
        // fileTypeId.
        AtlasItemBean.setItemBeanList(daoAtlasManager.queryAll(), atlasItemList)
        //将imageList转成atlasMap
        for (item in atlasItemList) {
            val itemId = item.atlasSaveBean.fileTypeId
            val imageList = daoImageManager.queryImageList(itemId)
            // A repeated fileTypeId replaces the earlier image list.
            atlasMap[itemId] = imageList
        }
    }

    override fun initData() {
        atlasAdapt = AtlasAdapt(requireContext(), atlasItemList, atlasMap)
        atlasAdapt?.setOnItemClick { _, atlasItemBean ->
            goAtlasInDetailActivity(atlasItemBean)
        }
        binding.atlasRv.apply {
            // hangNum sets the column count, here 3 per row.
            layoutManager = GridLayoutManager(context, hangNum)
            adapter = atlasAdapt
        }
        binding.smartRefresh.apply {
            setOnRefreshListener {
                loadLocalData()
                // loadLocalData reloads every item, so the whole list is redrawn rather than a
                // range.
                atlasAdapt?.notifyDataSetChanged()
                finishRefresh()
            }
            setOnLoadMoreListener { finishLoadMore() }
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
        AtlasViewModel.observe(viewLifecycleOwner) {
            // A null change falls to the else branch and redraws everything.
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
                    loadLocalData()
                    atlasAdapt?.notifyDataSetChanged()
                }
                else -> {
                    atlasAdapt?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun removeData(it: AtlasChangeBean) {
        val startIndex = it.startIndex
        val size = it.size
        // A -1 start or size means the changed range is unknown, so the whole list is redrawn.
        if (startIndex == -1 || size == -1) {
            atlasAdapt?.notifyDataSetChanged()
            LogUtils.d("更新Item")
        } else {
            atlasAdapt?.notifyItemRangeRemoved(startIndex, size)
            val changeSize = atlasItemList.size
            // Removing items shifts every later position, so all rows from startIndex to the end
            // are rebound.
            atlasAdapt?.notifyItemRangeChanged(startIndex, changeSize)
            LogUtils.d("size=${size},startIndex=${startIndex},changeSize=${changeSize}")
        }
    }

    private fun sendAction(action: String) {
        val intent = Intent()
        intent.action = action
        activity?.sendBroadcast(intent)
    }

    override fun delete() {
        if (checkItemList.isEmpty()) {
            toast(this, getString(R.string.no_check))
            return
        }
        // The dialog is shown only when at least one item is checked. Its confirm runs deleteData.
        deleteDialog.show()
    }


    private fun goAtlasInDetailActivity(
        atlasItemBean: AtlasItemBean?,
    ) {
        if (idCardCheck()) {
            checkHavePower {
                // A null bean is dropped only after both checks have passed.
                if (atlasItemBean == null) return@checkHavePower
                //将查看图集
                val intent = Intent(context, AtlasInDetailActivity::class.java)
                intent.putParcelableArrayListExtra("atlasListKey",
                    AtlasItemBean.getAtlasBeanList(atlasItemList))
                intent.putExtra("nowIndexKey", atlasItemBean.atlasSaveBean)
                // mRequestCode marks the result that comes back from the detail screen.
                startActivityForResult(intent, mRequestCode)
            }
        }
    }

    fun deleteData() {
        loadingDialog.show()
        lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
            val indexList = ArrayList<Int>()
            // Indices are taken before any removal, so they are adapter positions as they were
            // before the delete. The smallest is the start, e.g. checked items at 2 and 5 give
            // start 2 and size 2. indexOf gives -1 for an item not in the list.
            checkItemList.forEach { item -> indexList.add(atlasItemList.indexOf(item)) }
            val startIndex = indexList.minOrNull() ?: -1
            checkItemList.forEach { item ->
                val nowAtlasId = item.atlasSaveBean.fileTypeId
                //删除数据库
                atlasMap.remove(nowAtlasId)?.forEach { imageSaveBean ->
                    imageSaveBean.delete()
                }
                item.atlasSaveBean.delete()
                atlasItemList.remove(item)
            }
            checkItemList.clear()
            // The binding and the adapter are touched only on the main thread.
            withContext(Dispatchers.Main) {
                // When nothing is left, clicking manageOff restores the manage button and turns
                // off manager mode in the adapter and edit mode in HomeActivity.
                if (atlasItemList.isEmpty()) binding.manageOff.performClick()
                else {
                    val changeBean = AtlasChangeBean("", null, startIndex, indexList.size)
                    removeData(changeBean)
                }
                loadingDialog.dismiss()
            }
        }
    }

    override fun share() {
        if (checkItemList.isEmpty()) {
            toast(this, getString(R.string.no_check))
            return
        }
        // Only one atlas may be shared at a time. Within it, only images whose checkTag is set are
        // sent.
        if (checkItemList.size > 1) {
            toast(this, "一次只能分享一张图片")
            return
        }
        loadingDialog.show()
        lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
            val imageList = ArrayList<String>()
            checkItemList.forEach { item ->
                val itemId = item.atlasSaveBean.fileTypeId
                val list = atlasMap[itemId]
                list?.forEach {
                    if (it.checkTag) {
                        imageList.add(getCanUseAdr(it))
                    }
                }
            }
            checkImageTag(imageList, requireContext(), ::loadingDismiss)
            // With no checked images, no chooser is opened.
            if (imageList.isEmpty()) return@launch
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "*/*"
            imageList.forEachIndexed { index, s ->
                if (index < 9) intent.putExtra(Intent.EXTRA_STREAM, s.getUri(requireContext()))
            }
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            withContext(Dispatchers.Main) {
                loadingDismiss()
                val startIntent =
                    Intent.createChooser(intent, "把图片分享到")
                startActivity(startIntent)
            }
        }
    }

    override fun save() {
        if (checkItemList.isEmpty()) {
            toast(this, getString(R.string.no_check))
            return
        }
        loadingDialog.show()
        loadingDialog.setMessage(getString(R.string.save_loading))
        lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
            checkItemList.forEach { item ->
                val itemId = item.atlasSaveBean.fileTypeId
                val list = atlasMap[itemId]
                list?.forEach {
                    if (it.checkTag) saveListener(requireContext(), getCanUseAdr(it), false)
                }
            }
            withContext(Dispatchers.Main) {
                loadingDismiss()
            }
        }
    }

    private fun getCanUseAdr(bean: ImageSaveBean): String {
        // "未知" marks a bean with no usable local file, so its fileUrlAddress is used instead.
        return if (bean.fileAddress != "未知") bean.fileAddress else bean.fileUrlAddress
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        atlasItemList.clear()
        atlasMap.clear()
    }

}
