package com.veltelix.turnkey.area;

import java.util.ArrayList;

/**
 * Least-squares parabola y = a + b x + c x^2 through a series given newest first, read one period
 * past the newest value. Needs at least three values; otherwise error is infinite.
 */
public final class QuadraticForecast {
    public double forecast;
    /** Sum of squared residuals of the fit, for ForecastSelector. */
    double error = Double.POSITIVE_INFINITY;

    public QuadraticForecast(ArrayList<Integer> values) {
        int n = values.size();
        if (n < 3) {
            return;
        }
        // Normal equations for a, b, c, solved by Cramer's rule.
        double s0 = n, s1 = 0, s2 = 0, s3 = 0, s4 = 0, t0 = 0, t1 = 0, t2 = 0;
        for (int i = 0; i < n; i++) {
            double x = n - 1 - i;
            double y = values.get(i);
            s1 += x;
            s2 += x * x;
            s3 += x * x * x;
            s4 += x * x * x * x;
            t0 += y;
            t1 += x * y;
            t2 += x * x * y;
        }
        double det = det3(s0, s1, s2, s1, s2, s3, s2, s3, s4);
        double a = det3(t0, s1, s2, t1, s2, s3, t2, s3, s4) / det;
        double b = det3(s0, t0, s2, s1, t1, s3, s2, t2, s4) / det;
        double c = det3(s0, s1, t0, s1, s2, t1, s2, s3, t2) / det;
        error = 0;
        for (int i = 0; i < n; i++) {
            double x = n - 1 - i;
            double residual = values.get(i) - (a + b * x + c * x * x);
            error += residual * residual;
        }
        forecast = a + b * n + c * n * n;
    }

    private static double det3(double a, double b, double c, double d, double e, double f, double g, double h, double i) {
        return a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
    }
}
