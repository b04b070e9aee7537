// Stand-in for the ImageSelector library (com.yuyh.library.imgsel), which no registry here serves.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The picker: a list of the image files in the shared Pictures folder. Tapping a file checks it;
 * once maxNum are checked, or on "确定" with at least one, it finishes with RESULT_OK and their
 * paths in the string-array extra "result". Needs a manifest line:
 * {@code <activity android:name="com.yuyh.library.imgsel.ui.ISListActivity" />}
 */
public class ISListActivity extends Activity {
    private static final String EXTRA_MAX_NUM = "maxNum";

    private final ArrayList<String> chosen = new ArrayList<>();

    public static Intent intent(Context context, int maxNum) {
        return new Intent(context, ISListActivity.class).putExtra(EXTRA_MAX_NUM, maxNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        int maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 1);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(
                file -> file.isFile() && file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|webp|gif|bmp)"));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        File[] images = files;

        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = images[position].getAbsolutePath();
            if (!list.isItemChecked(position)) {
                chosen.remove(path);
                return;
            }
            chosen.add(path);
            if (chosen.size() >= maxNum) {
                finishWithChosen();
            }
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> finishWithChosen());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(confirm);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWithChosen() {
        if (!chosen.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        }
        finish();
    }
}
