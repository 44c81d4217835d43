/*
 * Hosts three tab pages in a ViewPager linked to a TabLayout, and shows each tab with its own view
 * built from fragmentList. It also listens for three broadcast actions. Two of them swap the
 * bottom tab bar for an action card whose delete, share and save buttons call into the second
 * page. The third switches the pager to the second page. fragmentList is shared by the adapter,
 * the tab setup and the callback lookup, so its order fixes page indexes. onCreate must inflate
 * the binding before initTabLayout and registerReceiver, because both read it.
 */
package com.cx.restoration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.MConstant
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.other.activity.OpenVipActivity
import com.cx.other.activity.TaskCenterActivity
import com.cx.restoration.databinding.ActivityHomeBinding
import com.cx.restoration.databinding.ItemMainTabBinding
import com.cx.restoration.dialog.ExitDialog
import com.cx.restoration.ui.atlas.AtlasFragment
import com.cx.restoration.ui.home.HomeFragment
import com.cx.restoration.ui.my.MyFragment
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {
    private lateinit var homeViewBinding: ActivityHomeBinding
    /**
     * List order is page order. Index 1 is the page the AtlasBroadcast jumps to and the one
     * checked for AtlasCallBack.
     */
    private val fragmentList: ArrayList<FragmentBean> = arrayListOf(
        FragmentBean(HomeFragment(), "首页", R.drawable.tab_home),
        FragmentBean(AtlasFragment(), "图集", R.drawable.tab_tuj),
        FragmentBean(MyFragment(), "我的", R.drawable.tab_my)
    )
    /**
     * Built only on the first back press.
     */
    private val exitDialog: ExitDialog by lazy {
        ExitDialog(this@HomeActivity)
    }
    /**
     * Nullable so onDestroy can skip unregistering when no receiver was ever created.
     */
    private var atlasFragmentBroadcast: AtlasFragmentBroadcast? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopTheme(true)
        // Stores these activity classes in global MConstant fields so other code can read them.
        MConstant.taskCenterActivity = TaskCenterActivity::class.java
        MConstant.openVipActivity = OpenVipActivity::class.java

        homeViewBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(homeViewBinding.root)

        initTabLayout()
        registerReceiver()
        // Each tap flips the global flag, then relabels the button. setSwitch runs only here, so
        // the button keeps its layout text until the first tap.
        homeViewBinding.testBtn.setOnClickListener {
            MConstant.powerSwitch = !MConstant.powerSwitch
            setSwitch()
        }
    }

    private fun setSwitch() {
        if (MConstant.powerSwitch) {
            homeViewBinding.testBtn.text = "最高测试权限:开"
        } else {
            homeViewBinding.testBtn.text = "最高测试权限:关"
        }
    }

    /**
     * Inner class so onReceive can reach homeViewBinding and the activity's lifecycleScope.
     */
    inner class AtlasFragmentBroadcast : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.selvanor.oldphotorestoration.ShowTabBroadcast" -> {
                    // Shows the action card, hides the tab bar and passes false to setScrollable
                    // while the card is up.
                    this@HomeActivity.lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                        showView(homeViewBinding.cardView)
                        hideView(homeViewBinding.bottomLayout)
                        homeViewBinding.mainContainer.setScrollable(false)
                    }
                }

                "com.selvanor.oldphotorestoration.HideTanBroadcast" -> {
                    // Reverses the ShowTab case: tab bar back, card hidden with isClear = false,
                    // paging back on.
                    this@HomeActivity.lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                        showView(homeViewBinding.bottomLayout)
                        hideView(homeViewBinding.cardView, isClear = false)
                        homeViewBinding.mainContainer.setScrollable(true)
                    }
                }

                "com.selvanor.oldphotorestoration.AtlasBroadcast" -> {
                    // Only switches and logs when the pager is not already on the second page.
                    if (homeViewBinding.mainContainer.currentItem != 1) {
                        homeViewBinding.mainContainer.currentItem = 1
                        LogUtils.d("回到图集界面")
                    }

                }
            }
        }
    }

    private fun registerReceiver() {
        // Reuses the existing receiver if one was already made.
        if (atlasFragmentBroadcast == null) {
            atlasFragmentBroadcast = AtlasFragmentBroadcast()
        }
        val filter = IntentFilter()
        filter.addAction("com.selvanor.oldphotorestoration.AtlasBroadcast")
        filter.addAction("com.selvanor.oldphotorestoration.HideTanBroadcast")
        filter.addAction("com.selvanor.oldphotorestoration.ShowTabBroadcast")
        // One receiver handles all three actions.
        registerReceiver(atlasFragmentBroadcast, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (atlasFragmentBroadcast != null) {
            unregisterReceiver(atlasFragmentBroadcast)
        }
    }

    private fun initTabLayout() {
        //viewPage
        homeViewBinding.mainContainer.adapter = HomePagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT)
        // Zero height hides the indicator, so the selected state is left to the custom tab views.
        homeViewBinding.homeTabLayout.setSelectedTabIndicatorHeight(0)
        homeViewBinding.homeTabLayout.setupWithViewPager(homeViewBinding.mainContainer)
        // The limit equals the page count, so every page stays attached when the user swipes away.
        homeViewBinding.mainContainer.setOffscreenPageLimit(fragmentList.size)
        // setupWithViewPager makes one tab per adapter page, and getCount is fragmentList.size, so
        // index i always fits fragmentList.
        for (i in 0 until homeViewBinding.homeTabLayout.tabCount) {
            val bean = this.fragmentList[i]
            val tabView = homeViewBinding.homeTabLayout.getTabAt(i) ?: continue
            val itemBind = ItemMainTabBinding.inflate(layoutInflater)
            val customView = itemBind.root
            itemBind.tabTv.text = bean.tabName
            itemBind.tabIv.setImageResource(bean.tabIcon)
            tabView.setCustomView(customView)
        }

        // After a restore the pager shows the fragments the manager brought back, not those built above.
        supportFragmentManager.fragments.forEach { restored ->
            fragmentList.firstOrNull { it.fragment.javaClass == restored.javaClass }?.fragment = restored
        }
        // Read after the restore swap, so it holds the fragment the pager really shows. The click
        // handlers capture this value once. If page 1 does not implement AtlasCallBack, the three
        // buttons do nothing.
        val atlasCallBack: AtlasCallBack? = if (fragmentList[1].fragment is AtlasCallBack) {
            this@HomeActivity.fragmentList[1].fragment as AtlasCallBack
        } else {
            null
        }
        homeViewBinding.deleteTv.setOnClickListener {
            lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                atlasCallBack?.delete()
            }
        }
        homeViewBinding.shareTv.setOnClickListener {
            lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                atlasCallBack?.share()
            }
        }
        homeViewBinding.saveTv.setOnClickListener {
            lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                atlasCallBack?.save()
            }
        }
    }

    private inner class HomePagerAdapter(
        fm: FragmentManager,
        behavior: Int,
    ) : FragmentPagerAdapter(fm, behavior) {
        override fun getCount(): Int = fragmentList.size

        /**
         * Returns the prebuilt instance rather than a new fragment. FragmentPagerAdapter calls
         * this only when the manager has no fragment for that position.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position].fragment
        }

    }

    /**
     * Back never finishes the activity here, because super is not called. It only shows the exit
     * dialog.
     */
    override fun onBackPressed() {
        exitDialog.show()
    }

    /**
     * fragment is a var so the restore loop in initTabLayout can replace it.
     */
    data class FragmentBean(
        var fragment: Fragment,
        var tabName: String,
        var tabIcon: Int,
        var tabChoice: Boolean = false
    )

    /**
     * Implemented by the page-1 fragment. Each method is called inside a lifecycleScope coroutine
     * with GlobalCoroutineExceptionHandler.
     */
    interface AtlasCallBack {
        fun delete()
        fun share()
        fun save()
    }
}
