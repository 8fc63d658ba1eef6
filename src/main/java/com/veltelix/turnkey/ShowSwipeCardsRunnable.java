/*
 * Switches the owner from its main frame to a list of liked cards. run builds a
 * SwipedHomesFragment holding owner.likedCards, sets card and explode transitions on both
 * fragments, and places it in cardListLayout on the back stack.
 */
package com.veltelix.turnkey;

import android.os.Bundle;
import android.transition.Explode;
import android.view.View;

final class ShowSwipeCardsRunnable implements Runnable {
    private final HouseSwipeFragment owner;

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        SwipedHomesFragment swipesFragment = new SwipedHomesFragment();
        swipesFragment.setArguments(bundle);
        swipesFragment.setSharedElementEnterTransition(owner.new CardTransition());
        swipesFragment.setEnterTransition(new Explode());
        owner.setExitTransition(new Explode());
        swipesFragment.setSharedElementReturnTransition(owner.new CardTransition());
        Bundle args = new Bundle();
        args.putParcelableArrayList("swipeCards", owner.likedCards);
        // This second setArguments call replaces the bundle set above, so the fragment sees only
        // swipeCards.
        swipesFragment.setArguments(args);
        owner.getChildFragmentManager().beginTransaction().replace(owner.cardListLayout.getId(), swipesFragment).addToBackStack(null).commit();
        owner.majorFrame.setVisibility(View.INVISIBLE);
        owner.cardListLayout.setVisibility(View.VISIBLE);
    }

    ShowSwipeCardsRunnable(HouseSwipeFragment owner) {
        this.owner = owner;
    }
}
