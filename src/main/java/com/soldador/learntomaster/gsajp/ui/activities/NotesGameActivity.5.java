package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

/**
 * Activity that also handles clicks, seek bar changes and touches. The geometry fields below are
 * static, so every instance of this activity reads and writes the same board layout.
 */
public class NotesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Selects the mirrored branch in getHighlightPosition. That branch expects fret positions to
     * decrease as the fret number rises.
     */
    public static boolean isLeftHanded = false;

    /**
     * Divisor that turns the *_PX fields into the units the highlight uses. It starts at 1, so a
     * division before it is set leaves the pixel values unchanged. A 0 would not throw, but it
     * would give infinite or NaN values that intValue() turns into Integer.MAX_VALUE or 0.
     */
    public static float DENSITY = 1;
    /**
     * Vertical centre of each string in raw pixels. Until these are assigned they are 0, so y
     * comes out as minus half of HIGHLIGHT_HEIGHT.
     */
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
    public static float MIDDLE_B_2_STRING_PX = 0;
    public static float MIDDLE_G_3_STRING_PX = 0;
    public static float MIDDLE_D_4_STRING_PX = 0;
    public static float MIDDLE_A_5_STRING_PX = 0;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0;

    /**
     * Horizontal start of each fret slot in raw pixels. In the right-handed branch, fret n spans
     * START_FRET_n to START_FRET_(n+1). The left-handed branch reads them the other way round,
     * from START_FRET_(n+1) to START_FRET_n.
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
     * Fret 22 has no following START value for its right-handed width, so that width is taken from
     * END_FRET_22_PX instead. The left-handed fret 22 takes its width from START_FRET_23_PX.
     */
    public static float END_FRET_22_PX = 0;
    public static float START_FRET_23_PX = 0;
    public static float END_FRET_23_PX = 0;

    /**
     * Already in the same units as the divided string centres, since it is subtracted from them
     * undivided. Half of it, by integer division, is taken off a centre to get the top edge.
     */
    private static int HIGHLIGHT_HEIGHT;
    /**
     * Same units as the divided fret positions. It is subtracted from a slot's near edge, so the
     * highlight starts that far before the slot.
     */
    private static float FRET_WIDTH;



    // Returns {x, y, width, height} of the highlight for the given fret and string, in density-independent units.
    private int[] getHighlightPosition(int fret, int stringNum) {
        // These stay 0 when fret is outside 0..22 or stringNum is outside 1..6. Such input returns
        // a zero-width or zero-height rectangle rather than throwing.
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;

        if(stringNum == 1) {
            // Integer halving drops the remainder. With a centre of 150 px, DENSITY 1.5 and
            // HIGHLIGHT_HEIGHT 25, y = 100 - 12 = 88. The box then spans 88..113, so its middle is
            // half a unit below the string centre.
            y = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 2) {
            y = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 3) {
            y = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 4) {
            y = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 5) {
            y = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringNum == 6) {
            y = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        }

        if(isLeftHanded) {
            if(fret == 0) {
                // This reduces to START_FRET_1_PX / DENSITY - FRET_WIDTH, plus a further 5 units
                // for the open-string slot. Its width is not scaled by 0.9 as the right-handed
                // fret 0 is.
                x = Float.valueOf(START_FRET_2_PX / DENSITY - ((START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY) + FRET_WIDTH) + 5.0f).intValue();
                width = Float.valueOf(START_FRET_0_PX / DENSITY - START_FRET_1_PX / DENSITY).intValue();
            } else if (fret == 1) {
                // A - ((A - B) + FRET_WIDTH) reduces to B - FRET_WIDTH, so START_FRET_3_PX cancels
                // out apart from float rounding. The same reduction applies to every fret below
                // except 22.
                x = Float.valueOf(START_FRET_3_PX / DENSITY - ((START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY) + FRET_WIDTH)).intValue();

                // Positive only when START_FRET_1_PX is larger than START_FRET_2_PX, as on the
                // mirrored board. Otherwise the width is negative.
                width = Float.valueOf(START_FRET_1_PX / DENSITY - START_FRET_2_PX / DENSITY).intValue();
            } else if (fret == 2) {
                x = Float.valueOf(START_FRET_4_PX / DENSITY - ((START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_2_PX / DENSITY - START_FRET_3_PX / DENSITY).intValue();
            }  else if (fret == 3) {
                x = Float.valueOf(START_FRET_5_PX / DENSITY - ((START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_3_PX / DENSITY - START_FRET_4_PX / DENSITY).intValue();
            } else if (fret == 4) {
                x = Float.valueOf(START_FRET_6_PX / DENSITY - ((START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_4_PX / DENSITY - START_FRET_5_PX / DENSITY).intValue();
            } else if (fret == 5) {
                x = Float.valueOf(START_FRET_7_PX / DENSITY - ((START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_5_PX / DENSITY - START_FRET_6_PX / DENSITY).intValue();
            } else if (fret == 6) {
                x = Float.valueOf(START_FRET_8_PX / DENSITY - ((START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_6_PX / DENSITY - START_FRET_7_PX / DENSITY).intValue();
            } else if (fret == 7) {
                x = Float.valueOf(START_FRET_9_PX / DENSITY - ((START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_7_PX / DENSITY - START_FRET_8_PX / DENSITY).intValue();
            } else if (fret == 8) {
                x = Float.valueOf(START_FRET_10_PX / DENSITY - ((START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_8_PX / DENSITY - START_FRET_9_PX / DENSITY).intValue();
            } else if (fret == 9) {
                x = Float.valueOf(START_FRET_11_PX / DENSITY - ((START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_9_PX / DENSITY - START_FRET_10_PX / DENSITY).intValue();
            } else if (fret == 10) {
                x = Float.valueOf(START_FRET_12_PX / DENSITY - ((START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_10_PX / DENSITY - START_FRET_11_PX / DENSITY).intValue();
            } else if (fret == 11) {
                x = Float.valueOf(START_FRET_13_PX / DENSITY - ((START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_11_PX / DENSITY - START_FRET_12_PX / DENSITY).intValue();
            } else if (fret == 12) {
                x = Float.valueOf(START_FRET_14_PX / DENSITY - ((START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_12_PX / DENSITY - START_FRET_13_PX / DENSITY).intValue();
            } else if (fret == 13) {
                x = Float.valueOf(START_FRET_15_PX / DENSITY - ((START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_13_PX / DENSITY - START_FRET_14_PX / DENSITY).intValue();
            } else if (fret == 14) {
                x = Float.valueOf(START_FRET_16_PX / DENSITY - ((START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_14_PX / DENSITY - START_FRET_15_PX / DENSITY).intValue();
            } else if (fret == 15) {
                x = Float.valueOf(START_FRET_17_PX / DENSITY - ((START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_15_PX / DENSITY - START_FRET_16_PX / DENSITY).intValue();
            } else if (fret == 16) {
                x = Float.valueOf(START_FRET_18_PX / DENSITY - ((START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_16_PX / DENSITY - START_FRET_17_PX / DENSITY).intValue();
            } else if (fret == 17) {
                x = Float.valueOf(START_FRET_19_PX / DENSITY - ((START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_17_PX / DENSITY - START_FRET_18_PX / DENSITY).intValue();
            } else if (fret == 18) {
                x = Float.valueOf(START_FRET_20_PX / DENSITY - ((START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_18_PX / DENSITY - START_FRET_19_PX / DENSITY).intValue();
            } else if (fret == 19) {
                x = Float.valueOf(START_FRET_21_PX / DENSITY - ((START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_19_PX / DENSITY - START_FRET_20_PX / DENSITY).intValue();
            } else if (fret == 20) {
                x = Float.valueOf(START_FRET_22_PX / DENSITY - ((START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_20_PX / DENSITY - START_FRET_21_PX / DENSITY).intValue();
            } else if (fret == 21) {
                x = Float.valueOf(START_FRET_23_PX / DENSITY - ((START_FRET_23_PX / DENSITY - START_FRET_22_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_21_PX / DENSITY - START_FRET_22_PX / DENSITY).intValue();
            } else if (fret == 22) {
                // END_FRET_23_PX cancels out, leaving START_FRET_23_PX / DENSITY with no
                // FRET_WIDTH offset, unlike the other frets.
                x = Float.valueOf(END_FRET_23_PX / DENSITY - ((END_FRET_23_PX / DENSITY - START_FRET_23_PX / DENSITY))).intValue();
                width = Float.valueOf(START_FRET_22_PX / DENSITY - START_FRET_23_PX / DENSITY).intValue();
            }
        } else {
            if (fret == 0) {
                // Reduces to START_FRET_0_PX / DENSITY - FRET_WIDTH, so the highlight starts
                // FRET_WIDTH before the open-string slot.
                x = Float.valueOf(START_FRET_1_PX / DENSITY - ((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY) + FRET_WIDTH)).intValue();
                // The open-string slot is cut to 90% and then truncated: a gap of 60 units gives a
                // width of 54.
                width = Float.valueOf((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY) * 0.9f).intValue();
            } else if (fret == 1) {
                // Worked example: START_FRET_1_PX 300, START_FRET_2_PX 450, DENSITY 1.5 and
                // FRET_WIDTH 4 give x = 200 - 4 = 196 and width = 300 - 200 = 100. Because x moves
                // back while the width does not grow, the box ends FRET_WIDTH short of the next
                // slot.
                x = Float.valueOf(START_FRET_2_PX / DENSITY - ((START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_2_PX / DENSITY - START_FRET_1_PX / DENSITY).intValue();
            } else if (fret == 2) {
                x = Float.valueOf(START_FRET_3_PX / DENSITY - ((START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_3_PX / DENSITY - START_FRET_2_PX / DENSITY).intValue();
            }  else if (fret == 3) {
                x = Float.valueOf(START_FRET_4_PX / DENSITY - ((START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_4_PX / DENSITY - START_FRET_3_PX / DENSITY).intValue();
            } else if (fret == 4) {
                x = Float.valueOf(START_FRET_5_PX / DENSITY - ((START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_5_PX / DENSITY - START_FRET_4_PX / DENSITY).intValue();
            } else if (fret == 5) {
                x = Float.valueOf(START_FRET_6_PX / DENSITY - ((START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_6_PX / DENSITY - START_FRET_5_PX / DENSITY).intValue();
            } else if (fret == 6) {
                x = Float.valueOf(START_FRET_7_PX / DENSITY - ((START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_7_PX / DENSITY - START_FRET_6_PX / DENSITY).intValue();
            } else if (fret == 7) {
                x = Float.valueOf(START_FRET_8_PX / DENSITY - ((START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_8_PX / DENSITY - START_FRET_7_PX / DENSITY).intValue();
            } else if (fret == 8) {
                x = Float.valueOf(START_FRET_9_PX / DENSITY - ((START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_9_PX / DENSITY - START_FRET_8_PX / DENSITY).intValue();
            } else if (fret == 9) {
                x = Float.valueOf(START_FRET_10_PX / DENSITY - ((START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_10_PX / DENSITY - START_FRET_9_PX / DENSITY).intValue();
            } else if (fret == 10) {
                x = Float.valueOf(START_FRET_11_PX / DENSITY - ((START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_11_PX / DENSITY - START_FRET_10_PX / DENSITY).intValue();
            } else if (fret == 11) {
                x = Float.valueOf(START_FRET_12_PX / DENSITY - ((START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_12_PX / DENSITY - START_FRET_11_PX / DENSITY).intValue();
            } else if (fret == 12) {
                x = Float.valueOf(START_FRET_13_PX / DENSITY - ((START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_13_PX / DENSITY - START_FRET_12_PX / DENSITY).intValue();
            } else if (fret == 13) {
                x = Float.valueOf(START_FRET_14_PX / DENSITY - ((START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_14_PX / DENSITY - START_FRET_13_PX / DENSITY).intValue();
            } else if (fret == 14) {
                x = Float.valueOf(START_FRET_15_PX / DENSITY - ((START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_15_PX / DENSITY - START_FRET_14_PX / DENSITY).intValue();
            } else if (fret == 15) {
                x = Float.valueOf(START_FRET_16_PX / DENSITY - ((START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_16_PX / DENSITY - START_FRET_15_PX / DENSITY).intValue();
            } else if (fret == 16) {
                x = Float.valueOf(START_FRET_17_PX / DENSITY - ((START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_17_PX / DENSITY - START_FRET_16_PX / DENSITY).intValue();
            } else if (fret == 17) {
                x = Float.valueOf(START_FRET_18_PX / DENSITY - ((START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_18_PX / DENSITY - START_FRET_17_PX / DENSITY).intValue();
            } else if (fret == 18) {
                x = Float.valueOf(START_FRET_19_PX / DENSITY - ((START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_19_PX / DENSITY - START_FRET_18_PX / DENSITY).intValue();
            } else if (fret == 19) {
                x = Float.valueOf(START_FRET_20_PX / DENSITY - ((START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_20_PX / DENSITY - START_FRET_19_PX / DENSITY).intValue();
            } else if (fret == 20) {
                x = Float.valueOf(START_FRET_21_PX / DENSITY - ((START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_21_PX / DENSITY - START_FRET_20_PX / DENSITY).intValue();
            } else if (fret == 21) {
                x = Float.valueOf(START_FRET_22_PX / DENSITY - ((START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY) + FRET_WIDTH)).intValue();
                width = Float.valueOf(START_FRET_22_PX / DENSITY - START_FRET_21_PX / DENSITY).intValue();
            } else if (fret == 22) {
                // END_FRET_22_PX cancels out of x, leaving START_FRET_22_PX / DENSITY with no
                // FRET_WIDTH offset. The width then runs to END_FRET_22_PX rather than to a
                // following START value.
                x = Float.valueOf(END_FRET_22_PX / DENSITY - ((END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY))).intValue();
                width = Float.valueOf(END_FRET_22_PX / DENSITY - START_FRET_22_PX / DENSITY).intValue();
            }
         }



        // intValue() truncates each value toward zero separately. As a result, x + width can land
        // one unit away from the next slot's x.
        return new int[]{x, y, width, height};
    }

}
