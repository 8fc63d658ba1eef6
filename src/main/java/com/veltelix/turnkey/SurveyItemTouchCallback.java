/*
 * Lets a RecyclerView's items be reordered by dragging after a long press, passing each move to an
 * OnIndexPairListener; swiping is turned off.
 */
package com.veltelix.turnkey;

import android.support.v7.widget.RecyclerView;

final class SurveyItemTouchCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
	private final OnIndexPairListener adapter;

	public SurveyItemTouchCallback(final OnIndexPairListener adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// 15 combines ItemTouchHelper's UP, DOWN, LEFT and RIGHT (1, 2, 4, 8), so dragging works
		// in every direction; the swipe flags are 0.
		return makeMovementFlags(15, 0);
	}

	@Override
	public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder x, final RecyclerView.ViewHolder x2) {
		// Both getAdapterPosition() values go to onIndexPair as the from and to indices.
		this.adapter.onIndexPair(x.getAdapterPosition(), x2.getAdapterPosition());
		// Returning true tells ItemTouchHelper that the move was applied, so it keeps tracking the
		// drag from the new position.
		return true;
	}

	@Override
	public final void onSwiped(final RecyclerView.ViewHolder x, int direction) {
		x.getAdapterPosition();
	}

	@Override
	public final boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public final boolean isItemViewSwipeEnabled() {
		return false;
	}
}
