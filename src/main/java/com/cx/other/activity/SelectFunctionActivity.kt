/*
 * Offers a set of repair functions for one photo. Each button sends the photo path and file id
 * received in the intent, plus a MainType id, to a repair screen and then closes this selector.
 * initData fills the two fields from the extras, and the listeners read them only when tapped.
 */
package com.cx.other.activity

import android.content.Intent
import com.cx.base.BaseActivity
import com.cx.base.data.MainType.*
import com.cx.other.databinding.ActivitySelectFunctionBinding
import com.cx.repair.activity.ConfirmRepairActivity
import com.cx.repair.activity.RepairBlotActivity

class SelectFunctionActivity : BaseActivity() {
    private val functionBinding by lazy {
        ActivitySelectFunctionBinding.inflate(layoutInflater)
    }
    /**
     * These stay "" and 0 when the starting intent lacks the extras, and are then passed on
     * unchanged.
     */
    private var photoPath: String = ""
    private var fileId: Long = 0L

    override fun initView() {
        super.initView()
        setContentView(functionBinding.root)
        functionBinding.znXfFunction.setOnClickListener { goActivity(ZN_REPAIR.id) }
        functionBinding.dtZpFunction.setOnClickListener { goActivity(DT_REPAIR.id) }
        functionBinding.znSsFunction.setOnClickListener { goActivity(ZNS_REPAIR.id) }
        // This is the only button that passes false, so it alone opens RepairBlotActivity directly
        // instead of the confirm screen.
        functionBinding.znXcFunction.setOnClickListener { goActivity(ZNX_REPAIR.id, false) }
        functionBinding.zpJzFunction.setOnClickListener { goActivity(ZPJ_REPAIR.id) }
        functionBinding.wsFdFunction.setOnClickListener { goActivity(WXF_REPAIR.id) }
        functionBinding.zpQwFunction.setOnClickListener { goActivity(ZPQ_REPAIR.id) }
        functionBinding.yjZqFunction.setOnClickListener { goActivity(YJZ_REPAIR.id) }
        functionBinding.mfBsFunction.setOnClickListener { goActivity(MF_REPAIR.id) }

        functionBinding.txlFunction.setOnClickListener { goActivity(MHLX_REPAIR.id) }
        functionBinding.txkFunction.setOnClickListener { goActivity(MHLK_REPAIR.id) }
        functionBinding.txTyFunction.setOnClickListener { goActivity(TY_REPAIR.id) }

        functionBinding.txBlFunction.setOnClickListener { goActivity(BL_REPAIR.id) }
        functionBinding.xbZhFunction.setOnClickListener { goActivity(XBZ_REPAIR.id) }
    }

    override fun initData() {
        super.initData()
        photoPath = intent.getStringExtra("FilePathKey") ?: photoPath
        fileId = intent.getLongExtra("FileIdKey", fileId)
    }

    /**
     * idStr is a MainType id, passed on under "MainTypeKey".
     */
    private fun goActivity(idStr: String, isConfirm: Boolean = true) {
        // When isConfirm is true, the target is ConfirmRepairActivity; when it is false, the
        // target is RepairBlotActivity.
        when (isConfirm) {
            true -> Intent(
                mContext,
                ConfirmRepairActivity::class.java
            )
            else -> Intent(mContext, RepairBlotActivity::class.java)
        }.run {
            putExtra("MainTypeKey", idStr)
            putExtra("FilePathKey", photoPath)
            putExtra("FileIdKey", fileId)
            // After this start, also calls finish, so going back from the repair screen skips this
            // selector.
            startActivity(this)
        }.also { finish() }
    }
}
