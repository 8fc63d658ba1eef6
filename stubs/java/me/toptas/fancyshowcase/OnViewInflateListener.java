// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): told when a showcase's custom layout is inflated.
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
