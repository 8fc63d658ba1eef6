/*
 * Holds one comparison's inputs in final fields set once by the constructor, plus twelve lists
 * that start empty and are filled from outside this class. The constructor copies every argument
 * unchanged except mortgagePayment, which it multiplies by 12, so callers must pass a monthly
 * figure. The lists are final references but their contents can change, so whatever fills them
 * decides their length and order.
 */
package com.veltelix.turnkey;

import java.util.ArrayList;

/**
 * The inputs of one rent-versus-sell comparison and the yearly series the fragment works out from
 * them, one entry per year compared. Rates are fractions; mortgagePayment is a year of the
 * borrower's monthly payment that the fragment computed, as the yearly series spend it.
 */
final class RentVsSellModel {
    /**
     * None of these inputs is checked, so zero, negative or NaN values are stored just as they are
     * passed.
     */
    final double monthlyRent;
    final double rentOccupationRate;
    final double interestRate;
    final double purchasePrice;
    final double salePrice;
    final double originalMortgage;
    final double mortgagePayment;
    final double rentProfitTaxRate;
    final double mortgageBalance;
    final double propertyTaxAmount;
    final double rentGrowthRate;
    final double homeAppreciationRate;
    final double transferNowRate;
    final double prepayPenalty;
    final double transferLaterRate;
    final double sellingCosts;
    final double maintenanceCosts;
    final double capGainsTaxRate;
    final double makeReadyCosts;
    final boolean capGainsIncluded;
    final double reinvestmentRate;
    final int yearsToCompare;

    /**
     * Each list is created empty along with the model, so a fresh model has no yearly entries
     * until something appends them, and nothing here ties their lengths to yearsToCompare.
     */
    final ArrayList<Double> projectedValues = new ArrayList<>();
    final ArrayList<Double> mortgageBalances = new ArrayList<>();
    final ArrayList<Double> principalPaid = new ArrayList<>();
    final ArrayList<Double> rentalIncome = new ArrayList<>();
    final ArrayList<Double> otherCosts = new ArrayList<>();
    final ArrayList<Double> netCashFlow = new ArrayList<>();
    final ArrayList<Double> houseValues = new ArrayList<>();
    final ArrayList<Double> houseEquity = new ArrayList<>();
    final ArrayList<Double> wealthRent = new ArrayList<>();
    final ArrayList<Double> reinvestedCashFlow = new ArrayList<>();
    final ArrayList<Double> wealthSell = new ArrayList<>();
    final ArrayList<Double> wealthDifference = new ArrayList<>();

    /**
     * The parameters follow the field order, and long runs of them are doubles, so swapping two
     * arguments still compiles but stores each value in the other's field.
     */
    RentVsSellModel(double monthlyRent,
            double rentOccupationRate,
            double interestRate,
            double purchasePrice,
            double salePrice,
            double originalMortgage,
            double mortgagePayment,
            double rentProfitTaxRate,
            double mortgageBalance,
            double propertyTaxAmount,
            double rentGrowthRate,
            double homeAppreciationRate,
            double transferNowRate,
            double prepayPenalty,
            double transferLaterRate,
            double sellingCosts,
            double maintenanceCosts,
            double capGainsTaxRate,
            double makeReadyCosts,
            boolean capGainsIncluded,
            double reinvestmentRate,
            int yearsToCompare) {
        this.monthlyRent = monthlyRent;
        this.rentOccupationRate = rentOccupationRate;
        this.interestRate = interestRate;
        this.purchasePrice = purchasePrice;
        this.salePrice = salePrice;
        this.originalMortgage = originalMortgage;
        // For example, a monthly payment of 1500.0 is stored as 18000.0; passing a yearly figure
        // here would count it twelve times over.
        this.mortgagePayment = mortgagePayment * 12.0;
        this.rentProfitTaxRate = rentProfitTaxRate;
        this.mortgageBalance = mortgageBalance;
        this.propertyTaxAmount = propertyTaxAmount;
        this.rentGrowthRate = rentGrowthRate;
        this.homeAppreciationRate = homeAppreciationRate;
        this.transferNowRate = transferNowRate;
        this.prepayPenalty = prepayPenalty;
        this.transferLaterRate = transferLaterRate;
        this.sellingCosts = sellingCosts;
        this.maintenanceCosts = maintenanceCosts;
        this.capGainsTaxRate = capGainsTaxRate;
        this.makeReadyCosts = makeReadyCosts;
        this.capGainsIncluded = capGainsIncluded;
        this.reinvestmentRate = reinvestmentRate;
        this.yearsToCompare = yearsToCompare;
    }
}
