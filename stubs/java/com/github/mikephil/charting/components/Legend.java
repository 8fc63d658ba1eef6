// Stand-in for MPAndroidChart v2.x (com.github.mikephil.charting, not served): the legend: one coloured form and label per data set (per slice for a pie).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * This stub offers only three positions. MPAndroidChart's Legend has more, such as below the
     * chart at the right.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_INSIDE, BELOW_CHART_LEFT
    }

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
