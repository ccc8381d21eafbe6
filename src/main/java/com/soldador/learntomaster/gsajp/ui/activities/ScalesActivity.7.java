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
 * Fretboard screen whose string and fret geometry is kept in static fields, so every instance
 * shares them and the last call to adjustFretboard decides the values.
 */
public class ScalesActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Read only inside adjustFretboard, so a change shows only after the next call.
     */
    public static boolean isLeftHanded = false;

    /**
     * Set at the end of adjustFretboard from the same 2048-wide reference as the layout width;
     * stays 0 until the first call.
     */
    public static int ON_MEASURE_WIDTH;

    public static int ON_MEASURE_HEIGHT;

    /**
     * Scale the 2048 x 500 reference fretboard; at 0.5 the board is 1024 x 250 dp before
     * conversion to pixels.
     */
    private static float widthFactor = 0.5f;
    private static float heightFactor = 0.5f;

    /**
     * Extra factor applied to the string bands and fret positions but not to the view sizes,
     * paddings, FRET_WIDTH or HIGHLIGHT_HEIGHT.
     */
    public static float DENSITY = 1.0f;
    /**
     * Top edges of each string's band, increasing from high E down to low E; END_LOW_E_STRING_PX
     * closes the last band.
     */
    public static float START_HIGH_E_1_STRING_PX = 0.0f;
    public static float START_B_2_STRING_PX = 0.0f;
    public static float START_G_3_STRING_PX = 0.0f;
    public static float START_D_4_STRING_PX   = 0.0f;
    public static float START_A_5_STRING_PX   = 0.0f;
    public static float START_LOW_E_6_STRING_PX = 0.0f;
    public static float END_LOW_E_STRING_PX = 0.0f;

    /**
     * Per-string lines, each a few reference units below that string's image padding.
     */
    public static float MIDDLE_HIGH_E_1_STRING_PX = 0.0f;
    public static float MIDDLE_B_2_STRING_PX = 0.0f;
    public static float MIDDLE_G_3_STRING_PX = 0.0f;
    public static float MIDDLE_D_4_STRING_PX   = 0.0f;
    public static float MIDDLE_A_5_STRING_PX   = 0.0f;
    public static float MIDDLE_LOW_E_6_STRING_PX = 0.0f;

    /**
     * Fret boundaries in pixels. They rise with fret number when right-handed and fall when
     * left-handed, so compare them with that direction in mind.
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
    public static float END_FRET_22_PX   = 0.0f;
    public static float START_FRET_23_PX = 0.0f;
    public static float END_FRET_23_PX   = 0.0f;
    /**
     * Fixed at 8 reference units; it does not depend on handedness or guitar type.
     */
    private static float FRET_WIDTH;

    /**
     * Must be set before adjustFretboard runs, because every dp conversion there reads its display
     * metrics.
     */
    public Resources resources = null;

private SeekBar seekBar;
    private ImageView guitarFretboard;
    private RelativeLayout fretboardLayout;

    private ImageView stringHighE;
    private ImageView stringB;
    private ImageView stringG;
    private ImageView stringD;
    private ImageView stringA;
    private ImageView stringLowE;

    /**
     * Truncated to whole pixels from 60 of the 500 reference units.
     */
    private static int HIGHLIGHT_HEIGHT;

    /**
     * Reloads images for the current handedness and guitar type, then resizes the views and
     * recomputes every static boundary. Call it again after changing either setting. Only the
     * image loading is skipped while finishing; the rest always runs.
     */
    public void adjustFretboard() {

        // Reset image resources
        if (!isFinishing()) {
            // Glide rejects loads for a destroyed activity, so the bitmaps and seekbar backgrounds
            // are only swapped while the activity is not finishing.
            if (isLeftHanded) {
                // Only the exact string "Acoustic" picks the acoustic assets; any other value
                // takes the electric branch. A null guitarType throws here.
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this)
                            .load(R.drawable.fretboard_acoustic_22fret) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic_left, null);
                    seekBar.setBackground(img);
                } else {
                    Glide.with(this)
                            .load(R.drawable.fretboard_electric_22fret_left) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric_left, null);
                    seekBar.setBackground(img);
                }
            } else {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this)
                            .load(R.drawable.fretboard_acoustic_22fret) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_acoustic, null);
                    seekBar.setBackground(img);
                } else {
                    Glide.with(this)
                            .load(R.drawable.fretboard_electric_22fret) // Draw bitmap
                            .into(guitarFretboard);
                    Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_electric, null);
                    seekBar.setBackground(img);
                }
            }
        }

        // Reset string images
        if (SoundManager.guitarType.equals("Acoustic")) {
            stringHighE.setImageResource(R.drawable.nylon_22_4);
            stringB.setImageResource(R.drawable.nylon_22_6);
            stringG.setImageResource(R.drawable.nylon_22_7);
            stringD.setImageResource(R.drawable.brass_22_5);
            stringA.setImageResource(R.drawable.brass_22_7);
            stringLowE.setImageResource(R.drawable.brass_22_10);
        }else{//Electric
            stringHighE.setImageResource(R.drawable.silver_22_5);
            stringB.setImageResource(R.drawable.silver_22_5);
            stringG.setImageResource(R.drawable.silver_22_5);
            stringD.setImageResource(R.drawable.silver_wound_22_5);
            stringA.setImageResource(R.drawable.silver_wound_22_9);
            stringLowE.setImageResource(R.drawable.silver_wound_22_12);
        }

        // Reference size times factor, converted dp to px. For example, at 0.5 and display density
        // 2.0: 2048*0.5 = 1024 dp = 2048 px wide, 500*0.5 = 250 dp = 500 px high.
        float fFretboardWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2048.0f, resources.getDisplayMetrics());
        float fFretboardHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*500.0f, resources.getDisplayMetrics());

        // LinearLayout params, so fretboardLayout's parent must be a LinearLayout. The (int) cast
        // truncates the fraction.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) fFretboardWidthPx, (int) fFretboardHeightPx);
        fretboardLayout.setLayoutParams(layoutParams);

        // RelativeLayout params, so guitarFretboard must sit inside a RelativeLayout.
        final RelativeLayout.LayoutParams fretboardLayoutParams = new RelativeLayout.LayoutParams((int) fFretboardWidthPx, (int) fFretboardHeightPx);
        guitarFretboard.setLayoutParams(fretboardLayoutParams);

        // Each string image is pushed down by its offset on the 500-unit reference. For example,
        // high E at 0.5 and density 2.0: 42*0.5 = 21 dp = 42 px.
        float guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*42.0f, resources.getDisplayMetrics());
        final int paddingTopHighEPx = Math.round(guitarStringTopPaddingHeightPx);
        stringHighE.setPadding(0, paddingTopHighEPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*124.0f, resources.getDisplayMetrics());
        final int paddingTopBPx = Math.round(guitarStringTopPaddingHeightPx);
        stringB.setPadding(0, paddingTopBPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*208.0f, resources.getDisplayMetrics());
        final int paddingTopGPx = Math.round(guitarStringTopPaddingHeightPx);
        stringG.setPadding(0, paddingTopGPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*289.0f, resources.getDisplayMetrics());
        final int paddingTopDPx = Math.round(guitarStringTopPaddingHeightPx);
        stringD.setPadding(0, paddingTopDPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*372.0f, resources.getDisplayMetrics());
        final int paddingTopAPx = Math.round(guitarStringTopPaddingHeightPx);
        stringA.setPadding(0, paddingTopAPx, 0, 0);

        guitarStringTopPaddingHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*452.0f, resources.getDisplayMetrics());
        final int paddingTopLowEPx = Math.round(guitarStringTopPaddingHeightPx);
        stringLowE.setPadding(0, paddingTopLowEPx, 0, 0);
        // At this point guitarStringTopPaddingHeightPx holds the low E padding before rounding.
        Log.v("learntomaster", "fGuitarFretboardHeightDip:"+fFretboardHeightPx+" DENSITY:"+DENSITY+" paddingTopLowEPx:"+guitarStringTopPaddingHeightPx);

        // Mutates the existing params in place rather than setting new ones. These widths are
        // rounded, while the fretboard width above is truncated, so the two can differ by one
        // pixel.
        stringHighE.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringB.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringG.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringD.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringA.getLayoutParams().width = Math.round(fFretboardWidthPx);
        stringLowE.getLayoutParams().width = Math.round(fFretboardWidthPx);

        // The reference offset is multiplied by heightFactor and DENSITY, then converted with the
        // display metrics. With DENSITY at its initial 1.0 these match the scale of the paddings.
        // For example, B at 0.5 and display density 2.0: 84*0.5 = 42 dp = 84 px.
        START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*0.0f*DENSITY, resources.getDisplayMetrics());
        START_B_2_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*84.0f*DENSITY, resources.getDisplayMetrics());
        START_G_3_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*168.0f*DENSITY, resources.getDisplayMetrics());
        START_D_4_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*251.0f*DENSITY, resources.getDisplayMetrics());
        START_A_5_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*336.0f*DENSITY, resources.getDisplayMetrics());
        START_LOW_E_6_STRING_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*416.0f*DENSITY, resources.getDisplayMetrics());
        END_LOW_E_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*500.0f*DENSITY, resources.getDisplayMetrics());

        // Each of these falls inside its own string's band: for example, 43 lies between 0 and 84,
        // and 456 between 416 and 500.
        MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*43.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_B_2_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*125.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_G_3_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*209.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_D_4_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*290.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_A_5_STRING_PX      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*375.0f*DENSITY, resources.getDisplayMetrics());
        MIDDLE_LOW_E_6_STRING_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*456.0f*DENSITY, resources.getDisplayMetrics());

        // Left-handed offsets are measured from the right end of the 2048 reference, so fret 0
        // sits near 2046 and the values fall toward fret 23. Acoustic and electric use slightly
        // different offsets.
        if (isLeftHanded) {
            if (SoundManager.guitarType.equals("Acoustic")) {
                // Here a fret's end lies left of its start. For example, fret 22 runs from 85 down
                // to 47 reference units, and fret 23 from 41 down to 25.
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2046.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1950.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1803.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1668.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1537.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1414.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1296.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1185.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1081.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*982.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*888.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*798.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_12_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*714.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*634.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*560.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*486.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*419.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*356.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*295.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*238.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*185.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*133.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_22_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*85.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX    = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*47.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*41.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX    = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*25.0f*DENSITY, resources.getDisplayMetrics());
            } else {
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2046.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1949.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1806.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1672.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1542.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1420.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1304.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1195.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1092.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*993.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*901.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*813.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*730.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*651.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*577.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*505.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*440.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*377.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*316.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*260.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*207.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*156.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*109.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*71.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*65.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_23_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*39.0f*DENSITY, resources.getDisplayMetrics());
            }
        } else {
            if (SoundManager.guitarType.equals("Acoustic")) {
                // Right-handed offsets grow from 0 at the nut, with the gaps shrinking toward the
                // body. For example, fret 1 at 0.5, display density 2.0 and DENSITY 1.0 is 96*0.5
                // = 48 dp = 96 px.
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*0.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*96.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*242.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*376.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*509.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*633.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*750.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*860.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*965.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1063.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1159.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1248.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1332.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1413.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1486.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1561.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1627.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1689.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1752.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1808.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1862.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1912.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1961.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1999.0f*DENSITY, resources.getDisplayMetrics());
            }else{
                START_FRET_0_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*0.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_1_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*95.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_2_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*240.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_3_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*375.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_4_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*503.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_5_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*625.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_6_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*743.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_7_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*850.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_8_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*953.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_9_PX  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1053.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1146.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1234.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1316.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1394.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1469.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1541.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1607.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1669.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1730.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1786.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1840.0f*DENSITY, resources.getDisplayMetrics());
                START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1890.0f*DENSITY, resources.getDisplayMetrics());

                START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1938.0f*DENSITY, resources.getDisplayMetrics());
                END_FRET_22_PX   = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*1974.0f*DENSITY, resources.getDisplayMetrics());
            }
        }
        // No DENSITY factor, unlike the fret positions above. For example, at 0.5 and display
        // density 2.0 this is 8*0.5 = 4 dp = 8 px.
        FRET_WIDTH  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*8.0f, resources.getDisplayMetrics());

        // intValue truncates toward zero, the same as an (int) cast.
        HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*60.0f, resources.getDisplayMetrics())).intValue();

        // These repeat the truncated fretboard size given to the layout params above.
        ON_MEASURE_WIDTH  = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor*2048.0f, resources.getDisplayMetrics())).intValue();
        ON_MEASURE_HEIGHT  = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor*500.0f, resources.getDisplayMetrics())).intValue();
    }

}
