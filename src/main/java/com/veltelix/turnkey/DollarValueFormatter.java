/*
 * Turns chart values into dollar text with digit grouping and one decimal place, so 1500.5f
 * becomes "$1,500.5"; the separators follow the default locale.
 */
package com.veltelix.turnkey;

import java.text.DecimalFormat;

final class DollarValueFormatter implements com.github.mikephil.charting.formatter.ValueFormatter {
	private final DecimalFormat formatter;

	DollarValueFormatter() {
		this.formatter = new DecimalFormat("###,###,##0.0");
	}

	@Override
	public final String getFormattedValue(float value) {
		return "$" + this.formatter.format(value);
	}
}
