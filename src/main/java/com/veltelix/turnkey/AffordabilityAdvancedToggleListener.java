/*
 * Toggles the affordability calculator's advanced panel, using the toggle's own label as its
 * state. "ADVANCED" means the panel is hidden.
 */
package com.veltelix.turnkey;

import android.view.View;

final class AffordabilityAdvancedToggleListener implements View.OnClickListener {
	private final AffordabilityCalculatorFragment fragment;

	AffordabilityAdvancedToggleListener(AffordabilityCalculatorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Any label other than exactly "ADVANCED", not only "SIMPLE", takes the hide branch.
		if(fragment.advancedToggle.getText().toString().equals("ADVANCED")){
			fragment.advancedLayout.setVisibility(View.VISIBLE);
			// The scroll is posted, so it runs later on the UI thread rather than inside this
			// click.
			fragment.scrollLayout.post(new AffordabilityScrollToAdvancedRunnable(fragment));
			fragment.advancedToggle.setText("SIMPLE");


		} 
		else{
			fragment.advancedLayout.setVisibility(View.GONE);  
			fragment.advancedToggle.setText("ADVANCED");
		}

	}
}
