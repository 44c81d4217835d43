/*
 * Checks the help screens. The FAQ list of OnLineHelpActivity toggles each answer on tap, and it
 * leads to the customer-service page. ComplaintActivity's form has a character counter and ordered
 * field checks, and it submits to the backend.
 */
package com.cx.other

import android.view.View
import com.cx.other.activity.ComplaintActivity
import com.cx.other.activity.KeFuActivity
import com.cx.other.activity.OnLineHelpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class HelpJobTest : OtherTest() {

    /**
     * Visibility of the answer view inside FAQ row i. row settles the layout first, so a toggled
     * row is read after it redraws.
     */
    private fun answer(a: OnLineHelpActivity, i: Int) = row(a, R.id.help_rv, i).findViewById<View>(R.id.item_content).visibility

    @Test
    fun faqCustomerServiceAndComplaint() {
        val help = start(OnLineHelpActivity::class.java)
        assertEquals(3, count(help, R.id.help_rv))
        assertEquals(View.VISIBLE, answer(help, 0))
        assertEquals(View.GONE, answer(help, 1))
        click(row(help, R.id.help_rv, 1))
        click(row(help, R.id.help_rv, 0))
        // Row 0 closes on its own tap while row 1 stays open, so each answer toggles independently
        // and opening one does not close another.
        assertEquals(View.GONE, answer(help, 0))
        assertEquals(View.VISIBLE, answer(help, 1))

        // this channel has no web chat: the contact page
        click(help, R.id.link_kf_tv)
        val kf = nextStarted(help) as KeFuActivity
        assertEquals(View.GONE, kf.findViewById<View>(R.id.webView)!!.visibility)
        assertEquals(View.VISIBLE, kf.findViewById<View>(R.id.email)!!.visibility)

        val c = start(ComplaintActivity::class.java)
        setText(c, R.id.body, "图片被他人盗用")
        // The counter shows characters typed out of 200, and 图片被他人盗用 has 7.
        assertEquals("7/200", text(c, R.id.text_num_tip))
        setText(c, R.id.email, "me@mail.example")
        setText(c, R.id.qq, "12345")
        click(c, R.id.btn)
        // Submission runs asynchronously, and the screen finishes once the backend accepts it.
        waitUntil { c.isFinishing }
        assertEquals("提交成功", toast())
    }

    @Test
    fun complaintNeedsContentEmailAndQq() {
        val c = start(ComplaintActivity::class.java)
        // The checks run in order and stop at the first failure: empty content, then an email
        // without a domain, then the QQ number 0123. After the last refusal the screen is still
        // open a second later.
        click(c, R.id.btn)
        assertEquals("投诉内容不能为空", toast())
        setText(c, R.id.body, "盗图")
        setText(c, R.id.email, "me@")
        click(c, R.id.btn)
        assertEquals("请输入正确的邮箱", toast())
        setText(c, R.id.email, "me@mail.example")
        setText(c, R.id.qq, "0123")
        click(c, R.id.btn)
        assertEquals("请输入正确的QQ号", toast())
        idleFor(1000)
        assertFalse(c.isFinishing)
    }
}
