// Stand-in for AChartEngine (org.achartengine.ChartFactory).
// Builds the stand-in pie chart view from a series and its renderer.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public final class ChartFactory {

    private ChartFactory() {
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries series,
            DefaultRenderer renderer) {
        // There is no argument check here. AChartEngine throws IllegalArgumentException when the
        // series or renderer is null, or when item and renderer counts differ.
        return new GraphicalView(context, series, renderer);
    }
}
