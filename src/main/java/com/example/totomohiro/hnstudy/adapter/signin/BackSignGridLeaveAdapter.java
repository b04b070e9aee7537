/*
 * ListView-style adapter over DictBean leave reasons. getView reuses convertView when one is
 * given, then sets the reason text and marks the text view selected, so its drawable state shows
 * the highlight. Selection is stored in each bean; changing it means updating the beans and
 * refreshing the adapter.
 */
package com.example.totomohiro.hnstudy.adapter.signin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.totomohiro.hnstudy.R;
import com.yz.net.bean.DictBean;

import java.util.List;

/**
 * Grid of leave reasons for the leave popup; the selected reason is highlighted.
 */
public class BackSignGridLeaveAdapter extends BaseAdapter {
    private final List<DictBean> dataList;
    private final AppCompatActivity context;

    public BackSignGridLeaveAdapter(List<DictBean> dataList, AppCompatActivity context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the reason in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_leave, parent, false);
        }
        // Looked up on every call because there is no holder; new and recycled views are rebound
        // in full.
        TextView tvLeave = convertView.findViewById(R.id.tv_leave);
        DictBean bean = dataList.get(position);
        tvLeave.setText(bean.getValue());
        // Only a true value counts as selected; a null result reads as unselected instead of
        // throwing.
        tvLeave.setSelected(Boolean.TRUE.equals(bean.isSelect()));
        return convertView;
    }
}
