// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): the easing options the app names.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
