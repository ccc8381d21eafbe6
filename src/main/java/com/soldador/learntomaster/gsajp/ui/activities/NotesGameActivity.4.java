package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Activity for the notes game. It implements the click, seek-bar and touch listener interfaces,
 * and turns a touch on the drawn fretboard into a Note through getNote. Every boundary it tests is
 * a public static field, so all instances of the activity share one set of bounds.
 */
public class NotesGameActivity  extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * getNote reads this on every call, so changing it takes effect on the next touch. It reverses
     * only the direction of the fret tests along x. The string bands along y stay the same, so the
     * START_FRET values must be stored in the order that matches this flag.
     */
    public static boolean isLeftHanded = false;

    //notes touch area
    public static float START_HIGH_E_1_STRING_PX =0;
    /**
     * Each string's start is also the end of the string above it. The bands are [START_HIGH_E,
     * START_B), [START_B, START_G) and so on down to [START_LOW_E, END_LOW_E). The seven values
     * must therefore rise from high E to END_LOW_E. If two of them are equal, the band between
     * them is empty and that string can never be hit.
     */
    public static float START_B_2_STRING_PX =0;
    public static float START_G_3_STRING_PX =0;
    public static float START_D_4_STRING_PX =0;
    public static float START_A_5_STRING_PX =0;
    public static float START_LOW_E_6_STRING_PX =0;
    /**
     * This is the exclusive end of the low E band. A y equal to or past it matches no string, and
     * getNote returns null.
     */
    public static float END_LOW_E_STRING_PX = 0;

    /**
     * These 24 values bound 23 zones, from fret 0 (the open string) to fret 22. For the
     * right-handed layout they must rise from START_FRET_0 to END_FRET_22. For the left-handed
     * layout they must fall, with START_FRET_0 the largest x and END_FRET_22 the smallest. While
     * every value is still 0, no band or zone test can pass and getNote returns null.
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
     * This closes the fret 22 zone. It is its right edge in the right-handed layout and its left
     * edge in the left-handed layout.
     */
    public static float END_FRET_22_PX = 0;

    /**
     * getNote calls this without a null check, so it must be assigned before any touch reaches
     * getNote. Its note list needs an entry at every index from 1 to 138. getNote never uses index
     * 0.
     */
    private SoundManager soundManager;

    // Maps a touch point on the fretboard to the note of that string and fret.
    // In the left-handed layout the frets run from right to left.
    private Note getNote(float x, float y) {
        // Both layouts use the same index table. Fretted notes sit in blocks of 22, starting with
        // low E. The index for fret f (1 to 22) on string s (low E = 0 up to high E = 5) is 1 +
        // 22*s + (f - 1). The open strings come after all the fretted notes, at 133 + s. So G at
        // fret 5 is 1 + 44 + 4 = 49, which is in the D block. The G block actually starts at 67,
        // so G fret 5 is 67 + 4 = 71, and open G is 136.
        if (NotesGameActivity.isLeftHanded) {
            //check the high E y-range
            if (y >= START_HIGH_E_1_STRING_PX
                    && y < START_B_2_STRING_PX) {
                // In the left-handed layout, the zone for fret n is (START_FRET_{n+1},
                // START_FRET_n], with the upper bound inclusive. For example, with START_FRET_0 =
                // 1000 and START_FRET_1 = 940, x = 960 gives open high E (138), and x = 940 falls
                // to fret 1 (111). If the values were stored rising, as the right-handed layout
                // needs, no test here could pass and the result would be null.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Open high E is 133 + 5 = 138. The open-string entries sit after all the
                    // fretted ones, not at the start of each string's block.
                    return soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // High E frets 1 to 22 map to indices 111 to 132: 1 + 22*5 + (f - 1), so fret
                    // 1 is 111.
                    return soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(115);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(116);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(117);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(118);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(119);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(120);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(121);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(122);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(123);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(124);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(125);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(126);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(127);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(128);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(129);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(130);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(131);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(132);
                }
                //if y > START B y-range and < START G string
            } else if (y >= START_B_2_STRING_PX
                    && y < START_G_3_STRING_PX) {
                // B string: open is 137, and frets 1 to 22 are 89 to 110.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                }  else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                }  else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                }  else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                }  else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                }  else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                }  else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                }  else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                }  else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                }  else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                }  else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                }  else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                }  else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                }  else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                }  else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                }  else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                }  else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
                //if y > START G y-range and < START D string
            } else if (y >= START_G_3_STRING_PX
                    && y < START_D_4_STRING_PX) {
                // G string: open is 136, and frets 1 to 22 are 67 to 88. Fret 5 is 67 + 4 = 71.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(71);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
                //if y > START D y-range and < START A string
            } else if (y >= START_D_4_STRING_PX
                    && y < START_A_5_STRING_PX) {
                // D string: open is 135, and frets 1 to 22 are 45 to 66.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(49);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(62);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(63);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(64);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(65);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
                //if y > START A y-range and < START low E string
            } else if (y >= START_A_5_STRING_PX
                    && y < START_LOW_E_6_STRING_PX) {
                // A string: open is 134, and frets 1 to 22 are 23 to 44.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(27);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(40);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(41);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(42);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(43);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
                //if y > START low E string y-range
            } else if (y >= START_LOW_E_6_STRING_PX
                    && y < END_LOW_E_STRING_PX) {
                // Low E string: open is 133, and frets 1 to 22 are 1 to 22.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(19);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(20);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(21);
                }else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        } else {

            // Right-handed layout. The y bands and the index table are identical to the
            // left-handed branch. Only the x tests change direction.
            if (y >= START_HIGH_E_1_STRING_PX
                    && y < START_B_2_STRING_PX) {
                // In the right-handed layout, the zone for fret n is [START_FRET_n,
                // START_FRET_{n+1}), with the lower bound inclusive. For example, with
                // START_FRET_0 = 0 and START_FRET_1 = 60, x = 59.9 gives open high E (138), and x
                // = 60 gives fret 1 (111). In both layouts, a touch exactly on START_FRET_n
                // therefore lands on fret n.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(115);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(116);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(117);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(118);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(119);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(120);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(121);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(122);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(123);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(124);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(125);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(126);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(127);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(128);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(129);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(130);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(131);
                }else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX
                    && y < START_G_3_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                }  else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                }  else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                }  else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                }  else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX
                    && y < START_D_4_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(71);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                }  else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                }  else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                }  else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                }  else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX
                    && y < START_A_5_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(49);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(62);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(63);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(64);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(65);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX
                    && y < START_LOW_E_6_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(27);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(40);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(41);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(42);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(43);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX
                    && y < END_LOW_E_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                }  else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                }  else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                }  else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                }  else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                }  else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                }  else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                }  else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                }  else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                }  else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                }  else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                }  else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                }  else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                }  else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(19);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(20);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(21);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        }

        // Reached when the touch is outside every string band, outside every fret zone of its
        // band, or when the bounds are still zero or stored in the wrong order for isLeftHanded.
        // Callers must treat null as "no note".
        return null;
    }

    /**
     * Logs every sample a MotionEvent carries at verbose level under the tag "learntomaster".
     * Batched historical samples come first, then the current one, so the output reads in time
     * order.
     */
    void printSamples(MotionEvent ev) {
        // Only ACTION_MOVE events batch history. For other actions this is 0, the historical loop
        // does not run, and only the current sample is logged.
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps" + " historicalSize:" + historySize);
        // Historical index 0 is the oldest batched sample and historySize - 1 the newest, all
        // older than ev.getEventTime().
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps" + " At historical time:"
                    + ev.getHistoricalEventTime(h));
            // p is a pointer index, valid only within this event. getPointerId gives the id that
            // identifies the same finger across events, so the log prints the id rather than p.
            for (int p = 0; p < pointerCount; p++) {
                Log.v("learntomaster",  "ps" + " pointer pointerId:"
                        + ev.getPointerId(p) + " historicalX:"
                        + ev.getHistoricalX(p, h) + " historicalY:"
                        + ev.getHistoricalY(p, h));
            }
        }
        // The current sample is logged after the history so the output ends with the newest
        // position of each pointer.
        Log.v("learntomaster",  "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            Log.v("learntomaster", "ps" + " pointer pointerId:"
                    + ev.getPointerId(p) + " X:" + ev.getX(p)
                    + " Y:" + ev.getY(p));
        }
    }
}
