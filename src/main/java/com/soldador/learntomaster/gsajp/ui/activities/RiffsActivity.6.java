package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;

/**
 * Holds the static layout measurements for the fretboard and string
 * positions, and a helper that works out the bounds of a highlight for a
 * given fret and string.
 */
public class RiffsActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener {

    /**
     * Every stored pixel position is divided by DENSITY before use, so it must be non-zero. A zero
     * turns each division into infinity or NaN, and their int values are nonsense.
     */
    static public float DENSITY = 1.0f;
    static private int HIGHLIGHT_HEIGHT;
    static private float FRET_WIDTH;
    /**
     * Read on every call, so changing it flips the next highlight to the mirrored layout. Nothing
     * already computed is updated.
     */
    static public boolean isLeftHanded;


    /**
     * In the right-handed branch fret i spans START_FRET_i to START_FRET_(i+1), so these are
     * expected to increase. In the left-handed branch START_FRET_i minus START_FRET_(i+1) is the
     * width, so they are expected to decrease; otherwise widths come out negative.
     */
    static public float START_FRET_0_PX;
    static public float START_FRET_1_PX;
    static public float START_FRET_2_PX;
    static public float START_FRET_3_PX;
    static public float START_FRET_4_PX;
    static public float START_FRET_5_PX;
    static public float START_FRET_6_PX;
    static public float START_FRET_7_PX;
    static public float START_FRET_8_PX;
    static public float START_FRET_9_PX;
    static public float START_FRET_10_PX;
    static public float START_FRET_11_PX;
    static public float START_FRET_12_PX;
    static public float START_FRET_13_PX;
    static public float START_FRET_14_PX;
    static public float START_FRET_15_PX;
    static public float START_FRET_16_PX;
    static public float START_FRET_17_PX;
    static public float START_FRET_18_PX;
    static public float START_FRET_19_PX;
    static public float START_FRET_20_PX;
    static public float START_FRET_21_PX;
    static public float START_FRET_22_PX;
    static public float START_FRET_23_PX;

    /**
     * Only fret 22 needs an end edge, because no START_FRET_24 exists to bound it.
     */
    static public float END_FRET_22_PX;
    static public float END_FRET_23_PX;

    static public float MIDDLE_HIGH_E_1_STRING_PX;
    static public float MIDDLE_B_2_STRING_PX;
    static public float MIDDLE_G_3_STRING_PX;
    static public float MIDDLE_D_4_STRING_PX;
    static public float MIDDLE_A_5_STRING_PX;
    static public float MIDDLE_LOW_E_6_STRING_PX;

    /**
     * @param i fret number
     * @param j string number (1 = high E ... 6 = low E)
     * @return x, y, width and height in px; y and height are 0 for an unknown string
     */
    private int[] getHighlightPosition(int i, int j) {

        int xPx = 0;
        // Stays 0 when the fret is outside 0..22, so an unknown fret gives x = 0 as well as width
        // = 0.
        int weirdPx = 0;
        int yPx = 0;
        int width;
        // Integer division below halves this rounding down, e.g. 15 / 2 = 7, so an odd height sits
        // one pixel lower than a centred box.
        int height = HIGHLIGHT_HEIGHT;

        if (j == 1) {
            // intValue() truncates toward zero, then the box is moved up by half its height so it
            // centres on the string. Example: 121 px at DENSITY 2 gives 60.5, truncated to 60;
            // with HIGHLIGHT_HEIGHT 15 the top is 60 - 7 = 53.
            yPx = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 2) {
            yPx = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 3) {
            yPx = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 4) {
            yPx = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 5) {
            yPx = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else if (j == 6) {
            yPx = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue();
            yPx = yPx - HIGHLIGHT_HEIGHT / 2;
        } else {
            // yPx is left at 0 here, so an unknown string still yields a usable x and width. Only
            // the zero height hides the highlight.
            height = 0;
        }

        if (isLeftHanded) {
            if (i == 0) {
                // Simplifies to START_FRET_1 / DENSITY - FRET_WIDTH + 5. Fret 0 is the only
                // left-handed fret with the extra 5 px offset.
                weirdPx = Float.valueOf((START_FRET_2_PX / DENSITY) - (FRET_WIDTH + (START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY)) + 5).intValue();
                // Left-handed frets run right to left, so each width is the earlier start minus
                // the later start.
                width = Float.valueOf((START_FRET_0_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
            } else if (i == 1) {
                // Each left-handed fret i from 1 to 21 simplifies to START_FRET_(i+1) / DENSITY -
                // FRET_WIDTH. The box is anchored on the fret edge that lies to its left on
                // screen.
                weirdPx = Float.valueOf((START_FRET_3_PX / DENSITY) - (FRET_WIDTH + (START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_1_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
            } else if (i == 2) {
                weirdPx = Float.valueOf((START_FRET_4_PX / DENSITY) - (FRET_WIDTH + (START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
            } else if (i == 3) {
                weirdPx = Float.valueOf((START_FRET_5_PX / DENSITY) - (FRET_WIDTH + (START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
            } else if (i == 4) {
                weirdPx = Float.valueOf((START_FRET_6_PX / DENSITY) - (FRET_WIDTH + (START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
            } else if (i == 5) {
                weirdPx = Float.valueOf((START_FRET_7_PX / DENSITY) - (FRET_WIDTH + (START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
            } else if (i == 6) {
                weirdPx = Float.valueOf((START_FRET_8_PX / DENSITY) - (FRET_WIDTH + (START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
            } else if (i == 7) {
                weirdPx = Float.valueOf((START_FRET_9_PX / DENSITY) - (FRET_WIDTH + (START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
            } else if (i == 8) {
                weirdPx = Float.valueOf((START_FRET_10_PX / DENSITY) - (FRET_WIDTH + (START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
            } else if (i == 9) {
                weirdPx = Float.valueOf((START_FRET_11_PX / DENSITY) - (FRET_WIDTH + (START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
            } else if (i == 10) {
                weirdPx = Float.valueOf((START_FRET_12_PX / DENSITY) - (FRET_WIDTH + (START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
            } else if (i == 11) {
                weirdPx = Float.valueOf((START_FRET_13_PX / DENSITY) - (FRET_WIDTH + (START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
            } else if (i == 12) {
                weirdPx = Float.valueOf((START_FRET_14_PX / DENSITY) - (FRET_WIDTH + (START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
            } else if (i == 13) {
                weirdPx = Float.valueOf((START_FRET_15_PX / DENSITY) - (FRET_WIDTH + (START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
            } else if (i == 14) {
                weirdPx = Float.valueOf((START_FRET_16_PX / DENSITY) - (FRET_WIDTH + (START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
            } else if (i == 15) {
                weirdPx = Float.valueOf((START_FRET_17_PX / DENSITY) - (FRET_WIDTH + (START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
            } else if (i == 16) {
                weirdPx = Float.valueOf((START_FRET_18_PX / DENSITY) - (FRET_WIDTH + (START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
            } else if (i == 17) {
                weirdPx = Float.valueOf((START_FRET_19_PX / DENSITY) - (FRET_WIDTH + (START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
            } else if (i == 18) {
                weirdPx = Float.valueOf((START_FRET_20_PX / DENSITY) - (FRET_WIDTH + (START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
            } else if (i == 19) {
                weirdPx = Float.valueOf((START_FRET_21_PX / DENSITY) - (FRET_WIDTH + (START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
            } else if (i == 20) {
                weirdPx = Float.valueOf((START_FRET_22_PX / DENSITY) - (FRET_WIDTH + (START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
            } else if (i == 21) {
                weirdPx = Float.valueOf((START_FRET_23_PX / DENSITY) - (FRET_WIDTH + (START_FRET_23_PX / DENSITY - START_FRET_22_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
            } else if (i == 22) {
                // Simplifies to START_FRET_23 / DENSITY. Unlike frets 1 to 21, FRET_WIDTH is not
                // subtracted here. END_FRET_23_PX cancels out of x but must still be finite.
                weirdPx = Float.valueOf((END_FRET_23_PX / DENSITY) - (END_FRET_23_PX / DENSITY - START_FRET_23_PX / DENSITY)).intValue();
                width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_23_PX / DENSITY)).intValue();
            } else {
                // Frets outside 0..22 give zero width, and x falls back to 0.
                width = 0;
            }
        } else {
            if (i == 0) {
                // Each right-handed fret i from 0 to 21 simplifies to START_FRET_i / DENSITY -
                // FRET_WIDTH. Example: START_FRET_2 = 200, START_FRET_3 = 300, DENSITY 2,
                // FRET_WIDTH 4 gives 150 - (4 + 50) = 96, which is 100 - 4.
                weirdPx = Float.valueOf((START_FRET_1_PX / DENSITY) - (FRET_WIDTH + (START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY))).intValue();
                // Fret 0 alone is scaled to 90% of its span, e.g. a 50 px span becomes 45, with
                // the fraction truncated.
                width = Float.valueOf((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY) * 0.9f).intValue();
            } else if (i == 1) {
                weirdPx = Float.valueOf((START_FRET_2_PX / DENSITY) - (FRET_WIDTH + (START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY))).intValue();
                // Each whole-fret width is the next start minus this start, truncated. In the
                // example above fret 2 is 150 - 100 = 50.
                width = Float.valueOf((START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY)).intValue();
            } else if (i == 2) {
                weirdPx = Float.valueOf((START_FRET_3_PX / DENSITY) - (FRET_WIDTH + (START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY)).intValue();
            } else if (i == 3) {
                weirdPx = Float.valueOf((START_FRET_4_PX / DENSITY) - (FRET_WIDTH + (START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY)).intValue();
            } else if (i == 4) {
                weirdPx = Float.valueOf((START_FRET_5_PX / DENSITY) - (FRET_WIDTH + (START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY)).intValue();
            } else if (i == 5) {
                weirdPx = Float.valueOf((START_FRET_6_PX / DENSITY) - (FRET_WIDTH + (START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY)).intValue();
            } else if (i == 6) {
                weirdPx = Float.valueOf((START_FRET_7_PX / DENSITY) - (FRET_WIDTH + (START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY)).intValue();
            } else if (i == 7) {
                weirdPx = Float.valueOf((START_FRET_8_PX / DENSITY) - (FRET_WIDTH + (START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY)).intValue();
            } else if (i == 8) {
                weirdPx = Float.valueOf((START_FRET_9_PX / DENSITY) - (FRET_WIDTH + (START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY)).intValue();
            } else if (i == 9) {
                weirdPx = Float.valueOf((START_FRET_10_PX / DENSITY) - (FRET_WIDTH + (START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY)).intValue();
            } else if (i == 10) {
                weirdPx = Float.valueOf((START_FRET_11_PX / DENSITY) - (FRET_WIDTH + (START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY)).intValue();
            } else if (i == 11) {
                weirdPx = Float.valueOf((START_FRET_12_PX / DENSITY) - (FRET_WIDTH + (START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY)).intValue();
            } else if (i == 12) {
                weirdPx = Float.valueOf((START_FRET_13_PX / DENSITY) - (FRET_WIDTH + (START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY)).intValue();
            } else if (i == 13) {
                weirdPx = Float.valueOf((START_FRET_14_PX / DENSITY) - (FRET_WIDTH + (START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY)).intValue();
            } else if (i == 14) {
                weirdPx = Float.valueOf((START_FRET_15_PX / DENSITY) - (FRET_WIDTH + (START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY)).intValue();
            } else if (i == 15) {
                weirdPx = Float.valueOf((START_FRET_16_PX / DENSITY) - (FRET_WIDTH + (START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY)).intValue();
            } else if (i == 16) {
                weirdPx = Float.valueOf((START_FRET_17_PX / DENSITY) - (FRET_WIDTH + (START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY)).intValue();
            } else if (i == 17) {
                weirdPx = Float.valueOf((START_FRET_18_PX / DENSITY) - (FRET_WIDTH + (START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY)).intValue();
            } else if (i == 18) {
                weirdPx = Float.valueOf((START_FRET_19_PX / DENSITY) - (FRET_WIDTH + (START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY)).intValue();
            } else if (i == 19) {
                weirdPx = Float.valueOf((START_FRET_20_PX / DENSITY) - (FRET_WIDTH + (START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY)).intValue();
            } else if (i == 20) {
                weirdPx = Float.valueOf((START_FRET_21_PX / DENSITY) - (FRET_WIDTH + (START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY)).intValue();
            } else if (i == 21) {
                weirdPx = Float.valueOf((START_FRET_22_PX / DENSITY) - (FRET_WIDTH + (START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY))).intValue();
                width = Float.valueOf((START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY)).intValue();
            } else if (i == 22) {
                // Simplifies to START_FRET_22 / DENSITY, with no FRET_WIDTH offset, matching the
                // left-handed fret 22.
                weirdPx = Float.valueOf((END_FRET_22_PX / DENSITY) - (END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY)).intValue();
                // The last fret uses its own end edge because there is no START_FRET_23 step to
                // measure against here.
                width = Float.valueOf((END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY)).intValue();
            } else {
                width = 0;
            }

        }
        // Each value is truncated separately after its own float arithmetic. x and width can
        // therefore each lose up to one pixel independently, and x + width may not land exactly on
        // the next fret's x.
        xPx = weirdPx;

        // Order is fixed as {x, y, width, height}. A caller can treat a zero width or height as
        // "nothing to draw".
        return new int[]{xPx, yPx, width, height};
    }


}
