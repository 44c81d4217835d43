/*
 * Lets the user type or randomly pick a share message and hands it back to the calling screen.
 * initView loads seven string resources into a list. The action bar's save text returns the edit
 * box's content under MsgKey with result code MsgCode. Another button swaps in a random message. A
 * text watcher keeps a counter label in step with a length filter capped at maxNum.
 */
package com.cx.repair.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.cx.base.BaseActivity
import com.cx.repair.R
import com.cx.repair.databinding.ActivitySyntheticContentBinding
import kotlin.random.Random

class EditSyntheticContentActivity : BaseActivity() {

    companion object{
         const val  MsgKey="MsgKey"
         const val MsgCode=1
    }
    private lateinit var   nowStr:String
    private val allStrResource=ArrayList<String>()
    /**
     * Unseeded, so each visit picks its own sequence of messages.
     */
    private val random=Random.Default
    private val maxNum=35;
    private  val  contentBinding by lazy { ActivitySyntheticContentBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentBinding.root)
    }


    override fun initView() {
        super.initView()
        allStrResource.add(getString(R.string.video_msg1))
        allStrResource.add(getString(R.string.video_msg2))
        allStrResource.add(getString(R.string.video_msg3))
        allStrResource.add(getString(R.string.video_msg4))
        allStrResource.add(getString(R.string.video_msg5))
        allStrResource.add(getString(R.string.video_msg6))
        allStrResource.add(getString(R.string.video_msg7))
        nowStr=allStrResource[0]
        with(contentBinding) {
            mActionBar.setRightText(R.color.theme_color,"保存"){
                var str=shareMsgEdit.text.toString()
                // Empty text finishes without calling setResult, so no message reaches the caller.
                if (str.isNullOrEmpty().not()){
                    var intent=Intent()
                    intent.putExtra(MsgKey,str)
                    setResult(MsgCode,intent)
                }
                finish()
            }
            suiBaYg.setOnClickListener {
                // nextInt(7) yields 0 to 6, so every loaded message can be chosen, including the
                // one already shown.
                var index=random.nextInt(allStrResource.size)
                nowStr=   allStrResource[index]
                shareMsgEdit.setText(nowStr)
            }
            shareMsgEdit.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val inputSize=shareMsgEdit.text.length
                    limitTextTv.setText("$inputSize/$maxNum")
                    // The length filter stops input at 35 characters, so the counter turns red
                    // only at exactly 35/35.
                    if (inputSize>=maxNum){
                        //设置超过文本的大小字体颜色
                        limitTextTv.setTextColor(Color.RED)
                    }else{
                        limitTextTv.setTextColor(resources.getColor(R.color.black_small,application.theme))
                    }
                }
            })
            // The watcher runs only after an edit, so the label is seeded here.
            limitTextTv.setText("0/$maxNum")
            // Assigning the array replaces any earlier filters. Text set by the random button also
            // passes through this filter.
            shareMsgEdit.filters=  arrayOf(InputFilter.LengthFilter(maxNum))

        }
    }
}
