/*
 * Shows a swipeable pager of atlases passed in the intent. Each page displays the image flagged
 * isShow among the images the DAO holds for that atlas's fileTypeId. atlasSaveBean tracks the page
 * in view and imageSaveList reads its images from imageMap, so page changes and deletions must
 * update atlasSaveBean and then call changeNowUi. The title's right text steps a small state
 * machine: from InDetailState it opens a tab strip where taps preview an image, and the next tap
 * saves that choice to the DAO. Share, play and edit resolve local paths through
 * runWithLocalPaths, and deleted and updated ids are published through AtlasViewModel when the
 * activity finishes.
 */
package com.cx.other.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cx.base.BaseActivity
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.AtlasSaveBean
import com.cx.base.data.ImageSaveBean
import com.cx.base.data.UserBean
import com.cx.base.dialog.BaseDialogFactory
import com.cx.base.dialog.BoxDialog
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.loadSpecificSizeImage
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.base.view.PinchImageView
import com.cx.other.R
import com.cx.other.adapt.AtlasTabAdapt
import com.cx.other.databinding.ActivityAtlasDetailBinding
import com.cx.other.utils.CenterLayoutManager
import com.cx.other.utils.GalleryItemDecoration
import com.cx.repair.activity.SyntheticVideoActivity
import com.cx.repair.bean.AtlasChangeBean
import com.cx.repair.module.AtlasViewModel
import com.cx.repair.module.NetWorkModule
import com.cx.repair.tool.ShareDialogManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AtlasInDetailActivity : BaseActivity() {
    /**
     * Intent extra keys and the three state values; the state strings double as the text shown on
     * the title's right side.
     */
    companion object {
        const val atlasListKey = "atlasListKey"
        const val nowIndexKey = "nowIndexKey"
        const val NoState = ""
        const val InDetailState = "详细"
        const val SettingShowState = "设为展示"
    }

    /**
     * Images per atlas keyed by fileTypeId, filled once in onCreate; the beans are shared, so
     * isShow changes made through imageSaveList are also seen by the pager adapter.
     */
    private lateinit var imageMap: HashMap<Long, List<ImageSaveBean>>
    /**
     * The atlas on the current page, replaced by onPageSelected and removeNowView.
     */
    private lateinit var atlasSaveBean: AtlasSaveBean
    private lateinit var atlasList: MutableList<AtlasSaveBean>

    private lateinit var inDetailAdapt: AtlasInDetailAdapt
    /**
     * Screen size; index 0 is passed as width and index 1, scaled by 0.9, as height, e.g. 1080 and
     * 2340 give 1080 by 2106.
     */
    private lateinit var imageMaxSize: IntArray
    private var tabAdapt: AtlasTabAdapt? = null
    private lateinit var deleteDialog: Dialog

    /**
     * Position of the chosen image within imageSaveList for the tab strip; changeNowUi resets it
     * to 0.
     */
    var tabIndex: Int = 0

    /**
     * Holds NoState, InDetailState or SettingShowState and drives changeInDetail and the delete
     * dialog.
     */
    private var nowState = ""
    /**
     * Backing list of tabAdapt, refilled by changeTabAdapt.
     */
    private val tabList = ArrayList<ImageSaveBean>()
    private val detailBinding: ActivityAtlasDetailBinding by lazy {
        ActivityAtlasDetailBinding.inflate(layoutInflater)
    }
    private val daoImageManager: DaoImageManager by lazy {
        DaoImageManager.getDaoImageManager()
    }
    private val daoAtlasManager: DaoAtlasManager by lazy {
        DaoAtlasManager.getInstance()
    }
    private val shareDialogManage: ShareDialogManage by lazy {
        ShareDialogManage(this, loadingDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(detailBinding.root)

        FileUtil.createInitDir()
        imageMaxSize = DimensionUtil.getScreenSize(mContext)
        // If either extra is missing, onCreate returns before any view setup.
        val saveBean = intent.getParcelableExtra<AtlasSaveBean>(nowIndexKey) //获得当前图鉴
        if (saveBean != null) {
            this.atlasSaveBean = saveBean
        } else return
        //获取图鉴列表
        val parcelableArrayListExtra = intent.getParcelableArrayListExtra<AtlasSaveBean>(atlasListKey)
        if (parcelableArrayListExtra != null) {
            atlasList = parcelableArrayListExtra
        } else return
        //初始化map
        imageMap = HashMap()
        // One DAO query per atlas; atlases sharing a fileTypeId share one map entry.
        for (atlas in atlasList) {
            val fileId = atlas.fileTypeId
            val imageList = daoImageManager.queryImageList(fileId)
            imageMap[fileId] = imageList
        }
        tabAdapt = AtlasTabAdapt(mContext, tabList)

        initMyView()
    }

    private fun initMyView() {
        inDetailAdapt = AtlasInDetailAdapt()
        detailBinding.atlasViewPager.adapter = inDetailAdapt
        // Matched by fileTypeId so it works even when the extra and the list entry are distinct
        // parcel copies; no match gives indexOf -1, which ViewPager clamps to the first page.
        val currentAtlas = atlasList.firstOrNull { it.fileTypeId == atlasSaveBean.fileTypeId }

        detailBinding.atlasViewPager.currentItem = atlasList.indexOf(currentAtlas)  //跳转到当前图鉴

        // The listener is added after currentItem is set, so the initial page never reaches
        // onPageSelected; the changeNowUi call at the end covers it.
        detailBinding.atlasViewPager.addOnPageChangeListener(PageChangeListener())
        if (imageSaveList.size > 1) {
            nowState = InDetailState
        }
        detailBinding.t1.setRightText(R.color.theme_color, nowState) {
            changeInDetail()
        }
        // Ignored while the tab strip is visible. Entering full screen hides the bottom bar and
        // title with animations, and the background color changes 200 ms later, on the main thread
        // once the IO delay returns.
        detailBinding.atlasViewPager.setClickFullCase { isFull ->
            if (detailBinding.atlasTabRv.isShown) return@setClickFullCase
            val color = if (isFull) {
                upAnim(detailBinding.bottomLayout, false)
                bottomAnim(detailBinding.t1, false)
                hideView(detailBinding.bottomLayout, detailBinding.t1)
                resources.getColor(R.color.black_bg)
            } else {
                upAnim(detailBinding.bottomLayout, true)
                bottomAnim(detailBinding.t1, true)
                showView(detailBinding.bottomLayout, detailBinding.t1)
                resources.getColor(R.color.bg_color)
            }
            lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                withContext(Dispatchers.IO) {
                    delay(200)
                }
                detailBinding.fullLayout.setBackgroundColor(color)
            }
        }

        val target = detailBinding.atlasTabRv
        target.adapter = tabAdapt

        target.layoutManager = CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false) //滚动居中
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(detailBinding.atlasTabRv)
        target.addItemDecoration(GalleryItemDecoration()) //adapter Item居中滚动
        // A tab tap only previews the image in memory; it is saved when the right text is tapped
        // in SettingShowState.
        tabAdapt?.setOnItemClick { tabPosition ->
            tabIndex = tabPosition
            setItemTabState()
            detailBinding.atlasTabRv.smoothScrollToPosition(tabPosition)
        }

        // Shares the currently shown image, only when both a user id and a resolved path exist.
        detailBinding.shareTv.setOnClickListener {
            imageSaveList.firstOrNull { bean -> bean.isShow == true }?.let { imageSaveBean ->
                runWithLocalPaths(getCanUseAdr(imageSaveBean), imageSaveBean, { path ->
                    val userId = UserBean.getUserInfo()?.user_id
                    val filePath = path[0]
                    if (userId != null && filePath != null)
                        shareDialogManage.showDialog(filePath, userId, imageSaveBean.fileUrlAddress)
                })
            }
        }

        // Needs an image with fileType 0 and a shown image; their resolved paths become the video
        // and music files passed to SyntheticVideoActivity.
        detailBinding.playTv.setOnClickListener {
            imageSaveList.firstOrNull { bean -> bean.fileType == 0 }?.let { firstBean ->
                imageSaveList.firstOrNull { bean -> bean.isShow == true }?.let { showBean ->
                    runWithLocalPaths(getCanUseAdr(firstBean), firstBean, { pathArray ->
                        if (pathArray.size >= 2 && pathArray[1] != null) {
                            val videoFile = pathArray[0]
                            val musicFile = pathArray[1]
                            basicStartActivity(SyntheticVideoActivity::class.java, getMainTypeMap(idStr, videoFile, musicFile))
                        }
                    }, getCanUseAdr(showBean), showBean.id)
                }
            }
        }
        // Opens the function picker with the shown image's local path and closes this screen, so
        // finish also publishes pending changes.
        detailBinding.editTv.setOnClickListener {
            imageSaveList.firstOrNull { bean -> bean.isShow == true }?.let { imageSaveBean ->
                runWithLocalPaths(getCanUseAdr(imageSaveBean), imageSaveBean, { path ->
                    val intent = Intent(mContext, SelectFunctionActivity::class.java)
                    intent.putExtra("FilePathKey", path[0])
                    intent.putExtra("FileIdKey", imageSaveBean.fileTypeId)
                    startActivity(intent)
                    finish()
                })
            }
        }
        // deleteDialog is assigned further down in this same method, before any click can arrive.
        detailBinding.deleteTv.setOnClickListener {
            deleteDialog.show()
        }
        deleteDialog = BaseDialogFactory.getDeleteDialog(mContext, object : BaseDialogFactory.DialogCase {
            override fun confirmCase(boxDialog: BoxDialog, inflate: View) {
                boxDialog.dismiss()
                val fileTypeId = atlasSaveBean.fileTypeId
                val imageSaveList = imageMap[fileTypeId]
                // deleteTv is disabled in SettingShowState, so the else branch only logs.
                if (nowState == InDetailState || nowState == NoState) {
                    daoAtlasManager.deleteById(atlasSaveBean.id)
                    // Each image row is deleted locally; a remote delete is posted only for rows
                    // with a nonzero fileListId, and its callbacks are empty, so local removal
                    // does not wait for the network.
                    imageSaveList?.forEach {
                        daoImageManager.deleteById(it.id)
                        if (it.fileListId != 0) {
                            val fileListId = it.fileListId
                            val userId = it.userId
                            val params = ApiMapUtils.getDeleteFileMap(fileListId, userId)
                            LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/deleteFile", params, {

                            }, {

                            })
                        } else LogUtils.d("没有可用的列表ID->$it")
                    }
                    deleteIdList.add(fileTypeId)
                    removeNowView()
                } else {
                    LogUtils.d("tabIndex=$tabIndex,size=${tabList.size}")
                }
            }

            override fun cancelCase(boxDialog: BoxDialog) {
                boxDialog.dismiss()
            }
        })

        changeNowUi()
    }

    //取得可用的本地路径，网络地址先下载，再交给run处理
    fun runWithLocalPaths(url: String, imageBean: ImageSaveBean, run: (Array<String?>) -> Unit
               , objUrl: String? = null, keyId2: Long? = null) {
        // Fills paths[0] and paths[1] and calls run with them; slot 1 keeps its initial value
        // unless objUrl is given.
        val paths = arrayOf<String?>("", "")
        val fileEnd = imageBean.fileEndWith
        val keyId1 = imageBean.id
        LogUtils.d("url=" + url)
        // A local url with no second address runs at once, e.g. "/sdcard/a.jpg" gives paths of
        // "/sdcard/a.jpg" and the initial second slot.
        if (!url.contains("http") && objUrl == null) {
            paths[0] = url
            run(paths)
        } else if (url.contains("http").not() && objUrl?.contains("http") == false) {
            paths[0] = url
            paths[1] = objUrl
            run(paths)
        } else {
            // Reached when either address contains "http"; url goes to downloadFile even if it is
            // local, and both downloads use imageBean's fileEndWith. run is called only when the
            // first result is non-null, otherwise a toast is shown.
            requestIOLoad({
                paths[0] = NetWorkModule.downloadFile(url, fileEnd, keyId1)
                if (objUrl != null && keyId2 != null)
                    paths[1] = NetWorkModule.downloadFile(objUrl, fileEnd, keyId2)
            }, {
                if (paths[0] != null) {
                    run(paths)
                } else toast(this, "图片加载失败")
            })
        }

    }

    /**
     * Atlas ids whose shown image changed, and ids of deleted atlases; both are published in
     * finish.
     */
    private val updateIdList = ArrayList<Long>()
    private val deleteIdList = ArrayList<Long>() //删除的List

    //删除视图
    private fun removeNowView() {
        val viewPager = detailBinding.atlasViewPager
        val nowIndex = viewPager.currentItem
        atlasList.removeAt(nowIndex)
        // getItemPosition returns POSITION_NONE, so this rebuilds every page from the shortened
        // list.
        inDetailAdapt.notifyDataSetChanged()
        if (viewPager.childCount <= 0) {
            finish()
        }
        if (atlasList.isNotEmpty()) {
            // Removing the last page selects the previous atlas, otherwise the next one slides
            // into the same index; with 3 atlases, deleting index 2 selects atlasList[1], and
            // deleting index 0 selects the former index 1.
            atlasSaveBean = if (nowIndex >= atlasList.size)
                atlasList[nowIndex - 1]
            else atlasList[nowIndex]
            // The index may stay the same, so onPageSelected does not always run for the new atlas.
            changeNowUi()
        }
        LogUtils.d("删除View=$nowIndex")
    }

    override fun finish() {
        // Both lists non-empty publish "UPDATE_DELETE" with the deleted ids, deletions alone
        // publish "DELETE", updates alone publish "UPDATE" with no ids, and no changes publish
        // nothing.
        if (deleteIdList.isNotEmpty() && updateIdList.isNotEmpty()) {
            setChangeValue("UPDATE_DELETE", deleteIdList)
        } else if (deleteIdList.isNotEmpty()) {
            setChangeValue("DELETE", deleteIdList)
        } else if (updateIdList.isNotEmpty()) {
            setChangeValue("UPDATE", null)
        }
        super.finish()
    }

    private fun setChangeValue(key: String, value: List<Long>?) {
        AtlasViewModel.setValue(AtlasChangeBean(key, value))
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * A page switch swaps the current atlas and resets tab state and buttons for it.
         */
        override fun onPageSelected(position: Int) {
            atlasSaveBean = atlasList[position]
            changeNowUi()
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Marks only the tabbed image as shown, in memory, and redraws the visible page with it; play
     * is enabled for any fileType other than 0.
     */
    fun setItemTabState() {
        val nowImage = imageSaveList[tabIndex]
        imageSaveList.forEach {
            it.isShow = (it == nowImage)
        }
        // When the page view cannot be found, nothing is reloaded.
        val currentView = getCurrentView(detailBinding.atlasViewPager)
        currentView?.run {
            loadSpecificSizeImage(this, getCanUseAdr(nowImage), imageMaxSize[0], (imageMaxSize[1] * 0.9).toInt())
        }
        detailBinding.playTv.isEnabled = nowImage.fileType != 0
    }

    private fun changeTabAdapt(imageList: List<ImageSaveBean>) {
        // The list is emptied and refilled in place because tabAdapt holds this same list
        // instance.
        tabList.clear()
        tabAdapt?.notifyDataSetChanged()
        tabList.addAll(imageList)
        tabAdapt?.notifyDataSetChanged()
    }

    /**
     * Reads the current atlas's images from imageMap on each access, so it follows atlasSaveBean.
     */
    val imageSaveList: MutableList<ImageSaveBean>
        get() = imageMap[atlasSaveBean.fileTypeId] as MutableList<ImageSaveBean>

    private fun changeInDetail() {
        val binding = detailBinding
        val imageSaveList = imageSaveList
        // Right-text tap: SettingShowState saves the chosen image, InDetailState opens the tab
        // strip, NoState does nothing.
        when (nowState) {
            SettingShowState -> {
                // tabIndex is 0 unless a tab was tapped, so confirming without a tap makes the
                // first image the shown one.
                val activeImage = imageSaveList[tabIndex]
                imageSaveList.forEach {
                    it.isShow = (it == activeImage)
                    // Every image row is written, since any row's isShow may have flipped.
                    daoImageManager.update(it)
                }
                nowState = InDetailState
                backNoStateUi()
                updateIdList.add(activeImage.fileTypeId)
                toast(this, "设置成功")
            }

            InDetailState -> {
                nowState = SettingShowState
                showView(binding.atlasTabRv)
                upAnim(binding.atlasTabRv, true)
                changeTabAdapt(imageSaveList)
                binding.playTv.isEnabled = (imageSaveList.firstOrNull { it.isShow }?.fileType != 0)
                // Deleting stays blocked while an image is being chosen; backNoStateUi re-enables
                // it.
                binding.deleteTv.isEnabled = false
            }

            NoState -> {

            }
        }
        binding.t1.setRightText(nowState)
    }


    /**
     * Each page is a PinchImageView showing its atlas's shown image at the limited size.
     */
    inner class AtlasInDetailAdapt : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = PinchImageView(mContext)
            val atlasSaveBean = atlasList[position]
            val imageList = imageMap[atlasSaveBean.fileTypeId]
            val showUrl = getShowImage(imageList)
            loadMoreImage(imageView, showUrl, imageMaxSize[0], (imageMaxSize[1] * 0.9).toInt())
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return atlasList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Forces all pages to be destroyed and recreated on notifyDataSetChanged, which
         * removeNowView needs after removing an entry.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    /**
     * Attaches a resource animation picked by the flag; bottomAnim does the same with a second
     * pair of resources.
     */
    internal fun upAnim(v: View, top: Boolean) {
        val anim = if (top) R.anim.top_anim
        else R.anim.bottom_anim
        val topAnimation = AnimationUtils.loadAnimation(mContext, anim)
        v.animation = topAnimation
    }

    internal fun bottomAnim(v: View, bottom: Boolean) {
        val anim = if (bottom) R.anim.top2_anim
        else R.anim.bottom2_anim
        val bottomAnimation = AnimationUtils.loadAnimation(mContext, anim)
        v.animation = bottomAnimation
    }

    /**
     * Hides the tab strip, animating only when it was visible, and re-enables delete.
     */
    private fun backNoStateUi() {
        val binding = detailBinding
        if (binding.atlasTabRv.isShown) {
            upAnim(binding.atlasTabRv, false)
        }
        hideView(binding.atlasTabRv)
        binding.deleteTv.isEnabled = true
    }

    /**
     * More than one image offers InDetailState; one image or none gives NoState.
     */
    private fun changeNowUi() {
        val binding = detailBinding
        val imageSaveList = imageSaveList
        nowState = if (imageSaveList.size > 1) {
            InDetailState
        } else {
            NoState
        }
        // A tab picked in the previous atlas does not index this one.
        tabIndex = 0
        backNoStateUi()
        binding.t1.setRightText(nowState)
        binding.editTv.isEnabled = true
        binding.playTv.isEnabled = (imageSaveList.firstOrNull { it.isShow }?.fileType != 0)
    }

    /**
     * Finds the page view for currentItem by reading the private position field of
     * ViewPager.LayoutParams by reflection, skipping decor views; any exception yields null.
     */
    private fun getCurrentView(viewPager: ViewPager): ImageView? {
        try {
            val item = viewPager.currentItem
            val childCount = viewPager.childCount
            for (i in 0 until childCount) {
                val child = viewPager.getChildAt(i)
                val layoutParams = child.layoutParams as ViewPager.LayoutParams
                val field = layoutParams.javaClass.getDeclaredField("position")
                field.isAccessible = true
                val position = field.get(layoutParams) as Int
                if (!layoutParams.isDecor && item == position) {
                    return child as ImageView
                }
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * If several images are flagged, the last one wins; a null list or no flagged image gives
     * null.
     */
    private fun getShowImage(list: List<ImageSaveBean>?): String? {
        var imgUrl: String? = null
        list?.forEach {
            if (it.isShow) {
                imgUrl = getCanUseAdr(it)
            }
        }
        return imgUrl
    }

    /**
     * Falls back to the remote address when the local address holds the marker string.
     */
    fun getCanUseAdr(bean: ImageSaveBean): String {
        var target = bean.fileAddress
        if (target == "未知") {
            target = bean.fileUrlAddress
        }
        return target
    }
}
