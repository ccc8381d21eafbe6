package com.soldador.learntomaster.gsajp.ui.activities;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Fret and string geometry lives in static fields shared by every instance. Values measured in one
 * instance change the highlight positions computed in all others.
 */
public class SoloJamActivity extends AppCompatActivity implements
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener,
    View.OnTouchListener,
    View.OnLongClickListener {
    /**
     * This switches getHighlightPosition to the mirrored fret layout. The START_FRET values must
     * have been measured for the same orientation, because widths are taken in the opposite order.
     */
    public static boolean isLeftHanded = false;
    /**
     * Half of this is subtracted from a string centre already divided by DENSITY, so it must be in
     * those scaled units, not raw pixels. While it is 0, every highlight has zero height.
     */
    private static int HIGHLIGHT_HEIGHT = 0;

    // measure size of neck and fret markers

    public static float DENSITY = 1.0F;
    /**
     * This is subtracted as is from positions divided by DENSITY, so it must be in the same scaled
     * units. It moves frets 0 to 21 left by its full value but leaves fret 22 unshifted.
     */
    private static float FRET_WIDTH = 0;
    /**
     * These are raw pixel centres of the strings, divided by DENSITY before use. stringIndex 1
     * reads this field and 6 reads MIDDLE_LOW_E_6_STRING_PX.
     */
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
    public static float MIDDLE_B_2_STRING_PX = 0;
    public static float MIDDLE_G_3_STRING_PX = 0;
    public static float MIDDLE_D_4_STRING_PX = 0;
    public static float MIDDLE_A_5_STRING_PX = 0;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0;
    /**
     * These are raw pixel x positions of the fret lines, divided by DENSITY before use.
     * Right-handed fret n spans START_FRET_n_PX to START_FRET_(n+1)_PX, and left-handed fret n
     * spans START_FRET_(n+1)_PX to START_FRET_n_PX.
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
     * In this method, this is read only by the right-handed fret 22 highlight, as its right edge.
     */
    public static float END_FRET_22_PX = 0;
    /**
     * In this method, this is read only by the left-handed layout, and it affects only the fret 22
     * position there.
     */
    public static float START_FRET_23_PX = 0;
    public static float END_FRET_23_PX = 0;


    // Returns {left, top, width, height} of the highlight for a fret and string,
    // scaled by the screen density.
    private int[] getHighlightPosition(int fretNumber, int stringIndex) {
        // All four values stay 0 unless a branch matches, so out-of-range input yields a
        // zero-sized highlight rather than an exception. With DENSITY at 0 the divisions give
        // Infinity or NaN, which intValue turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        int top = 0;
        int left = 0;
        int width = 0;
        int height = 0;

        // Strings are numbered 1 to 6, not from 0. Any other stringIndex leaves top and height at
        // 0.
        if (stringIndex == 1) {
            // The string centre is truncated to an int before half the highlight height is taken
            // off, which centres the band on the string. For example, MIDDLE_HIGH_E_1_STRING_PX =
            // 300, DENSITY = 2 and HIGHLIGHT_HEIGHT = 41 give 150 - 20 = 130, because 41 / 2 is
            // integer division.
            top = Float.valueOf(
                            MIDDLE_HIGH_E_1_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 2) {
            top = Float.valueOf(
                            MIDDLE_B_2_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 3) {
            top = Float.valueOf(
                            MIDDLE_G_3_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);

            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 4) {
            top = Float.valueOf(
                            MIDDLE_D_4_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 5) {
            top = Float.valueOf(
                            MIDDLE_A_5_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 6) {
            top = Float.valueOf(
                            MIDDLE_LOW_E_6_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        }

        // The left-handed layout reads each fret one index further along than the right-handed
        // one. Fret n spans START_FRET_(n+1)_PX to START_FRET_n_PX, so its width comes out
        // positive only while the stored positions fall as the fret number rises.
        if (isLeftHanded) {
            // A fretNumber outside 0 to 22 matches no branch in either layout, so left and width
            // stay 0.
            if (fretNumber == 0) {
                // This simplifies to START_FRET_1_PX / DENSITY - FRET_WIDTH + 5. Unlike every
                // other fret, the open position is pushed 5 scaled units right.
                left = Float
                        .valueOf(
                                START_FRET_2_PX / DENSITY
                                        - (
                                        FRET_WIDTH
                                                + (START_FRET_2_PX / DENSITY
                                                - START_FRET_1_PX / DENSITY)
                                )
                                        + 5
                        )
                        .intValue();
                // The open-string width here is the full gap from START_FRET_1_PX to
                // START_FRET_0_PX, not the 90% used in the right-handed layout.
                width = Float
                        .valueOf(START_FRET_0_PX
                                / DENSITY - START_FRET_1_PX / DENSITY)
                        .intValue();

            } else {
                if (fretNumber == 1) {
                    // This reduces to START_FRET_2_PX / DENSITY - FRET_WIDTH, because
                    // START_FRET_3_PX cancels. Frets 2 to 21 below follow the same pattern, each
                    // shifted by one index. For example, START_FRET_1_PX = 640, START_FRET_2_PX =
                    // 520, START_FRET_3_PX = 400, DENSITY = 2 and FRET_WIDTH = 4 give 200 - (4 +
                    // (200 - 260)) = 256, with a width of 320 - 260 = 60.
                    left = Float
                            .valueOf(START_FRET_3_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_3_PX / DENSITY
                                    - START_FRET_2_PX / DENSITY
                            )))
                            .intValue()
                    ;
                    width = Float
                            .valueOf(START_FRET_1_PX
                                    / DENSITY - START_FRET_2_PX / DENSITY)
                            .intValue()
                    ;
                } else if (fretNumber == 2) {
                    left = Float
                            .valueOf(START_FRET_4_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_4_PX / DENSITY
                                    - START_FRET_3_PX / DENSITY
                            )))
                            .intValue()
                    ;
                    width = Float
                            .valueOf(START_FRET_2_PX
                                    / DENSITY - START_FRET_3_PX / DENSITY)
                            .intValue()

                    ;
                } else if (fretNumber == 3) {
                    left = Float
                            .valueOf(START_FRET_5_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_5_PX / DENSITY
                                    - START_FRET_4_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_3_PX
                                    / DENSITY - START_FRET_4_PX / DENSITY)
                            .intValue()

                    ;

                } else if (fretNumber == 4) {
                    left = Float
                            .valueOf(START_FRET_6_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_6_PX / DENSITY
                                    - START_FRET_5_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_4_PX
                                    / DENSITY - START_FRET_5_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 5) {
                    left = Float
                            .valueOf(START_FRET_7_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_7_PX / DENSITY
                                    - START_FRET_6_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_5_PX
                                    / DENSITY - START_FRET_6_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 6) {
                    left = Float
                            .valueOf(START_FRET_8_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_8_PX / DENSITY
                                    - START_FRET_7_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_6_PX
                                    / DENSITY - START_FRET_7_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 7) {
                    left = Float
                            .valueOf(START_FRET_9_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_9_PX / DENSITY
                                    - START_FRET_8_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_7_PX
                                    / DENSITY - START_FRET_8_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 8) {
                    left = Float
                            .valueOf(START_FRET_10_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_10_PX / DENSITY
                                    - START_FRET_9_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_8_PX
                                    / DENSITY - START_FRET_9_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 9) {
                    left = Float
                            .valueOf(START_FRET_11_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_11_PX / DENSITY
                                    - START_FRET_10_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_9_PX
                                    / DENSITY - START_FRET_10_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 10) {

                    left = Float
                            .valueOf(START_FRET_12_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_12_PX / DENSITY
                                    - START_FRET_11_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_10_PX
                                    / DENSITY - START_FRET_11_PX / DENSITY)
                            .intValue()

                    ;

                } else if (fretNumber == 11) {

                    left = Float
                            .valueOf(START_FRET_13_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_13_PX / DENSITY
                                    - START_FRET_12_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_11_PX
                                    / DENSITY - START_FRET_12_PX / DENSITY)
                            .intValue()

                    ;

                } else if (fretNumber == 12) {

                    left = Float
                            .valueOf(START_FRET_14_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_14_PX / DENSITY
                                    - START_FRET_13_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_12_PX
                                    / DENSITY - START_FRET_13_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 13) {

                    left = Float
                            .valueOf(START_FRET_15_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_15_PX / DENSITY
                                    - START_FRET_14_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_13_PX
                                    / DENSITY - START_FRET_14_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 14) {

                    left = Float
                            .valueOf(START_FRET_16_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_16_PX / DENSITY
                                    - START_FRET_15_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_14_PX
                                    / DENSITY - START_FRET_15_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 15) {

                    left = Float
                            .valueOf(START_FRET_17_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_17_PX / DENSITY
                                    - START_FRET_16_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_15_PX
                                    / DENSITY - START_FRET_16_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 16) {

                    left = Float
                            .valueOf(START_FRET_18_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_18_PX / DENSITY
                                    - START_FRET_17_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_16_PX
                                    / DENSITY - START_FRET_17_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 17) {

                    left = Float
                            .valueOf(START_FRET_19_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_19_PX / DENSITY
                                    - START_FRET_18_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_17_PX
                                    / DENSITY - START_FRET_18_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 18) {

                    left = Float
                            .valueOf(START_FRET_20_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_20_PX / DENSITY
                                    - START_FRET_19_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_18_PX
                                    / DENSITY - START_FRET_19_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 19) {

                    left = Float
                            .valueOf(START_FRET_21_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_21_PX / DENSITY
                                    - START_FRET_20_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_19_PX
                                    / DENSITY - START_FRET_20_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 20) {

                    left = Float
                            .valueOf(START_FRET_22_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_22_PX / DENSITY
                                    - START_FRET_21_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_20_PX
                                    / DENSITY - START_FRET_21_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 21) {

                    left = Float
                            .valueOf(START_FRET_23_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_23_PX / DENSITY
                                    - START_FRET_22_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_21_PX
                                    / DENSITY - START_FRET_22_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 22) {

                    // This reduces to START_FRET_23_PX / DENSITY, with no FRET_WIDTH offset, since
                    // the END_FRET_23_PX terms cancel.
                    left = Float
                            .valueOf(END_FRET_23_PX
                                    / DENSITY - (END_FRET_23_PX / DENSITY
                                    - START_FRET_23_PX / DENSITY))
                            .intValue();

                    // This stays positive only while START_FRET_22_PX is larger than
                    // START_FRET_23_PX.
                    width = Float
                            .valueOf(START_FRET_22_PX
                                    / DENSITY - START_FRET_23_PX / DENSITY)
                            .intValue();
                }
            }
        } else if (fretNumber == 0) {
            // This reduces to START_FRET_0_PX / DENSITY - FRET_WIDTH, which goes negative when the
            // first line sits nearer the edge than one fret width. intValue then truncates toward
            // zero, so -3.7 becomes -3.
            left = Float
                    .valueOf(START_FRET_1_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_1_PX / DENSITY
                            - START_FRET_0_PX / DENSITY
                    )))
                    .intValue();

            // The open position is 90% of the gap to fret 1, truncated after scaling. For example,
            // START_FRET_0_PX = 0, START_FRET_1_PX = 200 and DENSITY = 2 give (100 - 0) * 0.9 =
            // 90.
            width = Float
                    .valueOf((START_FRET_1_PX
                            / DENSITY - START_FRET_0_PX / DENSITY) * .9f)
                    .intValue();

        } else if (fretNumber == 1) {
            // This reduces to START_FRET_1_PX / DENSITY - FRET_WIDTH, because START_FRET_2_PX
            // cancels. Frets 1 to 21 all start one fret width before their own start line. For
            // example, START_FRET_1_PX = 200, START_FRET_2_PX = 400, DENSITY = 2 and FRET_WIDTH =
            // 4 give 200 - (4 + 100) = 96.
            left = Float
                    .valueOf(START_FRET_2_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_2_PX / DENSITY
                            - START_FRET_1_PX / DENSITY
                    )))
                    .intValue();

            // The width is the full gap between the two fret lines. Since left was moved back by
            // FRET_WIDTH, the right edge also lands one fret width before START_FRET_2_PX: 96 +
            // 100 = 196 in the example above.
            width = Float
                    .valueOf(START_FRET_2_PX
                            / DENSITY - START_FRET_1_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 2) {
            left = Float
                    .valueOf(START_FRET_3_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_3_PX / DENSITY
                            - START_FRET_2_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_3_PX
                            / DENSITY - START_FRET_2_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 3) {
            left = Float
                    .valueOf(START_FRET_4_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_4_PX / DENSITY
                            - START_FRET_3_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_4_PX
                            / DENSITY - START_FRET_3_PX / DENSITY)
                    .intValue();
        } else if (fretNumber == 4) {
            left = Float
                    .valueOf(START_FRET_5_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_5_PX / DENSITY
                            - START_FRET_4_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_5_PX
                            / DENSITY - START_FRET_4_PX / DENSITY)
                    .intValue();
        } else if (fretNumber == 5) {
            left = Float
                    .valueOf(START_FRET_6_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_6_PX / DENSITY
                            - START_FRET_5_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_6_PX
                            / DENSITY - START_FRET_5_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 6) {
            left = Float
                    .valueOf(START_FRET_7_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_7_PX / DENSITY
                            - START_FRET_6_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_7_PX
                            / DENSITY - START_FRET_6_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 7) {
            left = Float
                    .valueOf(START_FRET_8_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_8_PX / DENSITY
                            - START_FRET_7_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_8_PX
                            / DENSITY - START_FRET_7_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 8) {
            left = Float
                    .valueOf(START_FRET_9_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_9_PX / DENSITY
                            - START_FRET_8_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_9_PX
                            / DENSITY - START_FRET_8_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 9) {
            left = Float
                    .valueOf(START_FRET_10_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_10_PX / DENSITY
                            - START_FRET_9_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_10_PX
                            / DENSITY - START_FRET_9_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 10) {

            left = Float
                    .valueOf(START_FRET_11_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_11_PX / DENSITY
                            - START_FRET_10_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_11_PX
                            / DENSITY - START_FRET_10_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 11) {

            left = Float
                    .valueOf(START_FRET_12_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_12_PX / DENSITY
                            - START_FRET_11_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_12_PX
                            / DENSITY - START_FRET_11_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 12) {

            left = Float
                    .valueOf(START_FRET_13_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_13_PX / DENSITY
                            - START_FRET_12_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_13_PX
                            / DENSITY - START_FRET_12_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 13) {

            left = Float
                    .valueOf(START_FRET_14_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_14_PX / DENSITY
                            - START_FRET_13_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_14_PX
                            / DENSITY - START_FRET_13_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 14) {

            left = Float
                    .valueOf(START_FRET_15_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_15_PX / DENSITY
                            - START_FRET_14_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_15_PX
                            / DENSITY - START_FRET_14_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 15) {

            left = Float
                    .valueOf(START_FRET_16_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_16_PX / DENSITY
                            - START_FRET_15_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_16_PX
                            / DENSITY - START_FRET_15_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 16) {

            left = Float
                    .valueOf(START_FRET_17_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_17_PX / DENSITY
                            - START_FRET_16_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_17_PX
                            / DENSITY - START_FRET_16_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 17) {

            left = Float
                    .valueOf(START_FRET_18_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_18_PX / DENSITY
                            - START_FRET_17_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_18_PX
                            / DENSITY - START_FRET_17_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 18) {

            left = Float
                    .valueOf(START_FRET_19_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_19_PX / DENSITY
                            - START_FRET_18_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_19_PX
                            / DENSITY - START_FRET_18_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 19) {

            left = Float
                    .valueOf(START_FRET_20_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_20_PX / DENSITY
                            - START_FRET_19_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_20_PX
                            / DENSITY - START_FRET_19_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 20) {

            left = Float
                    .valueOf(START_FRET_21_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_21_PX / DENSITY
                            - START_FRET_20_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_21_PX
                            / DENSITY - START_FRET_20_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 21) {

            left = Float
                    .valueOf(START_FRET_22_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_22_PX / DENSITY
                            - START_FRET_21_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_22_PX
                            / DENSITY - START_FRET_21_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 22) {

            // This reduces to START_FRET_22_PX / DENSITY, with no FRET_WIDTH offset.
            // END_FRET_22_PX cancels here but still sets the width below.
            left = Float
                    .valueOf(END_FRET_22_PX
                            / DENSITY - (END_FRET_22_PX / DENSITY
                            - START_FRET_22_PX / DENSITY
                    ))
                    .intValue();
            // The last fret has no following start line in this layout, so its right edge comes
            // from END_FRET_22_PX.
            width = Float
                    .valueOf(END_FRET_22_PX
                            / DENSITY - START_FRET_22_PX / DENSITY)
                    .intValue();
        }

        // Positions are divided by DENSITY, while FRET_WIDTH, HIGHLIGHT_HEIGHT and the fixed 5 are
        // used as they are. All of these are therefore mixed in the same scaled units.
        return (new int[]{left, top, width, height});
    }
}
