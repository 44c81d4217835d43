/*
 * Exercises LinkShareManageActivity against links created directly on the backend. share posts
 * uploadShare and takes the pid from the end of the returned link, and serverPids reads the user's
 * list back. The tests cancel, delete and open rows, rebind a view holder to check its countdown
 * label, and load a second page through pull-to-load-more. open follows a row's find button into
 * OpenShareLinkActivity and searches its window for the WebView to read the last loaded address.
 */
package com.cx.other

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.data.UserBean
import com.cx.other.activity.LinkShareManageActivity
import com.cx.other.activity.OpenShareLinkActivity
import com.cx.other.adapt.LinkShareAdapt
import com.cx.other.adapt.LinkShareViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

class LinkShareJobTest : OtherTest() {

    /** A link made as the album screen makes it (uploadShare); answers its pid. */
    private fun share(title: String, expired: String = "999"): Int {
        val link = backend("repairphoto/processphoto/uploadShare", "user_id" to "${UserBean.getUserInfo()!!.user_id}",
            "img_url" to "${server.base}/photo-bucket.example/$title.png", "expired" to expired, "title" to title)
            .getJSONArray("data").getString(0)
        // The link ends in /pid, so the text after the last slash is the pid: a link ending /42
        // gives 42.
        return link.substringAfterLast('/').toInt()
    }

    /**
     * Pids in the server's list order, which listCancelDeleteAndOpen expects to be newest first.
     */
    private fun serverPids() = backend("repairphoto/processphoto/shareList", "user_id" to "${UserBean.getUserInfo()!!.user_id}")
        .getJSONObject("data").getJSONArray("list").let { l -> (0 until l.length()).map { l.getJSONObject(it).getInt("pid") } }

    private fun button(a: Activity, i: Int, id: Int) = row(a, R.id.link_share_rv, i).findViewById<View>(id)

    /** Opens the link of row [i]; answers the page address the web view loaded. */
    private fun open(a: Activity, i: Int): String {
        click(button(a, i, R.id.item_find))
        val page = nextStarted(a) as OpenShareLinkActivity
        // Searches the children in order, depth first, and returns the first WebView found at any
        // depth.
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        return shadowOf(web(page.window.decorView)!!).lastLoadedUrl
    }

    @Test
    fun listCancelDeleteAndOpen() {
        signIn("13944440001")
        val kept = share("kept")
        val day = share("day", "24")
        share("gone", "48")
        val a = start(LinkShareManageActivity::class.java)
        waitUntil { count(a, R.id.link_share_rv) == 3 }
        // Rows come newest first, so the link made first, with expired 999, is row 2 and reads 永久.
        assertEquals("永久", text(row(a, R.id.link_share_rv, 2), R.id.state_tv))

        // cancel the newest: only delete is left on its row
        click(button(a, 0, R.id.item_cancel))
        click(inDialog(R.id.delete_btn))
        // Cancelling keeps the row but marks it cancelled and hides find. Deleting it then removes
        // the row here and on the server, leaving day and kept.
        waitUntil { text(row(a, R.id.link_share_rv, 0), R.id.state_tv) == "已取消分享" }
        assertEquals(View.GONE, button(a, 0, R.id.item_find).visibility)
        click(button(a, 0, R.id.item_delete))
        waitUntil { count(a, R.id.link_share_rv) == 2 }
        assertEquals(listOf(day, kept), serverPids())

        // the row that moved up opens its own link, whose page shows the shared photo
        val url = open(a, 0)
        // After the removal, row 0 is day's link, so the loaded address must carry day's pid and
        // the user id. Fetching it from the stub server returns a page naming day.png.
        assertTrue(url, url.endsWith("?pid=$day&uid=${UserBean.getUserInfo()!!.user_id}"))
        assertTrue(URL(url).readText().contains("day.png"))

        // the counting row reused for the permanent link shows that link alone; a countdown stops at zero
        val rv = a.findViewById<RecyclerView>(R.id.link_share_rv)!!
        val holder = rv.findViewHolderForAdapterPosition(0) as LinkShareViewHolder
        (rv.adapter as LinkShareAdapt).bindViewHolder(holder, 1)
        idleFor(2000)
        assertEquals("永久", text(holder.itemView, R.id.state_tv))
        // After setTimes(0, 0, 0, 2) is started, three idle seconds must end on the all-zero
        // label.
        holder.viewBinding.stateTv.run { setTimes(longArrayOf(0, 0, 0, 2)); beginRun() }
        idleFor(3000)
        assertEquals("0小时0分钟0秒", text(holder.itemView, R.id.state_tv))
    }

    @Test
    fun linksComeInPagesOfSix() {
        signIn("13944440002")
        // Reversed to match the newest-first rows, so pids[7] is the oldest link, the last row of
        // the second page.
        val pids = (1..8).map { share("p$it") }.reversed()
        val a = start(LinkShareManageActivity::class.java)
        waitUntil { count(a, R.id.link_share_rv) == 6 }
        val inserted = mutableListOf<Pair<Int, Int>>()
        a.findViewById<RecyclerView>(R.id.link_share_rv)!!.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { inserted += start to count }
        })

        val more = a.findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
        more.autoLoadMore() // as the user's pull at the end of the list
        waitUntil { count(a, R.id.link_share_rv) == 8 }
        // The second page arrives as one insertion of two rows at position 6, not as a reload of
        // the list.
        assertEquals(listOf(6 to 2), inserted)
        // row needs a laid-out view holder for position 7, so the list is scrolled to it first.
        a.findViewById<RecyclerView>(R.id.link_share_rv)!!.scrollToPosition(7)
        assertTrue(open(a, 7).contains("?pid=${pids[7]}&"))

        // nothing more to load
        more.autoLoadMore()
        idleFor(2000)
        assertEquals(8, count(a, R.id.link_share_rv))
    }
}
