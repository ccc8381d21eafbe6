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
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

/**
 * Activity for the scales game. It sizes the fretboard and its six string images, and publishes
 * the pixel bounds of every string and fret as static fields. Because those fields are static, all
 * instances share one set and the most recent adjustFretboard call decides their values.
 */
public class ScalesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {

    /**
     * Selects the mirrored fret coordinates and the "_left" seek bar backgrounds in
     * adjustFretboard. Change it before calling that method so the bounds and images match.
     */
    public static boolean isLeftHanded = false;
    /**
     * Extra multiplier applied to the string and fret bounds on top of the dip-to-pixel
     * conversion. It is not applied to the view sizes, paddings, FRET_WIDTH or HIGHLIGHT_HEIGHT,
     * so with the default 1.0 the bounds line up with the laid-out images.
     */
    public static float DENSITY = 1.0f;

    /**
     * Top edge of each string's horizontal band, in pixels. Each band runs to the next string's
     * start, and the low E band runs to END_LOW_E_STRING_PX.
     */
    public static float START_HIGH_E_1_STRING_PX = 0.0f;
    public static float START_B_2_STRING_PX = 0.0f;
    public static float START_G_3_STRING_PX = 0.0f;
    public static float START_D_4_STRING_PX = 0.0f;
    public static float START_A_5_STRING_PX = 0.0f;
    public static float START_LOW_E_6_STRING_PX = 0.0f;
    public static float END_LOW_E_STRING_PX = 0.0f;

    /**
     * Vertical centre line of each string, in pixels. These sit within a few dip of the string
     * paddings set in adjustFretboard.
     */
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0.0f;
    public static float MIDDLE_B_2_STRING_PX = 0.0f;
    public static float MIDDLE_G_3_STRING_PX = 0.0f;
    public static float MIDDLE_D_4_STRING_PX = 0.0f;
    public static float MIDDLE_A_5_STRING_PX = 0.0f;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0.0f;

    /**
     * Horizontal start of each fret region, in pixels. Right-handed values rise with the fret
     * number; left-handed values fall, because the nut is at the right edge.
     */
    public static float START_FRET_0_PX = 0.0f;
    public static float START_FRET_1_PX = 0.0f;
    public static float START_FRET_2_PX = 0.0f;
    public static float START_FRET_3_PX = 0.0f;
    public static float START_FRET_4_PX = 0.0f;
    public static float START_FRET_5_PX = 0.0f;
    public static float START_FRET_6_PX = 0.0f;
    public static float START_FRET_7_PX = 0.0f;
    public static float START_FRET_8_PX = 0.0f;
    public static float START_FRET_9_PX = 0.0f;
    public static float START_FRET_10_PX = 0.0f;
    public static float START_FRET_11_PX = 0.0f;
    public static float START_FRET_12_PX = 0.0f;
    public static float START_FRET_13_PX = 0.0f;
    public static float START_FRET_14_PX = 0.0f;
    public static float START_FRET_15_PX = 0.0f;
    public static float START_FRET_16_PX = 0.0f;
    public static float START_FRET_17_PX = 0.0f;
    public static float START_FRET_18_PX = 0.0f;
    public static float START_FRET_19_PX = 0.0f;
    public static float START_FRET_20_PX = 0.0f;
    public static float START_FRET_21_PX = 0.0f;
    public static float START_FRET_22_PX = 0.0f;
    /**
     * END_FRET_22_PX closes the last region, since no START_FRET_23_PX follows it in the
     * right-handed layouts.
     */
    public static float END_FRET_22_PX = 0.0f;
    /**
     * Only the left-handed layouts assign a region for a 23rd fret.
     */
    public static float START_FRET_23_PX = 0.0f;
    public static float END_FRET_23_PX = 0.0f;

    /**
     * Pixel size of the whole fretboard. It is computed and truncated the same way as the
     * fretboard layout params, so the two agree.
     */
    public static int ON_MEASURE_WIDTH;
    public static int ON_MEASURE_HEIGHT;

    /**
     * Must be set before adjustFretboard runs, because every dip conversion there reads its
     * display metrics.
     */
    public Resources resources = null;

    /**
     * Width of a fret wire: 0.5 * 8 = 4 dip, so 8 px at a display density of 2.0.
     */
    private static float FRET_WIDTH;

    private RelativeLayout fretboardLayout;
    private ImageView guitarFretboard;

    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;

    private SeekBar seekBar;

    /**
     * Highlight height: 0.5 * 60 = 30 dip, so 60 px at a display density of 2.0, truncated to an
     * int.
     */
    private static int HIGHLIGHT_HEIGHT;


    /**
     * All hard-coded dip coordinates below are in the units of a 2048 x 500 fretboard image. Both
     * factors scale them to the same on-screen size, here half.
     */
    private static float widthFactor = 0.5f;  //scale applied to fretboard widths in dip
    private static float heightFactor = 0.5f; //scale applied to fretboard heights in dip

    /**
     * Picks the images for the current hand and guitar type, sizes the fretboard and strings, then
     * recomputes every static bound. Needs resources, the views and SoundManager.guitarType to be
     * non-null. Any guitarType other than "Acoustic" gets the electric images and coordinates.
     */
    public void adjustFretboard() {

        // Only the Glide loads and seek bar backgrounds are skipped while finishing, so no image
        // load starts for an activity being torn down. Sizes and bounds are still computed.
        if(!isFinishing()) {

            if (isLeftHanded) {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(seekBarProgress);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(seekBarProgress);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(seekBarProgress);
                } else {
                    Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
                    final Drawable seekBarProgress = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(seekBarProgress);
                }
            }
        }

        // String images depend only on guitar type, not on hand.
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

        float widthDipVar;
        float heightDipVar;
        // Reference size of the fretboard image. It is also reused for ON_MEASURE_WIDTH and
        // ON_MEASURE_HEIGHT, so changing it moves both the layout and the measured size.
        float guitarFretboardWidthDip = 2048f;
        float guitarFretboardHeightDip = 500f;
        // Top paddings that drop each string image onto its line of the fretboard. They are in the
        // same reference units and are scaled by heightFactor.
        float paddingTopHighEDip = 42f;
        float paddingTopBDip = 124f;
        float paddingTopGDip = 208f;
        float paddingTopDDip = 289f;
        float paddingTopADip = 372f;
        float paddingTopLowEDip = 452f;

        // Example: 0.5 * 2048 = 1024 dip wide and 0.5 * 500 = 250 dip high, which is 2048 x 500 px
        // at a display density of 2.0.
        widthDipVar = widthFactor * guitarFretboardWidthDip;
        heightDipVar = heightFactor * guitarFretboardHeightDip;

        //perform widthDipVar and height adjustments to layout
        float widthPxVar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDipVar, resources.getDisplayMetrics());
        float heightPxVar = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDipVar, resources.getDisplayMetrics());
        // The params type must match the parent's layout class: LinearLayout params for
        // fretboardLayout, RelativeLayout params for guitarFretboard. The (int) casts truncate,
        // for example 250 dip at density 2.625 is 656.25 px and becomes 656.
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams((int)widthPxVar, (int)heightPxVar);
        fretboardLayout.setLayoutParams(paramsLayout);
        RelativeLayout.LayoutParams paramsRelative = new RelativeLayout.LayoutParams((int)widthPxVar, (int)heightPxVar);
        guitarFretboard.setLayoutParams(paramsRelative);

        //adjust top padding of strings
        float paddingTopHighEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopHighEDip, resources.getDisplayMetrics());
        // Example: 0.5 * 42 = 21 dip, which rounds to 42 px at a display density of 2.0.
        stringHighE.setPadding(0, Math.round(paddingTopHighEPx),0,  0);

        float paddingTopBPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopBDip, resources.getDisplayMetrics());
        stringB.setPadding(0, Math.round(paddingTopBPx),0,  0);

        float paddingTopGPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopGDip, resources.getDisplayMetrics());
        stringG.setPadding(0, Math.round(paddingTopGPx),0,  0);

        float paddingTopDPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopDDip, resources.getDisplayMetrics());
        stringD.setPadding(0, Math.round(paddingTopDPx),0,  0);

        float paddingTopAPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopADip, resources.getDisplayMetrics());
        stringA.setPadding(0, Math.round(paddingTopAPx),0,  0);

        float paddingTopLowEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * paddingTopLowEDip, resources.getDisplayMetrics());
        stringLowE.setPadding(0, Math.round(paddingTopLowEPx),0,  0);

        Log.v("learntomaster", "fGuitarFretboardHeightDip:" + heightPxVar + " DENSITY:" + DENSITY + " paddingTopLowEPx:" + paddingTopLowEPx);

        //set width of strings
        stringHighE.getLayoutParams().width = Math.round(widthPxVar);
        // String widths are written into the existing layout params, so each string view must
        // already have params. They use Math.round, while the fretboard size above truncates, so
        // they can differ by one pixel.
        stringB.getLayoutParams().width = Math.round(widthPxVar);
        stringG.getLayoutParams().width = Math.round(widthPxVar);
        stringD.getLayoutParams().width = Math.round(widthPxVar);
        stringA.getLayoutParams().width = Math.round(widthPxVar);
        stringLowE.getLayoutParams().width = Math.round(widthPxVar);

        // The band tops run 0, 84, 168, 251, 336 and 416, ending at 500, so together they cover
        // the full reference height with no gaps.
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 0 * DENSITY, resources.getDisplayMetrics());
        START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 84 * DENSITY, resources.getDisplayMetrics());
        START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 168 * DENSITY, resources.getDisplayMetrics());
        START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 251 * DENSITY, resources.getDisplayMetrics());
        START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 336 * DENSITY, resources.getDisplayMetrics());
        START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 416 * DENSITY, resources.getDisplayMetrics());
        END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500 * DENSITY, resources.getDisplayMetrics());

        // Centres in reference units: 43, 125, 209, 290, 375 and 456, each inside its string's
        // band above.
        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 43 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 125 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 209 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 290 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 375 * DENSITY, resources.getDisplayMetrics());
        MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 456 * DENSITY, resources.getDisplayMetrics());

        // The left-handed positions roughly mirror the right-handed ones across the 2048-unit
        // width. Example: right-handed acoustic fret 1 starts at 96, and 2046 - 96 = 1950 matches
        // the left-handed value.
        if (isLeftHanded) {
            if (SoundManager.guitarType.equals("Acoustic")) {
                // Fret 0 starts at the far right edge. Each later fret starts further left, so the
                // region for fret n spans from START_FRET_(n+1)_PX up to START_FRET_n_PX.
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1950 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1803 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1668 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1537 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1414 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1296 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1185 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1081 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 982 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 888 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 798 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 714 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 634 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 560 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 486 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 419 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 356 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 295 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 238 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 185 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 133 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 85 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 47 * DENSITY, resources.getDisplayMetrics());
                // The 23rd-fret region exists only in this branch. Right-handed branches leave
                // START_FRET_23_PX and END_FRET_23_PX as they were.
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 41 * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 25 * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1949 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1806 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1672 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1542 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1420 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1304 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1195 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1092 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 993 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 901 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 813 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 730 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 651 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 577 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 505 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 440 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 377 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 316 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 260 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 207 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 156 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 109 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 71 * DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 65 * DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 39 * DENSITY, resources.getDisplayMetrics());
            }
        }
        else {
            // Acoustic and electric coordinates differ by a few units, matching their separate
            // fretboard images, so each guitar type keeps its own table.
            if (SoundManager.guitarType.equals("Acoustic")) {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 96 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 242 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 376 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 509 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 633 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 750 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 860 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 965 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1063 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1159 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1248 * DENSITY, resources.getDisplayMetrics());
                // Example: 0.5 * 1332 * 1.0 = 666 dip, so fret 12 starts at 1332 px at a display
                // density of 2.0.
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1332 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1413 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1486 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1561 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1627 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1689 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1752 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1808 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1862 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1912 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1961 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1999 * DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 95 * DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 240 * DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 375 * DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 503 * DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 625 * DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 743 * DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 850 * DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 953 * DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1053 * DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1146 * DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1234 * DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1316 * DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1394 * DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1469 * DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1541 * DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1607 * DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1669 * DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1730 * DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1786 * DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1840 * DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1890 * DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1938 * DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1974 * DENSITY, resources.getDisplayMetrics());
            }
        }

        // FRET_WIDTH and HIGHLIGHT_HEIGHT scale only by the factors and the display, not by
        // DENSITY.
        FRET_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 8, resources.getDisplayMetrics());
        HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60, resources.getDisplayMetrics())).intValue();

        // The same dip values as the fretboard layout params, truncated the same way. Example:
        // 1024 dip becomes 2048 px at a display density of 2.0.
        ON_MEASURE_WIDTH = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * guitarFretboardWidthDip, resources.getDisplayMetrics())).intValue();
        ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * guitarFretboardHeightDip, resources.getDisplayMetrics())).intValue();

    }
}
