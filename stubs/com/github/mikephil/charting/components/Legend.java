// Stand-in for MPAndroidChart 2.x's Legend, with its obfuscated setters (settings kept, not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition { BELOW_CHART_LEFT, ABOVE_CHART_LEFT }

    public enum LegendForm { SQUARE, CIRCLE }

    protected LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    protected LegendForm form = LegendForm.SQUARE;

    public void a(LegendPosition position) {
        this.position = position;
    }

    public void a(LegendForm form) {
        this.form = form;
    }

    /** setFormSize. */
    public void c(float size) {
    }

    /** setXEntrySpace. */
    public void b(float space) {
    }

    /** setFormToTextSpace. */
    public void d(float space) {
    }
}
