package com.yz.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The class rank of each semester as a line: rank 1 is drawn at the top, so a better rank is a
 * higher point. Each point shows its rank with "名".
 */
public class TrendChartOfClassRankingInEachSemesterLineChartView extends LineChartView {

    public TrendChartOfClassRankingInEachSemesterLineChartView(Context context) {
        this(context, null);
    }

    public TrendChartOfClassRankingInEachSemesterLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setValueText("名");
    }

    @Override
    protected float yOf(int value, float top, float bottom) {
        return top + bottom - super.yOf(value, top, bottom);
    }
}
