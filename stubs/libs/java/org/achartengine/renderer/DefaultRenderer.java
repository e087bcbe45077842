// Stand-in for AChartEngine (org.achartengine.renderer.DefaultRenderer).
// Holds the chart settings the app sets; the stand-in pie view reads the start angle, value
// display, label size/colour and the per-slice renderers. Click, zoom, pan and legend settings
// are only stored: the stand-in view has no interaction and no legend.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();

    private boolean clickEnabled;
    private boolean displayValues;
    private float labelsTextSize = 10f;
    private int labelsColor = Color.LTGRAY;
    private boolean zoomButtonsVisible;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private float startAngle;
    private boolean showLegend = true;

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void setDisplayValues(boolean display) {
        this.displayValues = display;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void setPanEnabled(boolean enabled) {
        this.panEnabled = enabled;
    }

    public void setStartAngle(float angle) {
        this.startAngle = angle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }
}
