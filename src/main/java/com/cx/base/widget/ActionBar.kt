/*
 * Provides a custom title bar configured from XML attributes for the title, title color,
 * status-bar font shade and return-icon shade. When the view's context is an Activity, it also
 * sets up the immersive status bar and makes the return icon finish that activity. The right side
 * holds either a text action or an image action: each setter shows its own view and hides the
 * other, so only the latest one is visible.
 */
package com.cx.base.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cx.base.R
import com.gyf.immersionbar.ImmersionBar

class ActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null , defSty: Int=0): FrameLayout(context, attrs, defSty) {

    private lateinit var titleText: TextView
    private lateinit var rightText: TextView
    private lateinit var rightImage: ImageView
    private lateinit var returnImage: ImageView



    init {
        // The typed array stays open until recycle at the end of init, because the title string is
        // read after the layout is inflated.
        val typed = context.obtainStyledAttributes(attrs, R.styleable.ActionBar)
        val isDarkFont = typed.getBoolean(R.styleable.ActionBar_isDarkFont,true)
        val isDarkReturnIcon = typed.getBoolean(R.styleable.ActionBar_isDarkReturnIcon,true)
        // Context.getColor needs API 23 (M), so older devices fall back to opaque white and ignore
        // any titleTextColor attribute.
        val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                typed.getColor(R.styleable.ActionBar_titleTextColor, context.getColor(R.color.white))
            else Color.parseColor("#FFFFFFFF");


        LayoutInflater.from(context).inflate(R.layout.item_action_bar, this,true)

        titleText = findViewById(R.id.titleText)
        rightText = findViewById(R.id.right_text)
        rightImage = findViewById(R.id.right_image)
        returnImage = findViewById(R.id.goBack)

        fitsSystemWindows = true

        // A wrapped context that is not itself an Activity gets neither the status-bar setup nor
        // the default back action.
        if (context is Activity){
            ImmersionBar.with(context).apply {
                statusBarDarkFont(isDarkFont)
                navigationBarColor(R.color.white)
            }.init()

            returnImage.setOnClickListener {
                context.finish()
            }
        }

        if (isDarkReturnIcon){
            returnImage.setImageResource(R.mipmap.black_return_ic)
        }



        titleText.text = typed.getString(R.styleable.ActionBar_title)
        titleText.setTextColor(color)

        typed.recycle()


    }

    fun setTitleText(msg: String){
        titleText.text=msg
    }

    /**
     * The color parameter is a resource id, not a color value. Bold is only ever turned on here,
     * so a later call with isBold false leaves the text bold.
     */
    fun setRightText(color:Int=R.color.white,content:String="示例图片",isBold:Boolean=false,callBack:()->Unit){
        rightText.visibility= VISIBLE
        rightText.setTextColor(rightText.context.resources.getColor(color))
        rightText.text=content
        rightText.setOnClickListener {
            callBack()
        }
        if (isBold){
            rightText.paint.isFakeBoldText=true
        }

        if (rightImage.visibility== VISIBLE){
            rightImage.visibility= GONE
        }
    }
    fun setRightText(content:String){
        rightText.text=content
    }

    fun setRightImage(resource:Int,callBack:()->Unit){
        rightImage.visibility= VISIBLE
        rightImage.setImageResource(resource)
        rightImage.setOnClickListener {
            callBack()
        }
        if (rightText.visibility== VISIBLE){
            rightText.visibility= GONE
        }
    }

    fun setLeftClick(callBack: () -> Unit){
        returnImage.setOnClickListener {
            callBack()
        }
    }
}
