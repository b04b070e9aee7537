/*
 * Binds course sign-in records to rows that show the cover image, the course name and the
 * formatted begin and end times. Each row also shows a status label worked out by comparing the
 * current clock with the record's time window. Three integer flags on each record (first sign,
 * last sign and leave) decide which of the sign-in, sign-back and leave buttons are visible, and
 * later steps override earlier ones. Row taps and each button tap go to one of four
 * OnSelectListener callbacks, together with the bound position.
 */
package com.example.totomohiro.hnstudy.adapter.signin;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.KLog;
import com.yz.net.bean.SignInListBean;

import java.util.List;

public class SigninListAdapter extends RecyclerView.Adapter<SigninListAdapter.ViewHolder> {


    private final AppCompatActivity activity;
    private OnSelectListener mOnSelectListener;
    private final List<SignInListBean> listData;
    public SigninListAdapter(AppCompatActivity activity, List<SignInListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_signin, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are attached before the bean is read, and each one closes over this position;
        // the host must register the listener first, since it is read only at click time.
        holder.layoutItem.setOnClickListener(view -> mOnSelectListener.itemClickListener(view, position));
        holder.signInBtn.setOnClickListener(view-> mOnSelectListener.signInListener(view,position));
        holder.signBackBtn.setOnClickListener(view-> mOnSelectListener.signBackListener(view,position));
        holder.leaveBtnIcon.setOnClickListener(view-> mOnSelectListener.leaveListener(view,position));
        SignInListBean bean=listData.get(position);
        ShowImageUtils.showImageView(activity,bean.getCourseCoverUrl(),holder.iconSignIn);
        holder.startTime.setText("开始时间 "+DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm:ss",bean.getBeginTime()));
        holder.endTime.setText("结束时间 "+DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm:ss",bean.getEndTime()));
        holder.title.setText(bean.getCourseName());

        // startDate and nowDate are strings used only by the logged day difference below.
        String startDate=DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm:ss",bean.getBeginTime());
        String nowDate=DateTimeUtils.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
        long currentTimeMillis = System.currentTimeMillis();
        // The window is half-open and measured in epoch milliseconds. With begin 1000 and end
        // 2000, a now of 1500 counts as living, while a now of 2000 is neither living nor not
        // started, so the label is hidden.
        boolean isLiving= currentTimeMillis >= bean.getBeginTime()&&currentTimeMillis < bean.getEndTime();
        boolean isNotStarted= currentTimeMillis < bean.getBeginTime();

        // Everything from the logging to the last visibility change sits inside this try, so an
        // exception thrown here skips the remaining updates and is only printed.
        try {
            KLog.e("startDate",""+DateTimeUtils.differentDays(startDate,nowDate));
            KLog.e("startDates","开始时间 "+DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm:ss",bean.getBeginTime())+"结束时间 "+DateTimeUtils.timeFormat("yyyy-MM-dd HH:mm:ss",bean.getEndTime()));
            if(isLiving){
                holder.liveingTitle.setVisibility(View.VISIBLE);
                holder.liveingTitle.setText("直播中");
            }else if(isNotStarted){
                holder.liveingTitle.setText("未开始");
                holder.liveingTitle.setVisibility(View.VISIBLE);
            }else {
                holder.liveingTitle.setVisibility(View.GONE);
            }


            int isFirstSign=bean.getIsFirstSign();
            int isLastSign=bean.getIsLastSign();
            // An isFirstSign of 0 shows the sign-in button, and any other value hides it.
            if(isFirstSign==0){
                holder.signInBtn.setVisibility(View.VISIBLE);
            }else{
                holder.signInBtn.setVisibility(View.GONE);
            }
            // An isLastSign of 1 hides all three buttons. A value of 0 shows sign-back, and any
            // other value hides it; in both of those cases sign-in keeps its state from above and
            // the leave button is left for the switch below.
            switch (isLastSign){
                case 0:
                    holder.signBackBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.leaveBtnIcon.setVisibility(View.GONE);
                    holder.signInBtn.setVisibility(View.GONE);
                    holder.signBackBtn.setVisibility(View.GONE);
                    break;
                default:
                    holder.signBackBtn.setVisibility(View.GONE);
                    break;
            }
            //请假逻辑
            int isLeave=bean.getIsLeave();
            // This switch runs last, so it can override both steps above. For example, isFirstSign
            // 1, isLastSign 0 and isLeave 0 leave sign-in hidden, sign-back shown and the leave
            // button shown with its first label, whereas isLeave 1 hides all three. With isLeave 2
            // the button gets its second label unless both sign flags are 1. Any other isLeave
            // value changes nothing here.
            switch (isLeave){
                case 0:
                    if(isLastSign==1){
                        holder.signInBtn.setVisibility(View.GONE);
                        holder.signBackBtn.setVisibility(View.GONE);
                        holder.leaveBtnIcon.setVisibility(View.GONE);
                    }else{
                        holder.leaveBtnIcon.setVisibility(View.VISIBLE);
                        holder.leaveBtnIcon.setText("请假");
                    }
                    break;
                case 1:
                    holder.signInBtn.setVisibility(View.GONE);
                    holder.signBackBtn.setVisibility(View.GONE);
                    holder.leaveBtnIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    if(isLastSign==1&&isFirstSign==1){
                        holder.signInBtn.setVisibility(View.GONE);
                        holder.signBackBtn.setVisibility(View.GONE);
                        holder.leaveBtnIcon.setVisibility(View.GONE);
                    }else{
                        holder.leaveBtnIcon.setVisibility(View.VISIBLE);
                        holder.leaveBtnIcon.setText("补假");
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Caches the row's buttons, texts and cover image once per inflated view, so that each bind
     * only updates content and visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        Button signBackBtn,signInBtn;
        LinearLayout layoutItem;
        TextView startTime,endTime,title,liveingTitle;
        ImageView iconSignIn;
        Button leaveBtnIcon;
        ViewHolder(View view) {
            super(view);
            signBackBtn = view.findViewById(R.id.signBackBtn);
            signInBtn = view.findViewById(R.id.signInBtn);
            layoutItem = view.findViewById(R.id.layoutItem);
            startTime=view.findViewById(R.id.startTime);
            endTime=view.findViewById(R.id.endTime);
            title=view.findViewById(R.id.title);
            liveingTitle=view.findViewById(R.id.liveingTitle);
            iconSignIn=view.findViewById(R.id.iconSignIn);
            leaveBtnIcon=view.findViewById(R.id.leaveBtnIcon);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
    /**
     * Each callback receives the clicked View and the position captured when the row was bound.
     */
    public interface OnSelectListener {
        void itemClickListener(View view, int position);
        void signInListener(View view, int position);
        void signBackListener(View view, int position);
        void leaveListener(View view, int position);
    }
}
