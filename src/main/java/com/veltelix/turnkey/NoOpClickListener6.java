package com.veltelix.turnkey;

import android.view.View;

/**
 * Shared instance that ignores clicks: the view is clickable but does nothing.
 */
final class NoOpClickListener6 implements View.OnClickListener {
	
	static final View.OnClickListener noOpListener = new NoOpClickListener6();
	
	private NoOpClickListener6() {}
	
	@Override
	public final void onClick(View v) {}
	
}
