package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.RangeSeekBar;
import com.soldador.learntomaster.gsajp.models.TextDrawableView;
import com.soldador.learntomaster.gsajp.models.Tune;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RiffsActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener   {


    private TextView transposeValueTextView;

    /**
     * Static fields live as long as the process, so these values carry over when the activity is
     * recreated.
     */
    private static int transposeValue = 0;
    private static int maxPositiveTransposeAmount;
    private static int maxNegativeTransposeAmount;

    public static boolean isSustain = true;
    public static  boolean isSlideBetweenStrings = true;

    private static  boolean isResultDialogInView =false;
    private static  int noOfNotesPlayed=0;
    private static int counterPlayedNotesByUser = -1;
    public static Resources resources;


    private SoundManager soundManager;
    private static CustomDrawableView userPlayedHighlightView;

    private static TextDrawableView textDrawableView;
    private RelativeLayout fretboardLayout;
    private SeekBar seekBar;
    private static int displayCutoutLengthPx;
    private static int navBarHeightPx;
    private static int absoluteMaxRangeValue = 400;
    private static int selectedMinRangeSeekBarValue = 1;   // also used to display TextViews for number range we're interested in.
    private static int selectedMaxRangeSeekBarValue = 400;

    private static Tune tune;
    private static String[] tuneNames;
    private static int tuneNamesIdx = 0;

    private static SharedPreferences sharedPrefs;

    private TextView rangeFromTextView;
    private TextView rangeToTextView;
    private RangeSeekBar<Integer> rangeSeekBar;

    private StringBuffer expectedNotes = new StringBuffer();
    private StringBuffer actualNotesPlayed = new StringBuffer();
    private Note lastPlayedUserNote = null;

    @Override
    public boolean onLongClick(View v) {
        // Each branch starts a repeat runnable and sets its flag. Returning false leaves the long
        // press unconsumed, so the normal click can still follow.
        if(v.getId() ==R.id.plus_button_from )  {
            mHandler.post(isFromIncrementingRunnable);
            isFromIncrementing = true;
        }
        else if(v.getId() ==R.id.minus_button_from )  {
            mHandler.post(isFromDecrementingRunnable);
            isFromDecrementing = true;
        }
        else if(v.getId() ==R.id.plus_button_to)  {
            mHandler.post(isToIncrementingRunnable);
            isToIncrementing = true;
        }
        else if(v.getId() ==R.id.minus_button_to )  {
            mHandler.post(isToDecrementingRunnable);
            isToDecrementing = true;
        }else if(v.getId() ==R.id.transpose_plus_button )  {
            mHandler.post(isTransposeIncrementingRunnable);
            isTransposeIncrementing = true;
        }
        else if(v.getId() ==R.id.transpose_minus_button )  {
            mHandler.post(isTransposeDecrementingRunnable);
            isTransposeDecrementing = true;
        }
        return false;
    }

    private Handler mHandler;
    private Runnable isFromIncrementingRunnable;
    private Runnable isFromDecrementingRunnable;
    private Runnable isToIncrementingRunnable;
    private Runnable isToDecrementingRunnable;
    private Runnable isTransposeIncrementingRunnable;
    private Runnable isTransposeDecrementingRunnable;
    private boolean isFromIncrementing = false;
    private boolean isFromDecrementing = false;
    private boolean isToIncrementing = false;
    private boolean isToDecrementing = false;
    private boolean isTransposeIncrementing = false;
    private boolean isTransposeDecrementing = false;

    private void incrementFromNoteCount() {
        // These bounds keep 1 <= min <= max. Min can rise only while below max.
        if(selectedMinRangeSeekBarValue >=1 && selectedMinRangeSeekBarValue < selectedMaxRangeSeekBarValue){
            selectedMinRangeSeekBarValue++;
            updateRangeOfNoteDialogValues();
        }
    }

    private void decrementFromNoteCount() {
        if(selectedMinRangeSeekBarValue >1 && selectedMinRangeSeekBarValue <= selectedMaxRangeSeekBarValue){
            selectedMinRangeSeekBarValue--;
            updateRangeOfNoteDialogValues();
        }
    }

    private void incrementToNoteCount() {
        // Max grows only up to absoluteMaxRangeValue.
        if(selectedMaxRangeSeekBarValue<absoluteMaxRangeValue && selectedMaxRangeSeekBarValue >=selectedMinRangeSeekBarValue){
            selectedMaxRangeSeekBarValue++;
            updateRangeOfNoteDialogValues();
        }
    }

    private void decrementToNoteCount() {
        // Max drops only while above min, so the range never inverts.
        if(selectedMinRangeSeekBarValue>=1 && selectedMinRangeSeekBarValue < selectedMaxRangeSeekBarValue){
            selectedMaxRangeSeekBarValue--;
            updateRangeOfNoteDialogValues();
        }
    }

    private void updateRangeOfNoteDialogValues() {
        rangeFromTextView.setText(getIntWithPrefix(selectedMinRangeSeekBarValue));
        this.rangeSeekBar.setSelectedMinValue(selectedMinRangeSeekBarValue);
        rangeToTextView.setText(getIntWithPrefix(selectedMaxRangeSeekBarValue));
        this.rangeSeekBar.setSelectedMaxValue(selectedMaxRangeSeekBarValue);
    }

    private void incrementTranspose() {
        if(transposeValue<maxPositiveTransposeAmount){
            transposeValue++;
            updateTransposeDialogValue();
        }
    }

    private void decrementTranspose() {
        if(transposeValue>maxNegativeTransposeAmount){
            transposeValue--;
            updateTransposeDialogValue();
        }
    }

    private void updateTransposeDialogValue() {
        // Positive values get a "+" and zero or negative ones print as is, e.g. "+3", "0", "-2".
        if(transposeValue >0){
            transposeValueTextView.setText("+"+transposeValue);
        }
        else {
            transposeValueTextView.setText(""+ transposeValue);
        }
    }

    private AlertDialog createResultDialog(boolean result) {
        String title;
        // Set as soon as the dialog is built and cleared only by its two buttons.
        isResultDialogInView=true;
        LayoutInflater factory = LayoutInflater.from(this);
        final View sendMessageView = factory.inflate(R.layout.result_dialog_riffs, null);
        final LinearLayout dialogLayout = sendMessageView.findViewById(R.id.dialog_layout);
        final TextView instructionsText = sendMessageView.findViewById(R.id.instructionsText);
        if(result){
            dialogLayout.setBackgroundColor(0xffa5ffc9);
            title = getString(R.string.correct);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaPlayer.create(RiffsActivity.this, R.raw.correct).start();
                }
            }, 0);

            // The stored value per riff is the star count plus one. 1 is written when a riff is
            // unlocked, then 2, 3 or 4 for 1, 2 or 3 stars; 0 is the default when nothing is
            // stored.
            int starCount = sharedPrefs.getInt("riff_"+ tuneNames[tuneNamesIdx],0);
            if(noOfNotesPlayed >=5) { //must play at least 5 notes to get a star
                if(tuneNames.length > tuneNamesIdx+1){ // so there is another song to unlock
                    // The next riff is unlocked only if its key already exists and is still 0; no
                    // key is created here.
                    if(sharedPrefs.contains("riff_"+ tuneNames[tuneNamesIdx+1])) {
                         if(sharedPrefs.getInt("riff_"+ tuneNames[tuneNamesIdx+1], 0)==0) {
                             SharedPreferences.Editor editor = sharedPrefs.edit();
                             editor.putInt("riff_" + tuneNames[tuneNamesIdx + 1], 1);
                             editor.commit();
                             String newSongStatement = "\nThe next song "+tuneNames[tuneNamesIdx+1]+" is now unlocked.";
                         }
                    }
                }
                String newSongStatement = " You've improved.";

                String congrats = "Congratulations.";
                String starStatement="";

                // Thresholds are 5 notes for 1 star, 10 for 2 and 50 (or the full range) for 3.
                if(noOfNotesPlayed >=50 || noOfNotesPlayed == absoluteMaxRangeValue ){
                    starStatement=" 3 stars for outstanding playing.";

                    // Each tier writes only when it would raise the saved value, so a shorter
                    // successful run never lowers earned stars.
                    if(starCount <4){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("riff_"+ tuneNames[tuneNamesIdx],4);
                        editor.commit();
                    }
                    else {
                        newSongStatement ="";
                    }

                }else if(noOfNotesPlayed >=10){
                    starStatement=" 2 stars for excellent playing.";

                    if(starCount <3){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("riff_"+ tuneNames[tuneNamesIdx],3);
                        editor.commit();
                        newSongStatement =" You're an accomplished player.";
                    }
                    else {
                        newSongStatement ="";
                    }

                }else if(noOfNotesPlayed >=5){
                    if(starCount <2){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("riff_"+ tuneNames[tuneNamesIdx],2);
                        editor.commit();
                        newSongStatement =" You've improved.";
                        starStatement=" 1 star for great playing. ";
                    }
                    else {
                        newSongStatement ="";
                        starStatement=" 1 star for great playing.";
                    }
                }
                instructionsText.setText(congrats+newSongStatement+starStatement);
            }
            else {
                instructionsText.setText("Well done. Try it with more notes to unlock the next riff and win stars.");
            }

            // The upper bound grows by up to 5 and stops at absoluteMaxRangeValue, e.g. 398
            // becomes 400 and 400 stays 400.
            int incrementCount = 0;
            while(selectedMaxRangeSeekBarValue<absoluteMaxRangeValue && incrementCount <5){
                // widen the upper range by up to 5 notes for the next attempt
                selectedMaxRangeSeekBarValue++;
                incrementCount++;
            }
        }else{
            dialogLayout.setBackgroundColor(0xffe08a81);
            title = getString(R.string.wrong);
            instructionsText.setText("Unlucky. Press 'Play Riff' and try again.");
        }

        final TextView shouldPlayText = sendMessageView.findViewById(R.id.shouldPlayText);
        final TextView actuallyPlayedText = sendMessageView.findViewById(R.id.actuallyPlayedText);

        String shouldPlayString = "Should play:"+expectedNotes.toString();
        String actuallyPlayedString = " You played:" + actualNotesPlayed.toString();

        SpannableStringBuilder shouldPlaySB = new SpannableStringBuilder(shouldPlayString);
        SpannableStringBuilder actuallyPlayedSB = new SpannableStringBuilder(actuallyPlayedString);

        // Split into note lists
        List<String> expectedNotesList = extractNotes(expectedNotes);
        List<String> playedNotesList = extractNotes(actualNotesPlayed);

        // Compare and get differing indices
        List<Integer> incorrectIndices = compareNotes(expectedNotesList, playedNotesList);

        // 12 is the length of the " You played:" prefix, so the search for the first played note
        // starts after the label text and can't land inside it.
        int lastEnd = 12;
        for (int i = 0; i < playedNotesList.size(); i++) {
            String note = playedNotesList.get(i);
            int start = actuallyPlayedString.indexOf(note, lastEnd);
            // A note that can't be found leaves lastEnd unchanged and gets no colour.
            if (start != -1) {
                int end = start + note.length();
                // Only played notes are coloured, so expected notes the user never reached are not
                // highlighted here; extra played notes are coloured because they are compared
                // against "".
                if (incorrectIndices.contains(i)) {
                    actuallyPlayedSB.setSpan(
                            new ForegroundColorSpan(0xffd32f2f),
                            start, end,
                            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                // Searching from just past the previous match keeps a repeated note tied to its
                // own position, e.g. "E3, E3" colours the second E3 rather than matching the first
                // again.
                lastEnd = end + 2; // adjust for ", "
            }
        }

        shouldPlayText.setText(shouldPlaySB);
        actuallyPlayedText.setText(actuallyPlayedSB);

        final AlertDialog sendDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle)
                .setTitle(title)
                .setView(sendMessageView)
                .create();
        // Both buttons clear the per-attempt counters and note buffers before dismissing, so the
        // next attempt starts from counter -1 with empty buffers. This one also replays the riff.
        sendDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Play Riff", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                isResultDialogInView=false;
                noOfNotesPlayed =0;
                counterPlayedNotesByUser=-1;
                expectedNotes = new StringBuffer();
                actualNotesPlayed = new StringBuffer();
                sendDialog.dismiss();
                handlePlayTuneSelected();
            }
        });

        sendDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.close) ,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isResultDialogInView=false;
                noOfNotesPlayed =0;
                counterPlayedNotesByUser=-1;
                expectedNotes = new StringBuffer();
                actualNotesPlayed = new StringBuffer();
                sendDialog.dismiss();
            }
        });

        return sendDialog;
    }

    private List<String> extractNotes(StringBuffer sb) {
        String input = sb.toString().trim();
        // Without this an empty buffer would split into one empty string and be compared as a
        // single blank note.
        if (input.isEmpty()) return Collections.emptyList();
        // The separator is a comma with optional spaces, e.g. "E3, G3,A3" gives [E3, G3, A3].
        return Arrays.asList(input.split(",\\s*"));
    }

    private List<Integer> compareNotes(List<String> expected, List<String> played) {
        List<Integer> incorrectIndices = new ArrayList<>();
        // Running to the longer list makes a length mismatch count as wrong: a missing position
        // compares against "".
        int maxLength = Math.max(expected.size(), played.size());

        for (int i = 0; i < maxLength; i++) {
            String exp = i < expected.size() ? expected.get(i).trim() : "";
            String act = i < played.size() ? played.get(i).trim() : "";
            if (!exp.equals(act)) {
                incorrectIndices.add(i);
            }
        }

        return incorrectIndices;
    }

    private void updateNoteCounter(final int noteCounter) {
        tune.getTitle();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(textDrawableView != null){
                    fretboardLayout.removeView(textDrawableView);
                }
                final int screenWidth  = resources.getDisplayMetrics().widthPixels;
                int fretboardWidth = fretboardLayout.getWidth();
                int maxSeekBar = seekBar.getMax();
                // Progress as a fraction of the bar, e.g. 50 of 100 gives 0.5.
                float bias = (seekBar.getProgress() * 1.0f) / maxSeekBar;
                float availableSpace = fretboardWidth - screenWidth;
                float usedSpace = bias * availableSpace;
                int radius = (int) (screenWidth * 0.1);
                int y = (int) (fretboardLayout.getHeight()*0.1);
                // The badge sits one radius plus a margin equal to y from the right edge of the
                // visible part, e.g. screen 1080 and height 600 give radius 108, y 60, x =
                // usedSpace + 912.
                int x = (int) (usedSpace + screenWidth - radius - y) ;
                textDrawableView = new TextDrawableView(RiffsActivity.this, x, y, radius, radius, ""+noteCounter);
                fretboardLayout.addView(textDrawableView);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float bias = (progress * 1.0f) / seekBar.getMax();
        int fretboardWidth = fretboardLayout.getWidth();
        int screenWidth  = resources.getDisplayMetrics().widthPixels;
        // Nav bar and cutout sizes are taken off so that full progress scrolls the fretboard's
        // right edge into view, e.g. width 3000, screen 1080, nav 100, cutout 80 leaves 1740;
        // progress 0.5 scrolls 870 px.
        float availableSpace = fretboardWidth - (screenWidth+(navBarHeightPx+displayCutoutLengthPx));
        float usedSpace = bias * availableSpace;
        fretboardLayout.scrollTo((int) usedSpace, 0);
    }

    private long mLastTouchTime = 0;
    private boolean wasAMultitouchAndSecondPointerUp =false;  // set when a second pointer went up during a multitouch
    private boolean wasMultitouchOnSameString = false;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        final int pointerIndex = motionEvent.getActionIndex();
        final int pointerId = motionEvent.getPointerId(pointerIndex);
        final int maskedAction = motionEvent.getActionMasked();
        Note note = null;
        if (view instanceof ImageView) {
            if (maskedAction == MotionEvent.ACTION_DOWN) {
                float x, y;
                if(userPlayedHighlightView  !=null){
                    fretboardLayout.removeView(userPlayedHighlightView);
                }
                // Down, move and pointer-down all pass getNote coordinates scaled the same way
                // through COMPLEX_UNIT_DIP; keep the three branches matched.
                x = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, motionEvent.getX(), resources.getDisplayMetrics());
                y = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, motionEvent.getY(), resources.getDisplayMetrics());
                note = getNote(x,y);
                if(note==null){
                    return false;
                }
                // After a second finger lifts, a fresh down on the note last played is swallowed
                // once so it doesn't sound again.
                if(wasAMultitouchAndSecondPointerUp && lastPlayedUserNote == note){
                    wasAMultitouchAndSecondPointerUp =false;
                    return false;
                }
                playNoteByUser(note,1.0f,true);
                lastPlayedUserNote = note;
            } else if (maskedAction == MotionEvent.ACTION_UP) {
                if(!isSustain){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            soundManager.gradualFade();
                        }
                    }).start();
                }
            }else if (motionEvent .getAction() == MotionEvent.ACTION_MOVE) { // Single Touch Gesture - Swipe
                long timeNow = System.currentTimeMillis();

                // Moves closer than 16 ms to the last handled one are dropped, giving about 60
                // checks a second.
                if (motionEvent .getAction() == MotionEvent.ACTION_MOVE &&
                        timeNow - mLastTouchTime < 16)    //16 ms is roughly (1/60)th of a second
                {
                    return false;
                }
                mLastTouchTime = timeNow;
                    float x, y;
                x = motionEvent .getX();
                y = motionEvent .getY();

                note = getNote(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics()),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics()));
                boolean onSameString =false;
                boolean shouldPlayNote =false;
                // A slide sounds only when it reaches a different note. Crossing strings depends
                // on isSlideBetweenStrings, and a slide along the same string is muted while a
                // same-string multitouch is held.
                if(note!=null && !note.getSoundName().equals(lastPlayedUserNote.getSoundName())){
                    onSameString = isOnSameString(note);
                    if(!onSameString){
                        shouldPlayNote = isSlideBetweenStrings;
                    }else if(!wasMultitouchOnSameString){
                            shouldPlayNote=true;
                    }
                }
                if(shouldPlayNote) {
                    playNoteByUser(note, 1.0f,true);
                }
            }else if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) { // Multi Touch Gesture
                if(pointerId >=motionEvent .getPointerCount()){
                    return true;
                }

                float x = motionEvent .getX(pointerId);
                float y = motionEvent .getY(pointerId);

                note = getNote(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics()),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics()));
                if(note==null){
                    return false;
                }
                // A second finger on the string just played sounds only at a higher fret; the same
                // or a lower fret is ignored.
                if(isOnSameStringAndLowerFret(note)){
                    return false;
                }
                // Marks the held multitouch as same-string so slides on that string stay silent
                // until a pointer goes up.
                if(isOnSameString(note)){
                    wasMultitouchOnSameString=true;
                }
                playNoteByUser(note,1.0f,true);
                wasAMultitouchAndSecondPointerUp=false;
            } else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                // A pointer going up arms the repeated-note check on the next down and clears the
                // same-string slide block.
                wasAMultitouchAndSecondPointerUp=true;
                wasMultitouchOnSameString=false;
            }
        }
        return true;
    }

    /**
     * Index 1 of getFretPosition is compared as the string and index 0 as the fret. With nothing
     * played yet the answer is false.
     */
    private boolean isOnSameString(Note note) {
        boolean rvalue = true;
        int[] notePositionWeAreTesting = note.getFretPosition();
        int indexOfStringFretOfNoteWeAreTesting = notePositionWeAreTesting[1];
        if(lastPlayedUserNote == null){
            return false;
        }
        int[] notePositionAlreadyPlayed = lastPlayedUserNote.getFretPosition();
        int indexOfStringFretAlreadyPlayed = notePositionAlreadyPlayed[1];
        if( indexOfStringFretAlreadyPlayed !=  indexOfStringFretOfNoteWeAreTesting){
            rvalue = false;
        }
        return  rvalue;
    }

    private boolean isOnSameStringAndLowerFret(Note note) {
        boolean rvalue = true;
        int[] notePositionWeAreTesting = note.getFretPosition();
        int indexOfStringFretOfNoteWeAreTesting = notePositionWeAreTesting[1];
        int fretNoOfNoteWeAreTesting = notePositionWeAreTesting[0];
        if(lastPlayedUserNote == null){
            return false;
        }
        int[] notePositionAlreadyPlayed = lastPlayedUserNote.getFretPosition();
        int indexOfStringFretAlreadyPlayed = notePositionAlreadyPlayed[1];
        int fretNoPlayed = notePositionAlreadyPlayed[0];
        if( indexOfStringFretAlreadyPlayed !=  indexOfStringFretOfNoteWeAreTesting || fretNoOfNoteWeAreTesting > fretNoPlayed){
            rvalue = false;
        }
        return  rvalue;
    }
    /**
     * Splits on bare commas without trimming, so items after the first keep any leading space; an
     * index past the end gives "".
     */
    private String getNoteFromStringBuffer(StringBuffer stringBuffer, int indexNeeded) {
        String[] allNotes = stringBuffer.toString().split(",");
        if(indexNeeded >=allNotes.length){
            return "";
        }
        else {
            return allNotes[indexNeeded];
        }
    }
}
