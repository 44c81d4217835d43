/*
 * Shows a fixed help list of three question entries, each of which expands or collapses its answer
 * when tapped, and a link to the KeFuActivity screen. The inner adapter reads dataList directly
 * and keeps each entry's open state on its OnLineHelpBean. Because each bind reapplies the state
 * from the bean, an expanded entry stays expanded after its row is recycled.
 */
package com.cx.other.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.BaseActivity
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.other.adapt.OnLineHelpViewHolder
import com.cx.other.bean.OnLineHelpBean
import com.cx.other.databinding.ActivityOnlineHelpBinding
import com.cx.other.databinding.ItemHelpBinding

class OnLineHelpActivity: BaseActivity() {
    private val helpBinding by lazy {
        ActivityOnlineHelpBinding.inflate(layoutInflater)
    }

    /**
     * Only the first entry passes true for the open flag, so it starts expanded; the others rely
     * on the bean's default.
     */
    private val dataList = arrayListOf(OnLineHelpBean(
        "Q1",
        "充值金币没有到账?",
        "请不要担心，手机个别情况下会出现漏单的情况。请您打开设置中的“建议反馈”进行留言，我们将会在48小时为你处理，这时会将漏掉的金币给你补上。",
        true
    ),
        OnLineHelpBean(
            "Q2",
            "提示修复失败却扣了金币?",
            "如果APP提示修复失败，不会扣除金币的，您的金币将会在大约10分钟内退后到账号中。",
        ),
        OnLineHelpBean(
        "Q3",
        "照片修复需要多少金币?",
        "一般为20个金币，如果是VIP用户除特定功能外不需要消耗额外金币。"
        ))

    override fun initView() {
        super.initView()
        setContentView(helpBinding.root)

        helpBinding.run {
            helpRv.run {
                adapter = HelpAdapt()
                layoutManager = LinearLayoutManager(mContext)
            }

            linkKfTv.setOnClickListener {
                this@OnLineHelpActivity.basicStartActivity(KeFuActivity::class.java)
            }
        }
    }


    inner class HelpAdapt : RecyclerView.Adapter<OnLineHelpViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnLineHelpViewHolder {
            // Inflated with attachToParent false because RecyclerView attaches the row itself,
            // while the parent still supplies layout parameters.
            val viewBinding = ItemHelpBinding.inflate(layoutInflater, parent, false)
            return OnLineHelpViewHolder(viewBinding.root, viewBinding)
        }

        override fun onBindViewHolder(holder: OnLineHelpViewHolder, position: Int) {
            val bean = dataList[position]
            holder.viewBinding.run {
                itemQ.text = bean.q
                itemTitle.text = bean.title
                itemContent.text = bean.content
                // Show or hide the answer according to the item's open state
                val applyOpenState = {
                    if(bean.isOpen){
                        showView(itemContent)
                    }else{
                        hideView(itemContent)
                    }
                    holder.itemView.isSelected = bean.isOpen
                }
                // The listener is set again on every bind, so it toggles the bean currently bound
                // to this holder and not an earlier one.
                root.setOnClickListener {
                    bean.isOpen = !bean.isOpen
                    holder.itemView.isSelected = bean.isOpen
                    applyOpenState()
                }
                // Applied on every bind because a recycled holder may still show the previous
                // entry's visibility and selected state.
                applyOpenState()
            }
        }

        override fun getItemCount(): Int {
            // The count comes from dataList, which holds three entries.
            return dataList.size
        }
    }
}
