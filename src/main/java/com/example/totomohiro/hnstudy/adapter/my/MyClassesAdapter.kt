/*
 * Binds each MyClassBean to one row of the user's class list: the class name and cover image, plus
 * either a "current class" marker or a "switch to this class" button, picked by the item's default
 * flag. A tap on the switch button goes to the adapter's child-click listener.
 */
package com.example.totomohiro.hnstudy.adapter.my

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.totomohiro.hnstudy.R
import com.example.totomohiro.hnstudy.glide.ShowImageUtils
import com.yz.net.bean.MyClassBean

class MyClassesAdapter(data: MutableList<MyClassBean>) :
    BaseQuickAdapter<MyClassBean, BaseViewHolder>(R.layout.item_my_class, data) {

    override fun convert(holder: BaseViewHolder, item: MyClassBean) {
        holder.setText(R.id.tv_class_name, item.className)
        ShowImageUtils.showImageView(context, item.classCoverUrl, holder.getView(R.id.iv_img))
        val tvCurrentClass = holder.getView<TextView>(R.id.tv_current_class)
        val tvSwitchToThisClass = holder.getView<TextView>(R.id.tv_switch_to_this_class)
        // Flag 0 is a class the user can switch to, and 1 is the current class. Other values leave
        // both views' visibility as the recycled row had them.
        if (item.isDefault == 0) {
            tvCurrentClass.visibility = View.GONE
            tvSwitchToThisClass.visibility = View.VISIBLE
            tvSwitchToThisClass.setOnClickListener {
                setOnItemChildClick(it, holder.absoluteAdapterPosition)
            }
        } else if (item.isDefault == 1) {
            tvCurrentClass.visibility = View.VISIBLE
            tvSwitchToThisClass.visibility = View.GONE
        }
    }
}
