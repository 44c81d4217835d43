package com.cx.other

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.cx.ad.util.AdUtil
import com.cx.base.data.UserBean
import com.cx.base.utils.SPUtil
import com.cx.other.activity.TaskCenterActivity
import com.cx.other.utils.ClearNetWorkSaveInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class TaskCenterJobTest : OtherTest() {

    private fun taskCenter(): TaskCenterActivity {
        // the ad slots come with the ad config, as at start
        AdUtil.askADConfig()
        waitUntil { SPUtil.getInstance().exists("signin_page") }
        return start(TaskCenterActivity::class.java).also { a ->
            waitUntil { count(a, R.id.task_list_rv) == 6 && count(a, R.id.every_day_task_list_rv) == 1 && count(a, R.id.sign_rv) == 7 }
        }
    }

    /** Signs in for today: the hint dialog, then the rewarded video. */
    private fun signToday(a: TaskCenterActivity) {
        click(a, R.id.fast_sign_tv)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    private fun serverGold() = backend("repairphoto/integralvip/refreshInfo", "user_id" to "${UserBean.getUserInfo()!!.user_id}")
        .getJSONObject("data").getInt("user_usable_goldcoin")

    private fun task(a: TaskCenterActivity, rv: Int, i: Int) = row(a, rv, i).findViewById<View>(R.id.go_wc_tv)

    @Test
    fun signInAndTasksEarnGold() {
        signIn("13922220001")
        val a = taskCenter()
        assertEquals(a.getString(R.string.no_sign_day), text(a, R.id.sign_day_tv))

        signToday(a)
        waitUntil { toast() == "签到成功" }
        assertEquals(a.getString(R.string.sign_day, "1"), text(a, R.id.sign_day_tv))
        assertFalse(a.findViewById<View>(R.id.fast_sign_tv).isSelected)

        // share to a QQ friend: the QQ stand-in reports the share done
        click(task(a, R.id.task_list_rv, 0))
        waitUntil { UserBean.getUserInfo()!!.user_usable_goldcoin == 20 }
        waitUntil { text(row(a, R.id.task_list_rv, 0), R.id.go_wc_tv) == "已领取" }

        // the daily rewarded video
        click(task(a, R.id.every_day_task_list_rv, 0))
        waitUntil { UserBean.getUserInfo()!!.user_usable_goldcoin == 40 }
        assertEquals("40", text(a, R.id.gold_num_tv))
        assertEquals(40, serverGold())
    }

    @Test
    fun signInOncePerDay() {
        signIn("13922220002")
        val a = taskCenter()
        signToday(a)
        waitUntil { toast() == "签到成功" }
        click(a, R.id.fast_sign_tv)
        assertEquals("今日已经签到过了", toast())

        // reopened the same day, the screen knows today is signed
        val again = taskCenter()
        assertFalse(again.findViewById<View>(R.id.fast_sign_tv).isSelected)
        waitUntil { text(again, R.id.sign_day_tv) == a.getString(R.string.sign_day, "1") }

        // without the local mark (cleared at log-out) the server still refuses a second sign-in
        ClearNetWorkSaveInfo.clearAll()
        val third = taskCenter()
        signToday(third)
        waitUntil { toast() == "今日已签到" }
        assertEquals(10, serverGold())
        assertEquals(10, UserBean.getUserInfo()!!.user_usable_goldcoin)

        // a claimed daily task ignores further taps
        click(task(third, R.id.every_day_task_list_rv, 0))
        waitUntil { UserBean.getUserInfo()!!.user_usable_goldcoin == 30 }
        assertEquals("已领取", text(row(third, R.id.every_day_task_list_rv, 0), R.id.go_wc_tv))
        click(task(third, R.id.every_day_task_list_rv, 0))
        idleFor(2000)
        assertEquals(30, serverGold())
    }
}
