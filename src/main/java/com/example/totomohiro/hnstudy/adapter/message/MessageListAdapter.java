/*
 * Shows a list of message records in a RecyclerView, one inflated row per MessageBean, filling its
 * title, its creator, its creation time and a read-state icon from the bean at that position. Taps
 * on the row or its content text, and on the delete text, go with the bound position to the one
 * OnSelectListener that the host registers through setOnSelectListener.
 */
package com.example.totomohiro.hnstudy.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.util.DateTimeUtils;
import com.yz.net.bean.message.MessageBean;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyHolder> {


    /**
     * Held by reference and not copied; getItemCount and onBindViewHolder read it directly, so the
     * owner must notify the adapter after changing the list.
     */
    private final List<MessageBean> messageData;
    private final AppCompatActivity activity;
    /**
     * Must be set before the user taps a row, because the click lambdas read this field only when
     * a click happens.
     */
    private OnSelectListener mOnSelectListener;

    public MessageListAdapter(List<MessageBean> messageData, AppCompatActivity activity) {
        this.messageData = messageData;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.item_message_list, parent, false));
    }

    static class MyHolder extends RecyclerView.ViewHolder{
        TextView messageTitle;
        TextView messageContent,messageTime;
        ImageView isReadImg;
        LinearLayout item;
        TextView txtDelete;
        MyHolder(View view) {
            super(view);
            messageTitle=view.findViewById(R.id.messageTitle);
            messageContent=view.findViewById(R.id.messageContent);
            messageTime=view.findViewById(R.id.messageTime);
            isReadImg=view.findViewById(R.id.isReadImg);
            item=view.findViewById(R.id.item);
            txtDelete=view.findViewById(R.id.txt_delete);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        MessageBean bean=messageData.get(position);
        holder.messageTitle.setText(bean.getTitle());
        holder.messageContent.setText("发布人: "+bean.getCreatorName());
        // The creation time is formatted to minute precision, for example as year-month-day
        // followed by hour:minute.
        holder.messageTime.setText(DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm",bean.getCreateTime()));
        // An isRead of 0 shows the icon and any other value hides it; setting both branches
        // matters because holders are reused across positions.
        if(bean.getIsRead()==0){
            holder.isReadImg.setVisibility(View.VISIBLE);
        }else {
            holder.isReadImg.setVisibility(View.GONE);
        }

        // Row and content taps share itemClickListener, so the callback can tell them apart only
        // through its View argument.
        holder.item.setOnClickListener(view -> mOnSelectListener.itemClickListener(view, position));
        holder.messageContent.setOnClickListener(view -> mOnSelectListener.itemClickListener(view, position));
        holder.txtDelete.setOnClickListener(view -> mOnSelectListener.itemDeleteListener(view, position));
    }

    @Override
    public int getItemCount() {
        return messageData.size();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
    public interface OnSelectListener {
        void itemClickListener(View view, int position);
        void itemDeleteListener(View view, int position);
    }

}
