package com.ralrilin.arfa.model;

/**
 * Item chart of the month inside M_OmzetOutlet. No member is read by the app.
 */
public class DataItemChartMonth {

}
