package com.veltelix.turnkey;

import android.view.View;
import android.widget.RadioGroup;

final class OpenHouseRadioListener implements RadioGroup.OnCheckedChangeListener {
	private final OpenHouseDialog owner;

	OpenHouseRadioListener(OpenHouseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    		// Any id other than the public button shows the guest layout. This includes -1,
	    		// which arrives when the group is cleared.
	    		if (checkedId == owner.publicRadio.getId()) {
	                    //guests view layout should become invisible
	                    owner.guestsLayout.setVisibility(View.GONE);

	                } else {
	                    //this is the private radio button
	                    //guests layout should be visible
	                    owner.guestsLayout.setVisibility(View.VISIBLE);

	                }
	}

}
