// Stand-in for AChartEngine (org.achartengine.GraphicalView).
// A view that draws a pie chart from the series it is given: slice i sweeps value_i / total * 360
// degrees from the renderer's start angle, in the colour of series renderer i (grey when there
// are fewer renderers than slices), with the value written at the slice's middle when the
// renderer displays values. An empty series or a zero total draws nothing.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (series == null || renderer == null) {
            return;
        }
        int count = series.getItemCount();
        if (count == 0) {
            return;
        }
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += series.getValue(i);
        }
        if (total == 0) {
            return;
        }

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) * 0.9f;
        if (diameter <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float radius = diameter / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        boolean showValues = renderer.isDisplayValues();
        textPaint.setColor(renderer.getLabelsColor());
        textPaint.setTextSize(renderer.getLabelsTextSize());

        float angle = renderer.getStartAngle();
        int rendererCount = renderer.getSeriesRendererCount();
        for (int i = 0; i < count; i++) {
            double value = series.getValue(i);
            float sweep = (float) (value / total * 360d);
            int color = i < rendererCount ? renderer.getSeriesRendererAt(i).getColor() : Color.GRAY;
            slicePaint.setColor(color);
            canvas.drawArc(oval, angle, sweep, true, slicePaint);

            // the slice's label, with its value when the renderer displays values
            String label = series.getCategory(i) + (showValues ? " " + formatValue(value) : "");
            // Labels go inside the slice at 0.65 of the radius. AChartEngine's pie chart draws
            // them outside the circle, joined by leader lines.
            double middle = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) (Math.cos(middle) * radius * 0.65f);
            float ty = cy + (float) (Math.sin(middle) * radius * 0.65f);
            // Centre the text vertically on the point.
            ty -= (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(label, tx, ty, textPaint);
            angle += sweep;
        }
    }

    private static String formatValue(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)
                && Math.abs(value) < Long.MAX_VALUE) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
