package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

/**
 * The board geometry lives in public static fields that are shared across instances, so a change
 * made by one activity is seen by every other.
 */
public class ScalesGameActivity extends Activity
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

	private static int HIGHLIGHT_HEIGHT;

	public static boolean isLeftHanded = false;

	/**
	 * DENSITY divides every pixel value below, so it must be nonzero before a position is asked
	 * for.
	 */
	public static float DENSITY = 1f;

	/**
	 * Each string and fret position starts at 0. If nothing sets them first, every highlight
	 * collapses to a zero-size box at the origin.
	 */
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0f;
	public static float MIDDLE_B_2_STRING_PX = 0f;
	public static float MIDDLE_G_3_STRING_PX = 0f;
	public static float MIDDLE_D_4_STRING_PX = 0f;
	public static float MIDDLE_A_5_STRING_PX = 0f;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0f;
	public static float START_FRET_0_PX = 0F;
	public static float START_FRET_1_PX = 0F;
	public static float START_FRET_2_PX = 0F;
	public static float START_FRET_3_PX = 0F;
	public static float START_FRET_4_PX = 0F;
	public static float START_FRET_5_PX = 0F;
	public static float START_FRET_6_PX = 0F;
	public static float START_FRET_7_PX = 0F;
	public static float START_FRET_8_PX = 0F;
	public static float START_FRET_9_PX = 0F;
	public static float START_FRET_10_PX = 0F;
	public static float START_FRET_11_PX = 0F;
	public static float START_FRET_12_PX = 0F;
	public static float START_FRET_13_PX = 0F;
	public static float START_FRET_14_PX = 0F;
	public static float START_FRET_15_PX = 0F;
	public static float START_FRET_16_PX = 0F;
	public static float START_FRET_17_PX = 0F;
	public static float START_FRET_18_PX = 0F;
	public static float START_FRET_19_PX = 0F;
	public static float START_FRET_20_PX = 0F;
	public static float START_FRET_21_PX = 0F;
	public static float START_FRET_22_PX = 0F;
	/**
	 * Fret 22 and fret 23 also keep an end position, because no later START value bounds them.
	 */
	public static float END_FRET_22_PX = 0F;
	public static float START_FRET_23_PX = 0F;
	public static float END_FRET_23_PX = 0F;

	/**
	 * FRET_WIDTH is in the same scaled units as the DENSITY-divided positions, because it is
	 * subtracted from them without being divided.
	 */
	private static float FRET_WIDTH;

	/**
	 * Returns {left, top, width, height} for the highlight over one fret on one string, in pixels
	 * divided by DENSITY. Frets run 0..22 and strings 1..6; any other fret leaves left and width
	 * at 0, and any other string leaves top and height at 0.
	 */
	private int[] getHighlightPosition(int fret, int stringNumber) {

		int heightOfString = 0;
		int top = 0;

		if (stringNumber == 1) {

			// Every string follows the same steps: it scales the string's middle line by DENSITY,
			// then centres the highlight on it. HIGHLIGHT_HEIGHT / 2 is integer division, so a
			// height of 15 puts top 7 above the line.
			heightOfString = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 2) {
			heightOfString = Float.valueOf(MIDDLE_B_2_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 3) {
			heightOfString = Float.valueOf(MIDDLE_G_3_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 4) {
			heightOfString = Float.valueOf(MIDDLE_D_4_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 5) {
			heightOfString = Float.valueOf(MIDDLE_A_5_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		} else if (stringNumber == 6) {
			heightOfString = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX / DENSITY).intValue();
			top = heightOfString - HIGHLIGHT_HEIGHT / 2;
		}

		// an unknown string gets a highlight of no height
		int heightOfHighlight = (stringNumber >= 1 && stringNumber <= 6) ? HIGHLIGHT_HEIGHT : 0;

		int left = 0;
		int width = 0;

		// In the left-handed layout a fret's left edge comes from the next fret's start, one index
		// higher. Its width is START_FRET_n minus START_FRET_n+1, so it stays positive only while
		// fret starts decrease as the fret number grows.
		if (isLeftHanded) {

			if (fret == 0) {

				// This works out to START_FRET_1_PX / DENSITY - FRET_WIDTH + 5. It is the only
				// branch with the extra 5 added to the left edge.
				left = Float.valueOf(START_FRET_2_PX / DENSITY - (START_FRET_2_PX / DENSITY
						- START_FRET_1_PX / DENSITY + FRET_WIDTH) + 5 ).intValue();
				// intValue() truncates toward zero, so 40.9 becomes 40 and -0.5 becomes 0. Small
				// fractions are lost on every edge and width.
				width = Float
						.valueOf(START_FRET_0_PX / DENSITY - START_FRET_1_PX / DENSITY).intValue();

			} else if (fret == 1) {

				left = Float.valueOf(START_FRET_3_PX/DENSITY - (START_FRET_3_PX/DENSITY
						- START_FRET_2_PX/DENSITY + FRET_WIDTH)).intValue();
				width = Float.valueOf(START_FRET_1_PX/DENSITY - START_FRET_2_PX/DENSITY).intValue();

			} else if (fret == 2) {

				left = Float.valueOf(START_FRET_4_PX/DENSITY - (START_FRET_4_PX/DENSITY
						- START_FRET_3_PX/DENSITY + FRET_WIDTH)).intValue();
				width = Float.valueOf(START_FRET_2_PX/DENSITY - START_FRET_3_PX/DENSITY).intValue();

			} else if (fret == 3) {
				left = Float.valueOf(START_FRET_5_PX/DENSITY - (START_FRET_5_PX/DENSITY
						- START_FRET_4_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_3_PX/DENSITY - START_FRET_4_PX/DENSITY).intValue();

			} else if (fret == 4) {
				left = Float.valueOf(START_FRET_6_PX/DENSITY - (START_FRET_6_PX/DENSITY
						- START_FRET_5_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_4_PX/DENSITY - START_FRET_5_PX/DENSITY).intValue();

			} else if (fret == 5) {
				left = Float.valueOf(START_FRET_7_PX/DENSITY - (START_FRET_7_PX/DENSITY
						- START_FRET_6_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_5_PX/DENSITY - START_FRET_6_PX/DENSITY).intValue();

			} else if (fret == 6) {
				left = Float.valueOf(START_FRET_8_PX/DENSITY - (START_FRET_8_PX/DENSITY
						- START_FRET_7_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_6_PX/DENSITY - START_FRET_7_PX/DENSITY).intValue();

			} else if (fret == 7) {
				left = Float.valueOf(START_FRET_9_PX/DENSITY - (START_FRET_9_PX/DENSITY
						- START_FRET_8_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_7_PX/DENSITY - START_FRET_8_PX/DENSITY).intValue();

			} else if (fret == 8) {
				left = Float.valueOf(START_FRET_10_PX/DENSITY - (START_FRET_10_PX/DENSITY
						- START_FRET_9_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_8_PX/DENSITY - START_FRET_9_PX/DENSITY).intValue();

			} else if (fret == 9) {
				left = Float.valueOf(START_FRET_11_PX/DENSITY - (START_FRET_11_PX/DENSITY
						- START_FRET_10_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_9_PX/DENSITY - START_FRET_10_PX/DENSITY).intValue();

			} else if (fret == 10) {
				left = Float.valueOf(START_FRET_12_PX/DENSITY - (START_FRET_12_PX/DENSITY
						- START_FRET_11_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_10_PX/DENSITY - START_FRET_11_PX/DENSITY).intValue();

			} else if (fret == 11) {
				left = Float.valueOf(START_FRET_13_PX/DENSITY - (START_FRET_13_PX/DENSITY
						- START_FRET_12_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_11_PX/DENSITY - START_FRET_12_PX/DENSITY).intValue();

			} else if (fret == 12) {
				left = Float.valueOf(START_FRET_14_PX/DENSITY - (START_FRET_14_PX/DENSITY
						- START_FRET_13_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_12_PX/DENSITY - START_FRET_13_PX/DENSITY).intValue();

			} else if (fret == 13) {
				left = Float.valueOf(START_FRET_15_PX/DENSITY - (START_FRET_15_PX/DENSITY
						- START_FRET_14_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_13_PX/DENSITY - START_FRET_14_PX/DENSITY).intValue();

			} else if (fret == 14) {
				left = Float.valueOf(START_FRET_16_PX/DENSITY - (START_FRET_16_PX/DENSITY
						- START_FRET_15_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_14_PX/DENSITY - START_FRET_15_PX/DENSITY).intValue();

			} else if (fret == 15) {
				left = Float.valueOf(START_FRET_17_PX/DENSITY - (START_FRET_17_PX/DENSITY
						- START_FRET_16_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_15_PX/DENSITY - START_FRET_16_PX/DENSITY).intValue();

			} else if (fret == 16) {
				left = Float.valueOf(START_FRET_18_PX/DENSITY - (START_FRET_18_PX/DENSITY
						- START_FRET_17_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_16_PX/DENSITY - START_FRET_17_PX/DENSITY).intValue();

			} else if (fret == 17) {
				left = Float.valueOf(START_FRET_19_PX/DENSITY - (START_FRET_19_PX/DENSITY
						- START_FRET_18_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_17_PX/DENSITY - START_FRET_18_PX/DENSITY).intValue();

			} else if (fret == 18) {
				left = Float.valueOf(START_FRET_20_PX/DENSITY - (START_FRET_20_PX/DENSITY
						- START_FRET_19_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_18_PX/DENSITY - START_FRET_19_PX/DENSITY).intValue();

			} else if (fret == 19) {
				left = Float.valueOf(START_FRET_21_PX/DENSITY - (START_FRET_21_PX/DENSITY
						- START_FRET_20_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_19_PX/DENSITY - START_FRET_20_PX/DENSITY).intValue();

			} else if (fret == 20) {
				left = Float.valueOf(START_FRET_22_PX/DENSITY - (START_FRET_22_PX/DENSITY
						- START_FRET_21_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_20_PX/DENSITY - START_FRET_21_PX/DENSITY).intValue();

			} else if (fret == 21) {
				left = Float.valueOf(START_FRET_23_PX/DENSITY - (START_FRET_23_PX/DENSITY
						- START_FRET_22_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_21_PX/DENSITY - START_FRET_22_PX/DENSITY).intValue();

			} else if (fret == 22) {
				// END_FRET_23_PX cancels out here, so left is START_FRET_23_PX / DENSITY with no
				// FRET_WIDTH taken off.
				left = Float.valueOf(END_FRET_23_PX/DENSITY - (END_FRET_23_PX/DENSITY
						- START_FRET_23_PX/DENSITY)).intValue();

				width = Float.valueOf(START_FRET_22_PX/DENSITY - START_FRET_23_PX/DENSITY).intValue();
			}

		} else {  // not left handed

			// Right-handed frets are laid out in increasing position order, so width is the next
			// fret's start minus this fret's start.
			if (fret == 0) {

				// The bracket cancels out, so left is START_FRET_0_PX / DENSITY - FRET_WIDTH, and
				// every fret from 1 to 21 works the same way. For example, with DENSITY 2,
				// START_FRET_3_PX 300, START_FRET_4_PX 380 and FRET_WIDTH 4, fret 3 gets left 190
				// - (190 - 150 + 4) = 146, which is 150 - 4.
				left = Float.valueOf(START_FRET_1_PX / DENSITY - (START_FRET_1_PX / DENSITY
						- START_FRET_0_PX / DENSITY + FRET_WIDTH)).intValue();
				// The open-string highlight covers only 90% of the gap up to fret 1. A gap of 50
				// gives a width of 45.
				width = Float
						.valueOf((START_FRET_1_PX / DENSITY - START_FRET_0_PX / DENSITY)  * .9f).intValue();
			} else if (fret == 1) {

				left = Float.valueOf(START_FRET_2_PX/DENSITY - (START_FRET_2_PX/DENSITY
						- START_FRET_1_PX/DENSITY + FRET_WIDTH)).intValue();
				width = Float.valueOf(START_FRET_2_PX/DENSITY - START_FRET_1_PX/DENSITY).intValue();

			} else if (fret == 2) {
				left = Float.valueOf(START_FRET_3_PX/DENSITY - (START_FRET_3_PX/DENSITY
						- START_FRET_2_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_3_PX/DENSITY - START_FRET_2_PX/DENSITY).intValue();

			} else if (fret == 3) {
				left = Float.valueOf(START_FRET_4_PX/DENSITY - (START_FRET_4_PX/DENSITY
						- START_FRET_3_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_4_PX/DENSITY - START_FRET_3_PX/DENSITY).intValue();

			} else if (fret == 4) {
				left = Float.valueOf(START_FRET_5_PX/DENSITY - (START_FRET_5_PX/DENSITY
						- START_FRET_4_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_5_PX/DENSITY - START_FRET_4_PX/DENSITY).intValue();

			} else if (fret == 5) {
				left = Float.valueOf(START_FRET_6_PX/DENSITY - (START_FRET_6_PX/DENSITY
						- START_FRET_5_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_6_PX/DENSITY - START_FRET_5_PX/DENSITY).intValue();

			} else if (fret == 6) {
				left = Float.valueOf(START_FRET_7_PX/DENSITY - (START_FRET_7_PX/DENSITY
						- START_FRET_6_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_7_PX/DENSITY - START_FRET_6_PX/DENSITY).intValue();

			} else if (fret == 7) {
				left = Float.valueOf(START_FRET_8_PX/DENSITY - (START_FRET_8_PX/DENSITY
						- START_FRET_7_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_8_PX/DENSITY - START_FRET_7_PX/DENSITY).intValue();

			} else if (fret == 8) {
				left = Float.valueOf(START_FRET_9_PX/DENSITY - (START_FRET_9_PX/DENSITY
						- START_FRET_8_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_9_PX/DENSITY - START_FRET_8_PX/DENSITY).intValue();

			} else if (fret == 9) {
				left = Float.valueOf(START_FRET_10_PX/DENSITY - (START_FRET_10_PX/DENSITY
						- START_FRET_9_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_10_PX/DENSITY - START_FRET_9_PX/DENSITY).intValue();

			} else if (fret == 10) {
				left = Float.valueOf(START_FRET_11_PX/DENSITY - (START_FRET_11_PX/DENSITY
						- START_FRET_10_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_11_PX/DENSITY - START_FRET_10_PX/DENSITY).intValue();

			} else if (fret == 11) {
				left = Float.valueOf(START_FRET_12_PX/DENSITY - (START_FRET_12_PX/DENSITY
						- START_FRET_11_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_12_PX/DENSITY - START_FRET_11_PX/DENSITY).intValue();

			} else if (fret == 12) {
				left = Float.valueOf(START_FRET_13_PX/DENSITY - (START_FRET_13_PX/DENSITY
						- START_FRET_12_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_13_PX/DENSITY - START_FRET_12_PX/DENSITY).intValue();

			} else if (fret == 13) {
				left = Float.valueOf(START_FRET_14_PX/DENSITY - (START_FRET_14_PX/DENSITY
						- START_FRET_13_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_14_PX/DENSITY - START_FRET_13_PX/DENSITY).intValue();

			} else if (fret == 14) {
				left = Float.valueOf(START_FRET_15_PX/DENSITY - (START_FRET_15_PX/DENSITY
						- START_FRET_14_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_15_PX/DENSITY - START_FRET_14_PX/DENSITY).intValue();

			} else if (fret == 15) {
				left = Float.valueOf(START_FRET_16_PX/DENSITY - (START_FRET_16_PX/DENSITY
						- START_FRET_15_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_16_PX/DENSITY - START_FRET_15_PX/DENSITY).intValue();

			} else if (fret == 16) {
				left = Float.valueOf(START_FRET_17_PX/DENSITY - (START_FRET_17_PX/DENSITY
						- START_FRET_16_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_17_PX/DENSITY - START_FRET_16_PX/DENSITY).intValue();

			} else if (fret == 17) {
				left = Float.valueOf(START_FRET_18_PX/DENSITY - (START_FRET_18_PX/DENSITY
						- START_FRET_17_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_18_PX/DENSITY - START_FRET_17_PX/DENSITY).intValue();

			} else if (fret == 18) {
				left = Float.valueOf(START_FRET_19_PX/DENSITY - (START_FRET_19_PX/DENSITY
						- START_FRET_18_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_19_PX/DENSITY - START_FRET_18_PX/DENSITY).intValue();

			} else if (fret == 19) {
				left = Float.valueOf(START_FRET_20_PX/DENSITY - (START_FRET_20_PX/DENSITY
						- START_FRET_19_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_20_PX/DENSITY - START_FRET_19_PX/DENSITY).intValue();

			} else if (fret == 20) {
				left = Float.valueOf(START_FRET_21_PX/DENSITY - (START_FRET_21_PX/DENSITY
						- START_FRET_20_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_21_PX/DENSITY - START_FRET_20_PX/DENSITY).intValue();

			} else if (fret == 21) {
				left = Float.valueOf(START_FRET_22_PX/DENSITY - (START_FRET_22_PX/DENSITY
						- START_FRET_21_PX/DENSITY + FRET_WIDTH)).intValue();

				width = Float.valueOf(START_FRET_22_PX/DENSITY - START_FRET_21_PX/DENSITY).intValue();

			} else if (fret == 22) {
				// The last fret subtracts no FRET_WIDTH, so left is exactly START_FRET_22_PX /
				// DENSITY. END_FRET_22_PX cancels out and only matters for the width.
				left = Float.valueOf(END_FRET_22_PX/DENSITY - (END_FRET_22_PX/DENSITY
						- START_FRET_22_PX/DENSITY)).intValue();

				width = Float.valueOf(END_FRET_22_PX/DENSITY - START_FRET_22_PX/DENSITY).intValue();
			}
		}

		// Callers depend on this order: left, top, width, height.
		return new int[] { left, top, width, heightOfHighlight };
	}

}
