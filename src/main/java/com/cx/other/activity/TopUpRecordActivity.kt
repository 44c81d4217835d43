/*
 * Shows the logged-in user's charge records as a list fetched from the server. initView inflates
 * the layout and attaches the inner adapter. It then sends the user id to the charge record
 * endpoint, and the success callback appends the parsed records to itemList and refreshes the
 * list. The adapter reads itemList directly, so that list is the only state the request and the
 * list share.
 */
package com.cx.other.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.BaseActivity
import com.cx.base.data.ChargeRecordBean
import com.cx.base.data.ChargeRecordMsgBean
import com.cx.base.data.UserBean
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.other.adapt.TopUpViewHolder
import com.cx.other.databinding.ActivityTopUpRecordBinding
import com.cx.other.databinding.ItemTopUpRecordBinding

class TopUpRecordActivity : BaseActivity() {
    /**
     * Backing list for the adapter; only the request's success callback adds to it.
     */
    private val itemList = ArrayList<ChargeRecordBean>()
    private val topUpBinder by lazy { ActivityTopUpRecordBinding.inflate(layoutInflater) }
    override fun initView() {
        super.initView()
        setContentView(topUpBinder.root)
        topUpBinder.recordRv.adapter = TopUpRecordItem()
        topUpBinder.recordRv.layoutManager = LinearLayoutManager(mContext)
        // The empty layout is shown first and hidden only when the response brings at least one
        // record, so a failed, non-200 or empty reply leaves it visible.
        if (itemList.isEmpty()) {
            showView(topUpBinder.noDataLayout)
        }
        // If userInfo is null, id is null: no request is sent and the empty layout stays.
        val id = UserBean.userInfo?.run {
            user_id.toString()
        }
        if (id != null) {
            val param: Map<String, String> = ApiMapUtils.getQueryFileMap(id)
            loadingDialog.show()
            // Both the success and the error callback dismiss the loading dialog, so it does not
            // stay open after either outcome.
            LocationNetworkUtil.sendPostSecret(
                "repairphoto/integralvip/chargeRecord", param, {
                    val bean = GsonUtils.fromJson(it, ChargeRecordMsgBean::class.java)
                    if (bean.code == 200) {
                        // addAll appends rather than replacing, so the adapter shows whatever has
                        // been added since the activity was created.
                        itemList.addAll(bean.data)
                        if (itemList.isNotEmpty()) {
                            hideView(topUpBinder.noDataLayout)
                            topUpBinder.recordRv.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        toast(this@TopUpRecordActivity, bean.msg)
                    }
                    loadingDialog.dismiss()
                }, {
                    loadingDialog.dismiss()
                }
            )
        }
    }

    inner class TopUpRecordItem : RecyclerView.Adapter<TopUpViewHolder>() {

        override fun getItemCount() = itemList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopUpViewHolder {
            val viewBinding = ItemTopUpRecordBinding.inflate(layoutInflater, parent, false)
            return TopUpViewHolder(viewBinding.root, viewBinding)
        }

        override fun onBindViewHolder(
            holder: TopUpViewHolder, position: Int
        ) {
            val rechargeRecordBean = itemList[position]

            holder.viewBinding.vipTime.text = rechargeRecordBean.body
            holder.viewBinding.payState.text =
                if (rechargeRecordBean.pay_result == 3) "已付款" else "未付款"
            // The fee is shown with a yuan suffix, e.g. fee 30 becomes "30元".
            holder.viewBinding.money.text = "${rechargeRecordBean.fee}元"
            holder.viewBinding.createTime.text = rechargeRecordBean.create_time
        }
    }
}
