package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

/**
 * Fretboard geometry is held in static fields, so every instance of this activity reads the same
 * values, and a change made through one is seen by all.
 */
public class ScalesActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Subtracted from positions that have already been divided by DENSITY, so it has to be in
     * those divided units, not raw pixels.
     */
    private static float FRET_WIDTH;
    /**
     * Also in divided units. Half of it is taken off a string's centre to get the top, and that
     * halving is integer division, so an odd 21 gives 10.
     */
    private static int HIGHLIGHT_HEIGHT;
    /**
     * Switches getHighlightPosition to the mirrored table, in which fret n spans from
     * START_FRET_(n+1) up to START_FRET_n.
     */
    public static boolean isLeftHanded = false;

    /**
     * Fret and string positions in pixels. Convert to DPI using the DENSITY.
     */
    public static float DENSITY = 1;
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
    public static float MIDDLE_B_2_STRING_PX = 0;
    public static float MIDDLE_G_3_STRING_PX = 0;
    public static float MIDDLE_D_4_STRING_PX = 0;
    public static float MIDDLE_A_5_STRING_PX = 0;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0;
    /**
     * Widths are differences of neighbouring starts. Right-handed expects START_FRET_(n+1) >
     * START_FRET_n and left-handed the reverse; otherwise widths come out negative. Every field is
     * 0 until assigned, which makes every rectangle empty or offset by -FRET_WIDTH.
     */
    public static float START_FRET_0_PX = 0;
    public static float START_FRET_1_PX = 0;
    public static float START_FRET_2_PX = 0;
    public static float START_FRET_3_PX = 0;
    public static float START_FRET_4_PX = 0;
    public static float START_FRET_5_PX = 0;
    public static float START_FRET_6_PX = 0;
    public static float START_FRET_7_PX = 0;
    public static float START_FRET_8_PX = 0;
    public static float START_FRET_9_PX = 0;
    public static float START_FRET_10_PX = 0;
    public static float START_FRET_11_PX = 0;
    public static float START_FRET_12_PX = 0;
    public static float START_FRET_13_PX = 0;
    public static float START_FRET_14_PX = 0;
    public static float START_FRET_15_PX = 0;
    public static float START_FRET_16_PX = 0;
    public static float START_FRET_17_PX = 0;
    public static float START_FRET_18_PX = 0;
    public static float START_FRET_19_PX = 0;
    public static float START_FRET_20_PX = 0;
    public static float START_FRET_21_PX = 0;
    public static float START_FRET_22_PX = 0;
    /**
     * Only the right-handed branch reads this, as the far edge of fret 22.
     */
    public static float END_FRET_22_PX = 0;
    public static float START_FRET_23_PX = 0;
    public static float END_FRET_23_PX = 0;

    /**
     * Works out where the highlight for a given fret and string is drawn,
     * returning its left, top, width and height.
     */
    private int[] getHighlightPosition(int fret, int string) {
        // A string outside 1–6 leaves top and height at 0, and a fret outside 0–22 leaves left and
        // width at 0, so out-of-range input yields a zero-sized rectangle rather than an
        // exception.
        int left = 0, width = 0, top = 0, height = 0;

        switch (string) {
            case 1:
                // DENSITY must not be 0. Float division by zero gives Infinity or NaN, and
                // intValue turns those into Integer.MAX_VALUE/MIN_VALUE or 0. The cast truncates
                // toward zero. Example: centre 300 px, DENSITY 2, HIGHLIGHT_HEIGHT 40 gives 150 -
                // 20 = 130.
                top = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 2:
                top = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 3:
                top = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 4:
                top = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 5:
                top = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
            case 6:
                top = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
                height = HIGHLIGHT_HEIGHT;
                break;
        }

        // Here the positions are expected to fall as the fret number rises. Each width is START_n
        // minus START_(n+1), which is positive only in that case.
        if (isLeftHanded) {
            switch (fret) {
                case 0:
                    // After the START_FRET_2 terms cancel, this is START_FRET_1/DENSITY -
                    // FRET_WIDTH + 5. The extra 5 applies only to the open string in this layout.
                    left = Float.valueOf(((START_FRET_2_PX / DENSITY) - (FRET_WIDTH + ((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)))) + 5).intValue();
                    // The full gap is used here, whereas the right-handed open string takes 0.9 of
                    // it.
                    width = Float.valueOf((START_FRET_0_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
                    break;
                case 1:
                    // The START_FRET_3 terms cancel, leaving START_FRET_2/DENSITY - FRET_WIDTH.
                    // Example: START_FRET_2 400, START_FRET_3 300, DENSITY 2, FRET_WIDTH 10 gives
                    // 150 - (10 + (150 - 200)) = 190 = 200 - 10. Frets 2–21 follow the same
                    // pattern, one index higher each time.
                    left = Float.valueOf(START_FRET_3_PX / DENSITY - (FRET_WIDTH + ((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)))).intValue();
                    // Example: START_FRET_1 500, START_FRET_2 400, DENSITY 2 gives 250 - 200 = 50.
                    width = Float.valueOf((START_FRET_1_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
                    break;
                case 2:
                    left = Float.valueOf(START_FRET_4_PX / DENSITY - (FRET_WIDTH + ((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
                    break;
                case 3:
                    left = Float.valueOf(START_FRET_5_PX / DENSITY - (FRET_WIDTH + ((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
                    break;
                case 4:
                    left = Float.valueOf(START_FRET_6_PX / DENSITY - (FRET_WIDTH + ((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
                    break;
                case 5:
                    left = Float.valueOf(START_FRET_7_PX / DENSITY - (FRET_WIDTH + ((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
                    break;
                case 6:
                    left = Float.valueOf(START_FRET_8_PX / DENSITY - (FRET_WIDTH + ((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
                    break;
                case 7:
                    left = Float.valueOf(START_FRET_9_PX / DENSITY - (FRET_WIDTH + ((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
                    break;
                case 8:
                    left = Float.valueOf(START_FRET_10_PX / DENSITY - (FRET_WIDTH + ((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
                    break;
                case 9:
                    left = Float.valueOf(START_FRET_11_PX / DENSITY - (FRET_WIDTH + ((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
                    break;
                case 10:
                    left = Float.valueOf(START_FRET_12_PX / DENSITY - (FRET_WIDTH + ((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
                    break;
                case 11:
                    left = Float.valueOf(START_FRET_13_PX / DENSITY - (FRET_WIDTH + ((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
                    break;
                case 12:
                    left = Float.valueOf(START_FRET_14_PX / DENSITY - (FRET_WIDTH + ((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
                    break;
                case 13:
                    left = Float.valueOf(START_FRET_15_PX / DENSITY - (FRET_WIDTH + ((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
                    break;
                case 14:
                    left = Float.valueOf(START_FRET_16_PX / DENSITY - (FRET_WIDTH + ((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
                    break;
                case 15:
                    left = Float.valueOf(START_FRET_17_PX / DENSITY - (FRET_WIDTH + ((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
                    break;
                case 16:
                    left = Float.valueOf(START_FRET_18_PX / DENSITY - (FRET_WIDTH + ((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
                    break;
                case 17:
                    left = Float.valueOf(START_FRET_19_PX / DENSITY - (FRET_WIDTH + ((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
                    break;
                case 18:
                    left = Float.valueOf(START_FRET_20_PX / DENSITY - (FRET_WIDTH + ((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
                    break;
                case 19:
                    left = Float.valueOf(START_FRET_21_PX / DENSITY - (FRET_WIDTH + ((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
                    break;
                case 20:
                    left = Float.valueOf(START_FRET_22_PX / DENSITY - (FRET_WIDTH + ((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
                    break;
                case 21:
                    left = Float.valueOf(START_FRET_23_PX / DENSITY - (FRET_WIDTH + ((START_FRET_23_PX / DENSITY) - (START_FRET_22_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
                    break;
                case 22:
                    // END_FRET_23_PX cancels out, so left is exactly START_FRET_23/DENSITY, with
                    // no FRET_WIDTH offset, unlike frets 0–21.
                    left = Float.valueOf(END_FRET_23_PX / DENSITY - ((END_FRET_23_PX / DENSITY) - (START_FRET_23_PX / DENSITY))).intValue();
                    // Fret 22 ends at START_FRET_23 here, not at END_FRET_22_PX.
                    width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_23_PX / DENSITY)).intValue();
                    break;
            }
        } else {
            switch (fret) {
                case 0:
                    // The START_FRET_1 terms cancel, leaving START_FRET_0/DENSITY - FRET_WIDTH.
                    // Example: START_FRET_0 40, START_FRET_1 140, DENSITY 2, FRET_WIDTH 10 gives
                    // 70 - (10 + (70 - 20)) = 10 = 20 - 10.
                    left = Float.valueOf((START_FRET_1_PX / DENSITY) - (FRET_WIDTH + ((START_FRET_1_PX / DENSITY) - (START_FRET_0_PX / DENSITY)))).intValue();
                    // Only the open string is narrowed, to 0.9 of its gap. With the numbers above,
                    // the gap is 50 and the width is 45.
                    width = Float.valueOf(0.9f * ((START_FRET_1_PX / DENSITY) - (START_FRET_0_PX / DENSITY))).intValue();
                    break;
                case 1:
                    // Frets 1–21 share this rule. Left is START_FRET_n/DENSITY - FRET_WIDTH, and
                    // width is START_FRET_(n+1) minus START_FRET_n, divided by DENSITY.
                    left = Float.valueOf(START_FRET_2_PX / DENSITY - (FRET_WIDTH + ((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
                    break;
                case 2:
                    left = Float.valueOf(START_FRET_3_PX / DENSITY - (FRET_WIDTH + ((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
                    break;
                case 3:
                    left = Float.valueOf(START_FRET_4_PX / DENSITY - (FRET_WIDTH + ((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
                    break;
                case 4:
                    left = Float.valueOf(START_FRET_5_PX / DENSITY - (FRET_WIDTH + ((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
                    break;
                case 5:
                    left = Float.valueOf(START_FRET_6_PX / DENSITY - (FRET_WIDTH + ((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
                    break;
                case 6:
                    left = Float.valueOf(START_FRET_7_PX / DENSITY - (FRET_WIDTH + ((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
                    break;
                case 7:
                    left = Float.valueOf(START_FRET_8_PX / DENSITY - (FRET_WIDTH + ((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
                    break;
                case 8:
                    left = Float.valueOf(START_FRET_9_PX / DENSITY - (FRET_WIDTH + ((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
                    break;
                case 9:
                    left = Float.valueOf(START_FRET_10_PX / DENSITY - (FRET_WIDTH + ((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
                    break;
                case 10:
                    left = Float.valueOf(START_FRET_11_PX / DENSITY - (FRET_WIDTH + ((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
                    break;
                case 11:
                    left = Float.valueOf(START_FRET_12_PX / DENSITY - (FRET_WIDTH + ((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
                    break;
                case 12:
                    left = Float.valueOf(START_FRET_13_PX / DENSITY - (FRET_WIDTH + ((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
                    break;
                case 13:
                    left = Float.valueOf(START_FRET_14_PX / DENSITY - (FRET_WIDTH + ((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
                    break;
                case 14:
                    left = Float.valueOf(START_FRET_15_PX / DENSITY - (FRET_WIDTH + ((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
                    break;
                case 15:
                    left = Float.valueOf(START_FRET_16_PX / DENSITY - (FRET_WIDTH + ((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
                    break;
                case 16:
                    left = Float.valueOf(START_FRET_17_PX / DENSITY - (FRET_WIDTH + ((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
                    break;
                case 17:
                    left = Float.valueOf(START_FRET_18_PX / DENSITY - (FRET_WIDTH + ((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
                    break;
                case 18:
                    left = Float.valueOf(START_FRET_19_PX / DENSITY - (FRET_WIDTH + ((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
                    break;
                case 19:
                    left = Float.valueOf(START_FRET_20_PX / DENSITY - (FRET_WIDTH + ((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
                    break;
                case 20:
                    left = Float.valueOf(START_FRET_21_PX / DENSITY - (FRET_WIDTH + ((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
                    break;
                case 21:
                    left = Float.valueOf(START_FRET_22_PX / DENSITY - (FRET_WIDTH + ((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)))).intValue();
                    width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
                    break;
                case 22:
                    // The END_FRET_22_PX terms cancel, so left is START_FRET_22/DENSITY exactly,
                    // with no FRET_WIDTH offset. The width runs to END_FRET_22_PX because there is
                    // no START_FRET_23 in this layout.
                    left = Float.valueOf(END_FRET_22_PX / DENSITY - ((END_FRET_22_PX / DENSITY) - (START_FRET_22_PX / DENSITY))).intValue();
                    width = Float.valueOf((END_FRET_22_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
                    break;
            }
        }
        // The order is left, top, width, height. The third and fourth entries are sizes, not the
        // right and bottom edges.
        return new int[]{left,top,width,height};
    }
}
