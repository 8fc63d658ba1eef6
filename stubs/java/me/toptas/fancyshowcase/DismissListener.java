// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): told when a showcase goes away, or is skipped because it was shown once already.
package me.toptas.fancyshowcase;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
