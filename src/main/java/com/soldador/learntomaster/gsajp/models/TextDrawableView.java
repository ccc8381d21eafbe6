/*
 * Custom View that draws a text label centered on a fixed-size oval area at an offset (x, y)
 * inside the view. The six-argument constructor sets up the paint and the oval; onDraw restyles
 * the paint, draws the text, and then draws the oval on top of it. The measured size always comes
 * from the RiffsActivity constants, and the getters and setters read or move the drawing offset
 * and size.
 */
package com.soldador.learntomaster.gsajp.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import com.soldador.learntomaster.gsajp.ui.activities.MenuActivity;
import com.soldador.learntomaster.gsajp.ui.activities.RiffsActivity;

/**
 * This class is used in the Riffsactivity. It is used to draw a note on the screen and place the note in a specific location
 */
public class TextDrawableView extends View {

    public static final String LOG_TAG = "themelodymaster";
    private String displayText;
    /**
     * x and y are the top-left corner of the oval area inside this view, not the view's layout
     * position; the text centers on that area.
     */
    private int x, y, drawableWidth, drawableHeight;
    private Paint paint;
    private ShapeDrawable mDrawable;

    /**
     * Leaves paint and mDrawable null, while onDraw uses both; only the six-argument constructor
     * creates them.
     */
    public TextDrawableView(Context context) {
        super(context);
    }

    public TextDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextDrawableView(Context context, int x, int y, int shapeWidth, int shapeHeight, String text) {
        super(context);
        this.x = x;
        this.y = y;
        this.drawableWidth = shapeWidth;
        this.drawableHeight = shapeHeight;

        setDisplayText(text);
        paint = new Paint();

        // The oval's bounds are set only here, so later calls to setX, setY or the size setters
        // move the text but not the oval.
        mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setColor(-208618); // This is the background color of the oval shape
        // Alpha 0 makes the oval fully transparent, so only the text shows.
        mDrawable.setAlpha(0);
        mDrawable.setBounds(x, y, x + drawableWidth, y + drawableHeight);
        mDrawable.getPaint().setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(-208618);
        // Example: with DENSITY 2.0 the size is 120 px, and the baseline below drops 30 px.
        int textSize = (int) (MenuActivity.DENSITY * 60.0F);
        paint.setTextSize(textSize); // text size in pixels
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        // Centers the text horizontally on the oval and drops the baseline by a quarter of the
        // text size. With y 100, height 80 and text size 120, the baseline sits at 100 + 40 + 30 =
        // 170.
        canvas.drawText(displayText, x + drawableWidth / 2, y + drawableHeight / 2 + (textSize / 4f), paint);  // Need some Y adjustment of the text
        mDrawable.draw(canvas);
    }

    // The view size is fixed by RiffsActivity.
    @Override
    protected void onMeasure(int w, int h) {
        // Ignores the parent's measure specs completely.
        setMeasuredDimension(RiffsActivity.ON_MEASURE_WIDTH, RiffsActivity.ON_MEASURE_HEIGHT);
    }

    @Override
    public float getX() {
        return x;
    }

    /**
     * Takes an int, so it adds an overload beside View.setX(float) rather than replacing it;
     * nothing here calls invalidate, so the change shows only on the next draw.
     */
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public float getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setDrawableWidth(int w) {
        this.drawableWidth = w;
    }

    public int getDrawableWidth() {
        return this.drawableWidth;
    }

    public void setDrawableHeight(int h) {
        this.drawableHeight = h;
    }

    public int getDrawableHeight() {
        return this.drawableHeight;
    }

    public void setDisplayText(String text) {
        this.displayText = text;
    }

    public String getDisplayText() {
        return this.displayText;
    }
}
