/*
 * Lists a course's attachments, parsed from a comma-separated intent extra, and opens each one
 * according to its file extension. PDFs and archives go to the attachment details screen. Images
 * go to the image viewer through a file download URL. Office documents go to a web view that wraps
 * an online Office viewer, and every other type goes to the download utility. The adapter shares
 * mData with this activity, so the list that getBundle fills is both what the adapter displays and
 * what onItemClick indexes into.
 */
package com.example.totomohiro.hnstudy.ui.course.details.appendix;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.CourseAppendixListAdapter;
import com.example.totomohiro.hnstudy.ui.image.ShowImageActivity;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.net.util.DownloadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseAppendixListActivity extends BaseMVPActivity implements OnItemClickListener {

    /**
     * The same list object is given to the adapter, so click positions index straight into it.
     */
    private final List<String> mData = new ArrayList<>();

    @Override
    protected String setTitle() {
        return "课程附件";
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CourseAppendixListAdapter adapter = new CourseAppendixListAdapter(mData);
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }

    }

    @Override
    protected void getBundle(Intent intent) {
        // For example, "a.pdf,b.png" yields two items, and a value without a comma becomes one
        // item. A null or empty extra leaves the list empty. Empty segments between commas are
        // kept, while trailing empty segments are dropped by split.
        String attach = intent.getStringExtra("attach");
        if (!TextUtils.isEmpty(attach)) {
            if (attach.contains(",")) {
                mData.addAll(Arrays.asList(attach.split(",")));
            } else {
                mData.add(attach);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_appendix_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        String item = mData.get(position);
        String fileExtension = DownloadUtil.getInstance().getFileExtension(item);
        // Titles number the items from 1, so position 0 gets the number 1.
        String title = "附件" + (position + 1);
        // The match is exact and case-sensitive, so an extension such as "PDF" falls through to
        // the default download branch.
        switch (fileExtension) {
            case "pdf":
            case "zip":
            case "rar":
            case "7z":
                Intent intent = new Intent(activity, CourseAppendixDetailsActivity.class);
                // The raw item is passed on unchanged, because the details screen prepends the
                // media host itself.
                intent.putExtra("appendix_url", item);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                Intent imageIntent = new Intent(activity, ShowImageActivity.class);
                StringBuilder stringBuilder = new StringBuilder();
                // Images are loaded through the file download endpoint with the item as the
                // fileUrl parameter. The same URL is also sent as a one-element list for the
                // viewer.
                stringBuilder.append("https://service.vendor.example/haip-file/download").append("?fileUrl=").append(item);
                String url = stringBuilder.toString();
                imageIntent.putExtra("url", url);
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                imageIntent.putStringArrayListExtra("urlList", list);
                startActivity(imageIntent);
                break;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                Intent webIntent = new Intent(activity, WebViewActivity.class);
                // Office files open in an online viewer, which receives the full media URL as its
                // src parameter.
                webIntent.putExtra("url", "http://view.officeapps.live.com/op/view.aspx?src=" + "https://media.vendor.example/" + item);
                webIntent.putExtra("title", title);
                startActivity(webIntent);
                break;
            default:
                // Any other type is handed to the download utility together with the raw item and
                // this activity.
                DownloadUtil.getInstance().download(item, activity);
                break;
        }

    }
}
