/*
 * Forwards clicks to openPdf, which opens the contract PDF in an external viewer when storage
 * permission is granted.
 */
package com.veltelix.turnkey;

import android.view.View;

final class ViewContractClickListener implements View.OnClickListener

{
	private final SendOfferFragment fragment;


	ViewContractClickListener(SendOfferFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		fragment.openPdf();
	}

}
