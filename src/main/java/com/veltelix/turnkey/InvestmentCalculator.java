/*
 * Builds, entirely in the constructor, a month-by-month cash-flow model for buying a home with a
 * loan and selling it after a holding period. It derives the loan payment and amortization arrays,
 * places the dynamic factors, half-yearly bonus amounts and yearly costs into monthly flows, and
 * adds sale proceeds net of selling costs and capital gains tax. It then discounts the flows to a
 * present value and searches for an internal rate of return. discountCashFlows writes into
 * cashFlows, so the IRR search and the calendar-year totals read the already combined flows.
 */
package com.veltelix.turnkey;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

class InvestmentCalculator {
    static final String TAG = "com.veltelix.turnkey.aa";

    /**
     * Interest due in each payment month, indexed from 0 across loanTerm*12 payments.
     */
    double[] interest;
    double monthlyPayment;
    /**
     * Principal share of each payment, equal to monthlyPayment minus that month's interest.
     */
    double[] principalPaid;
    double[] bonusPayments;
    final double[] annualCosts;
    final double closingCosts;

    /**
     * cashFlows has one entry per loan month, with index 0 at startDate. yearlyCashFlows holds
     * calendar-year totals and has one slot beyond yearCount() so a partial first year fits.
     */
    final double[] cashFlows, yearlyCashFlows;
    final double futureValue, remainingBalance, sellingCosts, presentValue;
    /**
     * irr stays 0 if the search throws, because the exception is only logged.
     */
    double netValue, capitalGainsTax, irr;
    private double baseValue = 0;
    final String label;
    final double price, downPayment, monthlyFee;
    /**
     * Holding period in months before the sale.
     */
    final int months;
    Date startDate;
    final Context context;
    final ArrayList<InvestmentDynamicFactor> factors;

    public InvestmentCalculator(double homePrice, double interestRate,
                                int loanTerm,   double downPayment, double monthlyFee,
                                double residentialBrokerFee,   double originationFee,
                                double homeValueGrowth,double saleCosts,
                                double capitalTaxRate,
                                int inflationRate,
                                double baseIncome, double yearlyEscalation,
                                double discountRate,
                                Date startDate, Context context, String label, ArrayList<InvestmentDynamicFactor> factors) {
        this.startDate = startDate;
        this.price = homePrice;
        // The inflationRate argument serves as the holding-period month count here and in every
        // helper it is passed to.
        this.months = inflationRate;
        this.monthlyFee = monthlyFee;
        this.context = context;
        this.label = label;
        this.factors = factors;
        int month = 12;
        int years = loanTerm;
        int numPayments = years*month;
        // The downPayment argument is a fraction of the price: 300000 at 0.2 stores 60000 and
        // leaves a 240000 loan.
        this.downPayment = homePrice * downPayment;

        //payments
        double loanPrincipal = homePrice - this.downPayment;

        double monthlyInterestRate = interestRate / (double)month;
        // Amortized payment P·r·(1+r)^n/((1+r)^n−1). For example, 240000 at 6% (r=0.005) over
        // n=360 gives about 1438.92 a month. A zero rate uses P/n instead.
        monthlyPayment = monthlyInterestRate == 0 ? loanPrincipal / numPayments : (loanPrincipal*monthlyInterestRate*Math.pow(1+monthlyInterestRate, numPayments)) / (Math.pow(1+monthlyInterestRate, numPayments) - 1);
        monthlyPayment = monthlyPayment;

        //interest and principal payments
        int payments =  numPayments;
        interest = new double[payments];
        for (int i = 0; i < payments; i++) {
            interest[i] = 0;
        }
        // Month i's interest is the balance after i payments times the monthly rate. The first
        // month of 240000 at 6% is 240000·0.005 = 1200.
        interest = fillInterest(interest, loanPrincipal, interestRate, payments);


        principalPaid = new double[payments];

        for (int i = 0; i < payments; i++) {
            principalPaid[i] = 0;
        }


        // Using the example above, month 0's principal is 1438.92 − 1200 = 238.92.
        principalPaid = fillPrincipal(principalPaid, interest, payments, monthlyPayment);


        //bonus payments
        bonusPayments = new double[payments];
        for (int i = 0; i < payments; i++) {
            bonusPayments[i] = 0;
        }
        // Half of baseIncome goes on each month after the start whose short name is Jan or Jun,
        // within the holding period.
        bonusPayments = fillBonusPayments(bonusPayments, baseIncome, inflationRate, startDate);

        //annual costs
        annualCosts = new double[payments];
        for (int i = 0; i < payments; i++) {
            annualCosts[i] = 0;
        }
        // Puts yearlyEscalation at indices 11, 23 and so on. discountCashFlows reads index i−1, so
        // these costs fall in months 12, 24 and so on.
        fillAnnualCosts(annualCosts, months, yearlyEscalation);

        //closing costs
        closingCosts = (homePrice * residentialBrokerFee) * -1 + (loanPrincipal * originationFee) * -1;

        //cash flows
        cashFlows = new double[payments];
        for (int i = 0; i < payments; i++) {
            cashFlows[i] = 0;
        }

        // Holding years rounded up, so 30 months gives 3.
        int yearCount = (int) Math.ceil((double)months / 12.0);
        yearlyCashFlows = new double[yearCount+1];
        for (int i = 0; i < yearCount; i++) {
            yearlyCashFlows[i] = 0;
        }

        // Factors go in before discounting. A null list adds nothing.
        if (factors != null) {
            for (InvestmentDynamicFactor factor : factors) {
                if (factor.recurrence == 0) { // once, at the start
                    if (factor.positive) {
                        cashFlows[0] += factor.amount;
                    } else {
                        cashFlows[0] -= factor.amount;
                    }
                } else if (factor.recurrence == 3) { // once, at the end of the holding period
                    if (factor.positive) {
                        // Requires months to be below loanTerm*12, the length of cashFlows;
                        // otherwise this index throws ArrayIndexOutOfBoundsException.
                        cashFlows[months] += factor.amount;
                    } else {
                        cashFlows[months] -= factor.amount;
                    }
                } else if (factor.recurrence == 1) { // every month from start to end date
                    int startOffset = ViewUtils.monthsBetween(startDate, factor.startDate);
                    // A factor starting before startDate is skipped, and continue also bypasses
                    // the later recurrence checks for it.
                    if (startOffset < 0) continue;

                    int monthCount = ViewUtils.monthsBetween(factor.startDate, factor.endDate);
                    for (int i = 0; i < monthCount; i++) {
                        if (factor.positive) {
                            cashFlows[startOffset + i] += factor.amount;
                        } else {
                            cashFlows[startOffset + i] -= factor.amount;
                        }
                    }
                }
                if (factor.recurrence == 2) { // every year from start to end date
                    int startOffset = ViewUtils.monthsBetween(startDate, factor.startDate);
                    if (startOffset < 0) continue;

                    int yearCount1 = ViewUtils.yearsBetween(factor.startDate, factor.endDate);
                    for (int i = 0; i < yearCount1; i++) {
                        if (factor.positive) {
                            // Yearly amounts land every 12 months from the factor's start offset.
                            cashFlows[startOffset + 12*i] += factor.amount;
                        } else {
                            cashFlows[startOffset + 12*i] -= factor.amount;
                        }
                    }
                }
                if (factor.recurrence == 4) { // once, in the month of the start date
                    int startOffset = ViewUtils.monthsBetween(startDate, factor.startDate);
                    if (startOffset < 0) continue;

                    if (factor.positive) {
                        cashFlows[startOffset] += factor.amount;
                    } else {
                        cashFlows[startOffset] -= factor.amount;
                    }
                }
            }
        }

        //proceeds from sale
        double homeValueGrowth1 = 1 + (homeValueGrowth / (double)month);
        // Compounds the yearly growth rate monthly: 300000 at 3% over 12 months gives about
        // 309125.
        futureValue = homePrice * Math.pow(homeValueGrowth1, (double) months);
        // Balance after k = months payments is P((1+r)^n − (1+r)^k)/((1+r)^n − 1), so k=0 gives
        // the full principal and k=n gives 0. A zero rate falls back to straight-line repayment.
        remainingBalance = monthlyInterestRate == 0 ? loanPrincipal * (numPayments - months) / (double) numPayments : (loanPrincipal*((Math.pow(1+monthlyInterestRate, (double)numPayments)-Math.pow(1+monthlyInterestRate, (double) months)))) / (Math.pow(1+monthlyInterestRate, (double)numPayments) - 1);
        netValue = futureValue - remainingBalance;
        sellingCosts = futureValue * saleCosts * -1;
        netValue += sellingCosts;

        //capital gains
        if (futureValue - homePrice > 0) {
            capitalGainsTax = (futureValue - homePrice) * capitalTaxRate;
            netValue -= capitalGainsTax;
        }

        //present values and irr
        presentValue = discountCashFlows(cashFlows, bonusPayments, annualCosts, discountRate, this.monthlyFee, netValue, inflationRate);
        try {
            irr = calculateIrr(cashFlows, inflationRate);
        } catch (Exception ex) {
            Log.d("Fail calc IRR", ex.getMessage());
            Crashlytics.logException(ex);
        }

        yearlyCashFlows[0] = cashFlows[0];
        // Calendar month of the start, from 1 for January to 12 for December.
        int startingOffset = InvestmentCalculator.monthIndex(startDate);

        // sum the monthly flows into calendar years, starting a new year after each December
        int flowIndex = 1;
        int yearIndex = 0;
        while (yearIndex < yearCount + 1 && flowIndex < cashFlows.length) {
            // A flow closes its year when start month plus index is a multiple of 12, that is,
            // when it falls in December. Starting in March, indices 1–9 (April–December) join year
            // 0 with the initial flow, and index 10 opens year 1.
            if ((flowIndex + startingOffset) % 12 != 0) {
                yearlyCashFlows[yearIndex] += cashFlows[flowIndex];
                ++flowIndex;
                continue;
            }
            yearlyCashFlows[yearIndex] += cashFlows[flowIndex];
            ++yearIndex;
            ++flowIndex;
        }
    }

    /**
     * Computes each month's interest from the closed-form balance after i payments instead of a
     * running balance. A zero rate gives 0 interest for every month.
     */
    private static double[] fillInterest(double[] interest, double loanPrincipal, double interestRate, int payments) {
        double monthlyInterestRate;
        for (int i = 0; i < payments; i++) {
            monthlyInterestRate = interestRate / 12.0;
            double remainingBalance = (loanPrincipal*((Math.pow(1+monthlyInterestRate,  payments)-Math.pow(1+monthlyInterestRate,  i)))) / (Math.pow(1+monthlyInterestRate,  payments) - 1);
            interest[i] = monthlyInterestRate == 0 ? 0 : remainingBalance * monthlyInterestRate;
        }
        return interest;
    }

    private static double[] fillPrincipal(double[] principalPayments, double[] interest, int payments, double monthlyPayment) {
        for (int i = 0; i < payments; i++) {
            principalPayments[i] = monthlyPayment - interest[i];
        }

        return principalPayments;
    }

    /**
     * Builds month abbreviations for the start month and each later month up to inflationRate,
     * then puts baseIncome/2 at every index whose month is January or June. Locale.US keeps the
     * names matching those literals, and index 0 never gets a bonus.
     */
    private static double[] fillBonusPayments(double[] bonusPayments, double baseIncome, int inflationRate, Date startDate) {
        String[] months = new String[inflationRate + 1];

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        SimpleDateFormat monthDate = new SimpleDateFormat("MMM", Locale.US);
        months[0] = monthDate.format(calendar.getTime());

        for(int i = 1; i <= inflationRate; i++) {
            calendar.add(Calendar.MONTH, 1);
            months[i] = monthDate.format(calendar.getTime());
        }

        for (int i = 1; i <= inflationRate; i++) {
            if (months[i].equals("Jun") || months[i].equals("Jan")) {
                bonusPayments[i] = baseIncome / 2.0;
            }
        }

        return bonusPayments;
    }

    /**
     * Folds all items into cashFlows in place and returns their discounted sum. Month 0 takes the
     * down payment and closing costs. Each month 1..inflationRate subtracts the payment, that
     * month's bonus and the previous index's yearly cost, and adds monthlyFee. The last month also
     * adds netValue. Month i is divided by (1 + discountRate/12)^i, while month 0 is not
     * discounted.
     */
    private double discountCashFlows(double[] cashFlows, double[] bonusPayments, double[] yearlyCosts, double discountRate, double monthlyFee, double netValue, int inflationRate) {
        cashFlows[0] = cashFlows[0] + (-1 * downPayment + closingCosts);
        for (int i = 1; i <= inflationRate; i++) {
            cashFlows[i] += -1 * monthlyPayment - bonusPayments[i] - yearlyCosts[i - 1] + monthlyFee;
        }
        cashFlows[inflationRate] = cashFlows[inflationRate] + netValue;
        double result = 0;
        for (int i = 0; i <= inflationRate; i++) {
            if (i == 0) {
                result += cashFlows[i];
            }
            if (i > 0) {
                double v = cashFlows[i] / Math.pow((1 + (discountRate/12)), i);
                result += v;
            }
        }

        return result;
    }

    private static void fillAnnualCosts(double[] annualCosts, int inflationRate, double yearlyEscalation) {
        int payments = 0;
        for (int i = 1; i <= inflationRate; i++) {
            payments = (i) % 12;
            if (payments == 0) {
                annualCosts[i - 1 ] = yearlyEscalation;
            }
        }
    }

    /**
     * Searches for the annual rate where npvAt is zero. Starting at 0.1 with a step of 0.1, each
     * of 15 passes steps up while NPV is positive, then down while it is negative, then cuts the
     * step tenfold, so steps shrink to 1e-15. Each inner loop stops after 101 steps, which bounds
     * how far one pass can move.
     */
    private static double calculateIrr(double[] cashFlows, int inflationRate) {
        double high = 0.1;
        double scale = 0.1;
        int iterations = 15;
        for (int i = 0; i < iterations; i++) {
            int count = 0;
            while (npvAt(cashFlows, high, inflationRate) > 0) {
                high += scale;
                if (++count > 100) break;
            }
            count = 0;
            while (npvAt(cashFlows, high, inflationRate) < 0) {
                high -= scale;
                if (++count > 100) break;
            }
            scale *= 0.1;
        }
        return high;
    }

    /**
     * Uses the same discounting as discountCashFlows at a trial annual rate over indices 0..years,
     * and only reads cashFlows.
     */
    private static double npvAt(double[] cashFlows, double discountRate, int years) {
        double npv = 0;
        for (int i = 0; i <= years; i++) {
            if (i == 0) {
                npv += cashFlows[i];
            }
            if (i > 0) {
                double v = cashFlows[i] / Math.pow((1 + (discountRate/12)), i);
                npv += v;
            }
        }
        return npv;
    }

    /**
     * Rounded-up holding years, matching how yearlyCashFlows is sized.
     */
    final int yearCount() {
        return (int) Math.ceil((double)months / 12.0);
    }

    /**
     * Maps the full US English month name of date to its number, so March gives 3. The "zero"
     * entry pads index 0 and is never produced by the format.
     */
    private static int monthIndex(Date date) {
        String[] months = {
                "zero",
                "January",
                "February",
                "March",
                "April",
                "May",
                "June",
                "July",
                "August",
                "September",
                "October",
                "November",
                "December"
        };
        double[] monthFeatures = new double[13];
        for (int i = 0; i < monthFeatures.length; i++) {
            monthFeatures[i] = i;
        }
        SimpleDateFormat monthDate = new SimpleDateFormat("MMMM", Locale.US);
        String month = monthDate.format(date);
        HashMap<String, Double> monthFeatureMap = new HashMap<>();
        for (int i = 0; i < months.length; i++) {
            monthFeatureMap.put(months[i], monthFeatures[i]);
        }
        // Every formatted month name is a key, so this lookup never returns null.
        int monthFeatureValue = (int) (double) monthFeatureMap.get(month);

        return monthFeatureValue;
    }
}
