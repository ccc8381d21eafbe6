/*
 * Draws one note marker: a coloured oval with a centred, bold white label at a fixed position
 * inside a view that spans a host screen's whole fretboard. The constructor fixes the oval's
 * bounds once and starts it at highlighting type 0. setHighlightingType recolours the oval and
 * requests a redraw. onMeasure takes the view's size from static fields of the host activity that
 * hostType selects.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;

/**
 * A note's highlight on the fretboard: an oval at x, y (its width w and height h, in pixels) with
 * the note's label in its centre. The view covers the whole fretboard of the screen that hostType
 * names; the highlighting type colours the oval.
 */
public class CustomDrawableView extends View {

    /** By highlighting type: 0 plain, 1 a note in the scale, 2 a note outside it. */
    private static final int[] OVAL_COLOURS = {0xFFFF9900, 0xFF2E9E44, 0xFFD32F2F};

    /**
     * x and y are pixel offsets inside this view, not on the screen, because each marker view
     * covers the full fretboard.
     */
    private final int x, y, drawableWidth, drawableHeight;
    private final String displayText;
    private final int hostType;
    private final float heightFactor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());

    public CustomDrawableView(Context context, int x, int y, int w, int h, String label, int hostType,
                              float heightFactor, boolean isLeftHanded) {
        super(context);
        this.x = x;
        this.y = y;
        this.drawableWidth = w;
        this.drawableHeight = h;
        // A null label becomes the empty string, so drawText and the content description never
        // receive null.
        this.displayText = label == null ? "" : label;
        this.hostType = hostType;
        this.heightFactor = heightFactor;
        // The bounds are set only here, so a marker cannot be moved after it is built.
        mDrawable.setBounds(x, y, x + w, y + h);
        setHighlightingType(0);
        setContentDescription(displayText);
    }

    public void setHighlightingType(int highlightingType) {
        // Any type outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        mDrawable.getPaint().setColor(OVAL_COLOURS[highlightingType]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawable.draw(canvas);
        // The text scales with screen density and the fretboard's height factor. For example, a
        // density of 2 and a factor of 0.5 give 30 px.
        float textSize = MenuActivity.DENSITY * 30f * heightFactor;
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        // The baseline sits a third of the text size below the oval's centre, which brings the
        // glyphs' middle near that centre. With 30 px text, it sits 10 px lower.
        canvas.drawText(displayText, x + drawableWidth / 2f, y + drawableHeight / 2f + textSize / 3f, paint);
    }

    /** The host screen's fretboard size. */
    @Override
    protected void onMeasure(int w, int h) {
        // Host codes that are not listed here, such as 6, fall through to the default measurement
        // from the parent's constraints.
        switch (hostType) {
            case ScalesManager.SCALES_ACTIVITY_RESOURCES:
                setMeasuredDimension(ScalesActivity.ON_MEASURE_WIDTH, ScalesActivity.ON_MEASURE_HEIGHT);
                break;
            case 2:
                setMeasuredDimension(SoloJamActivity.ON_MEASURE_WIDTH, SoloJamActivity.ON_MEASURE_HEIGHT);
                break;
            case 3:
                setMeasuredDimension(RiffsActivity.ON_MEASURE_WIDTH, RiffsActivity.ON_MEASURE_HEIGHT);
                break;
            case 4:
                setMeasuredDimension(ScalesGameActivity.ON_MEASURE_WIDTH, ScalesGameActivity.ON_MEASURE_HEIGHT);
                break;
            case 5:
                setMeasuredDimension(LearnChordsActivity.ON_MEASURE_WIDTH, LearnChordsActivity.ON_MEASURE_HEIGHT);
                break;
            case 7:
                setMeasuredDimension(ChordSongsActivity.ON_MEASURE_WIDTH, ChordSongsActivity.ON_MEASURE_HEIGHT);
                break;
            case 8:
                setMeasuredDimension(NotesGameActivity.ON_MEASURE_WIDTH, NotesGameActivity.ON_MEASURE_HEIGHT);
                break;
            default:
                super.onMeasure(w, h);
        }
    }
}
