/*
 * Shows a swipeable set of photos and sends the one on screen on to the next repair step. The path
 * list and the start index come from the intent. One zoomable view is built per path, and the
 * pager adapter shares that view list with the path list, so a page index points at the same photo
 * in both. Confirm picks the path at the current page and opens one of two activities, depending
 * on mainType.
 */
package com.cx.repair.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.setImage
import com.cx.base.view.PinchImageView
import com.cx.repair.databinding.ActivitySoloFindBinding

class SoloFindActivity : BaseActivity() {
    private var photoPath:ArrayList<String>? = null
    private var photoId = 0
    /**
     * Filled with one view per path in onCreate, so its size and order match photoPath.
     */
    private var viewList = ArrayList<PinchImageView>()
    private val soloFindBinding by lazy { ActivitySoloFindBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(soloFindBinding.root)
        photoPath = intent.getStringArrayListExtra("FilePathKey")
        photoId = intent.getIntExtra("FileIdKey",0)
        photoPath?.forEach {
            val view = PinchImageView(mContext)
            viewList.add(view)
        }
        soloFindBinding.run {
            showViewPager.adapter = BasePageAdapt()
            // The start page is the "FileIdKey" extra, which defaults to 0.
            showViewPager.currentItem = photoId

            confirmBtn.setOnClickListener {
                photoPath?.let {
                    val select = it[showViewPager.currentItem] //选中的缓存地址
                    // ZNX_REPAIR goes to RepairBlotActivity; any other type goes to
                    // ConfirmRepairActivity. Both receive idStr and the selected path.
                    if (mainType == MainType.ZNX_REPAIR){
                        basicStartActivity(RepairBlotActivity::class.java,getMainTypeMap(idStr,select))
                    }else{
                        basicStartActivity(ConfirmRepairActivity::class.java,getMainTypeMap(idStr,select))
                    }
                    finish()
                }
            }
        }
    }

    inner class BasePageAdapt : PagerAdapter() {
        //获取页卡的数量
        override fun getCount(): Int {
            return viewList.size
        }

        //是否用唯一标识来管理每个加载到viewPager中的视图
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == obj
        }

        //给定的页面展现到容器中
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewList[position]
            // The image is set again each time a page is instantiated, not once up front.
            photoPath?.let { setImage(view,it[position]) }
            container.addView(view)
            return view
        }

        //销毁给定位置的页面
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = viewList[position]
            // Only detaches the view; it stays in viewList to be reused when the page comes back.
            container.removeView(view)
        }
    }
}
