package com.soldador.learntomaster.gsajp.ui.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Fretboard screen for solo play. getNote turns a touch position into a Note by testing it against
 * pixel boundaries for six string bands and twenty-three fret columns. The class declares itself
 * as a click, long-click, touch and seek bar listener.
 */
public class SoloJamActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener, View.OnLongClickListener {

    /**
     * Holds the note list that getNote indexes into. It must be assigned before getNote runs, and
     * its list must hold at least 139 entries, because the highest index read is 138.
     */
    private SoundManager soundManager;

    /**
     * Horizontal string bands in pixels, from high E at the top to low E at the bottom. Each
     * string owns the range from its own start (inclusive) up to the next string's start
     * (exclusive), and the low E band ends at END_LOW_E_STRING_PX. These values must increase in
     * the order listed; if two are equal, that string's band is empty. While they are all 0, no y
     * passes any band test and getNote returns null. Being public and static, they are shared by
     * every instance.
     */
    public static float START_HIGH_E_1_STRING_PX = 0, START_B_2_STRING_PX = 0, START_G_3_STRING_PX = 0,
            START_D_4_STRING_PX = 0, START_A_5_STRING_PX = 0, START_LOW_E_6_STRING_PX = 0, END_LOW_E_STRING_PX = 0;

    /**
     * Vertical fret boundaries in pixels. START_FRET_0_PX opens the open-string column and
     * END_FRET_22_PX closes fret 22, giving 23 columns. Right-handed, the values must increase
     * from fret 0 to the end. Left-handed, they must decrease, because the left-handed tests
     * expect each fret's start to lie to the right of the next one. While all values are 0, every
     * column test fails in both layouts.
     */
    public static float START_FRET_0_PX = 0, START_FRET_1_PX = 0, START_FRET_2_PX = 0, START_FRET_3_PX = 0,
            START_FRET_4_PX = 0, START_FRET_5_PX = 0, START_FRET_6_PX = 0, START_FRET_7_PX = 0,
            START_FRET_8_PX = 0, START_FRET_9_PX = 0, START_FRET_10_PX = 0, START_FRET_11_PX = 0,
            START_FRET_12_PX = 0, START_FRET_13_PX = 0, START_FRET_14_PX = 0, START_FRET_15_PX = 0,
            START_FRET_16_PX = 0, START_FRET_17_PX = 0, START_FRET_18_PX = 0, START_FRET_19_PX = 0,
            START_FRET_20_PX = 0, START_FRET_21_PX = 0, START_FRET_22_PX = 0, END_FRET_22_PX = 0;

    /**
     * Chooses which set of x comparisons getNote uses. Flipping this without also reversing the
     * order of the START_FRET values makes every column test false, so getNote then returns null
     * for every touch.
     */
    public static boolean isLeftHanded = false;

    /**
     * Maps a touch point to a Note, or returns null when the point falls outside the fretboard
     * grid. The row is chosen first by y, then the column by x. The list index follows a fixed
     * layout, with strings counted from low E (0) to high E (5). Fret f, from 1 to 22, is at 22 *
     * string + f, and the open string is at 133 + string. Example: A string (1), fret 3 gives 22 *
     * 1 + 3 = 25, and open G (3) gives 133 + 3 = 136. Every band and column is half-open, so a
     * point exactly on a shared boundary belongs to one cell only: the fret that starts there. The
     * else-if chain stops at the first match, so if boundaries overlap, the lower fret wins.
     */
    private Note getNote(float x, float y) {
        //Could be improved...
        if (isLeftHanded) {
            // frets run the other way: each fret's start lies to the right of its end

            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // everything up to second string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Left-handed columns are closed on the right and open on the left: x must be
                    // at most this fret's start and strictly greater than the next fret's start.
                    // Open strings are kept apart from the fretted notes at the top of the list,
                    // so open high E is 133 + 5 = 138.
                    return soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted high E starts at 22 * 5 + 1 = 111 and rises by one per fret, up to
                    // 132 at fret 22.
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
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    // The last column is bounded by END_FRET_22_PX. An x at or to the left of it
                    // matches nothing here, and the method falls through to return null.
                    return soundManager.getNotes().get(132);
                }


            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                // second string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Open B is 133 + 4 = 137.
                    return soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted B starts at 22 * 4 + 1 = 89 and ends at 110 for fret 22.
                    return soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                //g_3_string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Open G is 133 + 3 = 136.
                    return soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted G starts at 22 * 3 + 1 = 67 and ends at 88 for fret 22.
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
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                //d_4_string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Open D is 133 + 2 = 135.
                    return soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted D starts at 22 * 2 + 1 = 45 and ends at 66 for fret 22.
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
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                //a_5_string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Open A is 133 + 1 = 134.
                    return soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted A starts at 22 * 1 + 1 = 23 and ends at 44 for fret 22.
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
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                // Low E is the only band closed by END_LOW_E_STRING_PX instead of by another
                // string's start. A y at or below that value, or above START_HIGH_E_1_STRING_PX,
                // matches no band.
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Open low E is 133 + 0 = 133.
                    return soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    // Fretted low E sits at 22 * 0 + f, so here the index equals the fret number,
                    // from 1 to 22.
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
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        } else {
            // The right-handed layout uses the same string bands and the same index table as the
            // left-handed one. Only the x comparisons change direction: each column is closed on
            // the left and open on the right.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // everything up to second string
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    // An x from START_FRET_0_PX up to, but not including, START_FRET_1_PX is the
                    // open-string column. For high E this is 133 + 5 = 138.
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
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    // An x at or beyond END_FRET_22_PX matches no column, so the method falls
                    // through to return null.
                    return soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                // second string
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
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                //g_3_string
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
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                //d_4_string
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
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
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
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                //a_5_string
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
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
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
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                // This is the lowest band again, ending at END_LOW_E_STRING_PX rather than at
                // another string's start.
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    // The index equals the fret number on low E, as in the left-handed branch.
                    return soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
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
        // Reached when y lies outside all six bands, when x lies outside every column of the
        // matched band, or while the boundaries are still 0. Callers must expect null.
        return null;
    }

    /**
     * Debug helper that writes every position carried by a MotionEvent to the verbose log under
     * the "learntomaster" tag. Android batches intermediate move samples into one event. Those
     * batched samples are the historical entries; they are logged first, oldest first, and the
     * current sample is logged after them.
     */
    void printSamples(MotionEvent ev) {
        // This is 0 for events without batched samples, in which case only the current-sample
        // block below prints anything.
        final int historySize = ev.getHistorySize();
        // The count is read once and used for both loops. Within one MotionEvent, every historical
        // sample carries the same pointers as the current sample.
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps historicalSize:" + historySize);
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            // p is a pointer index, valid only within this event. getPointerId gives the
            // identifier that stays with a finger across events, so logging the id lets samples
            // from separate events be matched up.
            for (int p = 0; p < pointerCount; p++) {
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p) +
                        " historicalX:" + ev.getHistoricalX(p, h) +
                        " historicalY:" + ev.getHistoricalY(p, h));
            }
        }

        // The current sample is newer than every historical one logged above.
        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p) +
                    " X:" + ev.getX(p) +
                    " Y:" + ev.getY(p));
        }
    }
}
