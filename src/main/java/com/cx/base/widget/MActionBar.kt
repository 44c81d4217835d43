/*
 * A title bar view that inflates its own layout and takes its title, title colour, status bar font
 * and back icon style from XML attributes. When its context is an Activity, it styles that
 * Activity's status and navigation bars through ImmersionBar and makes the back icon finish the
 * Activity. After construction, callers can change the title, add a right-hand text button or a
 * right-hand icon, and replace the back click. Showing the right text hides the right icon, and
 * showing the icon hides the text.
 */
package com.cx.base.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cx.base.R
import com.gyf.immersionbar.ImmersionBar

/**
 * With no attrs, every attribute falls back to its default: dark font and dark return icon are
 * both true, and there is no title.
 */
class MActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defSty: Int = 0) :
    FrameLayout(context, attrs, defSty) {
    private val titleText: TextView
    private val rightText: TextView
    private val rightImage: ImageView
    private val returnImage: ImageView

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MActionBar)
        val isDarkFont = typeArray.getBoolean(R.styleable.MActionBar_isDarkFont, true)
        val isDarkReturnIcon = typeArray.getBoolean(R.styleable.MActionBar_isDarkReturnIcon, true)
        val title = typeArray.getString(R.styleable.MActionBar_title)
        // Below API 23 any titleTextColor attribute is ignored and opaque white is used.
        val titleColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            typeArray.getColor(R.styleable.MActionBar_titleTextColor, context.getColor(R.color.white))
        } else {
            Color.parseColor("#FFFFFFFF")
        }
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.item_action_bar, this, true)
        titleText = findViewById(R.id.titleText)
        rightText = findViewById(R.id.right_text)
        rightImage = findViewById(R.id.right_image)
        returnImage = findViewById(R.id.goBack)
        fitsSystemWindows = true
        // If the view is built with a context that is not itself an Activity, the bar styling is
        // skipped and the back icon gets no click handler until setLeftClick is called.
        if (context is Activity) {
            ImmersionBar.with(context)
                .statusBarDarkFont(isDarkFont)
                .navigationBarColor(R.color.white).init()
            returnImage.setOnClickListener {
                context.finish()
            }

        }
        // When false, the icon declared in the layout is kept.
        if (isDarkReturnIcon) returnImage.setImageResource(R.mipmap.black_return_ic)
        titleText.text = title
        titleText.setTextColor(titleColor)
        // Recycled only after every attribute has been read.
        typeArray.recycle()
    }

    /**
     * 设置标题
     */
    fun setTitleText(msg: String?) {
        titleText.text = msg
    }

    /**
     * 设置右边的文字按钮
     */
    fun setRightText(
        color: Int = R.color.white,
        content: String = "示例图片",
        isBold: Boolean = false,
        callBack: () -> Unit,
    ) {
        rightText.visibility = View.VISIBLE
        // color must be a colour resource id, not a colour value, because it is resolved through
        // resources.
        rightText.setTextColor(rightText.context.resources.getColor(color))
        rightText.text = content
        rightText.setOnClickListener { callBack() }
        if (isBold)
            // Bold is only switched on here, so a later call with isBold false keeps any earlier
            // bold.
            rightText.paint.isFakeBoldText = true
        if (rightImage.visibility == View.VISIBLE) {
            rightImage.visibility = View.GONE
        }
    }

    /**
     * 设置右边的文字内容
     */
    fun setRightText(content: String) {
        // Changes only the text: visibility and the click handler stay as they are, so the text
        // stays hidden until the other overload has shown it.
        rightText.text = content
    }

    /**
     * 设置右边的图标
     */
    fun setRightImage(resource: Int, callBack: () -> Unit) {
        rightImage.visibility = View.VISIBLE
        rightImage.setImageResource(resource)
        rightImage.setOnClickListener { callBack() }
        if (rightText.visibility == View.VISIBLE) {
            rightText.visibility = View.GONE
        }
    }

    /**
     * 设置左边返回按钮的点击
     */
    fun setLeftClick(callBack: () -> Unit) {
        // Replaces the default listener that finishes the Activity.
        returnImage.setOnClickListener { callBack() }
    }
}
