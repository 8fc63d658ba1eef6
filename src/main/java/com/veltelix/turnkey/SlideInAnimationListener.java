/*
 * Swaps two views around a slide animation: the shown view becomes visible as the slide starts,
 * and the hidden view goes away when it ends.
 */
package com.veltelix.turnkey;

import android.view.View;
import android.view.animation.Animation;

final class SlideInAnimationListener implements Animation.AnimationListener {

    final View hideView;
    final View showView;
    final FragmentBuyerSearch fragment;

    /**
     * The first view is shown and the second is hidden.
     */
    SlideInAnimationListener(FragmentBuyerSearch f, View v1, View v2){
        fragment = f;
         showView = v1;
         hideView = v2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        showView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

}
