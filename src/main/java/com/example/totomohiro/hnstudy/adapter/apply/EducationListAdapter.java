/*
 * Binds education records into the shared apply-record row layout: the school as title, the major
 * as subtitle, and the begin and end times as year-month text joined by " 至 ". Each bound row
 * forwards taps and long presses to the listener from setOnSelectListener, together with the
 * holder's current adapter position. The click lambdas call the listener without a null check, so
 * it has to be set before any row is touched.
 */
package com.example.totomohiro.hnstudy.adapter.apply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.util.DateTimeUtils;
import com.yz.net.bean.apply.EducationInfoBean;

import java.util.List;

/**
 * Education rows: school, major and study period. A tap and a long press go to the listener with the row position.
 */
public class EducationListAdapter extends RecyclerView.Adapter<EducationListAdapter.ViewHolder> {
    private final AppCompatActivity activity;
    private final List<EducationInfoBean> listData;
    private OnSelectListener mOnSelectListener;

    public EducationListAdapter(AppCompatActivity activity, List<EducationInfoBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the view itself while the
        // parent's layout params still apply.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_apply_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EducationInfoBean bean = listData.get(position);
        holder.tvTitle.setText(bean.getSchoolName());
        holder.tvSubtitle.setText(bean.getMajorName());
        // Both ends use the same "yyyy-MM" pattern, so a period reads like a start month " 至 " an
        // end month.
        holder.tvTime.setText(DateTimeUtils.timeFormat("yyyy-MM", bean.getBeginTime()) + " 至 "
                + DateTimeUtils.timeFormat("yyyy-MM", bean.getEndTime()));
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved since binding reports its current place.
        holder.itemView.setOnClickListener(v -> mOnSelectListener.itemListener(v, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            mOnSelectListener.itemLongListener(v, holder.getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public interface OnSelectListener {
        void itemListener(View view, int position);

        void itemLongListener(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvSubtitle;
        final TextView tvTime;

        /**
         * The three views are looked up once per inflated row and reused on every rebind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
