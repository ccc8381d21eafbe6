package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Fretboard geometry lives in public static fields so other classes can read it without an
 * instance. They hold 0 (DENSITY 1.0) until adjustFretboard runs, and each call overwrites them
 * for every instance.
 */
public class RiffsActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener
{
    /**
     * Must be set before adjustFretboard runs, because every size and position below reads its
     * display metrics without a null check.
     */
    public static Resources resources;
    /**
     * Multiplies the fret and string position fields but not the layout sizes, padding,
     * FRET_WIDTH, HIGHLIGHT_HEIGHT or the measure sizes. At the default 1.0 those positions are
     * plain dip conversions.
     */
    public static float DENSITY = 1.0F;
    /**
     * Only read when adjustFretboard runs, so changing it has no visible effect until the next
     * call.
     */
    public static boolean isLeftHanded = false;

    /**
     * Whole pixels, truncated rather than rounded when computed.
     */
    private static int HIGHLIGHT_HEIGHT;
    // fret positions depend on guitar type and handedness
    public static float START_FRET_0_PX,
            START_FRET_1_PX,
            START_FRET_2_PX,
            START_FRET_3_PX,
            START_FRET_4_PX,
            START_FRET_5_PX,
            START_FRET_6_PX,
            START_FRET_7_PX,
            START_FRET_8_PX,
            START_FRET_9_PX,
            START_FRET_10_PX,
            START_FRET_11_PX,
            START_FRET_12_PX,
            START_FRET_13_PX,
            START_FRET_14_PX,
            START_FRET_15_PX,
            START_FRET_16_PX,
            START_FRET_17_PX,
            START_FRET_18_PX,
            START_FRET_19_PX,
            START_FRET_20_PX,
            START_FRET_21_PX,
            START_FRET_22_PX,
            START_FRET_23_PX,
            END_FRET_22_PX,
            END_FRET_23_PX;
    /**
     * In fretboard image units, START marks the top of each string's band and MIDDLE its centre
     * line. END_LOW_E marks the image bottom at 500. For example, the B band spans 84 to 168 with
     * its middle at 125.
     */
    public static float START_HIGH_E_1_STRING_PX,
            START_B_2_STRING_PX,
            START_G_3_STRING_PX,
            START_D_4_STRING_PX,
            START_A_5_STRING_PX,
            START_LOW_E_6_STRING_PX,
            MIDDLE_HIGH_E_1_STRING_PX,
            MIDDLE_B_2_STRING_PX,
            MIDDLE_G_3_STRING_PX,
            MIDDLE_D_4_STRING_PX,
            MIDDLE_A_5_STRING_PX,
            MIDDLE_LOW_E_6_STRING_PX,
            END_LOW_E_STRING_PX;

    /**
     * Unlike the fret positions, this is not multiplied by DENSITY.
     */
    private static float FRET_WIDTH;

    /**
     * Truncated to whole pixels from the same 2048 x 500 scaled size used for the fretboard
     * layout, so both must change together.
     */
    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;


    // layout /viewing
    private RelativeLayout fretboardLayout;
    private ImageView guitarFretboard;

    // strings as image views
    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;

    private SeekBar seekBar;

    // scale factors applied to the fretboard image dimensions
    private static float heightFactor = 0.56f;
    /**
     * Changing either factor rescales every size and position in adjustFretboard together. Width
     * is 2048 * 0.67 = 1372.16 dp and height is 500 * 0.56 = 280 dp. Because the factors differ,
     * the drawn fretboard is about 4.9:1 rather than 2048:500 (about 4.1:1).
     */
    private static float widthFactor = 0.67f;


    /**
     * Loads the images for the current guitar type and handedness, sizes the fretboard and
     * strings, and recomputes all static geometry. Any guitarType other than exactly "Acoustic"
     * (case matters) is treated as electric. A null guitarType throws before anything is computed.
     */
    public void adjustFretboard(){

        // Glide refuses loads for a destroyed activity, so image loading is skipped while
        // finishing. The string swap and geometry below still run, so the view fields must not be
        // null.
        if ( ! isFinishing() ) {
            if (isLeftHanded){
                // Left-handed acoustic loads the same fretboard image as right-handed acoustic.
                // Only the seek bar background has a left variant here, while electric has a left
                // fretboard image too.
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(drawable);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(drawable);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(drawable);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(drawable);
                }
            }
        }

        // swap out the strings
        if (SoundManager.guitarType.equals("Acoustic")) {
            // String images differ per guitar type, but their placement below is the same for
            // both.
            stringHighE.setImageResource(R.drawable.nylon_22_4);
            stringB.setImageResource(R.drawable.nylon_22_6);
            stringG.setImageResource(R.drawable.nylon_22_7);
            stringD.setImageResource(R.drawable.brass_22_5);
            stringA.setImageResource(R.drawable.brass_22_7);
            stringLowE.setImageResource(R.drawable.brass_22_10);
        } else {
            stringHighE.setImageResource(R.drawable.silver_22_5);
            stringB.setImageResource(R.drawable.silver_22_5);
            stringG.setImageResource(R.drawable.silver_22_5);
            stringD.setImageResource(R.drawable.silver_wound_22_5);
            stringA.setImageResource(R.drawable.silver_wound_22_9);
            stringLowE.setImageResource(R.drawable.silver_wound_22_12);
        }

        // In pixels despite the name. For example, at display density 2.0 the width is 1372.16 * 2
        // = 2744.32 px and the height is 280 * 2 = 560 px.
        float fGuitarFretboardWidthDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2048 * widthFactor, resources.getDisplayMetrics());
        float fGuitarFretboardHeightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500 * heightFactor, resources.getDisplayMetrics());
        // The parent of fretboardLayout must be a LinearLayout. Layout params of another parent's
        // type cause a ClassCastException when the layout is measured.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) fGuitarFretboardWidthDip, (int) fGuitarFretboardHeightDip);
        fretboardLayout.setLayoutParams(lp);

        // The parent of guitarFretboard must be a RelativeLayout for the same reason.
        RelativeLayout.LayoutParams gp = new RelativeLayout.LayoutParams((int) fGuitarFretboardWidthDip, (int) fGuitarFretboardHeightDip);
        guitarFretboard.setLayoutParams(gp);

        // position each string vertically via its top padding
        float paddingTopHighEDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42 * heightFactor, resources.getDisplayMetrics());
        // Padding is rounded while the layout sizes above are truncated. For example, 42 * 0.56 =
        // 23.52 dp becomes 47.04 px at density 2.0 and rounds to 47.
        int paddingTopHighEPx = Math.round(paddingTopHighEDip);
        stringHighE.setPadding(0, paddingTopHighEPx, 0, 0);

        float paddingTopBDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124 * heightFactor, resources.getDisplayMetrics());
        int paddingTopBPx = Math.round(paddingTopBDip);
        stringB.setPadding(0, paddingTopBPx, 0, 0);

        float paddingTopGDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 208 * heightFactor, resources.getDisplayMetrics());
        int paddingTopGPx = Math.round(paddingTopGDip);
        stringG.setPadding(0, paddingTopGPx, 0, 0);

        float paddingTopDDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 289 * heightFactor, resources.getDisplayMetrics());
        int paddingTopDPx = Math.round(paddingTopDDip);
        stringD.setPadding(0, paddingTopDPx, 0, 0);

        float paddingTopADip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 372 * heightFactor, resources.getDisplayMetrics());
        int paddingTopAPx = Math.round(paddingTopADip);
        stringA.setPadding(0, paddingTopAPx, 0, 0);

        float paddingTopLowEDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 452 * heightFactor, resources.getDisplayMetrics());
        int paddingTopLowEPx = Math.round(paddingTopLowEDip);
        stringLowE.setPadding(0, paddingTopLowEPx, 0, 0);

        Log.v("learntomaster", "fGuitarFretboardHeightDip:" + fGuitarFretboardHeightDip + " DENSITY:" + DENSITY + " paddingTopLowEPx:" + paddingTopLowEDip);

        // ensure strings are drawn at correct width
        stringHighE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringB.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringG.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringD.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringA.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
        stringLowE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);

        // Bands are contiguous, so each string's START equals the previous string's end. Hit
        // testing by vertical position depends on that ordering.
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (0) * DENSITY, resources.getDisplayMetrics());
        START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (84) * DENSITY, resources.getDisplayMetrics());
        START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (168) * DENSITY, resources.getDisplayMetrics());
        START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (251) * DENSITY, resources.getDisplayMetrics());
        START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (336) * DENSITY, resources.getDisplayMetrics());
        START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (416) * DENSITY, resources.getDisplayMetrics());
        END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (500) * DENSITY, resources.getDisplayMetrics());

        // With DENSITY 1.0, the B centre is 125 * 0.56 = 70 dp.
        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (43) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (125) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (209) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (290) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (375) * DENSITY, resources.getDisplayMetrics());
        MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * (456) * DENSITY, resources.getDisplayMetrics());

        // Fret coordinates run right to left when left-handed and left to right otherwise. Code
        // that compares a position with these values must allow for either direction. Spacing
        // shrinks toward the higher frets, from about 95 units for fret 1 to under 50 near fret
        // 22.
        if (isLeftHanded){
            if (SoundManager.guitarType.equals("Acoustic")) {
                // This mirrors the right-handed acoustic values about 2046 to within a unit or
                // two. For example, fret 1 is 2046 - 1950 = 96, matching the right-handed 96.
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2046) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1950) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1803) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1668) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1537) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1414) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1296) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1185) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1081) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (982) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (888) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (798) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (714) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (634) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (560) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (486) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (419) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (356) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (295) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (238) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (185) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (133) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (85) * DENSITY, resources.getDisplayMetrics());
                // Left-handed values descend: START_FRET_22 (85) > END_FRET_22 (47) >
                // START_FRET_23 (41) > END_FRET_23 (25).
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (47) * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (41) * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (25) * DENSITY, resources.getDisplayMetrics());
            } else {
                // Electric fret 12 mirrors exactly: 2046 - 730 = 1316, the right-handed value.
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2046) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1949) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1806) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1672) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1542) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1420) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1304) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1195) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1092) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (993) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (901) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (813) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (730) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (651) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (577) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (505) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (440) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (377) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (316) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (260) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (207) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (156) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (109) * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (71) * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (65) * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (39) * DENSITY, resources.getDisplayMetrics());
            }
        } else {
            if (SoundManager.guitarType.equals("Acoustic")) {
                // Right-handed layouts never assign START_FRET_23_PX or END_FRET_23_PX. Those two
                // keep whatever value they last held, which is 0 if no left-handed pass has run.
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (0) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (96) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (242) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (376) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (509) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (633) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (750) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (860) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (965) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1063) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1159) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1248) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1332) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1413) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1486) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1561) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1627) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1689) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1752) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1808) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1862) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1912) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1961) * DENSITY, resources.getDisplayMetrics());
                // Right-handed acoustic ends at 1999 units. With DENSITY 1.0 that is 1999 * 0.67 =
                // 1339.33 dp, inside the 1372.16 dp board.
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1999) * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (0) * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (95) * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (240) * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (375) * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (503) * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (625) * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (743) * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (850) * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (953) * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1053) * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1146) * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1234) * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1316) * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1394) * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1469) * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1541) * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1607) * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1669) * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1730) * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1786) * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1840) * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1890) * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1938) * DENSITY, resources.getDisplayMetrics());
                // Right-handed electric ends slightly earlier than acoustic, at 1974 units.
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (1974) * DENSITY, resources.getDisplayMetrics());
            }
        }

        // 8 * 0.67 = 5.36 dp, which is 10.72 px at density 2.0.
        FRET_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (8), resources.getDisplayMetrics());
        // 60 * 0.56 = 33.6 dp, which is 67.2 px at density 2.0 and truncates to 67.
        HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60, resources.getDisplayMetrics())).intValue();

        // Same value as the truncated fretboard width above, recomputed here so it is published as
        // a static for measuring.
        ON_MEASURE_WIDTH = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2048, resources.getDisplayMetrics())).intValue();
        ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500, resources.getDisplayMetrics())).intValue();
    }
}
