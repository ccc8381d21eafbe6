package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

public class NotesGameActivity extends Activity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    // model
    private static Scale scale = null;
    /**
     * Static, so this setting is shared by every instance of this activity.
     */
    public static boolean isLeftHanded = false;
    private static int noteNamesIdx = 1;

    private SoundManager soundManager;
    private ScalesManager scalesManager;
    
    //fretButton size
    private static float heightFactor = 0.5F;

    // Builds the view for a note, labelled according to the selected note naming mode
    private CustomDrawableView getCustomDrawableView(final Note note) {
        // The static scale must be set before this runs, since every branch except the tab-name
        // fallback reads its title.
        int fretPos[] = note.getFretPosition();
        // The result is read as x, y, width, height.
        int ret[] = getHighlightPosition(fretPos[0], fretPos[1]);
        int x = ret[0];
        int y = ret[1];
        int w = ret[2];
        int h = ret[3];
        
        // Any index other than 1, 2 or 3 falls back to the tab name; modes 1 and 3 give the same
        // scale note name label.
        if (noteNamesIdx == 1) {
            return new CustomDrawableView(this, x, y, w, h, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            String root = getSolfegeRoot();
            return new CustomDrawableView(this, x, y, w, h, scalesManager.getSolfegeLabel(note.getSoundName(), root, soundManager, scale.getTitle()), 8, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            return new CustomDrawableView(this, x, y, w, h, note.getScaleNoteName(scale.getTitle()), 8, heightFactor, isLeftHanded);
        } else {
            return new CustomDrawableView(this, x, y, w, h, note.getTabName(), 8, heightFactor, isLeftHanded);
        }
    }

}
