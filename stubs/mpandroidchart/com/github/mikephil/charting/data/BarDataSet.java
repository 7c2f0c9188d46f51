// A plain stand-in for MPAndroidChart (not served here): only what the app calls, drawing one plain bar per entry.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> yVals;
    private int[] colors = {Color.GRAY};

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public List<BarEntry> getYVals() {
        return yVals;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
