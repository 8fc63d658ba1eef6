package com.veltelix.turnkey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The radar search's inputs, handed from the search form to the map under "params". Fields the
 * form does not set keep the map's own defaults, so reading them back changes nothing.
 */
public class SearchParams implements Serializable {
    // Set by the search form.
    public String location;
    public double minPrice = 0.0;
    public double maxPrice = 10000000.0;
    public double projectedValue;
    public double interestRate;
    public double downPayment;
    public double rentalIncome;
    public double discountRate;
    public double downPaymentPercent;
    public int loanYears;
    public double additionalRate;
    public double closingCostRate;
    public double debtCostRate;
    public double growthRate;
    public double salesCostRate;
    public int periodsPerYear;
    public int holdingMonths;
    public double annualUpkeep;
    public double additionalExpense;
    public boolean useDefaults;
    public double additionalIncome;
    public double additionalFees;
    public double additionalGrowth;
    public Date purchaseDate;
    public Date saleDate;
    public double homeRate;
    public double rentRate;
    public double occupancyRate;
    public ArrayList<SimulationValue> simulations = new ArrayList<>();
    public ArrayList<InvestmentDynamicFactor> dynamicFactors = new ArrayList<>();
    public int radiusMiles;

    // Read by the map; the form leaves them at the map's defaults.
    public double appreciationRate = 0.03;
    public int zoomLevel = 12;
    public double vacancyRate = 0.0;
    public double rentGrowthRate = 0.03;
    public double expenseRatio = 0.0;
    public double maintenanceCost = 0.0;
    public double managementFee = 0.0;
    public double taxRate = 0.0;
    public double insuranceCost = 0.0;
    public double maxRadius = 3000.0;
    public double minRadius = 1000.0;
    public int holdPeriodYears = 30;
    public double capRate = 5.0;
}
