/*
 * Shared click listener that does nothing; the private constructor leaves noOpListener as its only
 * instance.
 */
package com.veltelix.turnkey;

import android.view.View;

final class DocumentTabUploadNoOpClickListener implements View.OnClickListener {
	
	static final View.OnClickListener noOpListener = new DocumentTabUploadNoOpClickListener();
	
	private DocumentTabUploadNoOpClickListener() {}
	
	@Override
	public final void onClick(View v) {}
	
}
