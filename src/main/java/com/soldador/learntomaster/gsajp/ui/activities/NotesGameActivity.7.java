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
 * Activity that sizes a fretboard image, six string images and a seek bar to one design grid of
 * 2048 x 500 units. It exposes the resulting string and fret boundaries in pixels through static
 * fields. Because those fields are static, every instance shares them and the most recent
 * adjustFretboard call decides their values.
 */
public class NotesGameActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {
  /**
   * Layout size in whole pixels, truncated rather than rounded. It is zero until adjustFretboard
   * has run once.
   */
  public static int ON_MEASURE_HEIGHT;
  public static int ON_MEASURE_WIDTH;
  /**
   * Set to 60 grid units of height scaled by heightFactor and truncated to int. Unlike the string
   * and fret boundaries, it is not multiplied by DENSITY.
   */
  private static int HIGHLIGHT_HEIGHT;
  /**
   * Right-handed this is 0. Left-handed it is 2046 grid units, near the right edge, because the
   * left-handed table counts from that side.
   */
  public static float START_FRET_0_PX = 0;
  /**
   * Set to 8 grid units scaled by widthFactor only, not by DENSITY.
   */
  private static float FRET_WIDTH = 0;
  // hard-coded string positions
  public static float START_HIGH_E_1_STRING_PX = 0;
  public static float START_B_2_STRING_PX = 0;
  public static float START_G_3_STRING_PX = 0;
  public static float START_D_4_STRING_PX = 0;
  public static float START_A_5_STRING_PX = 0;
  public static float START_LOW_E_6_STRING_PX = 0;
  /**
   * Bottom edge of the low E band. Together with the START values it splits the 500-unit height
   * into six ascending bands: 0, 84, 168, 251, 336, 416, 500. Keep these ascending when editing
   * any one of them.
   */
  public static float END_LOW_E_STRING_PX = 0;

  /**
   * One value inside each band: 43, 125, 209, 290, 375 and 456 grid units. Each must stay between
   * its band's START value and the next band's START value.
   */
  public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
  public static float MIDDLE_B_2_STRING_PX = 0;
  public static float MIDDLE_G_3_STRING_PX = 0;
  public static float MIDDLE_D_4_STRING_PX = 0;
  public static float MIDDLE_A_5_STRING_PX = 0;
  public static float MIDDLE_LOW_E_6_STRING_PX = 0;

  // fret starting and ending pixels
  public static float START_FRET_1_PX = 0, START_FRET_2_PX = 0, START_FRET_3_PX = 0, START_FRET_4_PX = 0,
      START_FRET_5_PX = 0, START_FRET_6_PX = 0, START_FRET_7_PX = 0, START_FRET_8_PX = 0, START_FRET_9_PX = 0,
      START_FRET_10_PX = 0, START_FRET_11_PX = 0, START_FRET_12_PX = 0, START_FRET_13_PX = 0, START_FRET_14_PX = 0,
      START_FRET_15_PX = 0, START_FRET_16_PX = 0, START_FRET_17_PX = 0, START_FRET_18_PX = 0, START_FRET_19_PX = 0,
      START_FRET_20_PX = 0, START_FRET_21_PX = 0, START_FRET_22_PX = 0, END_FRET_22_PX = 0, START_FRET_23_PX = 0,
      END_FRET_23_PX = 0;

  /**
   * Scale from the design grid to dp. At 0.5 the board is 1024 x 250 dp, which on a display of
   * density 2.0 is 2048 x 500 px.
   */
  private static float widthFactor = 0.5f,
      heightFactor = 0.5f;

  /**
   * Extra multiplier applied to the string and fret boundaries on top of the display-metrics dp
   * conversion. The layout sizes, padding, FRET_WIDTH and HIGHLIGHT_HEIGHT do not use it. At the
   * default 1.0 it changes nothing.
   */
  public static float DENSITY = 1.0f;
  /**
   * Chooses the left-handed images and the right-to-left fret table in adjustFretboard.
   */
  public static boolean isLeftHanded = false;

  private RelativeLayout fretboardLayout;
  private ImageView guitarFretboard;
  private ImageView stringHighE, stringB, stringG, stringD, stringA, stringLowE;
  /**
   * Must be assigned before adjustFretboard runs, because every dimension conversion reads its
   * display metrics.
   */
  public Resources resources = null;
  private SeekBar seekBar;

  /**
   * Applies the current guitar type and handedness: it picks images, sizes the fretboard and
   * strings, and recomputes every static boundary. It requires resources, all the views and
   * SoundManager.guitarType to be non-null, since each is dereferenced. Any guitarType other than
   * exactly "Acoustic", including a different letter case, is treated as electric.
   */
  public void adjustFretboard() {

    // Only the Glide loads and seek bar backgrounds are skipped while the activity is finishing.
    // Glide rejects loads tied to a destroyed activity. String images, sizes and boundaries below
    // are still set in that case.
    if (!isFinishing()) {
      if (isLeftHanded) {
        if (SoundManager.guitarType.equals("Acoustic")) {
          Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_acoustic_left, null);
          seekBar.setBackground(image);
        } else {  // use electric if not Acoustic
          Glide.with(this).load(R.drawable.fretboard_electric_22fret_left).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_electric_left, null);
          seekBar.setBackground(image);
        }
      } else { // right-handed

        if (SoundManager.guitarType.equals("Acoustic")) {
          Glide.with(this).load(R.drawable.fretboard_acoustic_22fret).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_acoustic, null);
          seekBar.setBackground(image);
        } else {   // use electric if not Acoustic
          Glide.with(this).load(R.drawable.fretboard_electric_22fret).into(guitarFretboard);
          Drawable image = ResourcesCompat.getDrawable(NotesGameActivity.this.getResources(),
              R.drawable.seekbar_electric, null);
          seekBar.setBackground(image);
        }
      }

    } // end if !isFinishing
    // String images depend on guitar type only, not on handedness.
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
    // 2048 grid units times widthFactor, taken as dp and returned in pixels despite the Dip
    // suffix. With 0.5 on a density 2.0 display: 1024 dp becomes 2048 px.
    float fGuitarFretboardWidthDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        widthFactor * 2048, resources.getDisplayMetrics());
    float fGuitarFretboardHeightDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        heightFactor * 500, resources.getDisplayMetrics());
    // These are LinearLayout params, so fretboardLayout's parent must be a LinearLayout. The image
    // gets RelativeLayout params, so its parent must be a RelativeLayout. The int casts truncate
    // the sizes.
    fretboardLayout.setLayoutParams(new LinearLayout.LayoutParams((int) fGuitarFretboardWidthDip,
        (int) fGuitarFretboardHeightDip));
    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) fGuitarFretboardWidthDip,
        (int) fGuitarFretboardHeightDip);
    guitarFretboard.setLayoutParams(rlParams);

    // Top padding moves each string image down to its line on the board. The offsets 42, 124, 208,
    // 289, 372 and 452 sit one to four units above the matching MIDDLE values. Unlike those
    // values, they are not multiplied by DENSITY. Math.round is used because setPadding takes
    // whole pixels.
    float fPaddingTopHighEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 42,
        resources.getDisplayMetrics());
    stringHighE.setPadding(0, Math.round(fPaddingTopHighEPx), 0, 0);
    float fPaddingTopBPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 124,
        resources.getDisplayMetrics());
    stringB.setPadding(0, Math.round(fPaddingTopBPx), 0, 0);
    float fPaddingTopGPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 208,
        resources.getDisplayMetrics());
    stringG.setPadding(0, Math.round(fPaddingTopGPx), 0, 0);
    float fPaddingTopDPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 289,
        resources.getDisplayMetrics());
    stringD.setPadding(0, Math.round(fPaddingTopDPx), 0, 0);
    float fPaddingTopAPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 372,
        resources.getDisplayMetrics());
    stringA.setPadding(0, Math.round(fPaddingTopAPx), 0, 0);
    float fPaddingTopLowEPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 452,
        resources.getDisplayMetrics());
    stringLowE.setPadding(0, Math.round(fPaddingTopLowEPx), 0, 0);

    Log.v("learntomaster", "fGuitarFretboardHeightDip:" + fGuitarFretboardHeightDip + " DENSITY:" + DENSITY
        + " paddingTopLowEPx:" +
        fPaddingTopLowEPx);

    // Change the width of the strings to match the new fretboard width...
    stringHighE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    // The width is rounded here but truncated for the layouts above and for ON_MEASURE_WIDTH. At
    // 1000.6 px, for example, the board is 1000 px wide and the strings 1001 px.
    stringB.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringG.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringD.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringA.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);
    stringLowE.getLayoutParams().width = Math.round(fGuitarFretboardWidthDip);

    // Each boundary is grid units times heightFactor times DENSITY, taken as dp, then converted to
    // px. For example, with heightFactor 0.5, DENSITY 1.0 and a display density of 2.0, the B
    // start is 84 × 0.5 = 42 dp = 84 px.
    START_HIGH_E_1_STRING_PX =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 0 * DENSITY, resources
            .getDisplayMetrics());
    START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 84 * DENSITY,
        resources.getDisplayMetrics());
    START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 168 * DENSITY,
        resources.getDisplayMetrics());
    START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 251 * DENSITY,
        resources.getDisplayMetrics());
    START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 336 * DENSITY,
        resources.getDisplayMetrics());
    START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 416 * DENSITY,
        resources.getDisplayMetrics());
    END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor
        * 500 * DENSITY, resources.getDisplayMetrics());
    MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 43 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 125 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 209 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 290 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 375 * DENSITY,
        resources.getDisplayMetrics());
    MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 456 * DENSITY,
        resources.getDisplayMetrics());

    // Fret positions depend on handedness and guitar type; fret 23 is only set for left-handed
    if (isLeftHanded) {
      // Left-handed positions are written as 2048 minus a distance, so they decrease as the fret
      // number rises. Code reading them must not assume START_FRET_n is below START_FRET_n+1. For
      // example, electric fret 1 is (2048 − 99) × 0.5 = 974.5 dp. Fret 0 uses 2046, not 2048, and
      // acoustic fret 1 is written directly as 1950, the same as 2048 − 98.
      if (SoundManager.guitarType.equals("Acoustic")) {
        START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046
            * DENSITY, resources.getDisplayMetrics());
        START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1950 * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 245) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 380) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 511) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 634) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 752) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 863) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 967) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1066) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1160) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1250) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1334) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1414) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1488) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1562) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1629) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1692) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1753) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1810) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1863) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1915) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1963) *
            DENSITY,
            resources.getDisplayMetrics());
        // END_FRET_22 and START_FRET_23 are 6 grid units apart: 2001 to 2007 here, and 1977 to
        // 1983 in the electric table.
        END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2001) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2007) * DENSITY,
            resources.getDisplayMetrics());
        END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2023) * DENSITY,
            resources.getDisplayMetrics());
      } else {  // defaults to electric
        START_FRET_0_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2046
            * DENSITY, resources.getDisplayMetrics());
        START_FRET_1_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 99) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_2_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 242) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_3_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 376) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_4_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 506) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_5_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 628) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_6_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 744) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_7_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 853) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_8_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 956) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_9_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1055) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_10_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1147) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_11_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1235) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_12_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1318) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_13_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1397) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_14_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1471) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_15_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1543) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_16_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1608) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_17_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1671) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_18_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1732) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_19_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1788) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_20_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1841) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_21_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1892) *
            DENSITY,
            resources.getDisplayMetrics());
        START_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1939) *
            DENSITY,
            resources.getDisplayMetrics());
        END_FRET_22_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1977) * DENSITY,
            resources.getDisplayMetrics());
        START_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 1983) * DENSITY,
            resources.getDisplayMetrics());
        END_FRET_23_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * (2048 - 2009) * DENSITY,
            resources.getDisplayMetrics());
      }
    } // end isLeftHanded
    else {  // right-handed
      // Right-handed positions increase from 0 at fret 0. The fret 23 fields are not assigned in
      // this branch, so they keep their previous values. They stay 0 if no left-handed call came
      // first; otherwise they hold the last left-handed positions.
      if (SoundManager.guitarType.equals("Acoustic")) {
        START_FRET_0_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_1_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 96 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_2_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 242 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_3_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 376 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_4_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 509 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_5_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 633 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_6_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 750 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_7_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 860 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_8_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 965 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_9_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1063 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_10_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1159 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_11_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1248 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_12_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1332 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_13_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1413 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_14_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1486 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_15_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1561 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_16_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1627 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_17_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1689 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_18_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1752 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_19_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1808 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_20_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1862 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_21_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1912 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1961 * DENSITY, resources
                .getDisplayMetrics());
        END_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1999 * DENSITY, resources
                .getDisplayMetrics());
      } else { // electric
        START_FRET_0_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 0 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_1_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 95 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_2_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 240 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_3_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 375 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_4_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 503 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_5_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 625 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_6_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 743 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_7_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 850 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_8_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 953 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_9_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1053 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_10_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1146 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_11_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1234 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_12_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1316 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_13_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1394 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_14_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1469 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_15_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1541 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_16_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1607 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_17_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1669 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_18_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1730 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_19_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1786 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_20_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1840 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_21_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1890 * DENSITY, resources
                .getDisplayMetrics());
        START_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1938 * DENSITY, resources
                .getDisplayMetrics());
        END_FRET_22_PX =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 1974 * DENSITY, resources
                .getDisplayMetrics());
      }
    } // end right handed

    // Like HIGHLIGHT_HEIGHT below, this uses the grid scale but not DENSITY, so both stay the same
    // size when DENSITY changes.
    FRET_WIDTH =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 8, resources.getDisplayMetrics());
    HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60,
        resources.getDisplayMetrics())).intValue();

    // This uses the same expressions as the fretboard size above, and Float.intValue truncates
    // just like the int casts there. As a result, ON_MEASURE_WIDTH and ON_MEASURE_HEIGHT always
    // equal the sizes given to fretboardLayout.
    ON_MEASURE_WIDTH = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor *
        2048,
        resources.getDisplayMetrics())).intValue();
    ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor *
        500,
        resources.getDisplayMetrics())).intValue();

  }
}
