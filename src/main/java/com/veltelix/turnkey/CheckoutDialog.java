package com.veltelix.turnkey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * NPV card of a radar property, shown by RadarSearchFragment over its map. Every user sees the
 * price and NPV; radar clients also see the return figures, others get a checkout button that
 * leads to the investor plans.
 */
public final class CheckoutDialog extends BaseFragment {

    /** Set by RadarSearchFragment.showNpvCard just before the card is created. */
    static CalculateRadarNPV radarNpv;
    static boolean isRadarClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radar_npv_card, container, false);
        DecimalFormat money = new DecimalFormat("$###,###");
        DecimalFormat percent = new DecimalFormat("0.00%");
        CalculateRadarNPV value = radarNpv;
        ((TextView) v.findViewById(R.id.textViewNpvLabel)).setText(value.label);
        ((TextView) v.findViewById(R.id.textViewNpvPrice)).setText(money.format(value.price));
        ((TextView) v.findViewById(R.id.textViewNpvValue)).setText(money.format(value.npv));
        View details = v.findViewById(R.id.layoutNpvDetails);
        View checkoutButton = v.findViewById(R.id.buttonNpvCheckout);
        if (isRadarClient) {
            ((TextView) v.findViewById(R.id.textViewNpvIrr)).setText(percent.format(value.irr));
            ((TextView) v.findViewById(R.id.textViewNpvMonthlyPayment)).setText(money.format(value.monthlyPayment));
            ((TextView) v.findViewById(R.id.textViewNpvCashFlow)).setText(money.format(value.sumYearlyCashFlows()));
            details.setVisibility(View.VISIBLE);
            checkoutButton.setVisibility(View.GONE);
        } else {
            details.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.VISIBLE);
            checkoutButton.setOnClickListener(new ActionClickListener2(this));
        }
        return v;
    }

    /** Asks whether to go to the investor plans for the full figures. */
    final void checkout() {
        AlertDialog alertDialog = new AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.radar_checkout_title)
                .setMessage(R.string.pro_mode_pitch)
                .create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.radar_checkout_go), new CheckoutConfirmListener(this, alertDialog));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new CheckoutDismissListener(alertDialog));
        alertDialog.show();
    }

    /** Requires the parent fragment to be a RadarSearchFragment. */
    final void confirmCheckout(AlertDialog alertDialog) {
        alertDialog.dismiss();
        ((RadarSearchFragment) getParentFragment()).showInvestorPlans();
    }

    static void dismissCheckout(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }
}
