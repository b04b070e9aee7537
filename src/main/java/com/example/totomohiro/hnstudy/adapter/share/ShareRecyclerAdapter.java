/*
 * Binds share posts to list rows: the author's name and avatar, the title, the body, the comment
 * and praise counts, and up to three thumbnails taken from a '|'-joined picture string. Tapping a
 * thumbnail opens ShowImageActivity with that picture's URL in the "url" extra. The delete icon is
 * shown only when the adapter was built with flag 1, and it reports its position to the registered
 * OnSelectListener. The host supplies the list and the listener; the adapter keeps the list by
 * reference and reads it on each bind.
 */
package com.example.totomohiro.hnstudy.adapter.share;

import android.content.Intent;
import android.text.TextUtils;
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
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.example.totomohiro.hnstudy.ui.image.ShowImageActivity;
import com.google.android.material.imageview.ShapeableImageView;
import com.yz.net.bean.ShareListBean;

import java.util.List;

public class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.MyHolder> {

    private OnSelectListener mOnSelectListener;
    private final AppCompatActivity activity;
    private final List<ShareListBean> listShareData;
    /**
     * Fixed for the adapter's life: 1 shows deleteBtn on every row, and any other value hides it
     * on every row.
     */
    private final int flag;
    public ShareRecyclerAdapter(AppCompatActivity activity, List<ShareListBean> listShareData,int flag) {
        this.activity = activity;
        this.listShareData = listShareData;
        this.flag=flag;
    }

    @NonNull
    @Override
    public ShareRecyclerAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareRecyclerAdapter.MyHolder(LayoutInflater.from(activity).inflate(R.layout.item_share_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShareRecyclerAdapter.MyHolder holder, int position) {
        ShareListBean shareListBean=listShareData.get(position);
        holder.name.setText(shareListBean.getStudentName());
        holder.title.setText(shareListBean.getShareTitle());
        holder.content.setText(shareListBean.getShareContent());
        // Concatenating with "" passes a String to setText, so a numeric count is shown as text
        // rather than being looked up as a resource id.
        holder.commentNum.setText(shareListBean.getComments()+"");
        holder.likeNum.setText(shareListBean.getPraises()+"");
        // sharePic holds image URLs joined by '|'. For example, "a.jpg|b.jpg" fills icon1 and
        // icon2 and hides icon3; four or more fill all three with the first three.
        String sharePic=shareListBean.getSharePic();
        ShowImageUtils.showImageView(activity,shareListBean.getStudentPic(),holder.portrait);
        // Visibility is set on every bind, so a recycled row does not carry the previous row's
        // delete state.
        holder.deleteBtn.setVisibility(flag==1?View.VISIBLE:View.GONE);
        if(!TextUtils.isEmpty(sharePic)){
            // split takes a regular expression, so the pipe must be escaped; an unescaped "|"
            // would split between every character.
            String[] pictureArray= sharePic.split("\\|");
            // A string made only of separators, such as "||", splits to an empty array because
            // Java drops trailing empty strings; in that case this block changes nothing in the
            // picture area.
            if(pictureArray.length>0){
                holder.iconLayout.setVisibility(View.VISIBLE);
                if(pictureArray.length==1){
                    holder.icon1.setVisibility(View.VISIBLE);
                    holder.icon2.setVisibility(View.GONE);
                    holder.icon3.setVisibility(View.GONE);
                    ShowImageUtils.showImageView(activity,pictureArray[0],holder.icon1);
                }
                if(pictureArray.length==2){
                    holder.icon1.setVisibility(View.VISIBLE);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.GONE);
                    ShowImageUtils.showImageView(activity,pictureArray[0],holder.icon1);
                    ShowImageUtils.showImageView(activity,pictureArray[1],holder.icon2);
                }
                if(pictureArray.length>=3){
                    holder.icon1.setVisibility(View.VISIBLE);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.VISIBLE);
                    ShowImageUtils.showImageView(activity,pictureArray[0],holder.icon1);
                    ShowImageUtils.showImageView(activity,pictureArray[1],holder.icon2);
                    ShowImageUtils.showImageView(activity,pictureArray[2],holder.icon3);
                }
                // Each listener captures this bind's pictureArray, so a tap opens the URL that was
                // loaded into that icon for this row.
                holder.icon1.setOnClickListener(view->{
                    jump2ShowImageActivity(pictureArray[0]);
                });
                holder.icon2.setOnClickListener(view->{
                    jump2ShowImageActivity(pictureArray[1]);
                });
                holder.icon3.setOnClickListener(view->{
                    jump2ShowImageActivity(pictureArray[2]);
                });
            }
        }else{
            holder.iconLayout.setVisibility(View.GONE);
        }
        // The delete icon reports through itemClickLongListener with the position captured at bind
        // time; the listener must be set before the first tap.
        holder.deleteBtn.setOnClickListener(view -> mOnSelectListener.itemClickLongListener(view, position));

    }

    /**
     * Starts ShowImageActivity from the hosting activity and passes the URL under the "url" key,
     * which the opened screen has to read with that same key.
     */
    private void jump2ShowImageActivity(String url) {
        Intent intent=new Intent(activity, ShowImageActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return listShareData.size();
    }
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
    /**
     * Holds the view references looked up once for each inflated row, so binding does not repeat
     * findViewById.
     */
    static class MyHolder extends RecyclerView.ViewHolder{
        ShapeableImageView portrait;
        TextView name,introduce,title,content;
        ImageView icon1,icon2,icon3,deleteBtn;
        LinearLayout iconLayout;
        TextView commentNum,likeNum;
        LinearLayout item;
        MyHolder(View view) {
            super(view);
            portrait = view.findViewById(R.id.portrait);
            name = view.findViewById(R.id.name);
            introduce = view.findViewById(R.id.introduce);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            icon1 = view.findViewById(R.id.icon1);
            icon2 = view.findViewById(R.id.icon2);
            icon3 = view.findViewById(R.id.icon3);
            iconLayout=view.findViewById(R.id.iconLayout);
            commentNum = view.findViewById(R.id.commentNum);
            likeNum = view.findViewById(R.id.likeNum);
            item = view.findViewById(R.id.item);
            deleteBtn=view.findViewById(R.id.deleteBtn);
        }

    }
    public interface OnSelectListener {
        void itemClickListener(View view, int position);
        void itemClickLongListener(View view, int position);
    }
}
