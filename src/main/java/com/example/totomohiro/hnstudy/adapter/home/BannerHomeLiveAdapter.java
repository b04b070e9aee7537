/*
 * Live-course banner: each CourseBean becomes a card from item_banner_home_live, showing its cover
 * image, course title and professor. The cover is loaded through ShowImageUtils.showImageView, not
 * the URL variant that BannerHomeAdapter uses.
 */
package com.example.totomohiro.hnstudy.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.glide.ShowImageUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.yz.net.bean.course.CourseBean;

import java.util.List;

/**
 * Live course card: cover, title and professor.
 */
public class BannerHomeLiveAdapter extends BannerAdapter<CourseBean, BannerHomeLiveAdapter.ViewHolder> {
    private final AppCompatActivity activity;

    public BannerHomeLiveAdapter(AppCompatActivity activity, List<CourseBean> mDatas) {
        super(mDatas);
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_banner_home_live, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, CourseBean data, int position, int size) {
        // "&type=thumb" is appended as an extra query parameter, so the result is well formed only
        // when the cover URL already has a query part; for example, x?id=5 becomes
        // x?id=5&type=thumb.
        ShowImageUtils.showImageView(activity, data.getCourseCoverUrl() + "&type=thumb", holder.ivImg);
        holder.tvTitle.setText(data.getCourseTitle());
        holder.tvTeacherName.setText(data.getProfessor());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvTitle, tvTeacherName;

        /**
         * The three views are found once per inflated card and reused as the banner recycles
         * pages.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
        }
    }
}
