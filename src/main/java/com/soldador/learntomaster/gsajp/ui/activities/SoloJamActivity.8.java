package com.soldador.learntomaster.gsajp.ui.activities;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Computes fretboard, string and fret geometry into static fields, so every instance shares the
 * last values written by adjustFretboard.
 */
public class SoloJamActivity  extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,  View.OnTouchListener, View.OnLongClickListener {

    private SeekBar seekBar;
    public static boolean isLeftHanded = false;
    /**
     * Extra multiplier applied to string-band and fret positions on top of the display density. At
     * its default of 1 it has no effect.
     */
    public static float DENSITY = 1;

    /**
     * Vertical band boundaries of each string, in px after adjustFretboard runs. They ascend from
     * 0 to 500 in base units, and END_LOW_E_STRING_PX closes the last band.
     */
    public static float START_HIGH_E_1_STRING_PX = 0,
            START_B_2_STRING_PX = 0,
            START_G_3_STRING_PX = 0,
            START_D_4_STRING_PX = 0,
            START_A_5_STRING_PX = 0,
            START_LOW_E_6_STRING_PX = 0;
    public static float END_LOW_E_STRING_PX = 0;

    public static float MIDDLE_HIGH_E_1_STRING_PX = 0,
            MIDDLE_B_2_STRING_PX = 0,
            MIDDLE_G_3_STRING_PX = 0,
            MIDDLE_D_4_STRING_PX = 0,
            MIDDLE_A_5_STRING_PX = 0,
            MIDDLE_LOW_E_6_STRING_PX = 0;

    /**
     * Horizontal fret positions in px. Fret 23 is only filled in for left-handed layouts.
     */
    public static float START_FRET_0_PX = 0,
            START_FRET_1_PX = 0,
            START_FRET_2_PX = 0,
            START_FRET_3_PX = 0,
            START_FRET_4_PX = 0,
            START_FRET_5_PX = 0,
            START_FRET_6_PX = 0,
            START_FRET_7_PX = 0,
            START_FRET_8_PX = 0,
            START_FRET_9_PX = 0,
            START_FRET_10_PX = 0,
            START_FRET_11_PX = 0,
            START_FRET_12_PX = 0,
            START_FRET_13_PX = 0,
            START_FRET_14_PX = 0,
            START_FRET_15_PX = 0,
            START_FRET_16_PX = 0,
            START_FRET_17_PX = 0,
            START_FRET_18_PX = 0,
            START_FRET_19_PX = 0,
            START_FRET_20_PX = 0,
            START_FRET_21_PX = 0,
            START_FRET_22_PX = 0,
            END_FRET_22_PX = 0,
            START_FRET_23_PX = 0,
            END_FRET_23_PX = 0;

    private static float FRET_WIDTH;
    private static int HIGHLIGHT_HEIGHT;

    public Resources resources = null;


    /**
     * Every base value below is given for a 2048 x 500 artwork. These factors shrink it to 1024 x
     * 250 dip before the display density is applied.
     */
    private static float widthFactor = 0.5f;
    private static float heightFactor = 0.5f;

    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;

    private ImageView guitarFretboard, stringLowE, stringA, stringD, stringG, stringB, stringHighE ;
    private RelativeLayout fretboardLayout;

    /**
     * Loads the artwork for the current handedness and guitar type, then resizes the views and
     * recomputes all shared geometry. resources must be set beforehand, because every dip
     * conversion reads its display metrics.
     */
    public void adjustFretboard() {

        // Only the Glide loads and seekbar backgrounds are skipped while finishing, since Glide
        // refuses to start a load for a destroyed activity. Everything from the string images on
        // still runs.
        if (!isFinishing()) {
            if (isLeftHanded) {
                // Any guitarType other than exactly "Acoustic" gets the electric assets. A null
                // guitarType throws here before anything is changed.
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    Drawable myDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(myDrawable);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
                    Drawable myDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(myDrawable);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    Drawable myDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(myDrawable);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
                    Drawable myDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(myDrawable);
                }
            }
        }
        // The string images are set on every call, even while finishing, so the views must still
        // exist.
        if (SoundManager.guitarType.equals("Acoustic")) {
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

        // 2048 x 500 is the base artwork size. At display density 2.0 the fretboard becomes 1024 x
        // 250 dip, which is 2048 x 500 px.
        float fGuitarFretboardWidthDip = 2048, fGuitarFretboardHeightDip = 500;
        fGuitarFretboardWidthDip = widthFactor * fGuitarFretboardWidthDip;
        fGuitarFretboardHeightDip = heightFactor * fGuitarFretboardHeightDip;

        float fGuitarFretboardWidthPx = fGuitarFretboardWidthDip;
        float fGuitarFretboardHeightPx = fGuitarFretboardHeightDip;
        fGuitarFretboardWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fGuitarFretboardWidthPx, resources.getDisplayMetrics());
        fGuitarFretboardHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fGuitarFretboardHeightPx, resources.getDisplayMetrics());


        // The top padding puts each string image at its row. The values are in base units and must
        // match the artwork's string positions.
        float paddingTopHighEPx = 42;
        float paddingTopBPx = 124;
        float paddingTopGPx = 208;
        float paddingTopDPx = 289;
        float paddingTopAPx = 372;
        float paddingTopLowEPx = 452;
        paddingTopHighEPx = heightFactor * paddingTopHighEPx;
        paddingTopBPx = heightFactor * paddingTopBPx;
        paddingTopGPx = heightFactor * paddingTopGPx;
        paddingTopDPx = heightFactor * paddingTopDPx;
        paddingTopAPx = heightFactor * paddingTopAPx;
        paddingTopLowEPx = heightFactor * paddingTopLowEPx;


        // fretboardLayout's parent must be a LinearLayout, because these params replace its old
        // ones without conversion. The int cast truncates, while the string widths below use
        // Math.round, so the two can differ by 1 px.
        LinearLayout.LayoutParams fretBoardLayoutParams = new LinearLayout.LayoutParams((int) fGuitarFretboardWidthPx, (int) fGuitarFretboardHeightPx);
        fretboardLayout.setLayoutParams(fretBoardLayoutParams);

        // The fretboard image gets the same size as its container and needs a RelativeLayout
        // parent for these params.
        RelativeLayout.LayoutParams guitarFretboardLayoutParams = new RelativeLayout.LayoutParams((int) fGuitarFretboardWidthPx, (int) fGuitarFretboardHeightPx);
        guitarFretboard.setLayoutParams(guitarFretboardLayoutParams);

        // The string paddings are scaled by heightFactor and the display density only, not by
        // DENSITY. With DENSITY other than 1 they no longer line up with the band values below.
        // High E: 42 * 0.5 = 21 dip, which rounds to 42 px at density 2.0.
        float paddingTopHighEPxTEMP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopHighEPx, resources.getDisplayMetrics());
        stringHighE.setPadding(0, Math.round(paddingTopHighEPxTEMP), 0, 0);
        float paddingTopBPxTEMP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopBPx, resources.getDisplayMetrics());
        stringB.setPadding(0, Math.round(paddingTopBPxTEMP), 0, 0);
        float paddingTopGPxTEMP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopGPx, resources.getDisplayMetrics());
        stringG.setPadding(0, Math.round(paddingTopGPxTEMP), 0, 0);
        float paddingTopDPxTEMP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopDPx, resources.getDisplayMetrics());
        stringD.setPadding(0, Math.round(paddingTopDPxTEMP), 0, 0);
        float paddingTopAPxTEMP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopAPx, resources.getDisplayMetrics());
        stringA.setPadding(0, Math.round(paddingTopAPxTEMP), 0, 0);
        float paddingTopLowEPxTEMP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopLowEPx, resources.getDisplayMetrics());
        stringLowE.setPadding(0, Math.round(paddingTopLowEPxTEMP), 0, 0);
        Log.v("learntomaster", "fGuitarFretboardHeightDip:" + fGuitarFretboardHeightPx + " DENSITY:" + DENSITY + " paddingTopLowEPx:" + paddingTopLowEPxTEMP);


        // All six strings span the full fretboard width.
        int stringWidth = Math.round(fGuitarFretboardWidthPx);
        // These params are changed in place, so each string view must already have layout params,
        // for example from XML inflation. The new width only shows after the next layout pass.
        stringHighE.getLayoutParams().width = stringWidth;
        stringB.getLayoutParams().width = stringWidth;
        stringG.getLayoutParams().width = stringWidth;
        stringD.getLayoutParams().width = stringWidth;
        stringA.getLayoutParams().width = stringWidth;
        stringLowE.getLayoutParams().width = stringWidth;

        // The raw boundaries are reset before scaling on every call. Without this, repeated calls
        // would keep compounding the previous scaled values.
        START_HIGH_E_1_STRING_PX = 0;
        START_B_2_STRING_PX = 84;
        START_G_3_STRING_PX = 168;
        START_D_4_STRING_PX = 251;
        START_A_5_STRING_PX = 336;
        START_LOW_E_6_STRING_PX = 416;
        END_LOW_E_STRING_PX = 500;
        // Each band value ends up as heightFactor * raw * DENSITY * display density, because
        // DENSITY is applied here and applyDimension multiplies by the display density again. With
        // DENSITY at 1 and display density 2.0, the B start 84 becomes 0.5 * 84 = 42 dip, then 84
        // px.
        START_HIGH_E_1_STRING_PX = heightFactor * START_HIGH_E_1_STRING_PX * DENSITY;
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_HIGH_E_1_STRING_PX, resources.getDisplayMetrics());

        START_B_2_STRING_PX = heightFactor * START_B_2_STRING_PX * DENSITY;
        START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_B_2_STRING_PX, resources.getDisplayMetrics());

        START_G_3_STRING_PX = heightFactor * START_G_3_STRING_PX * DENSITY;
        START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_G_3_STRING_PX, resources.getDisplayMetrics());

        START_D_4_STRING_PX = heightFactor * START_D_4_STRING_PX * DENSITY;
        START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_D_4_STRING_PX, resources.getDisplayMetrics());

        START_A_5_STRING_PX = heightFactor * START_A_5_STRING_PX * DENSITY;
        START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_A_5_STRING_PX, resources.getDisplayMetrics());

        START_LOW_E_6_STRING_PX = heightFactor * START_LOW_E_6_STRING_PX * DENSITY;
        START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_LOW_E_6_STRING_PX, resources.getDisplayMetrics());

        END_LOW_E_STRING_PX = heightFactor * END_LOW_E_STRING_PX * DENSITY;
        END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, END_LOW_E_STRING_PX, resources.getDisplayMetrics());

        // These sit 1 to 4 units below the matching padding values and are scaled exactly like the
        // band starts.
        MIDDLE_HIGH_E_1_STRING_PX = 43;
        MIDDLE_B_2_STRING_PX = 125;
        MIDDLE_G_3_STRING_PX = 209;
        MIDDLE_D_4_STRING_PX = 290;
        MIDDLE_A_5_STRING_PX = 375;
        MIDDLE_LOW_E_6_STRING_PX = 456;
        MIDDLE_HIGH_E_1_STRING_PX = heightFactor * MIDDLE_HIGH_E_1_STRING_PX * DENSITY;
        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIDDLE_HIGH_E_1_STRING_PX, resources.getDisplayMetrics());

        MIDDLE_B_2_STRING_PX = heightFactor * MIDDLE_B_2_STRING_PX * DENSITY;
        MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIDDLE_B_2_STRING_PX, resources.getDisplayMetrics());

        MIDDLE_G_3_STRING_PX = heightFactor * MIDDLE_G_3_STRING_PX * DENSITY;
        MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIDDLE_G_3_STRING_PX, resources.getDisplayMetrics());

        MIDDLE_D_4_STRING_PX = heightFactor * MIDDLE_D_4_STRING_PX * DENSITY;
        MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIDDLE_D_4_STRING_PX, resources.getDisplayMetrics());

        MIDDLE_A_5_STRING_PX = heightFactor * MIDDLE_A_5_STRING_PX * DENSITY;
        MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIDDLE_A_5_STRING_PX, resources.getDisplayMetrics());

        MIDDLE_LOW_E_6_STRING_PX = heightFactor * MIDDLE_LOW_E_6_STRING_PX * DENSITY;
        MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIDDLE_LOW_E_6_STRING_PX, resources.getDisplayMetrics());


        // Left-handed fret positions count down from the right edge, starting at 2046.
        // Right-handed ones count up from 0. Code reading these fields must compare in the
        // matching direction for the current handedness.
        if (isLeftHanded) {
            if (SoundManager.guitarType.equals("Acoustic")) {
                // Each table is tied to one fretboard image, so if the artwork changes the numbers
                // must be measured again. END_FRET_22_PX lies closer to the edge than
                // START_FRET_22_PX.
                START_FRET_0_PX = 2046;
                START_FRET_1_PX = 1950;
                START_FRET_2_PX = 1803;
                START_FRET_3_PX = 1668;
                START_FRET_4_PX = 1537;
                START_FRET_5_PX = 1414;
                START_FRET_6_PX = 1296;
                START_FRET_7_PX = 1185;
                START_FRET_8_PX = 1081;
                START_FRET_9_PX = 982;
                START_FRET_10_PX = 888;
                START_FRET_11_PX = 798;
                START_FRET_12_PX = 714;
                START_FRET_13_PX = 634;
                START_FRET_14_PX = 560;
                START_FRET_15_PX = 486;
                START_FRET_16_PX = 419;
                START_FRET_17_PX = 356;
                START_FRET_18_PX = 295;
                START_FRET_19_PX = 238;
                START_FRET_20_PX = 185;
                START_FRET_21_PX = 133;
                START_FRET_22_PX = 85;
                END_FRET_22_PX = 47;
                START_FRET_23_PX = 41;
                END_FRET_23_PX = 25;
            } else {
                START_FRET_0_PX = 2046;
                START_FRET_1_PX = 1949;
                START_FRET_2_PX = 1806;
                START_FRET_3_PX = 1672;
                START_FRET_4_PX = 1542;
                START_FRET_5_PX = 1420;
                START_FRET_6_PX = 1304;
                START_FRET_7_PX = 1195;
                START_FRET_8_PX = 1092;
                START_FRET_9_PX = 993;
                START_FRET_10_PX = 901;
                START_FRET_11_PX = 813;
                START_FRET_12_PX = 730;
                START_FRET_13_PX = 651;
                START_FRET_14_PX = 577;
                START_FRET_15_PX = 505;
                START_FRET_16_PX = 440;
                START_FRET_17_PX = 377;
                START_FRET_18_PX = 316;
                START_FRET_19_PX = 260;
                START_FRET_20_PX = 207;
                START_FRET_21_PX = 156;
                START_FRET_22_PX = 109;
                END_FRET_22_PX = 71;
                START_FRET_23_PX = 65;
                END_FRET_23_PX = 39;
            }

        } else {
            if (SoundManager.guitarType.equals("Acoustic")) {

                // Right-handed tables do not set fret 23. They end with END_FRET_22_PX just short
                // of the 2048 width.
                START_FRET_0_PX = 0;
                START_FRET_1_PX = 96;
                START_FRET_2_PX = 242;
                START_FRET_3_PX = 376;
                START_FRET_4_PX = 509;
                START_FRET_5_PX = 633;
                START_FRET_6_PX = 750;
                START_FRET_7_PX = 860;
                START_FRET_8_PX = 965;
                START_FRET_9_PX = 1063;
                START_FRET_10_PX = 1159;
                START_FRET_11_PX = 1248;
                START_FRET_12_PX = 1332;
                START_FRET_13_PX = 1413;
                START_FRET_14_PX = 1486;
                START_FRET_15_PX = 1561;
                START_FRET_16_PX = 1627;
                START_FRET_17_PX = 1689;
                START_FRET_18_PX = 1752;
                START_FRET_19_PX = 1808;
                START_FRET_20_PX = 1862;
                START_FRET_21_PX = 1912;
                START_FRET_22_PX = 1961;
                END_FRET_22_PX = 1999;
            } else {

                START_FRET_0_PX = 0; //Left most fret
                START_FRET_1_PX = 95;
                START_FRET_2_PX = 240;
                START_FRET_3_PX = 375;
                START_FRET_4_PX = 503;
                START_FRET_5_PX = 625;
                START_FRET_6_PX = 743;
                START_FRET_7_PX = 850;
                START_FRET_8_PX = 953;
                START_FRET_9_PX = 1053;
                START_FRET_10_PX = 1146;
                START_FRET_11_PX = 1234;
                START_FRET_12_PX = 1316;
                START_FRET_13_PX = 1394;
                START_FRET_14_PX = 1469;
                START_FRET_15_PX = 1541;
                START_FRET_16_PX = 1607;
                START_FRET_17_PX = 1669;
                START_FRET_18_PX = 1730;
                START_FRET_19_PX = 1786;
                START_FRET_20_PX = 1840;
                START_FRET_21_PX = 1890;
                START_FRET_22_PX = 1938;
                END_FRET_22_PX = 1974;

            }
        }
        // Fret positions are scaled the same way as the string bands. Right-handed acoustic fret
        // 12 is 1332 * 0.5 = 666 dip with DENSITY at 1, which is 1332 px at density 2.0.
        START_FRET_0_PX = widthFactor * START_FRET_0_PX * DENSITY;
        START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_0_PX, resources.getDisplayMetrics());

        START_FRET_1_PX = widthFactor * START_FRET_1_PX * DENSITY;
        START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_1_PX, resources.getDisplayMetrics());

        START_FRET_2_PX = widthFactor * START_FRET_2_PX * DENSITY;
        START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_2_PX, resources.getDisplayMetrics());

        START_FRET_3_PX = widthFactor * START_FRET_3_PX * DENSITY;
        START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_3_PX, resources.getDisplayMetrics());

        START_FRET_4_PX = widthFactor * START_FRET_4_PX * DENSITY;
        START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_4_PX, resources.getDisplayMetrics());

        START_FRET_5_PX = widthFactor * START_FRET_5_PX * DENSITY;
        START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_5_PX, resources.getDisplayMetrics());

        START_FRET_6_PX = widthFactor * START_FRET_6_PX * DENSITY;
        START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_6_PX, resources.getDisplayMetrics());

        START_FRET_7_PX = widthFactor * START_FRET_7_PX * DENSITY;
        START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_7_PX, resources.getDisplayMetrics());

        START_FRET_8_PX = widthFactor * START_FRET_8_PX * DENSITY;
        START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_8_PX, resources.getDisplayMetrics());

        START_FRET_9_PX = widthFactor * START_FRET_9_PX * DENSITY;
        START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_9_PX, resources.getDisplayMetrics());

        START_FRET_10_PX = widthFactor * START_FRET_10_PX * DENSITY;
        START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_10_PX, resources.getDisplayMetrics());

        START_FRET_11_PX = widthFactor * START_FRET_11_PX * DENSITY;
        START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_11_PX, resources.getDisplayMetrics());

        START_FRET_12_PX = widthFactor * START_FRET_12_PX * DENSITY;
        START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_12_PX, resources.getDisplayMetrics());

        START_FRET_13_PX = widthFactor * START_FRET_13_PX * DENSITY;
        START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_13_PX, resources.getDisplayMetrics());

        START_FRET_14_PX = widthFactor * START_FRET_14_PX * DENSITY;
        START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_14_PX, resources.getDisplayMetrics());

        START_FRET_15_PX = widthFactor * START_FRET_15_PX * DENSITY;
        START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_15_PX, resources.getDisplayMetrics());

        START_FRET_16_PX = widthFactor * START_FRET_16_PX * DENSITY;
        START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_16_PX, resources.getDisplayMetrics());

        START_FRET_17_PX = widthFactor * START_FRET_17_PX * DENSITY;
        START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_17_PX, resources.getDisplayMetrics());

        START_FRET_18_PX = widthFactor * START_FRET_18_PX * DENSITY;
        START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_18_PX, resources.getDisplayMetrics());

        START_FRET_19_PX = widthFactor * START_FRET_19_PX * DENSITY;
        START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_19_PX, resources.getDisplayMetrics());

        START_FRET_20_PX = widthFactor * START_FRET_20_PX * DENSITY;
        START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_20_PX, resources.getDisplayMetrics());

        START_FRET_21_PX = widthFactor * START_FRET_21_PX * DENSITY;
        START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_21_PX, resources.getDisplayMetrics());

        START_FRET_22_PX = widthFactor * START_FRET_22_PX * DENSITY;
        START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_22_PX, resources.getDisplayMetrics());

        END_FRET_22_PX = widthFactor * END_FRET_22_PX * DENSITY;
        END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, END_FRET_22_PX, resources.getDisplayMetrics());

        // Fret 23 positions are only defined for the left-handed layouts
        if (isLeftHanded) {
            START_FRET_23_PX = widthFactor * START_FRET_23_PX * DENSITY;
            START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, START_FRET_23_PX, resources.getDisplayMetrics());

            END_FRET_23_PX = widthFactor * END_FRET_23_PX * DENSITY;
            END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, END_FRET_23_PX, resources.getDisplayMetrics());
        }

        // The fret width is scaled by widthFactor and the display density but not by DENSITY. 8 *
        // 0.5 = 4 dip, which is 8 px at density 2.0.
        FRET_WIDTH = 8;
        FRET_WIDTH = widthFactor * FRET_WIDTH;
        FRET_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FRET_WIDTH, resources.getDisplayMetrics());

        // 60 * 0.5 = 30 dip. intValue truncates toward zero, so 30 dip at density 1.5 gives
        // exactly 45.
        HIGHLIGHT_HEIGHT = ((Float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60, resources.getDisplayMetrics())).intValue();

        // Matches the fretboard size set above, also truncated, so anything measuring against
        // these gets the same dimensions as the layout.
        ON_MEASURE_WIDTH = ((Float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2048, resources.getDisplayMetrics())).intValue();

        ON_MEASURE_HEIGHT = ((Float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500, resources.getDisplayMetrics())).intValue();


    }


}
