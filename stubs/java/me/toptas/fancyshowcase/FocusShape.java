// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase, not served): the shape cut around the focused view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE, ROUNDED_RECTANGLE
}
