/*
 * Runs a four-page introduction in which each page is an IntroductionFragment showing a GIF asset,
 * while a bottom image under the pager changes with the page. Swiping is turned off, so pages move
 * only when the button is clicked, and a counter tracks which page the button has reached. Each
 * page selection swaps the bottom image and fades it in. Both the skip link and a click past the
 * last page start HomeActivity, store false under INTRODUCTION_KEY and finish this activity.
 */
package com.cx.restoration.ui.introduction

import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cx.base.BaseActivity
import com.cx.base.utils.SPUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.restoration.HomeActivity
import com.cx.restoration.R
import com.cx.restoration.databinding.ActivityIntroductionBinding
import com.gyf.immersionbar.ImmersionBar

class IntroductionActivity : BaseActivity() {

    /**
     * A single fade instance shared by every page change, so it is reset before each replay.
     */
    private var animation: AlphaAnimation? = null
    /**
     * Page index the button has reached. It starts at 0 to match the first page and stays in step
     * with the pager only because swiping is disabled.
     */
    private var count = 0

    private val binding: ActivityIntroductionBinding by lazy {
        ActivityIntroductionBinding.inflate(layoutInflater)
    }

    private val fragments = ArrayList<IntroductionFragment>()

    override fun initView() {
        super.initView()
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(true)
            .init()
        fragments.add(IntroductionFragment("file:///android_asset/ic_introduction_1.gif"))
        fragments.add(IntroductionFragment("file:///android_asset/ic_introduction_2.gif"))
        fragments.add(IntroductionFragment("file:///android_asset/ic_introduction_3.gif"))
        fragments.add(IntroductionFragment("file:///android_asset/ic_introduction_4.gif"))
        animation = AlphaAnimation(0F, 1F)
        animation?.duration = 500
        animation?.interpolator = LinearInterpolator();
        // The adapter hands back the fragments built above rather than creating new ones, and the
        // page count follows the list size.
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Without this, a swipe would change the page without updating count, and the next click
        // would jump to the wrong page.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val imgRes = when (position) {
                    0 -> R.mipmap.ic_introduction_bottom_1
                    1 -> R.mipmap.ic_introduction_bottom_2
                    2 -> R.mipmap.ic_introduction_bottom_3
                    // Only the last page changes the button label, and nothing sets it back.
                    3 -> {
                        binding.btn.text = "进入应用"
                        R.mipmap.ic_introduction_bottom_4
                    }

                    else -> {
                        R.mipmap.ic_introduction_bottom_1
                    }
                }
                binding.ivImg.setImageResource(imgRes)
                // Resetting rewinds the fade to alpha 0, so it replays in full on every page.
                animation?.reset()
                binding.ivImg.animation = animation
                animation?.start()
            }
        })
        binding.tvSkip.setOnClickListener {
            basicStartActivity(this, HomeActivity::class.java)
            SPUtil.getInstance().putBoolean("INTRODUCTION_KEY", false)
            finish()
        }
        binding.btn.setOnClickListener {
            // For example, on the last page count is 3 and a click makes it 4, which is not below
            // 4, so the activity leaves.
            count++
            if (count < fragments.size) {
                binding.viewpager.setCurrentItem(count)
            } else {
                basicStartActivity(this, HomeActivity::class.java)
                SPUtil.getInstance().putBoolean("INTRODUCTION_KEY", false)
                finish()
            }
        }

    }
}
