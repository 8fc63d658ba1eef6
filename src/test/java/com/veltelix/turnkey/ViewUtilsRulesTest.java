/*
 * Checks ViewUtils' month and year spans between two dates, which follow calendar months and can
 * be negative. It also checks its average, median and standard deviation over price arrays, where
 * an empty array gives 0.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import org.junit.Test;

/** The date spans the cash-flow calculators index by, and the statistics the price screens use. */
public class ViewUtilsRulesTest {

    /**
     * clear() first zeroes the time of day and every other field, so two dates with the same year,
     * month and day are equal; the 1-based month argument is shifted to Calendar's 0-based month.
     */
    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    @Test
    public void monthSpansCountCalendarMonthsAndGoNegativeBeforeStart() {
        assertEquals(60, ViewUtils.monthsBetween(date(2024, 3, 15), date(2029, 3, 15)));
        // Jan 31 to Feb 1 is one day yet counts as one month, so the span follows month
        // boundaries, not day counts.
        assertEquals(1, ViewUtils.monthsBetween(date(2024, 1, 31), date(2024, 2, 1)));
        assertEquals(0, ViewUtils.monthsBetween(date(2024, 5, 1), date(2024, 5, 31)));
        // A factor starting before the purchase gives a negative offset, which the calculators skip.
        assertEquals(-1, ViewUtils.monthsBetween(date(2024, 1, 1), date(2023, 12, 31)));
        // Jan 2024 back to Dec 2022 is 13 months earlier, so -13.
        assertEquals(-13, ViewUtils.countMonths(date(2024, 1, 1), date(2022, 12, 1)));
    }

    @Test
    public void yearSpansCountWholeYearsOfMonths() {
        assertEquals(5, ViewUtils.yearsBetween(date(2025, 6, 1), date(2030, 6, 1)));
        // Jan 2024 to Dec 2025 is 23 months, which truncates to 1 whole year.
        assertEquals(1, ViewUtils.yearsBetween(date(2024, 1, 1), date(2025, 12, 1)));
        assertEquals(0, ViewUtils.yearsBetween(date(2024, 1, 1), date(2024, 12, 1)));
    }

    @Test
    public void averageMedianAndDeviation() {
        double[] prices = {9, 2, 4};
        assertEquals(5, ViewUtils.average(prices), 1e-9);
        // Sorted {2, 4, 9} has 4 in the middle; the next assert checks that the caller's array was
        // not reordered.
        assertEquals(4, ViewUtils.median(prices), 1e-9);
        assertArrayEquals(new double[]{9, 2, 4}, prices, 0);
        // With an even count the two middle values of {1, 2, 3, 10} are averaged: (2 + 3) / 2 =
        // 2.5.
        assertEquals(2.5, ViewUtils.median(new double[]{10, 1, 3, 2}), 1e-9);
        // With the mean 5 passed in, the squared deviations sum to 32; divided by the count 8 that
        // is 4, whose root is 2.
        assertEquals(2, ViewUtils.standardDeviation(new double[]{2, 4, 4, 4, 5, 5, 7, 9}, 5), 1e-9);
    }

    @Test
    public void noValuesGiveZero() {
        double[] none = {};
        assertEquals(0, ViewUtils.average(none), 0);
        assertEquals(0, ViewUtils.median(none), 0);
        assertEquals(0, ViewUtils.standardDeviation(none, 0), 0);
    }
}
