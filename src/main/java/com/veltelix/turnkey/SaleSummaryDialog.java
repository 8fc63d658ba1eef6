/*
 * Builds a read-only sale summary from four amounts. Net proceeds are the sale price minus the
 * loan balance minus fees, and the equity return is net proceeds minus capital gains. For example,
 * a 500,000 sale with a 300,000 loan and 30,000 in fees nets 170,000; 20,000 of capital gains then
 * leaves 150,000.
 */
package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Shows a sale breakdown built from four amounts passed as arguments, with the title taken from
 * "com.Veltelix.dynamicType".
 */
public final class SaleSummaryDialog extends DialogFragment {
    /**
     * Each amount goes under its own key. onCreateDialog reads them back with getDouble, which
     * yields 0.0 for a missing key.
     */
    public static SaleSummaryDialog newInstance(double finalSale, double loanBalance, double salesFees, double capitalGains, String title) {
        Bundle bundle = new Bundle();
        bundle.putDouble("com.Veltelix.FinalSale", finalSale);
        bundle.putDouble("com.Veltelix.LoanBalance", loanBalance);
        bundle.putDouble("com.Veltelix.SalesFees", salesFees);
        bundle.putDouble("com.Veltelix.CapitalGains", capitalGains);
        bundle.putString("com.Veltelix.dynamicType", title);
        SaleSummaryDialog saleSummaryDialog = new SaleSummaryDialog();
        saleSummaryDialog.setArguments(bundle);
        return saleSummaryDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        double d = getArguments().getDouble("com.Veltelix.FinalSale");
        double d2 = getArguments().getDouble("com.Veltelix.LoanBalance");
        double d3 = getArguments().getDouble("com.Veltelix.SalesFees");
        double d4 = getArguments().getDouble("com.Veltelix.CapitalGains");
        // d5 is the net proceeds. It is shown in the NOPAT field and reused for the equity return.
        double d5 = (d - d2) - d3;
        String string = getArguments().getString("com.Veltelix.dynamicType");
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_sale_summary_advanced, null);
        TextView textView = (TextView) inflate.findViewById(R.id.textViewSalePriceValue);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textViewLoanBalanceValue);
        TextView textView3 = (TextView) inflate.findViewById(R.id.textViewSaleFeesValues);
        TextView textView4 = (TextView) inflate.findViewById(R.id.textViewNopatValue);
        TextView textView5 = (TextView) inflate.findViewById(R.id.textViewCapitalGainsTaxesValue);
        TextView textView6 = (TextView) inflate.findViewById(R.id.textViewEquityReturnValue);
        // Groups thousands with commas and drops decimals using DecimalFormat's default half-even
        // rounding, so 1234567.5 shows as 1,234,568 and 2.5 shows as 2.
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        textView.setText("$" + decimalFormat.format(d));
        // Deductions are shown in parentheses, the usual accounting mark for a negative amount.
        textView2.setText("($" + decimalFormat.format(d2) + ")");
        textView3.setText("($" + decimalFormat.format(d3) + ")");
        textView4.setText("$" + decimalFormat.format(d5));
        textView5.setText("($" + decimalFormat.format(d4) + ")");
        textView6.setText("$" + decimalFormat.format(d5 - d4));
        return new AlertDialog.Builder(getActivity()).setView(inflate).setTitle(string).setPositiveButton(android.R.string.ok, NoOpDialogClickListener.instance).create();
    }
}
