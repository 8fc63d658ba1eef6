package com.veltelix.turnkey.area;

import java.util.ArrayList;

/**
 * Picks the trend that fits a series best, by the smallest sum of squared residuals: 0 linear,
 * 1 exponential, 2 quadratic. On a tie the simpler one wins. An empty series gives -1.
 */
public final class ForecastSelector {
    public int forecastType = -1;

    public ForecastSelector(ArrayList<Integer> values) {
        if (values.isEmpty()) {
            return;
        }
        double linear = new LinearForecast(values).error;
        double exponential = new ExponentialForecast(values).error;
        double quadratic = new QuadraticForecast(values).error;
        forecastType = 0;
        double best = linear;
        if (exponential < best) {
            forecastType = 1;
            best = exponential;
        }
        if (quadratic < best) {
            forecastType = 2;
        }
    }
}
