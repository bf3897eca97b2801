/*
 * Declares a single callback, startWeChart, taking no arguments and returning nothing.
 */
package com.calmeto.cpslib.listener;

public interface IOpenWeChartListener {
    public void startWeChart();
}
