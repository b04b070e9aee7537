/*
 * Shows image URLs full-screen in a pager, with a button that saves the current image to external
 * storage. initData fills urlList from the intent, makes one PhotoFragment per URL and opens the
 * pager at the entry matching the "url" extra. The page callback keeps the counter text and the
 * position field current. The download button runs runnable on ThreadPool; it fetches urlList at
 * position, writes the bytes to a file and posts message 111. handleMessage then runs on the main
 * thread and registers bitmap and imageFile with the media store and scanner.
 */
package com.example.totomohiro.hnstudy.ui.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.MyViewPagerAdapter;
import com.yz.base.BaseActivity;
import com.yz.base.util.KLog;
import com.yz.base.util.ThreadPool;
import com.yz.base.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {
    private TextView tvNum;
    private File imageFile;
    private ViewPager2 viewPager;
    /**
     * Filled only in initData. The pager, the counter text and the save task all index into it.
     */
    private final ArrayList<String> urlList = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Index of the page in view. It is written on the main thread by initData and the page
     * callback, and read by runnable on a pool thread.
     */
    private int position;
    private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Runs on every scroll frame and shows the page index plus one with the list size; the
            // second of three images gives 2 and 3.
            tvNum.setText(String.format(getString(R.string._d_d), position + 1, urlList.size()));
            ShowImageActivity.this.position = position;
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent only by runnable after the file has been fully written, so bitmap and
                // imageFile refer to the latest download.
                case 111:
                    ToastUtil.show("图片已保存到本地");
                    long time = System.currentTimeMillis();
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xczf/", time + ".png", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    //存储图片
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, time + "", "description");

                    // 通知图库更新
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
                    // Asks the media scanner to index the file written by runnable so the gallery
                    // lists it.
                    sendBroadcast(scannerIntent);

                    // ACTION_MEDIA_MOUNTED is a protected broadcast that an app may not send; the
                    // media scanner is asked directly instead.
                    MediaScannerConnection.scanFile(ShowImageActivity.this, new String[]{imageFile.getAbsolutePath()}, null, null);

                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentBc.setData(Uri.fromFile(imageFile));
                    sendBroadcast(intentBc);
                    break;
            }
        }

    };
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // position is read when the task runs on the pool thread, so it saves whichever page
            // is in view at that moment.
            String iPath = urlList.get(position);
            KLog.e("iPath", iPath);
            try {
                URL url = new URL(iPath);
                InputStream inputStream = url.openStream();
                // This first stream is only decoded into bitmap for the media store. The saved
                // file comes from a second request to the same URL below.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xczf/");
                //第二部分：存储
                if (!dir.exists()) {
                    // The mkdirs result is only logged. If the directory is still missing,
                    // FileOutputStream throws an IOException that the catch below handles.
                    KLog.v(dir.mkdirs() + "");
                }
                // The file is named with the current milliseconds, so each save creates a new
                // file.
                imageFile = new File(dir, System.currentTimeMillis() + ".png");
                try (InputStream is = url.openStream(); FileOutputStream os = new FileOutputStream(imageFile)) {
                    int len;
                    // Copies the raw bytes one at a time, so the file holds the server's bytes
                    // rather than a re-encoded bitmap. Try-with-resources closes both streams even
                    // if the copy fails.
                    while ((len = is.read()) != -1) {
                        os.write(len);
                    }
                }
                // imageFile must be set and written before the handler reads it on the main thread
                handler.sendEmptyMessage(111);
            } catch (IOException e) {
                // On any I/O failure no message is posted, so nothing is registered and no toast
                // appears.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        //全屏显示，隐藏标题栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_show_img;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        findViewById(R.id.downloadImage).setOnClickListener(v -> {
            // Each tap queues another download on the pool, so repeated taps save the image again.
            ThreadPool.execute(runnable);
        });
        findViewById(R.id.returnShowImage).setOnClickListener(v -> {
            finish();
        });
        tvNum = findViewById(R.id.tv_num);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        urlList.clear();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        ArrayList<String> urlListTemp = intent.getStringArrayListExtra("urlList");
        if (urlListTemp != null && !urlListTemp.isEmpty()) {
            urlList.addAll(urlListTemp);
        }

        // Stays 0 when url is null or not in the list. For example, with [a, b, c] and url b, the
        // pager opens on index 1.
        int position = 0;
        //遍历之找出位置
        for (int i = 0, size = urlList.size(); i < size; i++) {
            if (urlList.get(i).equals(url)) {
                position = i;
                break;
            }
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (String temp : urlList) {
            PhotoFragment photoFragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString("url", temp);
            photoFragment.setArguments(args);
            fragmentList.add(photoFragment);
        }
        // Set before the pager is shown, so a save made before any scroll uses the page the screen
        // opened on.
        this.position = position;
        viewPager.setAdapter(new MyViewPagerAdapter(fragmentList, activity));
        viewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        // false jumps straight to the start page with no animated scroll through earlier pages.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback so the pager stops calling into this finished activity.
        viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
    }
}
