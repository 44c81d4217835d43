/*
 * Shows a daily sign-in reward list, where each row's colors depend on where it falls against the
 * last signed index and today's index. signinHistory starts at -1 and today at 0, so no row is
 * signed and the first row is today. setTime places both indexes from a count the caller supplies.
 * toDaySignSuccess moves them forward and refreshes only the two rows affected.
 */
package com.cx.other.adapt

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.data.AwardBean
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.other.R
import com.cx.other.databinding.ItemEveryDaySignBinding

class SignListAdapt(mContext: Context, private val list: MutableList<AwardBean>) :
    RecyclerView.Adapter<SignListViewHolder>() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }

    private var today = 0
    private var signinHistory = -1
    private val white1 = Color.parseColor("#FFFFFFFF")
    private val white2 = Color.parseColor("#B8FFFFFF")
    private val bg1 = Color.parseColor("#FFF4F4F4")
    private val bg2 = Color.parseColor("#FF1EB1FF")
    private val black1 = Color.parseColor("#FF0A0A0A")
    private val black2 = Color.parseColor("#FF767676")


    /**
     * Example: setTime(2) marks rows 0 to 2 as signed and row 3 as today.
     */
    fun setTime(signinHistory: Int) {
        this.signinHistory = signinHistory
        today = signinHistory + 1
    }

    /**
     * today only advances when it is not the last row. With 7 rows and today 6, both indexes end
     * at 6, and row 6 keeps its today styling because that branch is checked first.
     */
    fun toDaySignSuccess() {
        signinHistory = today
        notifyItemChanged(signinHistory)
        if (today < list.size - 1) {
            today = signinHistory + 1
            notifyItemChanged(today)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignListViewHolder {
        val binder = ItemEveryDaySignBinding.inflate(inflater, parent, false)
        return SignListViewHolder(binder.root, binder)
    }

    override fun onBindViewHolder(holder: SignListViewHolder, position: Int) {
        with(holder.viewBinding) {
            val bean = list[position]
            itemDay.text = "第${bean.day}天"
            itemGetGoldTv.text = "${bean.award}金币"
            // Rewards above 10 show the end-day image in place of the gold icon.
            if (bean.award > 10) {
                showView(endDayIv)
                hideView(itemGoldIv, isClear = false)
            } else {
                showView(itemGoldIv)
                hideView(endDayIv)
            }
            when {
                // today is tested before the signed range, so it wins when both match.
                today == position -> {
                    itemDay.setTextColor(white2)
                    itemGetGoldTv.setTextColor(white1)
                    itemLayout.setBackgroundColor(bg2)
                    itemGoldIv.setImageResource(R.mipmap.task_gold_ic)
                }
                position <= signinHistory -> {
                    itemDay.setTextColor(black1)
                    itemGetGoldTv.setTextColor(black2)
                    itemLayout.setBackgroundColor(bg1)
                    itemGoldIv.setImageResource(R.mipmap.task_sgold_ic)
                }
                else -> {
                    itemDay.setTextColor(black1)
                    itemGetGoldTv.setTextColor(black1)
                    itemLayout.setBackgroundColor(bg1)
                    itemGoldIv.setImageResource(R.mipmap.task_gold_ic)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }


}
