package com.cx.repair.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.repair.R
import com.cx.repair.databinding.DialogMapDepotBinding
import com.cx.repair.databinding.ItemPhotoTabType2Binding

class MapDepotClassifyDialog2(
    val mContext: Context,
    val list: List<String>,
    val toDo:(String)->Unit
): Dialog(mContext, R.style.MyDialogStyle) {
    /**
     * The views are inflated on first access, which is the setContentView call in onCreate unless
     * binding is read earlier.
     */
    val binding by lazy { DialogMapDepotBinding.inflate(LayoutInflater.from(context)) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        setCanceledOnTouchOutside(true)
        binding.pwMapDepotRv.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = DialogAdapter(list){key->
                dismiss()
                this@MapDepotClassifyDialog2.toDo(key)
            }
        }
    }
    class DialogAdapter(private val list: List<String>,private val toDo:(String)->Unit): RecyclerView.Adapter<DialogAdapter.MyViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(ItemPhotoTabType2Binding.inflate(LayoutInflater.from(parent.context)))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.initView(list[position])
            // The click handler looks up the position captured at bind time, so each row reports
            // the same string it displays.
            holder.itemView.setOnClickListener { toDo.invoke(list[position]) }
        }

        class MyViewHolder(val binding: ItemPhotoTabType2Binding): RecyclerView.ViewHolder(binding.root){
            fun initView(text:String){
                binding.textTabTv.text = text
            }
        }
    }
}
