package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;

/**
 * Passes each drag move to the listener and always accepts it.
 */
final class SurveyItemTouchCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
	private final OnIndexPairListener adapter;

	public SurveyItemTouchCallback(final OnIndexPairListener adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int a() {
		return b(15, 0);
	}

	@Override
	public final boolean a(RecyclerView.ViewHolder x, final RecyclerView.ViewHolder x2) {
		// Both d() values go to onIndexPair as the from and to indices.
		this.adapter.onIndexPair(x.getAdapterPosition(), x2.getAdapterPosition());
		return true;
	}

	@Override
	public final void a(final RecyclerView.ViewHolder x) {
		x.getAdapterPosition();
	}

	@Override
	public final boolean c() {
		return true;
	}

	@Override
	public final boolean d() {
		return false;
	}
}
