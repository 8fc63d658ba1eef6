/*
 * Animation frame handler that copies the animator's current integer value into the height of the
 * login activity's hideLayout, resizing it every frame.
 */
package com.veltelix.turnkey;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ExpandHeightListener
implements ValueAnimator.AnimatorUpdateListener {
    private final LoginSignupActivity activity;
    private final ValueAnimator animator;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the animator given to the constructor, not the callback argument; the cast needs
        // an int-valued animator.
        int val = (Integer)this.animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.hideLayout.getLayoutParams();
        layoutParams.height = val;
        activity.hideLayout.setLayoutParams(layoutParams);
    }
    ExpandHeightListener(LoginSignupActivity loginActivity, ValueAnimator val) {
        this.activity = loginActivity;
        this.animator = val;
    }
}
