package com.veltelix.turnkey.area;

import java.util.ArrayList;

/**
 * Least-squares straight line through a series given newest first, read one period past the
 * newest value. A single value forecasts itself; an empty series forecasts 0.
 */
public final class LinearForecast {
    public double forecast;
    /** Sum of squared residuals of the fit, for ForecastSelector. */
    double error;

    public LinearForecast(ArrayList<Integer> values) {
        int n = values.size();
        if (n == 0) {
            return;
        }
        if (n == 1) {
            forecast = values.get(0);
            return;
        }
        // Oldest value at x = 0, newest at x = n - 1.
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            double x = n - 1 - i;
            double y = values.get(i);
            sx += x;
            sy += y;
            sxx += x * x;
            sxy += x * y;
        }
        double slope = (n * sxy - sx * sy) / (n * sxx - sx * sx);
        double intercept = (sy - slope * sx) / n;
        for (int i = 0; i < n; i++) {
            double residual = values.get(i) - (intercept + slope * (n - 1 - i));
            error += residual * residual;
        }
        forecast = intercept + slope * n;
    }
}
