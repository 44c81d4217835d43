/*
 * Runs a task center screen where the user signs in daily, sees two task lists and earns gold
 * coins. initView builds the views and adapters and then calls loadList, which shows the cached
 * sign-in list and posts three requests whose responses fill signList, taskList and
 * everyDayTaskList. Sign-in goes through a confirm dialog and a rewarded ad before clickSign posts
 * it; success sets toDaySign, adds the coins to the stored user and saves today's date under
 * OneDayDate. Share tasks keep the tapped item in shareTask, and the share SDK callback or
 * onActivityResult then calls shareBonus to claim the reward and mark the task key in SPUtil.
 */
package com.cx.other.activity

import android.app.AlertDialog
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.cx.ad.AdManageController
import com.cx.base.BaseActivity
import com.cx.base.data.AwardBean
import com.cx.base.data.IntegralBean
import com.cx.base.data.IntegralMsgBean
import com.cx.base.data.SignMsgBean
import com.cx.base.data.UserBean
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.setImageRounded
import com.cx.base.utils.overall.toast
import com.cx.base.utils.share.ShareManage
import com.cx.other.R
import com.cx.other.adapt.SignListAdapt
import com.cx.other.adapt.TaskListAdapt
import com.cx.other.databinding.ActivityTaskCenterBinding
import com.cx.other.utils.FlowLayoutManager
import com.cx.repair.module.NetWorkModule
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class TaskCenterActivity : BaseActivity() {
    companion object {
        /**
         * Looked up by position in taskList in checkShareWay and by type_id minus one in
         * shareBonus, so its order has to fit both; an item with type_id 7 reads index 6.
         */
        val shareTaskState = ShareManage.shareTaskState
        /**
         * Keys into SPUtil: the three Obj keys hold raw JSON response bodies, and OneDayDate holds
         * the date string of the last successful sign-in.
         */
        const val SignListObj = "SignListObj"
        const val OneDayDate = "OneDayDate"
        const val EveryDayTaskListObj = "EveryDayTaskListObj"
        const val TaskListObj = "TaskListObj"
    }


    private val spUtil by lazy {
        SPUtil.getInstance()
    }

    /**
     * Day count parsed from the sign-list response; it feeds the adapter's highlight index and the
     * day text shown after signing.
     */
    private var signinHistory = 0

    private lateinit var signListAdapt: SignListAdapt
    private val signList = arrayListOf<AwardBean>()

    private lateinit var taskListAdapt: TaskListAdapt
    private val taskList = arrayListOf<IntegralBean>()

    private lateinit var everyDayTaskListAdapt: TaskListAdapt
    private val everyDayTaskList = arrayListOf<IntegralBean>()

    private val shareManage: ShareManage by lazy { ShareManage.instant }

    /**
     * True once the stored OneDayDate equals today or clickSign succeeds; it blocks the sign-in
     * dialog and sets fastSignTv's selected state.
     */
    private var toDaySign = false

    private val taskCenterBinding: ActivityTaskCenterBinding by lazy {
        ActivityTaskCenterBinding.inflate(
            layoutInflater
        )
    }

    override fun initView() {
        super.initView()
        with(taskCenterBinding) {
            setContentView(root)
            val spDate = spUtil.getString(OneDayDate)
            val oneDayDate = TimeUtils.getOneDayDate()
            // Plain string equality, so TimeUtils.getOneDayDate must give the same format here as
            // when clickSign stores it; a null date never counts as signed.
            if (oneDayDate != null && spDate == oneDayDate) {
                toDaySign = true
            }
            smartRefresh.setOnRefreshListener {
                // Pull-to-refresh only calls NetWorkModule.resumeGoldVip and ends the animation in
                // its callback; the lists are not reloaded.
                NetWorkModule.resumeGoldVip {
                    smartRefresh.finishRefresh()
                }
            }
            // Signing in requires watching a full rewarded video first
            fastSignTv.setOnClickListener {
                if (!toDaySign) {
                    // Captured by the three lambdas below: the first callback sets it, the second
                    // clears it, and the trailing block reads it, so clickSign runs only when the
                    // first callback was the last to fire.
                    var isAdSeeOver = false
                    AlertDialog.Builder(this@TaskCenterActivity).setTitle("温馨提示")
                        .setMessage("观看完整视频后可完成签到")
                        .setPositiveButton(
                            "确定"
                        ) { _, _ ->
                            AdManageController(this@TaskCenterActivity, "signin_page").showJiliAd({
                                isAdSeeOver = true
                            }, {
                                isAdSeeOver = false
                            }) {
                                if (isAdSeeOver) {
                                    clickSign()
                                } else {
                                    toast(this@TaskCenterActivity, "失败")
                                }
                            }
                        }
                        .setNegativeButton("取消") { _, _ -> }
                        .show()
                } else {
                    toast(this@TaskCenterActivity, "今日已经签到过了")
                }
            }

            // Avatar and coin text follow the observed user; a null bean sets the coin text to
            // null.
            UserBean.observe(this@TaskCenterActivity) { userBean ->
                userHeadIv.setImageRounded(userBean?.user_avatar)
                goldNumTv.text = userBean?.user_usable_goldcoin?.toString()
            }

            signListAdapt = SignListAdapt(mContext, signList)
            signRv.layoutManager = FlowLayoutManager()
            signRv.adapter = signListAdapt

            taskListAdapt = TaskListAdapt(mContext, taskList)
            taskListRv.layoutManager = LinearLayoutManager(mContext)
            taskListRv.adapter = taskListAdapt
            taskListAdapt.itemClick = {
                checkShareWay(it)
            }

            everyDayTaskListAdapt = TaskListAdapt(mContext, everyDayTaskList)
            everyDayTaskListRv.layoutManager = LinearLayoutManager(mContext)
            everyDayTaskListRv.adapter = everyDayTaskListAdapt
            everyDayTaskListAdapt.itemClick = {
                checkEveryDayTask(it)
            }

            // Must run after all three adapters are assigned, because its response handlers call
            // notify on the lateinit adapters.
            loadList()

            // Selected means today's sign-in is still open.
            fastSignTv.isSelected = !toDaySign
            // A separate ad shown on page open, unrelated to the sign-in flow.
            AdManageController(this@TaskCenterActivity, "signin_page").showAd()
        }
    }

    private fun loadList() {
        // isDateOk is true only for network responses, so only fresh data is written to the cache;
        // replaying the cached string passes false and does not rewrite it.
        val loadSignData = { data: String?, isDateOk: Boolean ->
            data?.let { it ->
                val signMsgBean = GsonUtils.fromJson(it, SignMsgBean::class.java)
                if (signMsgBean.code == 200) {
                    val signMsgData = signMsgBean.data
                    if (isDateOk) {
                        spUtil.putString(SignListObj, data)
                    }
                    // loadSignData can run twice, once from the cache and then from the network.
                    // Clearing here stops the awards from being listed twice.
                    if (signList.isNotEmpty()) {
                        signList.clear()
                        signListAdapt.notifyDataSetChanged()
                    }
                    // The non-null assertion throws if a code 200 response has no data.
                    signList.addAll(signMsgData!!.award)
                    signinHistory = signMsgData.list.signin_history.toInt()
                    // The adapter gets the day count minus one, so 3 days passes 2 and 0 days
                    // passes -1.
                    signListAdapt.setTime(signinHistory - 1)
                    signListAdapt.notifyDataSetChanged()
                    // Zero days shows the no_sign_day text instead of a count.
                    val signDayText = if (signinHistory != 0) {
                        getString(R.string.sign_day, signinHistory.toString())
                    } else {
                        getString(R.string.no_sign_day)
                    }
                    taskCenterBinding.signDayTv.text = signDayText
                } else {
                    toast(this@TaskCenterActivity, signMsgBean.msg)
                }
            }

        }
        // Appends the parsed tasks to taskList; it is called only from the network response.
        val loadTaskData = { data: String?, isDateOk: Boolean ->
            data?.let {
                val integralMsgBean = GsonUtils.fromJson(it, IntegralMsgBean::class.java)
                if (integralMsgBean.code == 200) {
                    if (isDateOk) {
                        spUtil.putString(TaskListObj, data)
                    }
                    val integralMsgData = integralMsgBean.data
                    taskList.addAll(integralMsgData)
                    taskListAdapt.notifyDataSetChanged()
                } else {
                    toast(this@TaskCenterActivity, integralMsgBean.msg)
                }
            }
        }
        // Same handling for the every-day list, whose taps go to checkEveryDayTask.
        val loadEveryDayTaskData = { data: String?, isDateOk: Boolean ->
            data?.let {
                val integralMsgBean = GsonUtils.fromJson(it, IntegralMsgBean::class.java)
                if (integralMsgBean.code == 200) {
                    if (isDateOk) {
                        spUtil.putString(EveryDayTaskListObj, data)
                    }
                    val integralMsgData = integralMsgBean.data
                    everyDayTaskList.addAll(integralMsgData)
                    everyDayTaskListAdapt.notifyDataSetChanged()
                } else {
                    toast(this@TaskCenterActivity, integralMsgBean.msg)
                }
            }
        }

        // With no stored user, nothing is loaded and the loading dialog is never shown.
        val userInfo = UserBean.getUserInfo() ?: return
        val userId = userInfo.user_id.toString()
        // Show the cached sign-in list until the fresh one arrives
        if (spUtil.exists(SignListObj)) {
            loadSignData(spUtil.getString(SignListObj), false)
        }
        // Only the sign-list callbacks dismiss this dialog, so the two task lists may still be
        // loading after it closes.
        loadingDialog.show()
        // One query map is shared by all three requests.
        val fileMap = ApiMapUtils.getQueryFileMap(userId)
        LocationNetworkUtil.sendPostSecret("repairphoto/taskactivity/signList", fileMap, {
            loadSignData(it, true)
            loadingDialog.dismiss()
        }) { msg ->
            toast(this@TaskCenterActivity, msg)
            loadingDialog.dismiss()
        }
        LocationNetworkUtil.sendPostSecret("repairphoto/taskactivity/integralList", fileMap, {
            loadTaskData(it, true)
        }) { msg ->
            toast(this@TaskCenterActivity, msg)
        }
        LocationNetworkUtil.sendPostSecret("repairphoto/taskactivity/integralList2", fileMap, {
            loadEveryDayTaskData(it, true)
        }) { msg ->
            toast(this@TaskCenterActivity, msg)
        }

    }


    /**
     * Posts the sign-in after the ad. The body is read with JSONObject, whose getInt and getString
     * throw if code, msg or data are missing.
     */
    fun clickSign() {
        val userInfo = UserBean.getUserInfo() ?: return
        val userId = userInfo.user_id.toString()
        val fileMap = ApiMapUtils.getQueryFileMap(userId)
        loadingDialog.show()
        LocationNetworkUtil.sendPostSecret("repairphoto/taskactivity/clickSign",
            fileMap, {
                val jsonObject = JSONObject(it)
                val code = jsonObject.getInt("code")
                val msg = jsonObject.getString("msg")
                if (code == 200) {
                    toDaySign = true
                    val getGoldcoin =
                        JSONObject(jsonObject.getString("data")).getInt("get_goldcoin")
                    // Coins are added locally, so 100 plus a get_goldcoin of 20 gives 120; the
                    // whole user is then serialized and saved through updateUserInfo.
                    userInfo.user_usable_goldcoin = userInfo.user_usable_goldcoin + getGoldcoin
                    val json = GsonUtils.toJson(userInfo)
                    UserBean.updateUserInfo(json)
                    // The cached sign list no longer reflects today's sign-in, so it is dropped
                    // and the next load waits for the network list.
                    spUtil.remove(SignListObj)
                    taskCenterBinding.fastSignTv.isSelected = false
                    signListAdapt.toDaySignSuccess()
                    // Saving today's date lets initView set toDaySign on a later open the same
                    // day.
                    spUtil.putString(OneDayDate, TimeUtils.getOneDayDate())
                    val signDayText =
                        getString(R.string.sign_day, (signinHistory + 1).toString())
                    taskCenterBinding.signDayTv.text = signDayText
                }else if (code == 484){
                    LogUtils.e("签到失败484")
                }
                toast(this@TaskCenterActivity, msg)
                loadingDialog.dismiss()
            }) { msg ->
            toast(this@TaskCenterActivity, msg)
            loadingDialog.dismiss()
        }

    }

    private var shareTask: IntegralBean? = null

    /**
     * Opens the share for a task and remembers it in shareTask for the later callbacks. The
     * loading dialog shown here is closed by the listener's error, cancel or warning callbacks or
     * by shareBonus's response; the key comes from the tapped item's position, so the second item
     * uses shareTaskState[1].
     */
    private fun checkShareWay(data: IntegralBean) {
        loadingDialog.show()
        shareTask = data
        val indexOf = taskList.indexOf(data)
        val taskKey = shareTaskState[indexOf]
        shareManage.shareApp(this, taskKey, baseUiListener)
    }

    private fun checkEveryDayTask(data: IntegralBean) {
        // Only type_id 7 is handled; taps on other every-day items do nothing.
        when (data.type_id) {
            7 -> {
                var isAdSeeOver = false
                AdManageController(this@TaskCenterActivity, "signin_page").showJiliAd({
                    isAdSeeOver = true
                }, {
                    isAdSeeOver = false
                }) {
                    if (isAdSeeOver) {
                        shareBonus(data)
                    } else {
                        toast(this@TaskCenterActivity, "未观看完整视频")
                    }
                }
            }
        }
    }

    /**
     * Claims a share or ad bonus. The task key is derived from type_id minus one and sent as
     * task_type; on code 200 the item's bonus is added to the user's coins, the key is saved as
     * true in SPUtil and both lists are redrawn.
     */
    private fun shareBonus(data: IntegralBean) {
        val userInfo = UserBean.getUserInfo() ?: return
        val userId = userInfo.user_id.toString()
        val queryFileMap = ApiMapUtils.getQueryFileMap(userId)
        val stateIndex = data.type_id - 1
        val taskKey = shareTaskState[stateIndex]
        queryFileMap.put("task_type", taskKey)

        LocationNetworkUtil.sendPostSecret("repairphoto/taskactivity/shareBonus",
            queryFileMap, {
                val jsonObject = JSONObject(it)
                val code = jsonObject.getInt("code")
                val msg = jsonObject.getString("msg")
                if (code == 200) {
                    userInfo.user_usable_goldcoin = userInfo.user_usable_goldcoin + data.bonus
                    val userInfoJson = GsonUtils.toJson(userInfo)
                    UserBean.updateUserInfo(userInfoJson)
                    spUtil.putBoolean(taskKey, true)
                    taskListAdapt.notifyItemChanged(stateIndex)
                    everyDayTaskListAdapt.notifyDataSetChanged()
                } else {
                    toast(this, msg)
                }
                // Closes the dialog on both outcomes; transport failures close it in resultShow.
                loadingDialog.dismiss()
            }) {
            resultShow(it)
        }
    }

    private fun resultShow(msg: String) {
        loadingDialog.dismiss()
        toast(this@TaskCenterActivity, msg)
    }

    /**
     * Receives the Tencent share result: completion claims the bonus for shareTask, and its
     * response then closes the dialog, while error, cancel and warning only log and close the
     * dialog.
     */
    inner class BaseUiListener : IUiListener {
        override fun onComplete(p0: Any?) {
            shareTask?.let {
                shareBonus(it)
                LogUtils.d("onComplete")
            }

        }

        override fun onError(p0: UiError?) {
            LogUtils.d("onError")
            loadingDialog.dismiss()
        }

        override fun onCancel() {
            LogUtils.d("onCancel")
            loadingDialog.dismiss()
        }

        override fun onWarning(warning: Int) {
            LogUtils.d("onWarning")
            loadingDialog.dismiss()
        }

    }

    /**
     * Lazy, so one listener instance is passed both to shareApp and to
     * Tencent.onActivityResultData.
     */
    private val baseUiListener by lazy { BaseUiListener() }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 4545 claims the bonus directly. Every other result goes to the Tencent
            // SDK, which reports back through baseUiListener.
            4545 -> shareTask?.let { shareBonus(it) }
            else -> Tencent.onActivityResultData(requestCode, resultCode, data,baseUiListener)
        }

    }
}
