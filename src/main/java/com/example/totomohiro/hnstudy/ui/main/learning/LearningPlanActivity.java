/*
 * Hosts the learning plan list in a single fragment below a custom top bar whose back arrow closes
 * the screen.
 */
package com.example.totomohiro.hnstudy.ui.main.learning;

import android.os.Bundle;
import android.widget.TextView;

import com.example.totomohiro.hnstudy.R;
import com.yz.base.BaseActivity;

/**
 * Learning plan screen (from the home page's "see all"): hosts LearningPlanFragment under its own
 * top bar.
 */
public class LearningPlanActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_plan;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(R.string.learning_plan);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_learning_plan, new LearningPlanFragment()).commit();
        }
    }
}
