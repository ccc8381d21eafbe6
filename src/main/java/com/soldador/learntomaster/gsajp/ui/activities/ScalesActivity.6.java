package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;

public class ScalesActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
                                                        View.OnTouchListener {

    /**
     * Static and shared by all instances; each view copies the value when built, so later changes
     * leave existing views unchanged.
     */
    public static boolean isLeftHanded = false;

    private static float heightFactor = 0.5f;

    private CustomDrawableView getCustomDrawableView(Note note) {

        int[] fretPosition = note.getFretPosition();
        // The returned array is read as x0, y0, x1, y1.
        int[] highlightPosition = getHighlightPosition(fretPosition[0], fretPosition[1]);
        int x0 = highlightPosition[0];
        int y0 = highlightPosition[1];
        int x1 = highlightPosition[2];
        int y1 = highlightPosition[3];
        return new CustomDrawableView(this, x0, y0, x1, y1, note.getTabName(),
                ScalesManager.SCALES_ACTIVITY_RESOURCES, heightFactor, isLeftHanded);
    }

}
