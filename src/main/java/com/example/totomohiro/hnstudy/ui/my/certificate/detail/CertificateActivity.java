/*
 * Shows a course-completion certificate and saves it as an image. initView binds the text fields
 * and, on API 23 and up, requests storage permission. initData fills the certificate from intent
 * extras and from the stored user profile. The save button renders the certificate layout to a PNG
 * file in external storage.
 */
package com.example.totomohiro.hnstudy.ui.my.certificate.detail;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.utils.Utils;
import com.yz.base.BaseActivity;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;

/**
 * 结课证书
 */
public class CertificateActivity extends BaseActivity implements View.OnClickListener {

    private TextView courseNameText;//课程名称
    private LinearLayout certLayout;
    private TextView nameText;
    private TextView birthTimeText;
    private TextView lastTimeText;
    private TextView nameText2;
    private TextView mTvFinishCourseName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTopBarBackgroundWhite();
        findViewById(R.id.bt_save).setOnClickListener(this);//保存证书
        courseNameText = findViewById(R.id.courseNameText);
        nameText = findViewById(R.id.nameText);
        birthTimeText = findViewById(R.id.birthTimeText);
        lastTimeText = findViewById(R.id.lastTimeText);
        nameText2 = findViewById(R.id.nameText2);
        mTvFinishCourseName = findViewById(R.id.tv_finish_course_name);
        certLayout = findViewById(R.id.certLayout);
        // Runtime permission requests exist only from API 23 on; before that, storage access comes
        // from the manifest at install time. Request code 123 is not checked anywhere in this
        // class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the courseName extra is missing, the title field is empty and the congratulation line
        // ends in the text null.
        String courseName = intent.getStringExtra("courseName");
        SharedPreferences sp = SpUtil.getUser();
        // Name and birth date come from the stored user preferences and default to empty strings,
        // so the certificate still renders without a profile.
        String spName = sp.getString("name", "");
        courseNameText.setText(courseName);
        mTvFinishCourseName.setText("恭喜您完成了 " + courseName);
        nameText.setText("This course certification is awarded to " + spName);
        birthTimeText.setText("Born on " + sp.getString("birth", ""));
        // A missing lastTime extra gives 0, which is formatted like any other millisecond
        // timestamp.
        long lastTime = intent.getLongExtra("lastTime", 0L);
        lastTimeText.setText("Done at Brest (France)this course on " + DateTimeUtils.timeFormat("yyyy-MM-dd", lastTime));
        nameText2.setText("Holder:" + spName);
    }

    @Override
    protected String setTitle() {
        return "结课证书";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_save) {
            try {
                // The file name uses the current time in milliseconds, so each save writes a new
                // PNG to the storage root instead of overwriting one. Any exception from rendering
                // or writing produces the failure toast.
                Utils.saveView(activity, certLayout, Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".png");
                ToastUtil.show("保存成功");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("保存失败");
            }
        }
    }
}
