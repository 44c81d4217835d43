/*
 * Shows a demo for the repair type given by mainType. Two types play an asset GIF. Every other
 * type pages through three pairs of drawables in a ViewPager, and each page is an
 * EnhanceShowImageView given one decoded bitmap per drawable in the pair. onCreate picks the
 * branch, fills demonstrateImageList, sets the adapter and adds a page listener that moves a
 * highlight across three dot views. The inner adapter reads demonstrateImageList from the
 * activity, so that field has to be set before the pager asks for views.
 */
package com.cx.repair.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.utils.AbstractViewPagerAdapter
import com.cx.base.utils.ActivityCollector
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadGif
import com.cx.base.utils.overall.showView
import com.cx.repair.R
import com.cx.repair.bean.DemonstrateImageBean
import com.cx.repair.databinding.ActivityDemonstrateBinding
import com.cx.repair.view.EnhanceShowImageView

/**
 * 效果演示
 */
class DemonstrateActivity : BaseActivity() {
    /**
     * Inflated on first use, which is the setContentView call in onCreate; later reads inside
     * with(...) get the same binding, so the views changed there are the ones on screen.
     */
    private val demonstrateBinding by lazy {
        ActivityDemonstrateBinding.inflate(layoutInflater)
    }

    /**
     * Stays null in the two GIF branches, where no adapter is set. Otherwise it points at one of
     * the companion lists rather than a copy, so changing it would change the shared list for
     * every later instance.
     */
    private var demonstrateImageList: ArrayList<DemonstrateImageBean>? = null//对应图片

    /**
     * The demo sets live in the companion, so every activity instance shares one instance of each
     * list. Each list holds exactly three beans, which matches the three dot views used in
     * onCreate. newView reads each bean's two drawables as imageRepairBefore and imageRepairAfter.
     */
    companion object {
        //智能通用修复图片
        private val smartThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.smart_repair_q_ic, R.mipmap.smart_repair_h_ic),
            DemonstrateImageBean(R.mipmap.smart_repair_q_ic2, R.mipmap.smart_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.smart_repair_q_ic3, R.mipmap.smart_repair_h_ic3)
        )

        //证件照修复图片
        private val jzThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.jz_repair_q_ic, R.mipmap.jz_repair_h_ic),
            DemonstrateImageBean(R.mipmap.jz_repair_q_ic2, R.mipmap.jz_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.jz_repair_q_ic3, R.mipmap.jz_repair_h_ic3)
        )

        //延降分辨率修复图片
        private val yjThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.yj_repair_q_ic, R.mipmap.yj_repair_h_ic),
            DemonstrateImageBean(R.mipmap.yj_repair_q_ic2, R.mipmap.yj_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.yj_repair_q_ic3, R.mipmap.yj_repair_h_ic3)
        )

        //文稿修复图片
        private val scanThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.scan_repair_q_ic, R.mipmap.scan_repair_h_ic),
            DemonstrateImageBean(R.mipmap.scan_repair_q_ic2, R.mipmap.scan_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.scan_repair_q_ic3, R.mipmap.scan_repair_h_ic3)
        )

        //风景照去雾图片
        private val qwThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.qw_repair_q_ic, R.mipmap.qw_repair_h_ic),
            DemonstrateImageBean(R.mipmap.qw_repair_q_ic2, R.mipmap.qw_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.qw_repair_q_ic3, R.mipmap.qw_repair_h_ic3)
        )

        //光斑去除图片
        private val gbThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.gb_repair_q_ic, R.mipmap.gb_repair_h_ic),
            DemonstrateImageBean(R.mipmap.gb_repair_q_ic2, R.mipmap.gb_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.gb_repair_q_ic3, R.mipmap.gb_repair_h_ic3)
        )

        //摩尔纹去除图片
        private val mfThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.mf_repair_q_ic, R.mipmap.mf_repair_h_ic),
            DemonstrateImageBean(R.mipmap.mf_repair_q_ic2, R.mipmap.mf_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.mf_repair_q_ic3, R.mipmap.mf_repair_h_ic3)
        )

        //天眼产品修复图片
        private val tyThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.ty_repair_q_ic, R.mipmap.ty_repair_h_ic),
            DemonstrateImageBean(R.mipmap.ty_repair_q_ic2, R.mipmap.ty_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.ty_repair_q_ic3, R.mipmap.ty_repair_h_ic3)
        )

        //色彩美化图片
        private val xsThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.xs_repair_q_ic, R.mipmap.xs_repair_h_ic),
            DemonstrateImageBean(R.mipmap.xs_repair_q_ic2, R.mipmap.xs_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.xs_repair_q_ic3, R.mipmap.xs_repair_h_ic3)
        )

        //图像美化（视觉）图片
        private val blThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.bl_repair_q_ic, R.mipmap.bl_repair_h_ic),
            DemonstrateImageBean(R.mipmap.bl_repair_q_ic2, R.mipmap.bl_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.bl_repair_q_ic3, R.mipmap.bl_repair_h_ic3)
        )

        //旧图修复图片
        private val ktThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.kt_repair_q_ic, R.mipmap.kt_repair_h_ic),
            DemonstrateImageBean(R.mipmap.kt_repair_q_ic2, R.mipmap.kt_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.kt_repair_q_ic3, R.mipmap.kt_repair_h_ic3)
        )

        //旧证件照修复图片
        private val xbzThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.xbz_repair_q_ic, R.mipmap.xbz_repair_h_ic),
            DemonstrateImageBean(R.mipmap.xbz_repair_q_ic2, R.mipmap.xbz_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.xbz_repair_q_ic3, R.mipmap.xbz_repair_h_ic3)
        )

        //智能相册修复图片
        private val xcThemeImageList = arrayListOf(
            DemonstrateImageBean(R.mipmap.xc_repair_q_ic, R.mipmap.xc_repair_h_ic),
            DemonstrateImageBean(R.mipmap.xc_repair_q_ic2, R.mipmap.xc_repair_h_ic2),
            DemonstrateImageBean(R.mipmap.xc_repair_q_ic3, R.mipmap.xc_repair_h_ic3)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(demonstrateBinding.root)
        // Paired with removeActivity in onDestroy, so the collector holds this instance only while
        // it is alive.
        ActivityCollector.addActivity(this)

        with(demonstrateBinding) {
            // The right icon and the left button both just close the screen.
            mActionBar.setRightImage(R.mipmap.off_show_icc) { finish() }
            mActionBar.setLeftClick { finish() }
            // The title comes from the type's typeName, so the label follows whichever mainType is
            // in effect.
            mActionBar.setTitleText(mainType.typeName)

            // ZNX_REPAIR and ZPS_REPAIR differ only in the asset path. Both hide the pager and the
            // dot row and show the GIF view in their place.
            when (mainType) {
                MainType.ZNX_REPAIR -> {
                    hideView(demonstrateViewpager, pointLayout)
                    showView(gifShowIv)
                    loadGif(gifShowIv, "file:///android_asset/xcb_anim.gif")
                }
                MainType.ZPS_REPAIR -> {
                    hideView(demonstrateViewpager, pointLayout)
                    showView(gifShowIv)
                    loadGif(gifShowIv, "file:///android_asset/photo_scan_anim.gif")
                }
                else -> {
                    // Maps each remaining type to its image set, for example MF_REPAIR to
                    // mfThemeImageList. ZNS_REPAIR takes xcThemeImageList, and any type not named
                    // here falls back to smartThemeImageList.
                    demonstrateImageList = when (mainType) {
                        MainType.ZNS_REPAIR -> xcThemeImageList
                        MainType.ZPJ_REPAIR -> jzThemeImageList
                        MainType.YJZ_REPAIR -> yjThemeImageList
                        MainType.WXF_REPAIR -> scanThemeImageList
                        MainType.ZPQ_REPAIR -> qwThemeImageList
                        MainType.GBX_REPAIR -> gbThemeImageList
                        MainType.MF_REPAIR -> mfThemeImageList
                        MainType.TY_REPAIR -> tyThemeImageList
                        MainType.BL_REPAIR -> blThemeImageList
                        MainType.MHLX_REPAIR -> xsThemeImageList
                        MainType.MHLK_REPAIR -> ktThemeImageList
                        MainType.XBZ_REPAIR -> xbzThemeImageList
                        else -> smartThemeImageList
                    }
                    // The let only satisfies nullability. The when above always yields a list, so
                    // this branch always sets an adapter.
                    demonstrateViewpager.adapter = demonstrateImageList?.let { DemonstrateAdapt(it) }

                    // Index i in this list is the page index, so with three beans per list, page 2
                    // lights item3View.
                    val itemViews = arrayListOf(item1View, item2View, item3View)
                    demonstrateViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        // Runs when the pager reports a newly selected page. For position 1, i=0
                        // gets point_no_item, i=1 gets point_item and i=2 gets point_no_item.
                        // Before the first change, the dots keep whatever the layout gives them.
                        override fun onPageSelected(position: Int) {//表示页面切换完成了  下标选中position
                            for (i in 0 until itemViews.size) {
                                if (i == position) {
                                    itemViews[i].background = resources.getDrawable(R.drawable.point_item, application.theme)
                                } else {
                                    itemViews[i].background = resources.getDrawable(R.drawable.point_no_item, application.theme)
                                }
                            }
                        }

                        // Scroll state and offsets are not used; only the selection callback above
                        // changes the dots.
                        override fun onPageScrollStateChanged(state: Int) {
                            //滚动的状态被改变时的回调
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity leaves the collector after super.onDestroy has run.
        ActivityCollector.removeActivity(this)
    }

    /**
     * Declared inner so newView can reach the activity's resources and demonstrateImageList. The
     * data passed to the base class is that same list.
     */
    inner class DemonstrateAdapt(data: List<DemonstrateImageBean>) : AbstractViewPagerAdapter<DemonstrateImageBean>(data) {

        /**
         * Builds a new view for a page and decodes both drawables to bitmaps on every call.
         * position indexes the activity's list, so it must stay below that list's size of three.
         */
        override fun newView(position: Int): View {
            return EnhanceShowImageView(mContext).apply {
                demonstrateImageList?.let {
                    val bean = it[position]
                    setBitmap(
                        BitmapFactory.decodeResource(this@DemonstrateActivity.resources, bean.imageRepairBefore),
                        BitmapFactory.decodeResource(this@DemonstrateActivity.resources, bean.imageRepairAfter)
                    )
                }
            }
        }
    }
}
