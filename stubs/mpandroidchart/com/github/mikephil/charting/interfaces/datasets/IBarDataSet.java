// A plain stand-in for MPAndroidChart (not served here): only what the app calls, drawing one plain bar per entry.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getYVals();

    int getColor(int index);
}
