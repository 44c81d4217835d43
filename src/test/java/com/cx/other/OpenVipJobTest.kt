/*
 * Drives OpenVipActivity through plan choice, Alipay and WeChat payment, the sale dialog, the
 * agreements and the five-minute trial. Results are checked in the UI, the local user and the
 * backend. Frames are paused, so waitFrames moves the clock one 16 ms frame per check.
 * PayTask.handler decides what the Alipay task returns and is cleared after each test. records
 * opens TopUpRecordActivity from the screen and reads each row as time, money and state.
 */
package com.cx.other

import android.view.View
import com.alipay.sdk.app.PayTask
import com.cx.base.data.UserBean
import com.cx.base.utils.MConstant
import com.cx.other.activity.OpenVipActivity
import com.cx.other.activity.TopUpRecordActivity
import com.cx.other.dialog.VipSaleDialog
import com.cx.repair.module.NetWorkModule
import com.selvanor.oldphotorestoration.wxapi.WXPayEntryActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

class OpenVipJobTest : OtherTest() {

    // the banner of member rights scrolls without end: frames only run as the clock is moved on
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /**
     * Each poll advances the clock by one frame before testing done, so frame-driven work can run
     * while frames are paused.
     */
    private fun waitFrames(done: () -> Boolean) = waitUntil { idleFor(16); done() }

    @After
    fun unpaid() {
        // A handler left set would pay the orders of the next test.
        PayTask.handler = null
    }

    private fun openVip(plans: Int) = start(OpenVipActivity::class.java).also {
        // Waits for both lists. There are four plans for a new user and three for a member, while
        // the gold list always has three rows here.
        waitFrames { count(it, R.id.vip_rv) == plans && count(it, R.id.gold_rv) == 3 }
    }

    /**
     * The last VipSaleDialog still showing, or null if none is.
     */
    private fun saleDialog() = ShadowDialog.getShownDialogs().lastOrNull { it is VipSaleDialog && it.isShowing }

    /**
     * The backend's record of the user, read apart from the app's stored UserBean.
     */
    private fun refreshInfo() = backend("repairphoto/integralvip/refreshInfo", "user_id" to "${UserBean.getUserInfo()!!.user_id}")
        .getJSONObject("data")

    private fun records(from: OpenVipActivity): List<String> {
        click(from, R.id.cz_record)
        val list = nextStarted(from) as TopUpRecordActivity
        waitFrames { count(list, R.id.record_rv) > 0 }
        return (0 until count(list, R.id.record_rv)).map {
            val r = row(list, R.id.record_rv, it)
            text(r, R.id.vip_time) + " " + text(r, R.id.money) + " " + text(r, R.id.pay_state)
        }
    }

    @Test
    fun paidPlanIsGrantedThroughTheServer() {
        signIn("13933330001")
        // Alipay as a paying user: the server hears of the payment before the app does
        PayTask.handler = PayTask.PayHandler { order ->
            val biz = order.split("&").first { it.startsWith("biz_content=") }.substringAfter("=")
            val tradeNo = JSONObject(URLDecoder.decode(biz, "UTF-8")).getString("out_trade_no")
            backend("repairphoto/integralvip/payNotify", "out_trade_no" to tradeNo, "trade_status" to "TRADE_SUCCESS")
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
        }
        val a = openVip(plans = 4)
        // A new user sees the sale dialog first, so it is closed before the lists are tapped.
        saleDialog()!!.findViewById<View>(R.id.close).performClick()

        click(row(a, R.id.vip_rv, 1))
        // Plan row 1 costs 38.00 and gold row 0 costs 6.00. The shown price follows the last tap,
        // and tapping one list clears the other list's selection.
        assertEquals("￥38.00", text(a, R.id.vip_show_price))
        // one selection over both lists
        click(row(a, R.id.gold_rv, 0))
        assertEquals("￥6.00", text(a, R.id.vip_show_price))
        assertFalse(row(a, R.id.vip_rv, 1).isSelected)
        assertTrue(row(a, R.id.gold_rv, 0).isSelected)
        click(row(a, R.id.vip_rv, 1))
        assertFalse(row(a, R.id.gold_rv, 0).isSelected)
        assertEquals("￥38.00", text(a, R.id.vip_show_price))

        // checkbox2 is ticked for this purchase. Without the agreement a plan needs, vip_buy only
        // toasts, as the last test shows.
        click(a, R.id.checkbox2)
        click(a, R.id.vip_buy)
        waitFrames { a.isFinishing }
        assertEquals("支付成功", toast())
        // The membership shows in the local user, on the backend, and as one paid record.
        assertEquals(1, UserBean.getUserInfo()!!.user_vipLevel)
        assertEquals(1, refreshInfo().getInt("user_vipLevel"))
        assertEquals(listOf("月度会员 38.00元 已付款"), records(a))

        // a member is offered neither the first-week trial plan nor the sale dialog
        openVip(plans = 3)
        assertEquals(null, saleDialog())
    }

    @Test
    fun unpaidPaymentsGrantNothing() {
        signIn("13933330002")
        val a = openVip(plans = 4)
        saleDialog()!!.findViewById<View>(R.id.cancel).performClick()
        click(row(a, R.id.gold_rv, 0))
        click(a, R.id.checkbox2)

        click(a, R.id.wx_pay_tv)
        click(a, R.id.vip_buy)
        // WeChat answers through the app's pay entry screen
        waitFrames { shadowOf(app).peekNextStartedActivity() != null }
        // Building the started intent into a real WXPayEntryActivity delivers the WeChat result,
        // which here is a failure.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        waitFrames { toast() == "支付失败" }

        // Clears the last toast so the next wait cannot match the WeChat failure.
        ShadowToast.reset()
        click(a, R.id.zfb_pay_tv)
        click(a, R.id.vip_buy)
        waitFrames { toast() == "支付失败" }
        assertFalse(a.isFinishing)
        // Neither attempt paid, so the gold balance stays 0 and both orders are recorded as
        // unpaid.
        assertEquals(0, refreshInfo().getInt("user_usable_goldcoin"))
        assertEquals(listOf("100金币 6.00元 未付款", "100金币 6.00元 未付款"), records(a))

        // the gold is still short for a repair
        var refused: String? = null
        // The second callback receives the refusal message from spendGoldcoin.
        NetWorkModule.spendGoldcoin(20, 1, {}, { refused = it })
        waitFrames { refused != null }
        assertEquals("金币不足", refused)
    }

    @Test
    fun agreementsSaleDialogAndTrial() {
        signIn("13933330003")
        // Built directly so the test keeps the controller and can stop the screen later.
        val screen = Robolectric.buildActivity(OpenVipActivity::class.java).setup()
        val a = screen.get()
        waitFrames { count(a, R.id.vip_rv) == 4 }
        // a new user gets the first-week plan, Alipay only, with its sale dialog that buys it at once
        assertEquals(View.GONE, a.findViewById<View>(R.id.wx_pay_tv)!!.visibility)
        val sale = saleDialog()!!
        // The dialog's own checkbox is ticked before its button buys. With PayTask.handler unset,
        // the payment fails and leaves one unpaid first-week record.
        sale.findViewById<View>(R.id.checkbox).performClick()
        sale.findViewById<View>(R.id.btn).performClick()
        waitFrames { toast() == "支付失败" }
        assertEquals(listOf("连续包周 1.00元 未付款"), records(a))

        // buying needs the agreement of the plan
        click(a, R.id.checkbox)
        click(a, R.id.vip_buy)
        assertEquals("请先阅读并同意《自动续费协议》", toast())
        // Plan 0 asks for the auto-renew agreement. Plan 2 asks for the member agreement and also
        // shows WeChat pay.
        click(row(a, R.id.vip_rv, 2))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.wx_pay_tv)!!.visibility)
        click(a, R.id.vip_buy)
        assertEquals("请先阅读并同意《会员协议》", toast())

        // five minutes' trial (the channel here offers it), once
        click(a, R.id.try_use_vip)
        // The trial turns MConstant.powerSwitch on and counts down on the button, and a second tap
        // only toasts.
        assertEquals("试用成功，快去体验吧", toast())
        assertTrue(MConstant.powerSwitch)
        assertEquals("剩余：299秒", text(a, R.id.try_use_vip))
        click(a, R.id.try_use_vip)
        assertEquals("您已经获得五分钟试用会员资格", toast())
        screen.pause().stop().destroy() // its endless banner would make five minutes of frames
        idleFor(300_000)
        // After 300 seconds the switch is off again, and a fresh screen hides the trial button.
        assertFalse(MConstant.powerSwitch)
        assertEquals(View.GONE, openVip(plans = 4).findViewById<View>(R.id.try_use_vip)!!.visibility)
    }
}
