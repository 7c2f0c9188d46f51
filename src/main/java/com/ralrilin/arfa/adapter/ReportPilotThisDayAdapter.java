package com.ralrilin.arfa.adapter;

import android.content.Context;

import com.ralrilin.arfa.model.ModelReportData;

import java.util.List;

/**
 * Shows report rows: an item sold with its quantity and amount.
 */
public class ReportPilotThisDayAdapter extends ReportThisDayAdapter {
    public ReportPilotThisDayAdapter(Context context, int resource, List<ModelReportData> objects) {
        super(context, resource, objects);
    }
}
