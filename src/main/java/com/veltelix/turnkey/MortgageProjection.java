package com.veltelix.turnkey;

// project the cost associated with the described loan terms
final class MortgageProjection
{
	double upfrontCost = 0;                        // cost at contract signing, due upon signing
	double totalLoanCost = 0;                        // cost within the term of the contract: mortgage payments, fees, insurance and property taxes
	double futureUpfrontCost = 0;                            // the upfront cost adjusted for inflation over the contract years
	double rebate = 0;                    // the negated net sale proceeds, reduced by a share of the gain when the home appreciates
	double totalCost = 0;
	double monthlyWithTax = 0;
	double annualCost = 0;
	double yearlyTotal = 0;
	double negativeMonthly = 0;                            // same as monthly, but negative sign
	double grossTotal = 0;

	double monthlyPayment = 0;

	private double basePayment;

	private double netValue;

	/**
	 * All fields are computed once, here. Rates are fractions, so 0.04 means 4%. An
	 * averageInterest of 0 gives 0/0 in the payment, which is NaN.
	 */
	MortgageProjection(final double purchasePrice, final double averageInterest, final double additionalCost, final double stockRateOfReturn, final double propertyAppreciation, final int monthsInContract)
	{
		final double inflation = 0.04;
		final double processingFee = 1000.00;
		final double propertyTaxesVA = 0.005;
		final double underwriting = 100.00;
		final double insurance = 1200;
		final double salesCosts = 0.005;
		final double loanTermMonths = 360.0;

		final double months = monthsInContract;

		// For example, 18 months gives ceil(1.5) = 2. Yearly fees, insurance and taxes are charged
		// for whole years.
		final int contractYears = (int) Math.ceil(months / 12.0);   // whole years covered by the contract, rounded up

		// the down payment proportion of the purchase price
		final double downPayment = purchasePrice * additionalCost;
		final double principle = purchasePrice - downPayment;                                // amount to be paid off on a mortgage

		// computation of hard costs
		upfrontCost = 0.0;
		// For example, price 300000 with additionalCost 0.2 gives 60000 down plus 3000 (1%), so
		// 63000 upfront.
		upfrontCost = downPayment + .01 * purchasePrice;             // the down payment plus the application fee

		// monthly mortgage payment over the full loan term
		final double periodRate = averageInterest / 12.0;
		final double growth = 1 + periodRate;
		// Amortized payment over 360 months. For 240000 at 0.06 a year, r = 0.005 and the payment
		// is about 1438.92.
		basePayment = principle * periodRate * Math.pow(growth, loanTermMonths) / (Math.pow(growth, loanTermMonths) - 1);
		basePayment = basePayment;

		final double years = contractYears;
		totalLoanCost = basePayment * months                 // the mortgage payments themselves, payment amount times term
				+ (processingFee * years                     // escrow processing fee
				+ underwriting * months                      // all monthly underwriting fees
				+ insurance * years                          // all annual insurance
				+ propertyTaxesVA * purchasePrice * years);  // all accumulated property taxes

		futureUpfrontCost = upfrontCost * Math.pow(1 + inflation, years);                   // total one-time future costs are inflation adjusted

		// the mortgage balance still owed at the end of the contract
		final double remainingBalance = principle * (Math.pow(growth, loanTermMonths) - Math.pow(growth, months)) / (Math.pow(growth, loanTermMonths) - 1);

		// the final sale value of the home with the assumed appreciation
		final double futureValue = Math.pow(1 + propertyAppreciation / 12.0, months) * purchasePrice;
		netValue = futureValue * .99 - remainingBalance;                      // less the real estate agent fee
		netValue = netValue;
		final double preRebateValue = netValue;

		final double gain = futureValue - purchasePrice;   // compute the capital gain
		// with a gain, 15% of it is held back; the result is negated because it offsets the costs
		rebate = (gain > 0 ? preRebateValue - gain * 0.15 : preRebateValue) * (-1);

		totalCost = upfrontCost + totalLoanCost + futureUpfrontCost + rebate;

		grossTotal = totalCost;
		final double netTotal = grossTotal - 0.0;

		final double inflationGrowth = Math.pow(1 + inflation, years);
		final double stockGrowth = 1 + stockRateOfReturn;
		final double growthDifference = inflationGrowth - Math.pow(stockGrowth, years);
		// This is zero when stockRateOfReturn equals 0.04, and the divisions below then yield
		// infinity or NaN. A stockRateOfReturn of 0 also divides by zero.
		final double rateDifference = inflation - stockRateOfReturn;
		// monthlyPayment takes the sign of netTotal, so a negative total gives a negative monthly
		// figure.
		monthlyPayment = netTotal / ((growthDifference / rateDifference + (Math.pow(stockGrowth, years) - 1) * propertyTaxesVA / stockRateOfReturn + 1.005 * Math.pow(1 + inflation, years)) * 12.0);

		yearlyTotal = (monthlyPayment * salesCosts + monthlyPayment) * 12.0 * Math.pow(1 + inflation, years);
		annualCost = monthlyPayment * 12.0 * ((Math.pow(1 + inflation, years) - Math.pow(stockGrowth, years)) / rateDifference
				+ 12.0 * ((Math.pow(stockGrowth, years) - 1) / stockRateOfReturn * propertyTaxesVA) + 0.0 * years);

		monthlyWithTax = (monthlyPayment + propertyTaxesVA * monthlyPayment) * 1.0;
		negativeMonthly = monthlyPayment * 1.0 * (-1);
	}
}
