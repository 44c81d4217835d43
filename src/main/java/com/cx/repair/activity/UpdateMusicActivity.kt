/*
 * Lets the user choose a music track from a list, keeping the chosen mp3 in
 * FileUtil.mMusicSaveFile and its absolute path in SPUtil under useMusicKey. initData loads the
 * list from a cached JSON under LocalMusicListKey, or otherwise from NetWorkModule; loadAdapt then
 * marks the track whose name matches the saved path and attaches the adapter. Tapping an item's
 * button calls onItemClick, which downloads the file if it is missing before itemSate moves the
 * single selection. The adapter and itemSate share musicList and beforePosition.
 */
package com.cx.repair.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.BaseActivity
import com.cx.base.data.MusicItemBean
import com.cx.base.data.MusicMsgBean
import com.cx.base.data.UserBean
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.http.Hosts
import com.cx.base.utils.overall.setImage
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.adapt.BaseViewHolder
import com.cx.repair.databinding.ActivityUpdateMusicBinding
import com.cx.repair.databinding.ItemMusicBinding
import com.cx.repair.module.NetWorkModule
import java.io.File

class UpdateMusicActivity : BaseActivity() {

    private val spUtil = SPUtil.getInstance()
    private var musicList: List<MusicItemBean>? = null
    private var adapt: MusicListAdapt? = null
    /**
     * Index of the selected item in musicList, or -1 when none; itemSate uses it to clear the
     * previous selection.
     */
    private var beforePosition = -1
    private val musicBinding by lazy {
        ActivityUpdateMusicBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setContentView(musicBinding.root)
        // The cancel action overwrites the saved path and closes the screen without changing the
        // list.
        musicBinding.t1.setRightText(R.color.red_color, "取消音乐", true) {
            spUtil.putString(useMusicKey, "")
            finish()
        }
        loadAdapt()
    }

    private fun loadAdapt() {
        // Does nothing while musicList is null; it runs from initView and again after the network
        // list arrives.
        if (musicList != null) {
            val usedMusicPath = spUtil.getString(useMusicKey)
            // Mark the first item whose name appears in the saved music path
            for ((index, musicItem) in musicList!!.withIndex()) {
                if (usedMusicPath != null) {
                    // A substring match, so a path ending in "rain.mp3" also matches an item named
                    // "rai"; whichever matching item comes first in list order is selected.
                    if (usedMusicPath.contains(musicItem.name)) {
                        musicItem.isSelect = true
                        beforePosition = index
                        break
                    }
                }
            }

            adapt = MusicListAdapt()
            musicBinding.musicListRv.adapter = adapt
            musicBinding.musicListRv.layoutManager =
                LinearLayoutManager(mContext)
        }
    }

    override fun initData() {
        super.initData()
        //进入页面查询本地音乐列表
        val userId = UserBean.getUserInfo()?.user_id.toString()
        // The network request is made only when no cached list exists under LocalMusicListKey.
        if (!spUtil.exists(LocalMusicListKey)) {
            loadingDialog.show()
            NetWorkModule.getMusicList(userId, {
                musicList = it
                loadAdapt()
                loadingDialog.dismiss()
            }, {
                toast(this, it)
                loadingDialog.dismiss()
                finish()
            })
        } else {
            musicList =
                GsonUtils.fromJson(spUtil.getString(LocalMusicListKey), MusicMsgBean::class.java)
                    .data
        }
    }

    fun onItemClick(itemBean: MusicItemBean, position: Int) {
        val fileName = itemBean.name + ".mp3"
        // File(name).name equals the name only when it has no path separators: "a/b.mp3" yields
        // "b.mp3", so that item is logged and ignored and a download always lands directly in the
        // music folder.
        if (File(fileName).name != fileName) {
            LogUtils.d("itemBean=$itemBean")
            return
        }
        val file = File(FileUtil.mMusicSaveFile, fileName)
        val absolutePath = file.absolutePath
        // An existing file is reused without downloading; otherwise the folder is prepared first.
        if (!file.exists()) {
            FileUtil.createInitDir()
            loadingDialog.show()
            LogUtils.d("itemBean=$itemBean")
            NetWorkModule.downFile(itemBean.mp3, file, {
                //下载成功之后保存地址
                itemSate(itemBean, position, absolutePath)
                loadingDialog.dismiss()
            }, {
                loadingDialog.dismiss()
            })
        } else {
            itemSate(itemBean, position, absolutePath)
        }
    }

    /**
     * item被点击的状态
     * @param path 音乐地址
     */
    private fun itemSate(itemBean: MusicItemBean, position: Int, path: String) {
        // Tapping the item already in use changes nothing.
        if (itemBean.isSelect) {
            return
        }
        itemBean.isSelect = true
        spUtil.putString(useMusicKey, path)
        // Example: with item 2 selected, tapping item 5 clears and redraws item 2, redraws item 5,
        // then sets beforePosition to 5.
        if (beforePosition >= 0) {
            musicList!![beforePosition].isSelect = false
            adapt?.notifyItemChanged(beforePosition)
        }
        adapt?.notifyItemChanged(position)
        beforePosition = position
    }

    companion object {
        const val useMusicKey = "useMusicKey"
        const val LocalMusicListKey = "LocalMusicListKey"
    }

    class TabBasicAdapt(itemView: View, mViewBinding: ItemMusicBinding) :
        BaseViewHolder<ItemMusicBinding>(itemView, mViewBinding)

    inner class MusicListAdapt : RecyclerView.Adapter<TabBasicAdapt>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabBasicAdapt {
            val binding: ItemMusicBinding =
                ItemMusicBinding.inflate(LayoutInflater.from(mContext), parent, false)
            return TabBasicAdapt(binding.root, binding)
        }

        override fun onBindViewHolder(holder: TabBasicAdapt, position: Int) {
            val viewBinding: ItemMusicBinding = holder.viewBinding
            // The bound position is captured in the click listener and passed on to onItemClick
            // and itemSate.
            val itemBean = musicList!![position]
            viewBinding.musicImageIv.setImage(Hosts.url("http://media.example/" + itemBean.img))
            viewBinding.musicNameTv.text = (itemBean.name)
            viewBinding.useMusicTv.setOnClickListener {
                onItemClick(itemBean, position)
            }

            if (itemBean.isSelect) viewBinding.useMusicTv.text =
                "使用中" else viewBinding.useMusicTv.text = "使用"
            // Sets the row's selected state from isSelect so its appearance can follow the
            // selection.
            holder.itemView.isSelected = itemBean.isSelect
        }

        override fun getItemCount(): Int {
            // The adapter is created only in loadAdapt after its null check, so musicList is set
            // here.
            return musicList!!.size
        }
    }
}
