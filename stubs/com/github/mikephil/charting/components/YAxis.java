package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: a value axis at the left or right of the chart.
 */
public class YAxis extends AxisBase {
}
