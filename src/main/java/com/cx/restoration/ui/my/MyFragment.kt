/*
 * Shows the profile tab: onCreateView inflates the binding and links the title to MyViewModel,
 * then onViewCreated wires clicks and observes UserBean to swap the header between logged-in and
 * guest contents. Most menu items go through goActivity, which opens a screen only when
 * idCardCheck returns true. Help and complaint open directly, and share shows one dialog.
 * Pull-to-refresh calls NetWorkModule.resumeGoldVip and ends the spinner in its callback.
 * Observers use viewLifecycleOwner, so they stop before onDestroyView clears _binding.
 */
package com.cx.restoration.ui.my

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cx.base.data.UserBean
import com.cx.base.utils.ConfigUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.setImageRounded
import com.cx.other.activity.ComplaintActivity
import com.cx.other.activity.LinkShareManageActivity
import com.cx.other.activity.OnLineHelpActivity
import com.cx.other.activity.OpenVipActivity
import com.cx.other.activity.SettingActivity
import com.cx.other.activity.TaskCenterActivity
import com.cx.other.activity.UseRecordActivity
import com.cx.repair.dialog.BasicDialogFactory
import com.cx.repair.module.NetWorkModule
import com.cx.restoration.R
import com.cx.restoration.databinding.FragmentNotificationsBinding
import com.cx.restoration.ui.BaseFragment

class MyFragment : BaseFragment() {

    private lateinit var notificationsViewModel: MyViewModel

    private var _binding: FragmentNotificationsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the model to the fragment, so the same MyViewModel
        // outlives view re-creation.
        notificationsViewModel =
                ViewModelProvider(this).get(MyViewModel::class.java)

        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val textView: TextView = binding.textNotifications
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so textView
        // is never written after that.
        notificationsViewModel.text.observe(viewLifecycleOwner) {
            textView.text = it
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header tap runs idCardCheck and ignores its Boolean result.
        binding.tLayout.setOnClickListener {
            idCardCheck()
        }

        // Runs on each UserBean change; null is treated as logged out and shows guest contents.
        UserBean.observe(viewLifecycleOwner,{
            if (it != null){
                userLoginUi(it)
            }else {
                noLoginUi()
            }
        })


        // With no attached activity the method returns here, leaving the menu, refresh, VIP and
        // version setup undone.
        val activity = activity ?: return
        // Built once per view creation and reused on every share tap.
        val dialog = BasicDialogFactory.createShareFriendDialog(activity)

        binding.clickItemLayout.let {
            it.itemUseTv.setOnClickListener { goActivity(UseRecordActivity::class.java) }
            it.itemLinkTv.setOnClickListener { goActivity(LinkShareManageActivity::class.java) }
            it.itemSettingTv.setOnClickListener { goActivity(SettingActivity::class.java) }
            it.itemRwTv.setOnClickListener { goActivity(TaskCenterActivity::class.java) }
            it.itemHelpTv.setOnClickListener { basicStartActivity(OnLineHelpActivity::class.java) }
            it.itemShareTv.setOnClickListener { dialog.show() }
            it.itemComplaintTv.setOnClickListener { basicStartActivity(ComplaintActivity::class.java) }
        }

        binding.apply {
            smartRefresh.setOnRefreshListener {
                // finishRefresh runs inside the callback, so the spinner stays until resumeGoldVip
                // reports back.
                NetWorkModule.resumeGoldVip { smartRefresh.finishRefresh() }
            }
        }

        binding.openVipLayout.setOnClickListener {
            goActivity(OpenVipActivity::class.java)
        }

        binding.localVersionTv.text = getString(R.string.local_version, ConfigUtils.getVersionName(requireContext()))
    }

    override fun initData() {

    }

    /**
     * Starts mClass only when idCardCheck returns true; otherwise the tap does nothing here.
     */
    fun goActivity(mClass: Class<out Activity>){
        if (idCardCheck()) {
            basicStartActivity(mClass)
        }
    }

    private fun userLoginUi( userBean: UserBean) {
        binding.userHeadIc.setImageRounded(userBean.user_avatar)
        binding.userNameTv.text = userBean.user_id.toString()
        binding.goldTv.text = userBean.user_usable_goldcoin.toString()
        // The level must be strictly above minVip: with minVip 0, level 1 shows the expiry date,
        // while 0 shows the recharge prompt.
        binding.headVipMsgTv.text =
            if (userBean.user_vipLevel > minVip)
                "到期时间："+userBean.user_vipExpire
            else
                "充值金币  特享高级权益"
    }
    private fun noLoginUi() {
        binding.userHeadIc.setImageResource(R.drawable.user_no_login_bg)
        binding.userNameTv.text = "游客模式"
        binding.goldTv.text = "0"
        binding.headVipMsgTv.text = "充值金币  特享高级权益"

    }
    /**
     * Threshold compared in userLoginUi; it is never changed in this class.
     */
    private var minVip = 0

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter would throw, so nothing may touch it until the next
        // onCreateView.
        _binding = null
    }
}
