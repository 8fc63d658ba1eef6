/*
 * Deletes one revenue row on click: it removes the bound row view from the fragment's
 * revenueLayout and removes the clicked view from the fragment's revenueViews list.
 */
package com.veltelix.turnkey;

import android.view.View;

final class RemoveRowClickListener implements View.OnClickListener
{
public final void onClick(View view)
{
	mFragment.revenueLayout.removeView(mRowView);
	mFragment.revenueViews.remove(view);
}

RemoveRowClickListener(RadarSearchFragment f, View r)
{
	mFragment = f;
	mRowView  = r;
}

private final RadarSearchFragment mFragment;
private final View                mRowView;
}
