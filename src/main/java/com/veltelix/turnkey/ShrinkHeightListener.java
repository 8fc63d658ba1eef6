package com.veltelix.turnkey;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Animation frame handler that writes the animator's current integer value into the height of the
 * login activity's hideLayout, so its height follows the animation.
 */
final class ShrinkHeightListener
implements ValueAnimator.AnimatorUpdateListener {
    private final LoginSignupActivity activity;
    private final ValueAnimator animator;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value comes from the stored animator rather than the callback argument, and the cast
        // needs an int-valued animator.
        int val = (Integer)this.animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.hideLayout.getLayoutParams();
        layoutParams.height = val;
        activity.hideLayout.setLayoutParams(layoutParams);
    }
    ShrinkHeightListener(LoginSignupActivity loginActivity, ValueAnimator val) {
        this.activity = loginActivity;
        this.animator = val;
    }
}
