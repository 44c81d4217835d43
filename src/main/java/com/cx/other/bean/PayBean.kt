/*
 * Builds the parameters for a VIP payment request. The companion's getPayParameter reads the
 * application context and the current user, composes an order number and returns a PayBean, and
 * toMap then flattens that bean into string pairs for sending.
 */
package com.cx.other.bean

import android.content.Context

import com.cx.base.BaseApplication
import com.cx.base.data.UserBean
import com.cx.base.data.VipPriceBean
import com.cx.base.utils.ConfigUtils
import com.cx.base.utils.MConstant
import com.cx.base.utils.overall.getChannel

/**
 * @param buy_order_number 生成规则如下 [类型]_[商品id]_[用户id]_[渠道]_[支付类型]_[时间戳5位尾号]_[版本号]
 * @param fee 商品价格（单元：分）
 * @param body 商品名称
 * @param user_package 当前app包名
 * @param user_pkg_chn 当前app名称
 * @param user_system 平台类型 / 1为安卓 2为IOS
 */
data class PayBean(
    val buy_order_number: String,
    val fee: String,
    val body: String,
    val user_package: String,
    val user_pkg_chn: String,
    val user_system: Int
) {
    companion object {

        /**
         * The tier named "JIN" keeps its own name as the order prefix and uses its describe text
         * as body; every other tier gets prefix "VIP" and its name as body.
         */
        fun getPayParameter(vipInfo: VipPriceBean, payType: String): PayBean {
            val context: Context = BaseApplication.context
            val userInfo = UserBean.userInfo
            // A missing user makes StringBuilder append "null" as the user id. Example: id 3, user
            // 10, channel "_abc", payType "wx" gives "VIP_3_10_abc_wx_…".
            val buyOrderNumber = StringBuilder()
                .append(if (vipInfo.name == "JIN") vipInfo.name else "VIP")
                .append("_")
                .append(vipInfo.id)
                .append("_")
                .append(userInfo?.user_id)
                .append("_")
                .append(getChannel(context).removePrefix("_"))
                .append("_")
                .append(payType)
            // Seconds since the epoch, cut to the last five digits: 1234567890 gives "67890".
            buyOrderNumber.append("_")
                .append((System.currentTimeMillis()/1000).toString().takeLast(5))
                .append("_")
                .append("26")
            MConstant.powerSwitch
            return PayBean(
                buyOrderNumber.toString(),
                vipInfo.now_price,
                if (vipInfo.name=="JIN") vipInfo.describe else vipInfo.name,
                context.packageName,
                ConfigUtils.getAppName(context),
                1
            )

        }
    }

    fun toMap(isAliPay: Boolean = false): Map<String, String> {
        // The Alipay map carries one extra entry, "version" set to "1.0"; both maps otherwise hold
        // the same six keys.
        return if (isAliPay) {
            hashMapOf<String, String>(
                "buy_order_number" to buy_order_number,
                "fee" to fee,
                "body" to body,
                "user_package" to user_package,
                "user_pkg_chn" to user_pkg_chn,
                "user_system" to user_system.toString(),
                "version" to "1.0"
            )
        } else {
            hashMapOf<String, String>(
                "buy_order_number" to buy_order_number,
                "fee" to fee,
                "body" to body,
                "user_package" to user_package,
                "user_pkg_chn" to user_pkg_chn,
                "user_system" to user_system.toString()
            )
        }
    }
}
