package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * This screen plays notes from touches on a drawn fretboard. getNote turns a touch position into
 * one of the SoundManager notes, using the pixel bounds held in the static fields below.
 */
public class RiffsActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener {

    /**
     * getNote calls this with no null check, so it must be assigned before any touch is mapped.
     */
    private SoundManager soundManager;
    //fretboard measurement: frets and strings
    public static float START_LOW_E_6_STRING_PX;
    public static float START_A_5_STRING_PX;
    public static float START_D_4_STRING_PX;
    public static float START_G_3_STRING_PX;
    public static float START_B_2_STRING_PX;
    public static float START_HIGH_E_1_STRING_PX;
    /**
     * Lower edge of the low E band. A touch at or below it maps to no note.
     */
    public static float END_LOW_E_STRING_PX;
    /**
     * Fret cells follow the same chaining. Fret n covers START_FRET_n up to START_FRET_(n+1), and
     * END_FRET_22_PX closes fret 22. Fret 0 is the open-string cell. In right-handed mode these
     * values must increase from fret 0 to END_FRET_22. In left-handed mode getNote reads them as
     * decreasing, so they must be set in mirrored order while isLeftHanded is true.
     */
    public static float START_FRET_0_PX;
    public static float START_FRET_1_PX;
    public static float START_FRET_2_PX;
    public static float START_FRET_3_PX;
    public static float START_FRET_4_PX;
    public static float START_FRET_5_PX;
    public static float START_FRET_6_PX;
    public static float START_FRET_7_PX;
    public static float START_FRET_8_PX;
    public static float START_FRET_9_PX;
    public static float START_FRET_10_PX;
    public static float START_FRET_11_PX;
    public static float START_FRET_12_PX;
    public static float START_FRET_13_PX;
    public static float START_FRET_14_PX;
    public static float START_FRET_15_PX;
    public static float START_FRET_16_PX;
    public static float START_FRET_17_PX;
    public static float START_FRET_18_PX;
    public static float START_FRET_19_PX;
    public static float START_FRET_20_PX;
    public static float START_FRET_21_PX;
    public static float START_FRET_22_PX;
    /**
     * Outer edge of the last fret cell. A touch beyond it maps to no note in either mode.
     */
    public static float END_FRET_22_PX;
    /**
     * Flips only the fret comparisons on x in getNote. The string bands on y are read the same way
     * in both modes.
     */
    public static boolean isLeftHanded;

    /**
     * Maps a touch position on the fretboard to a note; left-handed mode mirrors the fret axis.
     * Open strings use keys 133 to 138, fretted notes run up from key 1 on the low E string.
     */
    private Note getNote(float x, float y) {
        // Stays null when the touch lies outside every string band, or outside every fret cell of
        // its band, so callers must handle a null result. Fretted keys follow 22 * stringIndex +
        // fret, where stringIndex runs from 0 for low E to 5 for high E. The open string of
        // stringIndex s is 133 + s. Example: the G string is index 3, so its fret 5 is 3 * 22 + 5
        // = 71 and its open string is 136. Key 0 is never requested.
        Note note = null;
        // In the left-handed branch, fret 0 sits at the largest x and the frets count towards
        // smaller x.
        if (isLeftHanded) {
            // Each band includes its own start line and excludes the next string's start. A y
            // exactly on a boundary belongs to the band that begins there. Because the bands share
            // edges and are half-open, at most one string branch can match.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // This is the mirrored cell. An x exactly on START_FRET_0 counts as the open
                // string, and an x on START_FRET_1 counts as fret 1. Each fret still owns its own
                // start line, just as in the right-handed branch, so a given boundary plays the
                // same fret in both modes.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // The open high E is 133 + 5 = 138, outside the 1 to 132 range used by fretted
                    // notes.
                    note = soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted high E notes start at 5 * 22 + 1 = 111 and end at 132 on fret 22.
                    note = soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(115);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(116);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(117);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(118);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(119);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(120);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(121);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(122);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(123);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(124);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(125);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(126);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(127);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(128);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(129);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(130);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(131);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    // Fret 22 on high E is 5 * 22 + 22 = 132, the highest fretted key.
                    note = soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // The open B is 133 + 4 = 137.
                    note = soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // B fret 1 is 4 * 22 + 1 = 89, one past the G string's fret 22 at 88.
                    note = soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(93);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(94);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(95);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(96);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(97);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(98);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(99);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(100);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(101);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(102);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(103);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(104);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(105);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(106);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(107);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(108);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(109);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(110);
                }

            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // G fret 1 is 3 * 22 + 1 = 67.
                    note = soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(71);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(72);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(73);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(74);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(75);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(76);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(77);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(78);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(79);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(80);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(81);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(82);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(83);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(84);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(85);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(86);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(87);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(88);
                }

            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // D fret 1 is 2 * 22 + 1 = 45.
                    note = soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(49);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(50);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(51);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(52);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(53);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(54);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(55);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(56);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(57);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(58);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(59);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(60);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(61);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(62);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(63);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(64);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(65);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(66);
                }

            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    note = soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // A fret 1 is 1 * 22 + 1 = 23, directly after the low E's fret 22.
                    note = soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(27);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(28);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(29);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(30);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(31);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(32);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(33);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(34);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(35);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(36);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(37);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(38);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(39);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(40);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(41);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(42);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(43);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(44);
                }

            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // The open low E is 133 + 0 = 133, the first of the six open-string keys.
                    note = soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Low E fret 1 is key 1. Each string has 22 fretted keys, which is why the
                    // next string's fret 1 is 23.
                    note = soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    note = soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    note = soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    note = soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    note = soundManager.getNotes().get(5);
                }else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    note = soundManager.getNotes().get(6);
                }else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    note = soundManager.getNotes().get(7);
                }else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    note = soundManager.getNotes().get(8);
                }else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    note = soundManager.getNotes().get(9);
                }else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    note = soundManager.getNotes().get(10);
                }else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    note = soundManager.getNotes().get(11);
                }else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    note = soundManager.getNotes().get(12);
                }else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    note = soundManager.getNotes().get(13);
                }else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    note = soundManager.getNotes().get(14);
                }else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    note = soundManager.getNotes().get(15);
                }else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    note = soundManager.getNotes().get(16);
                }else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    note = soundManager.getNotes().get(17);
                }else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    note = soundManager.getNotes().get(18);
                }else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    note = soundManager.getNotes().get(19);
                }else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    note = soundManager.getNotes().get(20);
                }else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    note = soundManager.getNotes().get(21);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    note = soundManager.getNotes().get(22);
                }

            }
        }
        else {
            // In the right-handed branch, fret 0 sits at the smallest x and the frets count
            // towards larger x. The key for each string and fret matches the left-handed branch
            // exactly; only the direction of x differs.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // Cells here are START_FRET_n inclusive to START_FRET_(n+1) exclusive, so an x
                // exactly on a fret line plays the fret that starts there.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    // The open high E uses 138, the same key as the open high E in the left-handed
                    // branch.
                    note = soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(115);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(116);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(117);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(118);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(119);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(120);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(121);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(122);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(123);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(124);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(125);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(126);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(127);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(128);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(129);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(130);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(131);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(132);
                }

            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(93);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(94);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(95);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(96);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(97);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(98);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(99);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(100);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(101);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(102);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(103);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(104);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(105);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(106);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(107);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(108);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(109);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(71);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(72);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(73);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(74);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(75);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(76);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(77);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(78);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(79);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(80);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(81);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(82);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(83);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(84);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(85);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(86);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(87);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(88);
                }

            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(49);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(50);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(51);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(52);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(53);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(54);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(55);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(56);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(57);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(58);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(59);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(60);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(61);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(62);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(63);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(64);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(65);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(66);
                }

            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    note = soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(27);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(28);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(29);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(30);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(31);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(32);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(33);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(34);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(35);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(36);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(37);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(38);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(39);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(40);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(41);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(42);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(43);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(44);
                }

            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    // The open low E is 133, matching the left-handed branch.
                    note = soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    note = soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    note = soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    note = soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    note = soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    note = soundManager.getNotes().get(5);
                }else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    note = soundManager.getNotes().get(6);
                }else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    note = soundManager.getNotes().get(7);
                }else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    note = soundManager.getNotes().get(8);
                }else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    note = soundManager.getNotes().get(9);
                }else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    note = soundManager.getNotes().get(10);
                }else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    note = soundManager.getNotes().get(11);
                }else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    note = soundManager.getNotes().get(12);
                }else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    note = soundManager.getNotes().get(13);
                }else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    note = soundManager.getNotes().get(14);
                }else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    note = soundManager.getNotes().get(15);
                }else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    note = soundManager.getNotes().get(16);
                }else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    note = soundManager.getNotes().get(17);
                }else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    note = soundManager.getNotes().get(18);
                }else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    note = soundManager.getNotes().get(19);
                }else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    note = soundManager.getNotes().get(20);
                }else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    note = soundManager.getNotes().get(21);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    note = soundManager.getNotes().get(22);
                }

            }
        }
        // This is the note as returned by getNotes(). It is null when no band or fret cell
        // matched, including before the bounds are assigned.
        return note;
    }

    /**
     * Print out some sample data from the MotionEvent.
     */
    void printSamples(MotionEvent ev) {
        // Historical samples are positions batched into this event between the previous event and
        // this one. Samples with a lower h are older, and the event's own coordinates are newer
        // than all of them. The count is usually non-zero only for ACTION_MOVE, so the history
        // loop often logs nothing.
        final int historySize = ev.getHistorySize();
        // The pointer count applies both to the historical samples and to the current one, so one
        // bound serves both loops.
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps historicalSize:" + historySize);
        // The outer loop runs over time and the inner loop over pointers, so the log reads oldest
        // sample first, with every pointer listed under each time.
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++) {
                // getHistoricalX and getHistoricalY take the pointer index p, not the id. The id
                // is logged alongside because indices can change between events, while an id stays
                // fixed for as long as that pointer is down.
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                        + " historicalX:" + ev.getHistoricalX(p, h)
                        + " historicalY:" + ev.getHistoricalY(p, h));
            }
        }
        // The current sample is logged after the history so the output stays in time order.
        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            // getX and getY also take the index p here. Pairing them with getPointerId lets
            // entries for one finger be matched across successive calls.
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p)
                    + " X:" + ev.getX(p) + " Y:" + ev.getY(p));
        }
    }

}
