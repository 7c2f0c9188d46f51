// A plain stand-in for MPAndroidChart (not served here): only what the app calls, drawing one plain bar per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends View {

    private final Paint paint = new Paint();
    private BarData data;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /** One horizontal bar per entry, in the row of its x index, its length in proportion to the largest value. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXVals().isEmpty()) return;
        float max = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getYVals()) max = Math.max(max, e.getVal());
        }
        if (max <= 0) return;
        float h = (float) getHeight() / data.getXVals().size();
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                paint.setColor(set.getColor(i));
                canvas.drawRect(0, (e.getXIndex() + 0.1f) * h, getWidth() * e.getVal() / max, (e.getXIndex() + 0.9f) * h, paint);
            }
        }
    }
}
