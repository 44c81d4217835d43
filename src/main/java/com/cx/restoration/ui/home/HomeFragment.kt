/*
 * Builds the home screen: it inflates the binding, fills a five-image banner and wires each tile
 * and banner slide to a repair screen. Most taps go through goActivity, which must pass
 * idCardCheck and then checkHavePower before it starts MapDepotActivity2 with the chosen MainType
 * id under the key MainTypeKey. The binding exists only from onCreateView to onDestroyView, so all
 * listeners are set in onViewCreated, once the views are there.
 */
package com.cx.restoration.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.cx.base.data.MainType
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.toast
import com.cx.other.activity.OpenVipActivity
import com.cx.other.activity.TaskCenterActivity
import com.cx.repair.activity.MapDepotActivity2
import com.cx.restoration.R
import com.cx.restoration.adapt.BannerImageAdapter
import com.cx.restoration.databinding.FragmentHomeBinding
import com.cx.restoration.ui.BaseFragment

class HomeFragment : BaseFragment() {

    private lateinit var homeViewModel: HomeViewModel
    private var _binding: FragmentHomeBinding? = null

    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Banner drawable ids, kept in the order that the banner listener's positions refer to.
     */
    private val bannerImgList = mutableListOf<Int>()
    override fun initData() {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same instance is kept when the view is rebuilt.
        homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is a field that outlives the view, so clearing it first keeps a rebuilt view
        // from showing ten banner images instead of five.
        bannerImgList.clear()
        bannerImgList.add(R.mipmap.ic_main_banner_1)
        bannerImgList.add(R.mipmap.ic_main_banner_2)
        bannerImgList.add(R.mipmap.ic_main_banner_3)
        bannerImgList.add(R.mipmap.ic_main_banner_4)
        bannerImgList.add(R.mipmap.ic_main_banner_5)
        binding.homeItemLayout.run {
            repairItem1.setOnClickListener {
                goActivity(MainType.ZN_REPAIR.id)
            }
            repairItem2.setOnClickListener {
                // This tile only shows a toast and opens no screen.
                toast("该功能暂未开放")
            }
            repairItem3.setOnClickListener {
                goActivity(MainType.ZNS_REPAIR.id)
            }
            repairItem4.setOnClickListener {
                goActivity(MainType.ZNX_REPAIR.id)
            }
            optimizeItem1.setOnClickListener {
              // Unlike the other tiles, this one goes through goScanActivity rather than
              // goActivity.
              goScanActivity(MainType.ZPS_REPAIR.id)
            }
            optimizeItem2.setOnClickListener {
                goActivity(MainType.ZPJ_REPAIR.id)
            }
            optimizeItem3.setOnClickListener {
                goActivity(MainType.WXF_REPAIR.id)
            }
            optimizeItem4.setOnClickListener {
                goActivity(MainType.ZPQ_REPAIR.id)
            }
            optimizeItem5.setOnClickListener {
                goActivity(MainType.GBX_REPAIR.id)
            }
            optimizeItem6.setOnClickListener {
                goActivity(MainType.YJZ_REPAIR.id)
            }
            specialItem1.setOnClickListener {
                goActivity(MainType.MF_REPAIR.id)
            }
            specialItem2.setOnClickListener {
                goActivity(MainType.TY_REPAIR.id)
            }
            specialItem3.setOnClickListener {
                goActivity(MainType.BL_REPAIR.id)
            }
            specialItem4.setOnClickListener {
                goActivity(MainType.MHLX_REPAIR.id)
            }
            specialItem5.setOnClickListener {
                goActivity(MainType.MHLK_REPAIR.id)
            }
            specialItem6.setOnClickListener {
                goActivity(MainType.XBZ_REPAIR.id)
            }
        }
        binding.signGetGold.setOnClickListener {
            // The task center and VIP screens need only idCardCheck to pass, without the power
            // check that goActivity adds.
            if (idCardCheck()) {
                basicStartActivity(TaskCenterActivity::class.java)
            }
        }
        binding.goOpenVip.setOnClickListener {
            if (idCardCheck()) {
                basicStartActivity(OpenVipActivity::class.java)
            }
        }
        // The banner follows this fragment's lifecycle; a tap on position 2, the third image,
        // opens ZPJ_REPAIR, and positions above 4 do nothing.
        binding.banner.addBannerLifecycleObserver(this).setAdapter(BannerImageAdapter(bannerImgList))
            .setOnBannerListener { _, position ->
            when(position){
                0->goActivity(MainType.ZN_REPAIR.id)
                1->goActivity(MainType.YJZ_REPAIR.id)
                2->goActivity(MainType.ZPJ_REPAIR.id)
                3->goActivity(MainType.WXF_REPAIR.id)
                4->goActivity(MainType.GBX_REPAIR.id)
            }
        }
    }

    /**
     * Opens the map screen for a MainType id only after idCardCheck returns true and
     * checkHavePower calls back.
     */
    private fun goActivity(id: String) {
        if (idCardCheck()) {
            checkHavePower {
                basicStartActivity(MapDepotActivity2::class.java, hashMapOf("MainTypeKey" to id))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed while the fragment itself stays alive.
        _binding = null
    }
}
