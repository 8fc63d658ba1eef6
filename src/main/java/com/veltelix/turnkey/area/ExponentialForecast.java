package com.veltelix.turnkey.area;

import java.util.ArrayList;

/**
 * Exponential trend y = a * e^(b x) through a series given newest first, fitted as a straight line
 * through ln y and read one period past the newest value. Needs at least two values, all above 0;
 * otherwise the fit is not possible and error is infinite.
 */
public final class ExponentialForecast {
    public double forecast;
    /** Sum of squared residuals of the fit, for ForecastSelector. */
    double error = Double.POSITIVE_INFINITY;

    public ExponentialForecast(ArrayList<Integer> values) {
        int n = values.size();
        if (n < 2) {
            return;
        }
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 0; i < n; i++) {
            if (values.get(i) <= 0) {
                return;
            }
            double x = n - 1 - i;
            double y = Math.log(values.get(i));
            sx += x;
            sy += y;
            sxx += x * x;
            sxy += x * y;
        }
        double b = (n * sxy - sx * sy) / (n * sxx - sx * sx);
        double lnA = (sy - b * sx) / n;
        error = 0;
        for (int i = 0; i < n; i++) {
            double residual = values.get(i) - Math.exp(lnA + b * (n - 1 - i));
            error += residual * residual;
        }
        forecast = Math.exp(lnA + b * n);
    }
}
