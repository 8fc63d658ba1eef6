/*
 * Models a financed property investment over a holding period measured in payment periods, and
 * reduces it to a net present value, an internal rate of return and yearly cash-flow totals. The
 * constructor does all the work: it derives the annuity payment, fills per-period tax, fee and
 * rent schedules through the static helpers, and places each InvestmentDynamicFactor into
 * cashFlows. It then prices the sale at the end of the holding period and calls presentValue,
 * computeIrr and the yearly fold in that order. presentValue writes its results back into
 * cashFlows, so the IRR search and the yearly totals both see the complete net flows, not just the
 * factors.
 */
package com.veltelix.turnkey;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Wrapper class for Net Present Value investment algorithm.
 */
class CalculateRadarNPV implements Serializable {
    static final String TAG = CalculateRadarNPV.class.getCanonicalName();
    final String propertyId;
    /**
     * Exchange rate of the currency
     */
    final double rate;
    final String currency;
    final double price;
    final double grossRent;
    final double downPayment;
    final double closingCosts;
    /**
     * Net amount for each payment period, with period 0 being the purchase. It starts with the
     * factor amounts, and presentValue later adds the payment, tax, fee, rent and sale equity into
     * the same slots.
     */
    final double[] cashFlows;
    final double futureValue;
    final double remainingLoan;
    final double sellingCost;
    final double npv;
    /**
     * Holding horizon in payment periods, separate from the loan term. Factor placement, the sale
     * period and the NPV sum all reach this index, so it must stay below the loan's period count.
     */
    final int termMonths;
    final double[] feeSchedule;
    /**
     * Undiscounted totals per calendar year. It has one more slot than termYears() so that a
     * holding period starting mid-year still has a bucket for its tail.
     */
    final double[] yearlyCashFlows;
    double downPaymentRatio;
    double propertyTax;
    double annualFee;
    double monthlyPayment;
    /**
     * Annualized rate found by computeIrr; it stays 0 if that search throws.
     */
    double irr;
    /**
     * Set only when the projected sale price exceeds the purchase price; otherwise it keeps its
     * default of 0.
     */
    double capitalGainsTax;
    Date startDate;
    Date endDate;
    double[] principalSchedule;
    double[] interestSchedule;
    double[] taxSchedule;
    /**
     * Net proceeds of the sale at the end of the holding period: future value minus the remaining
     * loan, the selling cost and any capital gains tax.
     */
    double equity;
    String label = "";
    /**
     * The scenario's probability in percent, set by RadarSearchMapFragment to weight the results.
     */
    double probability;
    private double pendingAdjustment = 0;
    final ArrayList<InvestmentDynamicFactor> factors;

    /**
     * Nothing is recomputed after construction, so later changes to non-final fields such as
     * propertyTax or monthlyPayment do not update npv or irr. annualRent feeds both the rent
     * schedule and, times occupancy, grossRent.
     */
    public CalculateRadarNPV(

            //Standard property-wide constants
            double amount,          //price (and downpayment) of property
            double interest,        //long term expected interest rate
            int termYears,          //comparison horizon in years
            int paymentsPerYear,    //payments per year (e.g. 12 = monthly)
            double downPaymentPerc, //loan calculation down payment percent (0.0-1.0)
            double annualRent,      //rental amount per period
            double closingCost,     //Costs incurred where price is paid (% of price)
            double loanFeePerc,     //Costs incurred where loan is paid (% of loan)
            double futureValueRate, //Expected long-term yearly appreciation (%)
            double sellingCostRate, //Costs incurred where price is received (% of fv)
            double capitalGainsRate,//Tax rate on the growth of the property's value
            int annualExpenseTerm,  //Investment term in months
            double propertyTaxAmount, //Yearly property tax amount, paid in two halves
            double annualFeeAmount, //Aggregate annual fee amount (e.g. insurance, HOA fees, etc.)
            double discountRate, //rate used to discount the cash flows
            Date startD,
            Date endD,
            String propId,
            double occupancyRate,
            double rentGrowth,
            ArrayList<InvestmentDynamicFactor> investmentDynamicFactors, //factors like capital expenses to affect the ROI
            String currency,
            double currencyRate,
            String currencyLabel
    ) {
        rate = currencyRate;
        this.currency = currency;

        //arguments for rent
        price = amount;
        termMonths = annualExpenseTerm;

        grossRent = occupancyRate * annualRent;

        propertyId = propId;

        //arguments for expenses
        downPaymentRatio = downPaymentPerc;
        propertyTax = propertyTaxAmount;
        annualFee = annualFeeAmount;

        startDate = startD;
        endDate = endD;

        label = currencyLabel;

        factors = investmentDynamicFactors;

        //generate the amortization schedule (assumed fixed-rate)
        int term = termYears * paymentsPerYear;
        // The loan runs termYears * paymentsPerYear periods, and every schedule below is sized to
        // that count. downPayment is the fraction of price paid at once; the rest is financed.
        downPayment = downPaymentPerc * price;
        double loan = price - downPayment;
        // Fixed-rate annuity payment with r = interest / paymentsPerYear over term payments. A
        // loan of 100000 at 0.06, 12 per year, 360 payments gives about 599.55. A zero interest
        // rate spreads the loan evenly over the term.
        monthlyPayment = interest == 0 ? loan / term : (interest / (double) paymentsPerYear) * loan * Math.pow((1 + (interest /
                (double) paymentsPerYear)), (double) term) / (Math.pow((1 + interest / ((double)
                paymentsPerYear)), (double) term) - 1);

        monthlyPayment = monthlyPayment;
        principalSchedule = new double[term];
        for (int i = 0; i < term; i++)
            principalSchedule[i] = 0;
        // Each returned entry is the balance owed before payment T+1 times the periodic rate,
        // which is the interest part of that payment. With zero interest the array stays all zero.
        principalSchedule = CalculateRadarNPV.amortizePrincipal(principalSchedule, loan, interest,
                paymentsPerYear, term);

        interestSchedule = new double[term];
        for (int i = 0; i < term; i++)
            interestSchedule[i] = 0;
        // Stores the payment minus the entry above, which is the principal part of each payment.
        // For a 100000 loan at 0.06 monthly, period 0 is 599.55 - 500 = 99.55. With zero interest
        // each entry is the whole payment.
        interestSchedule = CalculateRadarNPV.computeInterest(interestSchedule, principalSchedule,
                term, monthlyPayment);

        taxSchedule = new double[term];
        for (int i = 0; i < term; i++)
            taxSchedule[i] = 0;
        // Half the yearly property tax lands in each January and June period after the start;
        // period 0 is never taxed.
        taxSchedule = CalculateRadarNPV.applyTaxSchedule(taxSchedule, propertyTax, annualExpenseTerm, this.startDate);

        feeSchedule = new double[term];
        for (int i = 0; i < term; i++)
            feeSchedule[i] = 0;
        // Filled in place with the full annual fee at indices 11, 23 and so on. presentValue reads
        // it one slot back, so the fee falls on periods 12, 24 and onward.
        CalculateRadarNPV.applyAnnualFees(feeSchedule, annualExpenseTerm, annualFee);

        double[] rentSchedule = new double[term];
        for (int i = 0; i < term; i++)
            rentSchedule[i] = 0;
        CalculateRadarNPV.applyRentGrowth(rentSchedule, annualRent, occupancyRate,
                rentGrowth, annualExpenseTerm);

        // Both purchase costs are stored as one negative number: price 200000 at 3% plus a 1% fee
        // on a 160000 loan gives -6000 - 1600 = -7600.
        closingCosts = (closingCost) * price * -1.0 + (loanFeePerc * loan * -1.0);

        cashFlows = new double[term];
        for (int i = 0; i < term; i++) {
            cashFlows[i] = 0;
        }

        //generate total factors value for NPV
        int yearLength = (int) Math.ceil((double) termMonths / 12);
        // A termMonths of 120 gives yearLength 10 and eleven slots; 125 gives 11 and twelve slots.
        yearlyCashFlows = new double[yearLength + 1];

        for (int j = 0; j < yearLength; j++)
            yearlyCashFlows[j] = 0;


        // A null list adds nothing. Each factor's amount is added when positive and subtracted
        // otherwise. Monthly, annual and future one-time factors that begin before startDate are
        // skipped entirely by the continue.
        if (factors != null)
            for (InvestmentDynamicFactor d : factors) {

                //fixed one-time factors at the start of the investment
                if (d.recurrence == 0) {
                    if (d.positive) {
                        cashFlows[0] += d.amount;
                    } else {
                        cashFlows[0] -= d.amount;
                    }
                }

                //end-sale factors: value is expected realized at end of term (fixed value)
                if (d.recurrence == 3) {
                    if (d.positive) {
                        // Index termMonths is the sale period, where presentValue also adds
                        // equity.
                        cashFlows[termMonths] += d.amount;
                    } else {
                        cashFlows[termMonths] -= d.amount;
                    }
                }

                //monthly factors
                if (d.recurrence == 1) {
                    // A monthly factor starting two months after startDate with a four-month range
                    // touches periods 2 through 5.
                    int monthOffset = ViewUtils.monthsBetween(startDate, d.startDate);
                    if (monthOffset < 0) continue;
                    int monthLength = ViewUtils.monthsBetween(d.startDate, d.endDate);
                    for (int i = 0; i < monthLength; i++)
                        if (d.positive) {
                            cashFlows[monthOffset + i] += d.amount;
                        } else {
                            cashFlows[monthOffset + i] -= d.amount;
                        }
                }

                //annual factors
                if (d.recurrence == 2) {
                    int monthOffset = ViewUtils.monthsBetween(startDate, d.startDate);
                    if (monthOffset < 0) continue;
                    // Here the count is whole years between the factor's dates, and the hits fall
                    // 12 periods apart: offset 2 over 3 years touches periods 2, 14 and 26.
                    int monthLength = ViewUtils.yearsBetween(d.startDate, d.endDate);
                    for (int i = 0; i < monthLength; i++)
                        if (d.positive) {
                            cashFlows[i * 12 + monthOffset] += d.amount;
                        } else {
                            cashFlows[i * 12 + monthOffset] -= d.amount;
                        }
                }

                //one-time, future factors
                if (d.recurrence == 4) {
                    int monthOffset = ViewUtils.monthsBetween(startDate, d.startDate);
                    if (monthOffset < 0) continue;
                    if (d.positive) {
                        cashFlows[monthOffset] += d.amount;
                    } else {
                        cashFlows[monthOffset] -= d.amount;
                    }
                }
            }

        // Appreciation compounds once per payment period over the holding horizon. For example,
        // 200000 at 0.03 with 12 periods per year and 120 months gives about 200000 × 1.3494 ≈
        // 269870.
        futureValue = price * Math.pow((1 + futureValueRate / (double) paymentsPerYear), (double) termMonths);
        // Balance still owed on the annuity after termMonths payments. For 100000 at 0.06 monthly
        // over 360 periods, about 83686 remains after 120. With zero interest the balance falls
        // linearly.
        remainingLoan = interest == 0 ? loan * (term - termMonths) / (double) term : loan * (Math.pow((1 + (interest /
                (double) paymentsPerYear)), (double) term) - Math.pow((1 + (interest /
                (double) paymentsPerYear)), (double) termMonths)) / (Math.pow((1 + interest /
                ((double) paymentsPerYear)), (double) term) - 1);
        equity = futureValue - remainingLoan;
        sellingCost = futureValue * sellingCostRate * -1.0;
        equity += sellingCost;
        // Capital gains tax applies only to a positive gain, so a flat or falling value leaves
        // capitalGainsTax at 0.
        if (futureValue - price > 0) {
            capitalGainsTax = (futureValue - price) * capitalGainsRate;
            equity -= capitalGainsTax;
        }

        // presentValue adds the down payment, closing costs, payments, tax, fees, rent and equity
        // into cashFlows itself. This call therefore has to come before the IRR search and the
        // yearly fold, which read the completed array.
        npv = presentValue(cashFlows, taxSchedule, feeSchedule, discountRate, equity,
                (double) paymentsPerYear, termMonths, rentSchedule);

        try {
            // On failure the exception is logged and reported, and irr keeps 0.
            irr = CalculateRadarNPV.computeIrr(cashFlows, (double) paymentsPerYear, termMonths);
        } catch (Exception ex) {
            Log.d("Fail calc IRR", ex.getMessage());
            Crashlytics.logException(ex);
        }

        //Do array compression: fold the monthly cash flows into yearly totals

        yearlyCashFlows[0] = cashFlows[0];
        int iterYear = 0;
        // Calendar month of startD, from 1 to 12. Period 0 was already copied into the first
        // bucket just above, so the fold starts at period 1.
        int monthOffset = CalculateRadarNPV.startMonthOffset(startD);

        // The loop ends after yearLength + 1 buckets have closed or when cashFlows runs out of
        // months.
        for (int i = 1; iterYear < yearLength + 1 && i < cashFlows.length; ) {

            // A bucket closes after the period whose index plus the start month is a multiple of
            // 12. Starting in March, periods 0 through 9 make the first bucket and 10 through 21
            // the next.
            if ((i + monthOffset) % 12 == 0) {
                yearlyCashFlows[iterYear] += cashFlows[i++];
                iterYear++;
            } else {
                yearlyCashFlows[iterYear] += cashFlows[i++];

            }
        }

    }

    /**
     * Applies the balance formula L((1+r)^n - (1+r)^T)/((1+r)^n - 1), with r = interest /
     * paymentsPerYear, and multiplies the result by r. The zero-interest return avoids dividing by
     * zero.
     */
    private static double[] amortizePrincipal(double[] principalSchedule, double loan,
            double interest, int paymentsPerYear, int term) {
        if (interest == 0) return principalSchedule;
        for (int T = 0; T < term; T++) {
            principalSchedule[T] = loan * (Math.pow((1 + interest / paymentsPerYear), term) -
                    Math.pow((1 + interest / paymentsPerYear), T)) / (Math.pow((1 + interest /
                    paymentsPerYear), term) - 1) * (interest / paymentsPerYear);
        }
        return principalSchedule;
    }

    private static double[] computeInterest(double[] interestSchedule, double[] principalSchedule
            , int term, double monthlyPayment) {
        for (int T = 0; T < term; T++) {
            interestSchedule[T] = monthlyPayment - principalSchedule[T];
        }
        return interestSchedule;
    }

    /**
     * Month names come from a US-locale "MMM" formatter, so the Jan and Jun checks do not depend
     * on the device language. Labels cover the start month plus termMonths following months.
     * Starting in March, t = 3 (June) and t = 10 (January) each get propertyTaxAmount / 2.
     * taxSchedule must be longer than termMonths.
     */
    private static double[] applyTaxSchedule(double[] taxSchedule, double propertyTaxAmount, int
            termMonths, Date date) {

        String[] labels = new String[termMonths + 1];
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
        labels[0] = sdf.format(calendar.getTime());

        for (int i = 1; i <= termMonths; i++) {
            calendar.add(Calendar.MONTH, 1);
            labels[i] = sdf.format(calendar.getTime());
        }

        for (int t = 1; t <= termMonths; t++)
            if (labels[t].equals("Jun") || labels[t].equals("Jan"))
                taxSchedule[t] = propertyTaxAmount / 2.0;

        return taxSchedule;
    }

    /**
     * i counts months 1 to termMonths, and only multiples of 12 get a fee, so a 30-month horizon
     * charges two fees.
     */
    private static void applyAnnualFees(double[] feeSchedule, int termMonths, double annualFeeAmount) {
        for (int i = 1; i <= termMonths; i++) {
            if (i % 12 == 0)
                feeSchedule[i - 1] = annualFeeAmount;
        }

    }

    /**
     * rentSchedule[i-1] holds month i's rent after occupancy. At month 12k the rent is multiplied
     * by 1+g on top of earlier rises, (1+g)^k in all. With g = 0.02 the factor is 1.02 from month 12 and
     * 1.0404 from month 24.
     */
    private static void applyRentGrowth(double[] rentSchedule, double monthlyRent, double
            occupancyRate, double rentGrowthRate, int termMonths) {
        double adjustedRent = monthlyRent;
        for (int i = 1; i <= termMonths; i++) {
            if (i % 12 == 0) {
                adjustedRent *= 1.0 + rentGrowthRate;
            }
            rentSchedule[i - 1] = adjustedRent * occupancyRate;
        }
    }

    /**
     * Modifies amounts in place. Period 0 gets -downPayment + closingCosts, the latter already
     * negative. Each period T from 1 to term adds rent minus payment, tax and fee, and the sale
     * equity joins period term. Every period after 0 is divided by (1 +
     * discountRate/annualPayments)^T, so a 1200 flow at T = 12 with a 0.06 rate counts as about
     * 1200 / 1.0617 ≈ 1130.
     */
    private double presentValue(double[] amounts, double[] taxSchedule, double[] feeSchedule, double discountRate, double equity,
            double annualPayments, int term, double[] rentSchedule) {
        amounts[0] = amounts[0] + (-downPayment + closingCosts);

        for (int T = 1; T <= term; T++) {
            amounts[T] = amounts[T] + (-1 * monthlyPayment - taxSchedule[T] - feeSchedule[T - 1]
                    + rentSchedule[T - 1]);
        }

        amounts[term] += equity;

        double NPV = 0;

        for (int T = 0; T <= term; T++) {

            if (T == 0) NPV += amounts[T];
            if (T > 0) NPV += amounts[T] / Math.pow((1 + discountRate / annualPayments), T);

        }

        return NPV;
    }

    /**
     * Steps toward the rate where netPresentValue crosses zero. It starts at 0.1 with a step of
     * 0.1, and each of 15 rounds raises the rate while NPV is positive, then lowers it while NPV
     * is negative, with each loop capped near 100 steps. The step then shrinks tenfold. The result
     * is an annual rate because netPresentValue divides it by annualPayments. If the caps stop a
     * loop first, the last rate tried is returned.
     */
    private static double computeIrr(double[] amounts, double annualPayments, int term) {
        double IRR = 0.1;
        double precision = 0.1;

        for (int i = 0; i < 15; i++) {
            int tries = 0;
            while (netPresentValue(amounts, IRR, annualPayments, term) > 0) {
                IRR = IRR + precision;
                if (++tries > 100) break;
            }
            tries = 0;
            while (netPresentValue(amounts, IRR, annualPayments, term) < 0) {
                IRR = IRR - precision;
                if (++tries > 100) break;
            }
            precision *= 0.1;

        }
        return IRR;

    }

    /**
     * Same discounting as the tail of presentValue, but without changing the array; period 0 is
     * never discounted.
     */
    private static double netPresentValue(double[] amounts, double discountRate, double
            annualPayments, int term) {
        double NPV = 0;

        for (int T = 0; T <= term; T++) {

            if (T == 0) NPV += amounts[T];
            if (T > 0) NPV += amounts[T] / Math.pow((1 + discountRate / annualPayments), T);

        }

        return NPV;
    }

    /**
     * Rounds up, so a 13-month horizon counts as 2 years.
     */
    final int termYears() {
        return (int) Math.ceil((double) termMonths / 12);
    }

    /**
     * Formats the full US English month name and looks it up in a name-to-number map, giving 1 for
     * January through 12 for December. The "zero" entry never matches a formatted date.
     */
    private static int startMonthOffset(Date d) {
        String[] strMonths = new String[]{"zero", "January", "February", "March", "April", "May",
                "June", "July", "August", "September", "October", "November", "December"};
        double[] intMonths = new double[13];
        for (int i = 0; i < 13; i++)
            intMonths[i] = (double) i;

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.US);
        String theDate = sdf.format(d);

        HashMap map = new HashMap<>();
        for (int i = 0; i < 13; i++)
            map.put(strMonths[i], intMonths[i]);

        return (int) ((double) map.get(theDate));
    }

    /**
     * Undiscounted sum over every yearly bucket, including the extra slot.
     */
    final double sumYearlyCashFlows() {
        double sumYearly = 0;
        for (double yearly : yearlyCashFlows) sumYearly += yearly;
        return sumYearly;
    }
}
