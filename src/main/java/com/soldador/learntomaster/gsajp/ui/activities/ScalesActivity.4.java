package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Fretboard geometry is held in public static fields, so every instance and any other class
 * reading them sees the same boundaries. getNote depends on them having been filled in for the
 * current orientation.
 */
public class ScalesActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {
    /**
     * Static, so one value is shared by every instance of the activity, and getNote reads it on
     * each call. Flipping it without also storing the fret boundaries in the opposite x order
     * makes every lookup return null.
     */
    public static boolean isLeftHanded = false;

    /**
     * Top edge in pixels of each string's touch band; each band ends where the next one starts.
     * All values stay 0 until assigned, which leaves every band empty and makes getNote return
     * null.
     */
    public static float START_HIGH_E_1_STRING_PX                 = 0;
    public static float START_B_2_STRING_PX                      = 0;
    public static float START_G_3_STRING_PX                      = 0;
    public static float START_D_4_STRING_PX                      = 0;
    public static float START_A_5_STRING_PX                      = 0;
    public static float START_LOW_E_6_STRING_PX                  = 0;
    /**
     * Bottom edge of the low E band. It is excluded from the band, so it must be greater than
     * START_LOW_E_6_STRING_PX for that band to match anything.
     */
    public static float END_LOW_E_STRING_PX                      = 0;

    /**
     * START_FRET_n is where fret n's cell begins, and START_FRET_(n+1) is where it ends, with
     * END_FRET_22_PX ending fret 22. That makes 24 values for 23 cells, fret 0 through 22. They
     * are ascending in right-handed mode and descending in left-handed mode.
     */
    public static float START_FRET_0_PX        = 0;
    public static float START_FRET_1_PX        = 0;
    public static float START_FRET_2_PX        = 0;
    public static float START_FRET_3_PX        = 0;
    public static float START_FRET_4_PX        = 0;
    public static float START_FRET_5_PX        = 0;
    public static float START_FRET_6_PX        = 0;
    public static float START_FRET_7_PX        = 0;
    public static float START_FRET_8_PX        = 0;
    public static float START_FRET_9_PX        = 0;
    public static float START_FRET_10_PX       = 0;
    public static float START_FRET_11_PX       = 0;
    public static float START_FRET_12_PX       = 0;
    public static float START_FRET_13_PX       = 0;
    public static float START_FRET_14_PX       = 0;
    public static float START_FRET_15_PX       = 0;
    public static float START_FRET_16_PX       = 0;
    public static float START_FRET_17_PX       = 0;
    public static float START_FRET_18_PX       = 0;
    public static float START_FRET_19_PX       = 0;
    public static float START_FRET_20_PX       = 0;
    public static float START_FRET_21_PX       = 0;
    public static float START_FRET_22_PX       = 0;
    /**
     * Closes the fret 22 cell and is excluded from it. In left-handed mode it is the smallest fret
     * value rather than the largest.
     */
    public static float END_FRET_22_PX         = 0;
    /**
     * getNote dereferences this only after a touch matches a fret cell, so it must be assigned
     * before such a touch is handled. Touches that fall off the board return null without reading
     * it.
     */
    private SoundManager soundManager;

    // Maps a touch position on the fretboard to a note; in left-handed mode the frets run right to left.
    private Note getNote(float x, float y) {
        // The same START_*_PX fields serve both branches, so this branch can only match when the
        // fret boundaries are stored in descending x order. Fret 0 then sits at the largest x and
        // END_FRET_22_PX at the smallest. If the values are ascending, every left-handed x test
        // fails and the method returns null for every touch.
        if (isLeftHanded) {
            // String bands are tested top to bottom as half-open ranges [this start, next start).
            // The string values must therefore be strictly ascending in y, with the high E band
            // first and END_LOW_E_STRING_PX closing the last band. The y tests are identical in
            // both branches; only the fret direction in x is mirrored.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // Left-handed fret cells are (next boundary, this boundary]: closed on the right
                // and open on the left. A touch exactly on START_FRET_1_PX therefore falls in fret
                // 1, not fret 0. The right-handed ranges also give a boundary pixel to the
                // higher-numbered fret, so a touch on a line maps to the same fret in both
                // orientations.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Layout of getNotes() indices used here: the open cells (fret 0) sit at the
                    // end, 133 for the low E band up to 138 for the high E band. Fretted cells use
                    // 22-entry blocks starting at index 1. Fretted index = 22 × band + fret, with
                    // band 0 = low E up to 5 = high E. For example, A band (1) fret 3 gives 22 × 1
                    // + 3 = 25, and high E fret 22 gives 22 × 5 + 22 = 132. Index 0 is never read
                    // by this method.
                    return (Note) soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted cells on the high E band use 111–132: 22 × 5 + fret, so fret 1 gives
                    // 111.
                    return (Note) soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(115);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(116);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(117);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(118);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(119);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(120);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(121);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(122);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(123);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(124);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(125);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(126);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(127);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(128);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(129);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(130);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(131);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                // B band: open at 137, frets 1–22 at 89–110 (22 × 4 + fret, so fret 1 gives 89).
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(93);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(94);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(95);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(96);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(97);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(98);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(99);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(100);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(101);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(102);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(103);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(104);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(105);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(106);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(107);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(108);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(109);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                // G band: open at 136, frets 1–22 at 67–88 (22 × 3 + fret, so fret 1 gives 67).
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(71);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(72);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(73);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(74);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(75);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(76);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(77);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(78);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(79);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(80);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(81);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(82);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(83);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(84);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(85);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(86);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(87);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                // D band: open at 135, frets 1–22 at 45–66 (22 × 2 + fret, so fret 1 gives 45).
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(49);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(50);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(51);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(52);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(53);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(54);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(55);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(56);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(57);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(58);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(59);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(60);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(61);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(62);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(63);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(64);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(65);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                // A band: open at 134, frets 1–22 at 23–44 (22 × 1 + fret, so fret 1 gives 23).
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(27);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(28);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(29);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(30);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(31);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(32);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(33);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(34);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(35);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(36);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(37);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(38);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(39);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(40);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(41);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(42);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(43);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                // Low E band: open at 133, frets 1–22 at 1–22 (22 × 0 + fret), which is why index
                // 0 stays unused.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(5);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(6);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(7);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(8);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(9);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(10);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(11);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(12);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(13);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(14);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(15);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(16);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(17);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(18);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(19);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(20);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(21);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(22);
                }
            }
        } else {
            // The right-handed branch expects fret 0 at the smallest x and ascending boundaries up
            // to END_FRET_22_PX.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // Right-handed fret cells are [this boundary, next boundary), so the boundaries
                // must be strictly ascending in x. A boundary pixel belongs to the higher-numbered
                // fret. An x equal to or beyond END_FRET_22_PX, or below START_FRET_0_PX, matches
                // no cell.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    // Every index in this branch must equal the left-handed entry for the same
                    // band and fret. The two tables differ only in their x comparisons, so a
                    // change to one has to be repeated in the other.
                    return (Note) soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(115);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(116);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(117);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(118);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(119);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(120);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(121);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(122);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(123);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(124);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(125);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(126);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(127);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(128);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(129);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(130);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(131);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                // Same indices as the left-handed B band: open at 137, frets 1–22 at 89–110.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(93);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(94);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(95);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(96);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(97);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(98);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(99);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(100);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(101);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(102);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(103);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(104);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(105);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(106);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(107);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(108);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(109);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                // Same indices as the left-handed G band: open at 136, frets 1–22 at 67–88.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(71);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(72);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(73);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(74);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(75);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(76);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(77);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(78);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(79);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(80);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(81);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(82);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(83);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(84);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(85);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(86);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(87);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                // Same indices as the left-handed D band: open at 135, frets 1–22 at 45–66.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(49);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(50);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(51);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(52);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(53);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(54);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(55);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(56);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(57);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(58);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(59);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(60);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(61);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(62);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(63);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(64);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(65);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                // Same indices as the left-handed A band: open at 134, frets 1–22 at 23–44.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(27);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(28);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(29);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(30);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(31);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(32);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(33);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(34);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(35);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(36);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(37);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(38);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(39);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(40);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(41);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(42);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(43);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                // Same indices as the left-handed low E band: open at 133, frets 1–22 at 1–22.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return (Note) soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return (Note) soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return (Note) soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return (Note) soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return (Note) soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return (Note) soundManager.getNotes().get(5);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return (Note) soundManager.getNotes().get(6);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return (Note) soundManager.getNotes().get(7);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return (Note) soundManager.getNotes().get(8);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return (Note) soundManager.getNotes().get(9);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return (Note) soundManager.getNotes().get(10);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return (Note) soundManager.getNotes().get(11);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return (Note) soundManager.getNotes().get(12);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return (Note) soundManager.getNotes().get(13);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return (Note) soundManager.getNotes().get(14);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return (Note) soundManager.getNotes().get(15);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return (Note) soundManager.getNotes().get(16);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return (Note) soundManager.getNotes().get(17);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return (Note) soundManager.getNotes().get(18);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return (Note) soundManager.getNotes().get(19);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return (Note) soundManager.getNotes().get(20);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(21);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return (Note) soundManager.getNotes().get(22);
                }
            }
        }
        // Reached when the touch lies above the first band, at or below END_LOW_E_STRING_PX, or
        // inside a band but outside its fret range. It is also reached while the boundaries still
        // hold their initial 0, because every [0, 0) range is empty. Callers must treat null as
        // "no note".
        return null;
    }


    /**
     * Logs every sample carried by a MotionEvent at verbose level under the tag "learntomaster".
     * The batched historical samples come first, oldest to newest, and the current sample comes
     * last. Nothing in the event is changed.
     */
    void printSamples(MotionEvent ev) {
        // Counts only the samples batched before the current one. It is 0 for an event carrying a
        // single sample, and the outer loop then does nothing.
        final int historySize = ev.getHistorySize();
        // Historical samples use the same pointer indices as the current sample, so one pointer
        // count serves both loops.
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps historicalSize:" + historySize);
        for (int h = 0; h < historySize; h++) {
            // Historical times share the uptimeMillis time base with getEventTime, so the logged
            // values can be compared directly.
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++) {
                // The pointer id is logged rather than the loop index p, because an id stays with
                // one pointer across events while its index can shift as other pointers go down or
                // up.
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                        + " historicalX:" + ev.getHistoricalX(p, h) + " historicalY:" + ev.getHistoricalY(p, h));
            }
        }
        // The current sample is the newest one in the event, so it is logged after all historical
        // samples.
        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            // getX(p) and getY(p) take a pointer index from 0 to pointerCount − 1, not a pointer
            // id.
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                    + " X:" + ev.getX(p) + " Y:" + ev.getY(p));
        }
    }

}
