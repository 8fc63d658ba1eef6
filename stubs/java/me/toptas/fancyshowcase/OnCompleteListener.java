// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): told when a queue has shown all its showcases.
package me.toptas.fancyshowcase;

public interface OnCompleteListener {
    void onComplete();
}
