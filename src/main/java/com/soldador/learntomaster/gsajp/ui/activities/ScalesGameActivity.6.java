package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Activity for the scales game. It maps a touch, given in pixels on the drawn fretboard, to a Note
 * from the SoundManager list, and it can log raw touch samples. The layout boundaries are public
 * static fields, so every instance shares them and any class can write them. Only one fretboard
 * layout can be held at a time.
 */
public class ScalesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{
    /**
     * When true, getNote reads the fret boundaries as running right to left, so x falls as the
     * fret number rises. The string bands are read the same way in both modes. The field is
     * static, so a change affects every instance at once.
     */
    public static boolean isLeftHanded = false;

    /**
     * Holds the Note list that getNote indexes into. That list must have at least 139 entries,
     * because the highest index read is 138.
     */
    private SoundManager soundManager;

    /**
     * Top edges of the six horizontal string bands, in pixels. Each band covers its own start up
     * to, but not including, the next start. The values must therefore rise from high E to low E,
     * or some strings can never be hit. While every value is still 0, each band is empty and
     * getNote returns null for every touch.
     */
    public static float START_HIGH_E_1_STRING_PX = 0;
    public static float START_B_2_STRING_PX = 0;
    public static float START_G_3_STRING_PX = 0;
    public static float START_D_4_STRING_PX = 0;
    public static float START_A_5_STRING_PX = 0;
    public static float START_LOW_E_6_STRING_PX = 0;
    /**
     * Lower edge of the low E band. A y at or past this value matches no string.
     */
    public static float END_LOW_E_STRING_PX = 0;

    /**
     * Start edges of the fret columns, where fret 0 is the open string. Right-handed, the values
     * must rise with the fret number and each column covers [start, next start). Left-handed, they
     * must fall and each column covers (next start, start]. In both modes a touch exactly on an
     * edge goes to the fret that starts there. For example, right-handed with fret 0 at 0 and fret
     * 1 at 50, x = 50 is fret 1. Left-handed with fret 0 at 1000 and fret 1 at 950, x = 960 is
     * fret 0 and x = 950 is fret 1.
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
     * Closing edge of fret 22. A touch beyond it, in the direction the frets run, matches no fret
     * and getNote returns null.
     */
    public static float END_FRET_22_PX = 0;


    // Open strings (fret 0) use note indices 133 to 138
    private Note getNote(float xPx, float yPx)
    {
        // Both branches use the same index layout and differ only in their x tests. Each string
        // has a block of 22 fretted notes: low E at 1 to 22, A at 23 to 44, D at 45 to 66, G at 67
        // to 88, B at 89 to 110 and high E at 111 to 132. Fret f on a string whose block starts at
        // s is index s + f - 1. For example, D fret 5 gives 45 + 5 - 1 = 49, and high E fret 22
        // gives 111 + 22 - 1 = 132. Index 0 is never returned. A touch outside every band or
        // column returns null, so callers have to handle null.
        if (isLeftHanded)
        {
            // String and fret tests are else-if chains, so the first range that matches wins. If
            // the boundaries overlap because they are out of order, a touch goes to the earlier
            // string or fret rather than raising an error.
            if (yPx >= START_HIGH_E_1_STRING_PX && yPx < START_B_2_STRING_PX) // high E
            {
                // Left-handed columns include their start edge and exclude the next start, the
                // mirror of the right-handed test. The fret 0 column here gives the open high E at
                // 138, outside the fretted block.
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(138);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(111);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(112);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(113);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(114);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(115);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(116);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(117);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(118);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(119);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(120);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(121);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(122);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(123);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(124);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(125);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(126);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(127);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(128);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(129);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(130);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(131);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(132);
            }
            else if (yPx >= START_B_2_STRING_PX && yPx < START_G_3_STRING_PX) // B
            {
                // The open B is 137. Frets 1 to 22 run from 89 to 110, so fret n is 88 + n.
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(137);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(89);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(90);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(91);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(92);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(93);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(94);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(95);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(96);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(97);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(98);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(99);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(100);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(101);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(102);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(103);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(104);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(105);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(106);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(107);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(108);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(109);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(110);
            }
            else if (yPx >= START_G_3_STRING_PX && yPx < START_D_4_STRING_PX) // G
            {
                // The open G is 136. Frets 1 to 22 run from 67 to 88, so fret n is 66 + n.
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(136);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(67);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(68);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(69);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(70);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(71);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(72);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(73);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(74);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(75);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(76);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(77);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(78);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(79);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(80);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(81);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(82);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(83);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(84);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(85);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(86);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(87);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(88);
            }
            else if (yPx >= START_D_4_STRING_PX && yPx < START_A_5_STRING_PX) // D
            {
                // The open D is 135. Frets 1 to 22 run from 45 to 66, so fret n is 44 + n.
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(135);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(45);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(46);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(47);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(48);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(49);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(50);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(51);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(52);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(53);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(54);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(55);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(56);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(57);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(58);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(59);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(60);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(61);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(62);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(63);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(64);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(65);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(66);
            }
            else if (yPx >= START_A_5_STRING_PX && yPx < START_LOW_E_6_STRING_PX) // A
            {
                // The open A is 134. Frets 1 to 22 run from 23 to 44, so fret n is 22 + n.
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(134);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(23);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(24);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(25);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(26);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(27);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(28);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(29);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(30);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(31);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(32);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(33);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(34);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(35);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(36);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(37);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(38);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(39);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(40);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(41);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(42);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(43);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(44);
            }
            else if (yPx >= START_LOW_E_6_STRING_PX && yPx < END_LOW_E_STRING_PX) // low E
            {
                // The open low E is 133. Its fretted block starts at 1, so on this string fret n
                // is index n.
                if (xPx <= START_FRET_0_PX && xPx > START_FRET_1_PX) return soundManager.getNotes().get(133);
                else if (xPx <= START_FRET_1_PX && xPx > START_FRET_2_PX) return soundManager.getNotes().get(1);
                else if (xPx <= START_FRET_2_PX && xPx > START_FRET_3_PX) return soundManager.getNotes().get(2);
                else if (xPx <= START_FRET_3_PX && xPx > START_FRET_4_PX) return soundManager.getNotes().get(3);
                else if (xPx <= START_FRET_4_PX && xPx > START_FRET_5_PX) return soundManager.getNotes().get(4);
                else if (xPx <= START_FRET_5_PX && xPx > START_FRET_6_PX) return soundManager.getNotes().get(5);
                else if (xPx <= START_FRET_6_PX && xPx > START_FRET_7_PX) return soundManager.getNotes().get(6);
                else if (xPx <= START_FRET_7_PX && xPx > START_FRET_8_PX) return soundManager.getNotes().get(7);
                else if (xPx <= START_FRET_8_PX && xPx > START_FRET_9_PX) return soundManager.getNotes().get(8);
                else if (xPx <= START_FRET_9_PX && xPx > START_FRET_10_PX) return soundManager.getNotes().get(9);
                else if (xPx <= START_FRET_10_PX && xPx > START_FRET_11_PX) return soundManager.getNotes().get(10);
                else if (xPx <= START_FRET_11_PX && xPx > START_FRET_12_PX) return soundManager.getNotes().get(11);
                else if (xPx <= START_FRET_12_PX && xPx > START_FRET_13_PX) return soundManager.getNotes().get(12);
                else if (xPx <= START_FRET_13_PX && xPx > START_FRET_14_PX) return soundManager.getNotes().get(13);
                else if (xPx <= START_FRET_14_PX && xPx > START_FRET_15_PX) return soundManager.getNotes().get(14);
                else if (xPx <= START_FRET_15_PX && xPx > START_FRET_16_PX) return soundManager.getNotes().get(15);
                else if (xPx <= START_FRET_16_PX && xPx > START_FRET_17_PX) return soundManager.getNotes().get(16);
                else if (xPx <= START_FRET_17_PX && xPx > START_FRET_18_PX) return soundManager.getNotes().get(17);
                else if (xPx <= START_FRET_18_PX && xPx > START_FRET_19_PX) return soundManager.getNotes().get(18);
                else if (xPx <= START_FRET_19_PX && xPx > START_FRET_20_PX) return soundManager.getNotes().get(19);
                else if (xPx <= START_FRET_20_PX && xPx > START_FRET_21_PX) return soundManager.getNotes().get(20);
                else if (xPx <= START_FRET_21_PX && xPx > START_FRET_22_PX) return soundManager.getNotes().get(21);
                else if (xPx <= START_FRET_22_PX && xPx > END_FRET_22_PX) return soundManager.getNotes().get(22);
            }
        }

        else // right handed
        {
            // Right-handed columns run left to right, and each covers [START_FRET_n,
            // START_FRET_n+1). An x below START_FRET_0_PX or at or past END_FRET_22_PX falls
            // through every test and returns null.
            if (yPx >= START_HIGH_E_1_STRING_PX && yPx < START_B_2_STRING_PX) // high E
            {
                // The indices here must match the left-handed table entry for entry. If one table
                // changes and the other does not, the two modes will return different notes for
                // the same string and fret.
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(138);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(111);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(112);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(113);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(114);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(115);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(116);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(117);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(118);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(119);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(120);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(121);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(122);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(123);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(124);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(125);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(126);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(127);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(128);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(129);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(130);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(131);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(132);
            }
            else if (yPx >= START_B_2_STRING_PX && yPx < START_G_3_STRING_PX) // B
            {
                // The open B is 137, and the fretted B block starts at 89, the same as in the
                // left-handed branch.
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(137);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(89);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(90);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(91);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(92);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(93);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(94);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(95);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(96);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(97);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(98);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(99);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(100);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(101);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(102);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(103);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(104);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(105);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(106);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(107);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(108);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(109);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(110);
            }
            else if (yPx >= START_G_3_STRING_PX && yPx < START_D_4_STRING_PX) // G
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(136);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(67);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(68);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(69);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(70);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(71);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(72);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(73);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(74);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(75);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(76);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(77);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(78);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(79);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(80);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(81);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(82);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(83);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(84);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(85);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(86);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(87);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(88);
            }
            else if (yPx >= START_D_4_STRING_PX && yPx < START_A_5_STRING_PX) // D
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(135);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(45);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(46);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(47);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(48);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(49);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(50);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(51);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(52);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(53);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(54);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(55);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(56);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(57);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(58);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(59);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(60);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(61);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(62);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(63);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(64);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(65);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(66);
            }
            else if (yPx >= START_A_5_STRING_PX && yPx < START_LOW_E_6_STRING_PX) // A
            {
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(134);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(23);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(24);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(25);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(26);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(27);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(28);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(29);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(30);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(31);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(32);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(33);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(34);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(35);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(36);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(37);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(38);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(39);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(40);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(41);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(42);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(43);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(44);
            }
            else if (yPx >= START_LOW_E_6_STRING_PX && yPx < END_LOW_E_STRING_PX) // low E
            {
                // The open low E is 133, and fret n is index n, the same as in the left-handed
                // branch.
                if (xPx >= START_FRET_0_PX && xPx < START_FRET_1_PX) return soundManager.getNotes().get(133);
                else if (xPx >= START_FRET_1_PX && xPx < START_FRET_2_PX) return soundManager.getNotes().get(1);
                else if (xPx >= START_FRET_2_PX && xPx < START_FRET_3_PX) return soundManager.getNotes().get(2);
                else if (xPx >= START_FRET_3_PX && xPx < START_FRET_4_PX) return soundManager.getNotes().get(3);
                else if (xPx >= START_FRET_4_PX && xPx < START_FRET_5_PX) return soundManager.getNotes().get(4);
                else if (xPx >= START_FRET_5_PX && xPx < START_FRET_6_PX) return soundManager.getNotes().get(5);
                else if (xPx >= START_FRET_6_PX && xPx < START_FRET_7_PX) return soundManager.getNotes().get(6);
                else if (xPx >= START_FRET_7_PX && xPx < START_FRET_8_PX) return soundManager.getNotes().get(7);
                else if (xPx >= START_FRET_8_PX && xPx < START_FRET_9_PX) return soundManager.getNotes().get(8);
                else if (xPx >= START_FRET_9_PX && xPx < START_FRET_10_PX) return soundManager.getNotes().get(9);
                else if (xPx >= START_FRET_10_PX && xPx < START_FRET_11_PX) return soundManager.getNotes().get(10);
                else if (xPx >= START_FRET_11_PX && xPx < START_FRET_12_PX) return soundManager.getNotes().get(11);
                else if (xPx >= START_FRET_12_PX && xPx < START_FRET_13_PX) return soundManager.getNotes().get(12);
                else if (xPx >= START_FRET_13_PX && xPx < START_FRET_14_PX) return soundManager.getNotes().get(13);
                else if (xPx >= START_FRET_14_PX && xPx < START_FRET_15_PX) return soundManager.getNotes().get(14);
                else if (xPx >= START_FRET_15_PX && xPx < START_FRET_16_PX) return soundManager.getNotes().get(15);
                else if (xPx >= START_FRET_16_PX && xPx < START_FRET_17_PX) return soundManager.getNotes().get(16);
                else if (xPx >= START_FRET_17_PX && xPx < START_FRET_18_PX) return soundManager.getNotes().get(17);
                else if (xPx >= START_FRET_18_PX && xPx < START_FRET_19_PX) return soundManager.getNotes().get(18);
                else if (xPx >= START_FRET_19_PX && xPx < START_FRET_20_PX) return soundManager.getNotes().get(19);
                else if (xPx >= START_FRET_20_PX && xPx < START_FRET_21_PX) return soundManager.getNotes().get(20);
                else if (xPx >= START_FRET_21_PX && xPx < START_FRET_22_PX) return soundManager.getNotes().get(21);
                else if (xPx >= START_FRET_22_PX && xPx < END_FRET_22_PX) return soundManager.getNotes().get(22);
            }
        }
        // Reached when the touch is outside the fretboard on either axis, or while the boundaries
        // are still all 0.
        return null;
    }

    /**
     * Writes one MotionEvent to the verbose log. It first logs every batched historical sample,
     * oldest first, and then the current sample, each with all of its pointers. It only reads the
     * event and changes nothing.
     */
    void printSamples(MotionEvent ev)
    {
        // Batched samples arrive with move events. When there are none, the size is 0 and the
        // historical loop below is skipped.
        final int historySize = ev.getHistorySize();
        // One event has a fixed pointer count across all of its samples. The same count therefore
        // serves both the historical loop and the current loop.
        final int pointerCount = ev.getPointerCount();

        Log.v("learntomaster", "ps historicalSize:" + historySize);

        // h runs from the oldest batched sample (0) to the newest. The current values from getX
        // and getY are newer than all of them.
        for (int h = 0; h < historySize; h++)
        {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            // p is a pointer index and is valid only within this event. The pointer id is logged
            // because it stays the same for one finger across events, while its index can change.
            for (int p = 0; p < pointerCount; p++)
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p) + " historicalX:" + ev.getHistoricalX(p, h) + " historicalY:" + ev.getHistoricalY(p, h));
        }

        // The current sample, logged after all historical ones so the output reads in time order.
        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int i = 0; i < pointerCount; i++)
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(i) +" X:" + ev.getX(i) + " Y:" + ev.getY(i));
    }
}
