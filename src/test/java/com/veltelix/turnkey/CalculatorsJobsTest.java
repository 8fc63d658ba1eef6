package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkeycore.Model.Listing;
import com.veltelix.turnkeycore.Model.ListingType;
import com.veltelix.turnkeycore.Model.PropertyType;
import java.io.IOException;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calculators and valuation jobs, from the login through the drawer, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsJobsTest {

    private final Screen screen = new Screen();

    @After
    public void stop() {
        screen.server.stop();
    }

    /** Starts the app, logs a verified account in by e-mail and opens that side's home, then the drawer entry. */
    private void open(String side, String entry) throws IOException {
        logIn(null, side);
        if (side.equals("sellerAccountButton")) { // a new seller's details come first
            screen.type("textViewame", "Cal Seller");
            screen.type("editTextPhone", "6025550100");
            screen.type("autoCompleteTextView", "16 Palo Verde Ct, Mesquite Hollow, AZ 85299");
            screen.click("buttonNext");
        }
        screen.drawer("drawer_layout");
        screen.click(entry);
    }

    /** Starts the app, opens the shared link if any, logs a verified account in by e-mail and picks the side. */
    private void logIn(String sharedLink, String side) throws IOException {
        screen.start();
        Screen.signUp(screen.server, "cal@mail.example");
        if (sharedLink != null) {
            screen.link(sharedLink);
        }
        screen.emailLogin("cal@mail.example", "secret1");
        screen.click(side);
    }

    private String text(String id) {
        return ((TextView) screen.find(id)).getText().toString();
    }

    /** The text of a yearly table's cell: each row of a column is a text and a divider. */
    private String cell(String column, int year) {
        return ((TextView) ((ViewGroup) screen.find(column)).getChildAt(2 * year)).getText().toString();
    }

    /** Enters a value through the dialog that tapping the field opens. */
    private void enter(String field, String value) {
        screen.click(field);
        screen.type("decimalValue", value);
        screen.click("OK");
    }

    @Test
    public void affordabilityFromIncomeRateAndCosts() throws IOException {
        open("buyerAccountButton", "Affordability");
        enter("textViewYearlyIncomeValue", "90000");
        enter("textViewInterestRateValue", "6");
        screen.click("ADVANCED");
        screen.type("input_HOA_Dues", "0");

        // 90,000 a year at 36% less 30% tax and 200 debt leaves 2,500 a month; less 3,200 a year of
        // property tax and insurance, 2,233.33 pays 360 months at 0.5%: 2,233.33 x 166.7916
        assertEquals("$90,000", text("textViewYearlyIncomeValue"));
        assertEquals("6.0%", text("textViewInterestRateValue"));
        assertEquals("You can afford:\n$372,501", ((PieChart) screen.find("affordabilityPieChart")).getCenterText().toString());
    }

    @Test
    public void affordabilityAtAZeroRate() throws IOException {
        open("buyerAccountButton", "Affordability");
        enter("textViewYearlyIncomeValue", "90000");
        enter("textViewInterestRateValue", "0");
        screen.click("ADVANCED");
        screen.type("input_HOA_Dues", "0");

        // 2,500 a month less 3,200 a year of property tax and insurance pays 360 months: 30 x 26,800
        assertEquals("You can afford:\n$804,000", ((PieChart) screen.find("affordabilityPieChart")).getCenterText().toString());
        screen.click("checkBoxPropertyTax"); // the tax as a percent of the loan, read when it is typed
        screen.type("input_Property_Tax", "1");
        // 360 payments of L / 360 plus 1% of L a year: 360 x (30,000 - 1,200) / (12 + 3.6)
        assertEquals("You can afford:\n$664,615", ((PieChart) screen.find("affordabilityPieChart")).getCenterText().toString());
    }

    @Test
    public void affordabilityWithPropertyTaxAsAPercent() throws IOException {
        open("buyerAccountButton", "Affordability");
        enter("textViewYearlyIncomeValue", "90000");
        enter("textViewInterestRateValue", "6");
        screen.click("ADVANCED");
        screen.type("input_HOA_Dues", "0");
        screen.click("checkBoxPropertyTax");
        screen.type("input_Property_Tax", "1");

        // 2,500 a month less 100 of insurance pays 360 months at 0.5% and 1% a year of the loan in tax:
        // 2,400 / (0.005 x 1.005^360 / (1.005^360 - 1) + 0.01 / 12)
        assertEquals("You can afford:\n$351,451", ((PieChart) screen.find("affordabilityPieChart")).getCenterText().toString());
    }

    @Test
    public void affordabilitySlicesFollowAnEnteredIncomeAndDebt() throws IOException {
        open("buyerAccountButton", "Affordability");
        enter("textViewYearlyIncomeValue", "90000");
        enter("textViewMonthlyDebtValue", "300");

        // 90,000 a year at 36% less 300 debt leaves 2,400 a month for the loan
        List<com.github.mikephil.charting.data.Entry> slices = ((PieChart) screen.find("affordabilityPieChart")).getData().getDataSet().getYVals();
        assertEquals(2400f, slices.get(0).getVal(), 0.01f);
        assertEquals(300f, slices.get(1).getVal(), 0.01f);
    }

    @Test
    public void affordabilityCostsWaitForTheRestOfADecimal() throws IOException {
        open("buyerAccountButton", "Affordability");
        screen.click("ADVANCED");
        for (String field : new String[] {"input_Property_Tax", "inputHomeInsurance", "input_Income_Tax", "input_HOA_Dues"}) {
            screen.type(field, "."); // the first key of .5
        }

        assertEquals("You can afford:\n$314,521", ((PieChart) screen.find("affordabilityPieChart")).getCenterText().toString()); // still the defaults
    }

    @Test
    public void monthlyPaymentOfPriceDownPaymentRateAndCosts() throws IOException {
        open("buyerAccountButton", "Monthly Payment");
        enter("textViewPurchasePriceValue", "300000");
        enter("textViewDownPaymentValue", "60000");
        enter("textViewInterestRateValue", "6");
        screen.click("ADVANCED");
        screen.type("input_Property_Tax", "2400");
        screen.type("inputHomeInsurance", "1200");
        screen.type("input_HOA_Dues", "0");

        // 240,000 over 360 months at 0.5%: 1,200 x 1.005^360 / (1.005^360 - 1) = 1,438.92, plus 200 tax and 100 insurance
        assertEquals("Your Payment:\n$1,739/m", ((PieChart) screen.find("paymentPieChart")).getCenterText().toString());
    }

    @Test
    public void monthlyPaymentCostsWaitForTheRestOfADecimal() throws IOException {
        open("buyerAccountButton", "Monthly Payment");
        screen.click("ADVANCED");
        for (String field : new String[] {"input_Property_Tax", "inputHomeInsurance", "input_HOA_Dues"}) {
            screen.type(field, "."); // the first key of .5
        }

        assertEquals("Your Payment:\n$804/m", ((PieChart) screen.find("paymentPieChart")).getCenterText().toString()); // still the defaults
    }

    @Test
    public void listingMortgageDialogPaysTheTypedLoan() throws IOException {
        logIn("https://dwellio.example/listing/15", "buyerAccountButton");
        screen.click("mortgageCalculatorLayout");
        enter("textViewPurchasePriceValue", "300000");
        enter("textViewDownPaymentValue", "60000");
        enter("textViewInterestRateValue", "0.06"); // the dialog starts from the rate as a fraction, 0.04
        screen.type("input_Property_Tax", "2400");
        screen.type("inputHomeInsurance", "1200");
        screen.type("input_HOA_Dues", "0");

        // the loan of monthlyPaymentOfPriceDownPaymentRateAndCosts: 1,438.92 a month, plus 200 tax and 100 insurance
        assertEquals("6.0%", text("textViewInterestRateValue"));
        assertEquals("Your Payment:\n$1,739/m", ((PieChart) screen.find("paymentPieChart")).getCenterText().toString());
    }

    @Test
    public void listingMortgageDialogCostsWaitForTheRestOfADecimal() throws IOException {
        logIn("https://dwellio.example/listing/15", "buyerAccountButton");
        screen.click("mortgageCalculatorLayout");
        for (String field : new String[] {"input_Property_Tax", "inputHomeInsurance", "input_HOA_Dues"}) {
            screen.type(field, "."); // the first key of .5
        }

        assertEquals("Your Payment:\n$2,111/m", ((PieChart) screen.find("paymentPieChart")).getCenterText().toString()); // still the defaults
    }

    @Test
    public void refinanceSavingsOfTenYearOldLoan() throws IOException {
        open("buyerAccountButton", "Refinance");
        enter("textViewOriginalMortgageValue", "200000");
        enter("textViewOriginalInterestValue", "6");
        screen.type("inputNewInterestRate", "3");
        screen.type("inputRefinanceFee", "3000");
        screen.click("fab_1");

        // 200,000 at 6% for 30 years pays 1,199.10; ten years on, 240 payments owe 167,371.45; that
        // plus the 3,000 fee at 3% for 30 years pays 718.29: 480.81 a month, 3,000 back in 6 months,
        // 240 x 480.81 - 120 x 718.29 over the new loan (the rolled-in fee is paid in those payments, not again up front)
        assertEquals("$200000.0", text("textViewOriginalMortgageValue"));
        assertEquals("167,371.45", text("inputNewMortgageAmount"));
        assertEquals("480.81", text("textViewHeaderSavings"));
        assertEquals("6", text("textViewBreakEven"));
        assertEquals("29,198.81", text("textViewLifeTimeSavings"));
        assertEquals("You are saving Money Overall", text("nextStep1"));
    }

    @Test
    public void leaseVsBuyOverFiveYears() throws IOException {
        open("buyerAccountButton", "Lease vs. Buy");
        screen.type("purchasePriceValue", "300000");
        screen.type("interestRateValue", "6");
        screen.type("downPaymentValue", "20");
        screen.menu("action_refresh");

        // buying 300,000 with 20% down: 60,000 + 1% fee up front; 60 payments of 1,438.92 plus 5 years of
        // 1,000 fees, 1,200 insurance and 0.5% tax and 60 x 100 underwriting; the up-front cost grown 4% a
        // year; the sale at 3% a year (348,485.10) less 1%, less the 223,330.40 owed, less 15% of the gain
        assertEquals("$63,000", text("initialCostBuy"));
        assertEquals("$110,835.28", text("recourringCostBuy"));
        assertEquals("$76,649.13", text("opportunityCostBuy"));
        assertEquals("$-114,396.97", text("netProceedsBuy"));
        assertEquals("$136,087.44", text("totalBuy"));
        assertEquals(text("totalBuy"), text("totalRent"));
    }

    @Test
    public void rentVsSellYearByYear() throws IOException {
        open("sellerAccountButton", "Rent vs. Sell");
        screen.click("Advanced..");
        screen.type("input_Mortgage_Balance", "120000");
        screen.type("input_Property_Tax", "2400");

        // a year: rent 1,000 x 90% x 12 = 10,800; 160,000 at 4% pays 763.86 x 12 = 9,166.30; costs (10,800 -
        // 4% of 120,000) x 25% + 2,400 = 3,900; equity 200,000 - 120,000 + 9,166.30 - 4,800; selling now nets 80,000
        assertEquals("$10,800", cell("dynamicRentalIncomeLayout", 0));
        assertEquals("$9,166", cell("dynamicMortgageExpenseLayout", 0));
        assertEquals("$3,900", cell("dynamicOtherCostsLayout", 0));
        assertEquals("$-2,266", cell("dynamicNetCashFlowLayout", 0));
        assertEquals("$84,366", cell("dynamicHouseEquityLayout", 0));
        assertEquals("$82,100", cell("dynamicWealthRentLayout", 0));
        assertEquals("$80,000", cell("dynamicWealthSellLayout", 0));
        assertEquals("$88,000", cell("dynamicWealthSellLayout", 1)); // reinvested at 10%
        assertEquals("$2,100", cell("dynamicWealthDifferenceLayout", 0));
    }

    @Test
    public void priceEstimateFromComparables() throws IOException {
        open("buyerAccountButton", "Price Estimate");
        screen.type("autoCompleteAddressSearch", "14 Cactus Wren Ln, Mesquite Hollow, AZ 85299");
        screen.click("searchButton");

        // the single-family homes for sale with at least its 3 beds and 2 baths, within 10 miles:
        // 7 Desert Willow Dr (335,000 / 1,500 ft = 223.33, its same 3 beds and 2 baths: High, weight 1),
        // 22 Cactus Wren Ln (452,000 / 2,100 ft = 215.24) and 60 Arroyo Ln (615,000 / 3,050 ft = 201.64),
        // both found by the widest pass (No Info, weight 0.6); the median price 452,000;
        // (223.33 + 0.6 x 215.24 + 0.6 x 201.64) / 2.2 = 215.21 a foot x 1,650 ft = 355,095
        assertEquals("$335K", text("lowRangePrice"));
        assertEquals("$452K", text("midRangePrice"));
        assertEquals("$615K", text("maxRangePrice"));
        assertEquals("$355K", text("suggestPrice"));
        assertEquals("$215/ft", text("suggestPriceSqft"));
        assertEquals("Very Low Confidence", text("priceConfidenceLevel"));

        screen.click("buttonCreateReport"); // the cards' button opens the report page, whose button writes it
        screen.click("buttonCreateReport");
        List<String> report = Screen.pdfPages("NewTest.pdf"); // four cards a page
        assertEquals(2, report.size());
        assertTrue(report.get(0).startsWith("$335K\n$452K\n$615K\n$202/ft\n$215/ft\n$223/ft\n$355K\n$215/ft\nVery Low Confidence\n"));
        assertTrue(report.get(0).contains("\n$355K\n$0\nBalanced's Market\n0%\nFuture rates\n0.2%\n$-4,389\n$350,706\n")); // the estimate, less 4,389 for the rates
        screen.click("buttonCreateReport"); // a second report is a new document
        assertEquals(report, Screen.pdfPages("NewTest.pdf"));
    }

    @Test
    public void homeWithASingleComparableIsPricedFromIt() throws IOException {
        open("buyerAccountButton", "Price Estimate");
        screen.type("autoCompleteAddressSearch", "22 Cactus Wren Ln, Mesquite Hollow, AZ 85299");
        screen.click("searchButton");

        // only 60 Arroyo Ln has its 4 beds and 2.5 baths: 615,000 / 3,050 ft = 201.64 a foot x 2,100 ft = 423,443
        assertEquals("$615K", text("midRangePrice"));
        assertEquals("$423K", text("suggestPrice"));
        assertEquals("$202/ft", text("suggestPriceSqft"));
    }

    @Test
    public void investmentCashFlowAndItsEmail() throws IOException {
        open("buyerAccountButton", "Investment Calculator");
        enter("textViewPurchasePriceValue", "300000");
        enter("textViewDownPaymentValue", "60000");
        enter("textViewInterestRateValue", "6");
        screen.click("buttonReturnDetails");

        // 240,000 over 30 years at 0.5% a month: 1,438.92, of which the first month's interest is 1,200
        assertEquals("(60,000)", text("EquityInvestmentValue"));
        assertEquals("(1438.92)", text("MortgageValue"));
        assertEquals("(1200.0)", text("mtextInterestValue"));
        assertEquals("(238.92)", text("mtextPrincipalValue"));
        String npv = text("NPVValue"); // the pie shows the same return, in whole dollars
        assertEquals("Your return is:\n" + npv.substring(0, npv.indexOf('.')),
                ((PieChart) screen.find("futureValuePieChart")).getCenterText().toString());

        screen.click("emailDisplayCashFlow");
        Intent mail = screen.hostOpened.get(screen.hostOpened.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("NPV: "));
        assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void investmentCashFlowOfAnInterestFreeLoan() throws IOException {
        open("buyerAccountButton", "Investment Calculator");
        enter("textViewPurchasePriceValue", "300000");
        enter("textViewDownPaymentValue", "60000");
        enter("textViewInterestRateValue", "0");
        screen.click("buttonReturnDetails");

        // 240,000 over 360 months without interest: 666.67 a month, all of it principal
        assertEquals("(666.67)", text("MortgageValue"));
        assertEquals("(666.67)", text("mtextPrincipalValue"));
    }

    @Test
    public void investmentInputsWaitForTheRestOfADecimal() throws IOException {
        open("buyerAccountButton", "Investment Calculator");
        screen.click("textviewAdvanced");
        for (String field : new String[] {"input_Sale_Price", "input_Property_Tax", "inputRentalIncome", "input_Annual_Upkeep",
                "input_Discount_Rate", "input_Closing_Cost_Rate", "input_Debt_Cost_Rate"}) {
            screen.type(field, "."); // the first key of .5
        }

        assertEquals("Your return is:\n$-26,571", ((PieChart) screen.find("futureValuePieChart")).getCenterText().toString()); // still the defaults
        screen.click("checkBoxSalesPrice"); // the sale as a yearly rate
        screen.type("input_Sale_Price", ".");
    }

    @Test
    public void listingInvestmentDialogReturnOfTheTypedLoan() throws IOException {
        logIn("https://dwellio.example/listing/15", "buyerAccountButton");
        screen.click("investmentCalculatorLayout");
        enter("textViewPurchasePriceValue", "300000");
        enter("textViewDownPaymentValue", "60000");
        enter("textViewInterestRateValue", "0.06");
        screen.type("input_Sale_Price", "300000");
        screen.type("input_Property_Tax", "0");
        screen.type("input_Annual_Upkeep", "0");

        // 60,000 down, 60 payments of 1,438.92 and the sale at 300,000 less the 223,330.46 still owed,
        // discounted at 3% a year (0.25% a month): -60,000 - 1,438.92 x 55.6524 + 76,669.54 / 1.0025^60
        assertEquals("$300000.0", text("textViewPurchasePriceValue"));
        assertEquals("6.0%", text("textViewInterestRateValue"));
        assertEquals("Your return is:\n$-74,077", ((PieChart) screen.find("futureValuePieChart")).getCenterText().toString());
    }

    @Test
    public void listingInvestmentDialogInputsWaitForTheRestOfADecimal() throws IOException {
        logIn("https://dwellio.example/listing/15", "buyerAccountButton");
        screen.click("investmentCalculatorLayout");
        for (String field : new String[] {"input_Sale_Price", "input_Property_Tax", "inputRentalIncome", "input_Annual_Upkeep", "input_Discount_Rate"}) {
            screen.type(field, "."); // the first key of .5
        }

        assertEquals("Your return is:\n$-34,949", ((PieChart) screen.find("futureValuePieChart")).getCenterText().toString()); // still the defaults
        screen.click("checkBoxSalesPrice"); // the sale as a yearly rate
        screen.type("input_Sale_Price", ".");
    }

    /** A seller's listing for sale as the backend holds it: a Google-style address, source turnkey. */
    private void listForSale(String street, double lat, double price) throws IOException {
        Listing listing = new Listing();
        listing.setAddress(street + ", Mesquite Hollow, AZ 85299, USA");
        listing.setLat(lat);
        listing.setLon(-111.9700);
        listing.setPrice(price);
        listing.setBed(3);
        listing.setBath(2);
        listing.setSqft(1600);
        listing.setPropertyType(PropertyType.SINGLEFAMILY);
        listing.setType(ListingType.PURCHASE);
        listing.setSource("turnkey");
        listing.setDateListed(new java.util.Date());
        ApiUtils.getAuthed(RuntimeEnvironment.getApplication()).postListing(listing).execute();
    }

    private static int position(ListView list, String address) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (address.equals(((TextView) row.findViewById(R.id.address)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + address);
    }

    @Test
    public void radarRanksHomesForSaleByNpv() throws IOException {
        open("buyerAccountButton", "Investment Radar");
        listForSale("7 Desert Sun Dr", 33.4590, 250000);
        listForSale("9 Desert Sun Dr", 33.4592, 400000);
        screen.type("autoCompleteInvestmentSearch", "Mesquite Hollow, AZ 85299");
        screen.type("input_home_Base_Rate", "3");
        screen.type("input_rent_Base_Rate", "3");
        screen.type("input_occupancy_Base_Rate", "95");
        screen.click("buttonRunRadarSearch");
        screen.click("buttonListResults");

        // both homes in the price range, each with its probability-weighted NPV over the base case; the
        // same home at 150,000 more is worth less to hold
        ListView list = (ListView) ((ViewGroup) screen.find("listViewMasterLayout")).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount()); // and the seed's own home for sale, 7 Desert Willow Dr at 335,000
        int cheaperAt = position(list, "7 Desert Sun Dr, Mesquite Hollow, AZ 85299, USA");
        View cheaper = list.getAdapter().getView(cheaperAt, null, list);
        View dearer = list.getAdapter().getView(position(list, "9 Desert Sun Dr, Mesquite Hollow, AZ 85299, USA"), null, list);
        assertEquals("$250,000", ((TextView) cheaper.findViewById(R.id.Price)).getText().toString());
        assertEquals("$400,000", ((TextView) dearer.findViewById(R.id.Price)).getText().toString());
        assertEquals("$-53,374", ((TextView) cheaper.findViewById(R.id.textViewNPV)).getText().toString());
        assertEquals("$-74,244", ((TextView) dearer.findViewById(R.id.textViewNPV)).getText().toString());
        list.performItemClick(cheaper, cheaperAt, list.getItemIdAtPosition(cheaperAt)); // its details
        screen.settle();
        assertEquals("7 Desert Sun Dr, Mesquite Hollow, AZ 85299, USA", text("textViewAddress"));
        assertEquals("$-53,374", text("textViewOverallNpv"));
    }

    @Test
    public void savedFactorLoadsBack() throws IOException {
        open("buyerAccountButton", "Investment Calculator");
        screen.click("addRevenueSource");
        screen.type("editTextLabel", "Rent");
        screen.click("Okay");
        screen.type("input_New_Source", "500");
        screen.menu("actionSaveChoices");
        screen.click("removeSource");

        screen.menu("actionLoadChoices");
        assertEquals("Rent", text("textViewFactor"));
        screen.click("checkBoxFactor");
        screen.click("Add");

        assertEquals("Rent", ((TextInputLayout) screen.find("input_Hint")).getHint().toString());
        assertEquals("500.0", text("input_New_Source"));
    }

    @Test
    public void unlistedHomeIsPricedFromTheDetailsTyped() throws IOException {
        open("buyerAccountButton", "Price Estimate");
        screen.type("autoCompleteAddressSearch", "120 Ocotillo Pkwy, Mesquite Hollow, AZ 85299"); // a shop, no listing
        screen.click("searchButton");
        screen.type("editTextNumberBeds", "3");
        screen.type("editTextNumberBaths", "2");
        screen.type("editTextNumberSqft", "1800");
        screen.click("Sure");

        // the per-foot prices of 60 Arroyo Ln (615,000 / 3,050 = 201.64), 22 Cactus Wren Ln (452,000 / 2,100 = 215.24),
        // 7 Desert Willow Dr (335,000 / 1,500 = 223.33) and 14 Cactus Wren Ln (389,000 / 1,650 = 235.76):
        // their median (215.24 + 223.33) / 2 = 219.29, x 1,800 ft
        assertEquals("$394,714", text("textViewCompPrice"));
        assertEquals("From 4 comparable homes nearby", text("textViewCompCount"));
    }

    @Test
    public void refinanceThatCostsMoreOverallSaysSo() throws IOException {
        open("buyerAccountButton", "Refinance");
        screen.click("fab_1");

        // 300,000 at 5% ten years ago pays 1,610.46 and owes 244,026.19; with the 6,000 fee at 4% for 30 years
        // it pays 1,193.66: 416.80 less a month, but 240 x 416.80 - 120 x 1,193.66 overall (the fee is rolled in, not paid again)
        assertEquals("416.8", text("textViewHeaderSavings"));
        assertEquals("14", text("textViewBreakEven"));
        assertEquals("-43,207.22", text("textViewLifeTimeSavings"));
        assertEquals("But, YOU ARE LOSING MONEY OVERALL", text("nextStep1"));
    }

    @Test
    public void refinanceKeepsTheTypedNewAmountUntilTheOriginalLoanChanges() throws IOException {
        open("buyerAccountButton", "Refinance");
        screen.type("inputNewMortgageAmount", "150000");
        screen.type("inputNewInterestRate", "3");
        screen.click("fab_1");

        // 300,000 at 5% pays 1,610.46; the typed 150,000 plus the 6,000 fee at 3% for 30 years pays 657.70
        assertEquals("150,000", text("inputNewMortgageAmount"));
        assertEquals("952.76", text("textViewHeaderSavings"));

        enter("textViewOriginalMortgageValue", "200000"); // 240 payments of 1,073.64 owe 162,684.13
        assertEquals("162,684.13", text("inputNewMortgageAmount"));
    }

    @Test
    public void refinanceFeeAndCashOutWaitForTheRestOfADecimal() throws IOException {
        open("buyerAccountButton", "Refinance");
        screen.click("textviewAdvanced");
        screen.type("inputRefinanceFee", "."); // the first key of .5
        screen.type("inputCashOut", ".");
        screen.click("fab_1");

        assertEquals("14", text("textViewBreakEven")); // still the 6,000 fee and no cash out
    }

    @Test
    public void refinanceOfALoanWhoseTermHasRunOut() throws IOException {
        open("buyerAccountButton", "Refinance");
        screen.type("loanYearsSpinner", "10 years"); // the default loan, taken ten years ago
        screen.click("fab_1");

        // nothing is owed, so the new loan is the 6,000 fee at 4% for 30 years, 28.64 a month: 360 x 28.64 lost
        assertEquals("0", text("inputNewMortgageAmount"));
        assertEquals("-10,312.17", text("textViewLifeTimeSavings"));
        assertEquals("But, YOU ARE LOSING MONEY OVERALL", text("nextStep1"));
    }

    @Test
    public void interestFreeRefinanceOfAnInterestFreeLoan() throws IOException {
        open("buyerAccountButton", "Refinance");
        enter("textViewOriginalInterestValue", "0");
        screen.type("inputNewInterestRate", "."); // the first key of .0
        screen.type("inputNewInterestRate", ".0");
        screen.click("fab_1");

        // 300,000 over 360 months pays 833.33; 240 of them owe 200,000; that plus the 6,000 fee over 360
        // months pays 572.22: 261.11 a month, and overall 240 x 261.11 - 120 x 572.22, the fee
        assertEquals("200,000", text("inputNewMortgageAmount"));
        assertEquals("261.11", text("textViewHeaderSavings"));
        assertEquals("-6,000", text("textViewLifeTimeSavings"));
    }

    @Test
    public void unpaidBuyerIsAskedToPayForProMode() throws IOException {
        open("buyerAccountButton", "Investment Calculator");
        screen.click("buyProMode");
        screen.find("Pro Version");
        screen.click("GO PRO");

        assertTrue(screen.current().getFragmentManager().findFragmentById(R.id.frame_container_1) instanceof SubscriptionFragment);
    }

    @Test
    public void radarRefusesProbabilitiesThatDoNotAddTo100() throws IOException {
        open("buyerAccountButton", "Investment Radar");
        screen.type("input_home_Base_Rate_Prob", "80");
        screen.click("buttonRunRadarSearch");

        screen.find("Probability Does Not Equal 100%");
        assertEquals(View.GONE, screen.current().findViewById(R.id.mapLayoutRadar).getVisibility());
    }
}
