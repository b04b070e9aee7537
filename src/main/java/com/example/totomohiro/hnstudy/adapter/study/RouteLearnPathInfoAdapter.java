/*
 * Binds each LearnPathInfo into a cell of a horizontal strip: the course name, plus a state label
 * and a background picked from two parallel arrays by the item's type. The selected flag on each
 * item drives both the cell's selected state and the name colour. Taps go to an optional listener
 * with the current adapter position. The adapter never changes the flags itself, so the caller
 * must update them and refresh the list to move the highlight.
 */
package com.example.totomohiro.hnstudy.adapter.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.yz.net.bean.study.LearnPathInfo;

import java.util.List;

/**
 * The horizontal status strip of the learning path: one cell per course with its name and state
 * (type 0 done, 1 studying, 2 not started, 3 not open); the selected cell is highlighted.
 */
public class RouteLearnPathInfoAdapter extends RecyclerView.Adapter<RouteLearnPathInfoAdapter.ViewHolder> {
    /**
     * STATES and STATE_BG are indexed by the same type value, so both arrays must keep the same
     * length and order.
     */
    private static final String[] STATES = {"已完成", "学习中", "未学习", "未开课"};
    private static final int[] STATE_BG = {R.drawable.bg_route_state_done, R.drawable.bg_route_state_studying,
            R.drawable.bg_route_state_not_started, R.drawable.bg_route_state_not_open};

    private final AppCompatActivity activity;
    private final List<LearnPathInfo> listData;
    private OnSelectListener mOnSelectListener;

    public RouteLearnPathInfoAdapter(AppCompatActivity activity, List<LearnPathInfo> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_route_learn_path_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LearnPathInfo info = listData.get(position);
        holder.tvCourseName.setText(info.getCourseName());
        // Out-of-range types fall back to index 2; for example, -1 or 4 shows the label and
        // background of type 2, while 1 shows index 1.
        int type = info.getType() >= 0 && info.getType() < STATES.length ? info.getType() : 2;
        holder.tvState.setText(STATES[type]);
        holder.tvState.setBackgroundResource(STATE_BG[type]);
        holder.itemView.setSelected(info.isSelect());
        // The name colour follows the same flag as the cell's selected state, so the highlight and
        // the text colour stay in step.
        holder.tvCourseName.setTextColor(activity.getResources().getColor(info.isSelect() ? R.color.apply_blue : R.color.apply_grey));
        holder.itemView.setOnClickListener(v -> {
            // Without a listener, taps are ignored.
            if (mOnSelectListener != null) {
                // The position is read at tap time, so it stays correct after the list has
                // shifted.
                mOnSelectListener.itemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public interface OnSelectListener {
        void itemClickListener(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCourseName;
        final TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
