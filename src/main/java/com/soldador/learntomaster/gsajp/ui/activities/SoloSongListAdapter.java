/*
 * Feeds a list screen with tune titles: it builds an alphabetical section index over the full
 * title array, binds each row with a locked look or a star level read from shared preferences, and
 * narrows the rows with filter(). A tap on a row's sample icon starts a background thread that
 * waits one second and then plays the tune's notes, while a main-thread handler stops it seven
 * seconds after the tap. A tap on the title either selects the tune and calls the hosting
 * activity's goBack, or opens a dialog for a locked tune. Playback state lives in static fields
 * shared by the click listeners, stopRunnable and playSampleSong.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Tune;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.managers.TuneManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

// TODO Consider switching to MVC way Controller/Model/ViewHolder
public class SoloSongListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    /**
     * Full, unfiltered title array; every tune index handed to RiffsActivity, TuneManager or the
     * preferences is an index into this array, not a row position.
     */
    private static String[] tuneTitles;
    /**
     * Rows currently shown. It equals tuneTitles until filter() narrows it, and the code detects a
     * filter only by comparing the two sizes.
     */
    private static ArrayList<String> tuneTitlesAL = new ArrayList<>();
    /**
     * Title of the row most recently bound in getView; it is static, so it is overwritten on every
     * bind.
     */
    private static String title = "";
    /**
     * Text sizes passed to TextView.setTextSize(float), which reads them in scaled pixels.
     */
    private static float dipBigTextSize = 24;
    private static float dipSmallTextSize = 18;
    private static SharedPreferences sharedPrefs = null;
    private static SoundManager soundManager;
    private static TuneManager tuneManager;
    /**
     * Index into tuneTitles of the sample now playing, or -1 when none; a second tap on the same
     * index stops the sample instead of replaying it.
     */
    private static int idxOfSongSamplePlaying = -1;
    /**
     * Row position of the playing sample in the shown list, or -1; getView compares it with each
     * position to choose the playing icon.
     */
    private static int positionOfSongSamplePlaying = -1;
    /**
     * Fade timers of the latest staccato note, cancelled before a new staccato note schedules its
     * own three.
     */
    public static Timer stacattoTimer1;
    public static Timer stacattoTimer2;
    public static Timer stacattoTimer3;
    /**
     * Tune read from XML for the sample; playSampleSong walks its notes.
     */
    public static Tune currentSong;
    /**
     * Background thread that pauses one second and then plays the sample; interrupting it ends the
     * pause or cuts a note's sleep short.
     */
    public static Thread pauseBeforePlayingSampleThread;
    /**
     * Flag polled by the note loop in playSampleSong; clearing it makes the loop stop at its next
     * check.
     */
    public static boolean isSamplePlaying = false;
    /**
     * Created in the sample click on the main thread, so stopRunnable posted to it runs on the
     * main thread.
     */
    public static Handler sampleToStopHandler;

    /**
     * Counted from the tap, so the one-second pause leaves about six seconds of notes.
     */
    private static final int SAMPLE_LENGTH_MS = 7000;

    /**
     * Maps each upper-cased first letter to the index of the first title in tuneTitles that starts
     * with it.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Sorted section letters handed to the fast-scroll index.
     */
    private String[] sections;

    private LayoutInflater mInflater;

    private Context context;

    /**
     * Caches a row's child views on the recycled row through its tag, so findViewById runs only
     * when a row is first inflated.
     */
    static class ViewHolder {
        RelativeLayout relativeLayout;
        TextView textLine;
        ImageView sampleImage;
        ImageView starGoldImage;
        ImageView starSilverImage;
        ImageView starBronzeImage;
        ImageView lockedImage;
    }

    /**
     * Needs a SoloSongListActivity as context, because the constructor and the click listeners
     * cast it to call goBack and isFinishing.
     */
    public SoloSongListAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.context = mContext;

        // Get the tune names from the tune_name String Array to use in the list view.
        // TODO - Refactor to get String Array from an injected RiffActivity
        tuneTitles = RiffsActivity.getTuneNames();
        // Without titles there is nothing to index, so the activity is sent back and no index or
        // managers are set up.
        if (tuneTitles == null || tuneTitles.length == 0) {
            // The tune names may not have been initialised in the current RiffsActivity.
            ((SoloSongListActivity) mContext).goBack();
            return;
        }
        for (int i = 0; i < tuneTitles.length; i++) {  //defensive programming
            if (tuneTitles[i] == null) {
                ((SoloSongListActivity) mContext).goBack();
            }
        }

        // Starts with every title shown, in array order.
        tuneTitlesAL = new ArrayList<String>(Arrays.asList(tuneTitles));
        alphaIndexer = new HashMap<String, Integer>();

        // Only the first title for each letter is recorded. For example, titles "Blues", "Boogie",
        // "Country" give B→0 and C→2.
        for (int i = 0; i < tuneTitles.length; i++) {
            // Takes the first character, so an empty title would throw here.
            String ch = tuneTitles[i].substring(0, 1).toUpperCase();
            if (alphaIndexer.containsKey(ch) == false) {
                alphaIndexer.put(ch, i);  // add the first one here this is the position in the list for a particular section.
            }
        }

        Set<String> sectionLetters = alphaIndexer.keySet();

        // create a list from the set to sort
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

        // HashMap keys have no order, so they are sorted to give sections in alphabetical order,
        // for example "B", "C".
        Collections.sort(sectionList);

        sections = new String[sectionList.size()];

        for (int i = 0; i < sectionList.size(); i++) {
            sections[i] = sectionList.get(i);
        }

        // The package name plus "_preferences" is the same file name that the default shared
        // preferences use, so values written by the rest of the app are read here.
        String prefsName = context.getPackageName() + "_preferences";
        sharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        tuneManager = TuneManager.getInstance(context);

        soundManager = SoundManager.getInstance(context, false);

    }

    /**
     * Counts the shown rows, so a filter shrinks the list.
     */
    public int getCount() {
        return tuneTitlesAL.size();
    }

    public Object getItem(int position) {
        return tuneTitlesAL.get(position);
    }

    public long getItemId(int position) {
        return 0;   // needs overriding
    }

    /**
     * Binds one row. The listeners are rebuilt on every bind so that they capture this position
     * and the eligibility read for it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are cached in a holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_all_content, parent, false);
            holder.sampleImage = (ImageView) convertView.findViewById(R.id.sampleImage);
            holder.textLine = (TextView) convertView.findViewById(R.id.textLine);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.lineItem);
            holder.starGoldImage = (ImageView) convertView.findViewById(R.id.goldStarImage);
            holder.starSilverImage = (ImageView) convertView.findViewById(R.id.silverStarImage);
            holder.starBronzeImage = (ImageView) convertView.findViewById(R.id.bronzeStarImage);
            holder.lockedImage = (ImageView) convertView.findViewById(R.id.lockedImage);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Titles of 35 characters or more get the small size. For example, a 40-character title is
        // drawn at 18 and a 20-character one at 24.
        title = tuneTitlesAL.get(position);

        // The list can have large font by default but showing the font too large for long titles
        //therefore use the smaller font for titles greater or equal to 35 characters.
        if (title.length() >= 35) {
            holder.textLine.setTextSize(dipSmallTextSize);
        } else {
            holder.textLine.setTextSize(dipBigTextSize);
        }

        holder.textLine.setText(title);

        // The value is stored under "riff_" plus the title, so renaming a title loses its
        // progress.
        final int eligibleValue = sharedPrefs.getInt("riff_" + title, 0); // zero not eligible, 1 to 4 eligible with the star level for Progress.
        sharedPrefs.getInt("favorite_" + title, 0);

        // Locked riffs are shown greyed out with a lock icon.
        if (eligibleValue == 0) {

            // A locked row shows only the lock icon; all three stars are hidden.
            holder.relativeLayout.setBackgroundResource(R.drawable.gradient_grey);
            holder.textLine.setBackgroundResource(R.drawable.gradient_grey);
            holder.textLine.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            // locked image -- lock icon
            holder.lockedImage.setVisibility(View.VISIBLE);
            holder.starGoldImage.setVisibility(View.INVISIBLE);
            holder.starSilverImage.setVisibility(View.INVISIBLE);
            holder.starBronzeImage.setVisibility(View.INVISIBLE);

        } else {
            holder.relativeLayout.setBackgroundResource(R.drawable.gradient);
            holder.textLine.setBackgroundResource(R.drawable.gradient); // must appear as due to padding this is what is clicked not the containing relative layout
            holder.textLine.setTextColor(Color.parseColor("#FDD017")); // darker yellowish "#FDD017"
            // not a lock image
            holder.lockedImage.setVisibility(View.INVISIBLE);
            holder.starGoldImage.setVisibility(View.VISIBLE);
            holder.starSilverImage.setVisibility(View.VISIBLE);
            holder.starBronzeImage.setVisibility(View.VISIBLE);

            // The stars light from the bronze end. A value of 2 lights bronze, 3 lights silver and
            // bronze, and 4 lights all three.
            if (eligibleValue == 1) {
                holder.starGoldImage.setImageResource(R.drawable.star_dark);
                holder.starSilverImage.setImageResource(R.drawable.star_dark);
                holder.starBronzeImage.setImageResource(R.drawable.star_dark);
            } else if (eligibleValue == 2) {
                holder.starGoldImage.setImageResource(R.drawable.star_dark);
                holder.starSilverImage.setImageResource(R.drawable.star_dark);
                holder.starBronzeImage.setImageResource(R.drawable.star);
            } else if (eligibleValue == 3) {
                holder.starGoldImage.setImageResource(R.drawable.star_dark);
                holder.starSilverImage.setImageResource(R.drawable.star);
                holder.starBronzeImage.setImageResource(R.drawable.star);
            } else if (eligibleValue == 4) {
                holder.starGoldImage.setImageResource(R.drawable.star);
                holder.starSilverImage.setImageResource(R.drawable.star);
                holder.starBronzeImage.setImageResource(R.drawable.star);
            }

        }


        // Compared with the row position rather than the tune index, because the icon belongs to a
        // row of the shown list.
        if (position == positionOfSongSamplePlaying) {
            holder.sampleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sample_playing));
        } else {
            holder.sampleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sample));
        }

        // TODO - Consider making a separate tidied up Listener with each ViewHolder
        // Only change the listener on the list item you click in.
        holder.sampleImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.v("SongListAdapter", "Sample pressed position:" + position);

                // Starts as the row position, which is also the tune index when no filter is on,
                // since filter() keeps array order.
                int idxOfLoop = position;

                // Under a filter, the tapped title is matched back to its index in the full array.
                // For example, with titles "Amazing", "Blues", "Boogie" and the filter "boo", row
                // 0 maps to index 2.
                if (tuneTitles.length != tuneTitlesAL.size()) {
                    // A Filter is on so find the title from tuneTitlesAl which corresponds to the array tuneTitles.

                    if (position < tuneTitlesAL.size()) {
                        // defensive programming - the position may be beyond the filtered list
                        String searchedTittle = tuneTitlesAL.get(position);

                        // falls back to the first tune when no title matches
                        idxOfLoop = 0;
                        for (int i = 0; i < tuneTitles.length; i++) {
                            if (searchedTittle.equalsIgnoreCase(tuneTitles[i])) {
                                idxOfLoop = i;
                                Log.v("SongListAdapter", "Sample Searched idxOfLoop:" + idxOfLoop);
                                break;
                            }
                        }
                    } else {
                        goBack();
                        return;
                    }
                } else {
                    Log.v("SongListAdapter", "Sample Filter not on idxOfLoop:" + idxOfLoop);
                }

                // Anything already playing is stopped first: the flag, the sound, the pending stop
                // and the pause thread. A new sample then never overlaps an old one.
                isSamplePlaying = false;

                if (soundManager != null) {  //defensive programming
                    soundManager.stopSounds();
                }

                //defensive programming
                if (sampleToStopHandler != null) {
                    // removeCallbacksAndMessages(null) clears everything queued on this handler,
                    // including stops posted by earlier taps.
                    sampleToStopHandler.removeCallbacks(stopRunnable);
                    sampleToStopHandler.removeCallbacksAndMessages(null);  //remove all queued up stop messages to stop queuing up.
                }

                if (pauseBeforePlayingSampleThread != null) {
                    pauseBeforePlayingSampleThread.interrupt();
                }

                // A tap on a different tune starts it; a tap on the tune already playing leaves it
                // stopped and clears the indices.
                if (idxOfLoop != idxOfSongSamplePlaying) {
                    idxOfSongSamplePlaying = idxOfLoop;
                    positionOfSongSamplePlaying = position;
                    Map<Integer, Integer> tunesMap = tuneManager.getTunesFromSelectedGroup(2);
                    // Tune numbers in the map are one-based, so index 2 is looked up as 3.
                    int tuneIdxSelected = idxOfLoop + 1;
                    Integer tuneIdSelected = tunesMap.get(tuneIdxSelected);

                    currentSong = tuneManager.readXml(tuneIdSelected);

                    // Playback runs off the main thread because playSampleSong blocks in
                    // Thread.sleep for every note.
                    pauseBeforePlayingSampleThread = new Thread() {
                        @Override
                        public void run() {
                            int pauseOf1Sec = 1000;
                            try {
                                Thread.sleep(pauseOf1Sec);
                            } catch (InterruptedException e) {
                                // An interrupt during the pause means a stop or a new tap arrived,
                                // so nothing is played.
                                return; // a stop or a new tap came during the pause
                            }

                            // Set only after the pause, so a stop that lands during the pause is
                            // handled by the interrupt, not by this flag.
                            isSamplePlaying = true;

                            playSampleSong();

                            // Reached when the notes run out or the flag was cleared, and silences
                            // any sound still ringing.
                            isSamplePlaying = false;
                            if (soundManager != null) {
                                soundManager.stopSounds();
                            }
                        }
                    };
                    pauseBeforePlayingSampleThread.start();

                    // The seven-second stop is posted at the time of the tap, independent of how
                    // long the tune is.
                    sampleToStopHandler = new Handler();
                    sampleToStopHandler.postDelayed(stopRunnable, SAMPLE_LENGTH_MS);

                } else {
                    idxOfSongSamplePlaying = -1;
                    positionOfSongSamplePlaying = -1;
                }
                // Redraws the rows so that the playing icon moves to the tapped row or disappears.
                notifyDataSetChanged();

            }
        });

        // Use the textLine which covers most of the row to provide two functions dependant on the eligibility of the AdapterItem:
        // a.) Eligible - go to the riff skill progress practicing
        // b.) Not Eligible - go to the Pro sign up because this is an AdapterItem that is restricted.
        holder.textLine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Eligibility was read when the row was bound, so a value changed after the last
                // redraw is not seen here.
                if (eligibleValue == 0) {
                    // A locked AdapterItem shows the locked info dialog.
                    int idxOfLoop = position;
                    // Under a filter, each full-array title equal to the tapped one, ignoring
                    // case, opens the dialog for its index.
                    if (tuneTitles.length != tuneTitlesAL.size()) {
                        // A Filter is on so find the title from tuneTitlesAl which corresponds to the array tuneTitles.
                        String searchedTittle = tuneTitlesAL.get(position);

                        for (int i = 0; i < tuneTitles.length; i++) {
                            if (searchedTittle.equalsIgnoreCase(tuneTitles[i])) {
                                idxOfLoop = i;
                                displayLockedInfo(idxOfLoop);
                            }
                        }
                    } else {
                        displayLockedInfo(idxOfLoop);
                    }


                } else {
                    // With no filter, the row position is the tune index, and it is passed
                    // straight to RiffsActivity.
                    if (tuneTitles.length == tuneTitlesAL.size()) {
                        // simple go set the title to this index and get desired Progress
                        RiffsActivity.setTuneNamesIdx(position);
                    } else {
                        // A Filter is on so find the title from tuneTitlesAl which corresponds to the array tuneTitles.
                        String searchedTittle = tuneTitlesAL.get(position);

                        // Under a filter, the selected index is the one whose title matches the
                        // tapped row, ignoring case.
                        for (int i = 0; i < tuneTitles.length; i++) {
                            if (searchedTittle.equalsIgnoreCase(tuneTitles[i])) {
                                RiffsActivity.setTuneNamesIdx(i);
                            }
                        }
                    }
                    ((SoloSongListActivity) context).goBack();
                }
            }
        });

        return convertView;
    }

    /**
     * Stops playback, resets the playing indices, then waits half a second on a background thread
     * before posting the activity's goBack to the main looper.
     */
    public void goBack(){
        isSamplePlaying = false;
        if (SoloSongListAdapter.soundManager != null) {  //defensive programming
            SoloSongListAdapter.soundManager.stopSounds();
        }
        // stopRunnable is run directly here, so the indices are reset and the list redrawn before
        // leaving. This happens only if a sample has ever been started.
        if (SoloSongListAdapter.sampleToStopHandler != null) {
            SoloSongListAdapter.sampleToStopHandler.removeCallbacks(stopRunnable);
            SoloSongListAdapter.sampleToStopHandler.removeCallbacksAndMessages(null);  //remove all queued up stop messages to stop queuing up.
            stopRunnable.run();
        }

        // Wait briefly before going back to the activity on the main thread
        Thread pauseBeforeGoBackActivity = new Thread() {
            public void run() {
                int pauseedIdx = 500;
                try {
                    Thread.sleep(pauseedIdx);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The activity call is posted to the main looper because this code runs on the
                // background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((SoloSongListActivity) context).goBack();
                    }
                });

            }
        };
        pauseBeforeGoBackActivity.start();
    }

    /**
     * Does the same stop and reset as goBack but stays on the screen.
     */
    public void stopSample(){
        isSamplePlaying = false;
        if (SoloSongListAdapter.soundManager != null) {  //defensive programming
            SoloSongListAdapter.soundManager.stopSounds();
        }
        if (SoloSongListAdapter.sampleToStopHandler != null) {
            SoloSongListAdapter.sampleToStopHandler.removeCallbacks(stopRunnable);
            SoloSongListAdapter.sampleToStopHandler.removeCallbacksAndMessages(null);  //remove all queued up stop messages to stop queuing up.
            stopRunnable.run();
        }
    }

    /**
     * finalPos is an index into tuneTitles, and it must be at least 1 because the title before it
     * is named in the message.
     */
    private void displayLockedInfo(final int finalPos) {
        // The count of free choices decides both the message and what the Unlock button does.
        final int currentNoOfFreeChoices = sharedPrefs.getInt("Key_Number_Of_Free_Choices", 0); // 0 means you don't have any choices right now left

        String previousRiffName = tuneTitles[finalPos - 1];

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View inflatedView = View.inflate(context, R.layout.pro_dialog, null);

        TextView shouldGoProText = (TextView) inflatedView.findViewById(R.id.shouldGoProText);

        String messageToDisplayInShouldGoProText;

        // One choice uses the singular wording and more than one uses the plural; zero or less
        // tells the user to play the previous riff well.
        if (currentNoOfFreeChoices == 1) {
            messageToDisplayInShouldGoProText = "You have " + currentNoOfFreeChoices + " Free Choice available. You can use it to unlock this riff.";
            shouldGoProText.setText(messageToDisplayInShouldGoProText);
        } else if (currentNoOfFreeChoices > 1) {
            messageToDisplayInShouldGoProText = "You have " + currentNoOfFreeChoices + " Free Choices available. You can use one of these to unlock this riff.";
            shouldGoProText.setText(messageToDisplayInShouldGoProText);
        } else {
            messageToDisplayInShouldGoProText = "You need to Unlock this riff by playing the previous riff '" + previousRiffName + "' well or Upgrade to the Pro version for over 600 riffs and songs without advertising.";
            shouldGoProText.setText(messageToDisplayInShouldGoProText);
        }

        // The buttons are added after create(), so their listeners can refer to the dialog itself
        // in order to dismiss it.
        final AlertDialog sendDialog =
                new AlertDialog.Builder(context).setTitle("Download the Full Version")
                        .setView(inflatedView)
                        .create();

        sendDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDialog.dismiss();
                    }
                });

        sendDialog.setButton(
                DialogInterface.BUTTON_NEUTRAL, "Unlock", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDialog.dismiss();

                        // With at least one free choice, the riff is marked eligible at level 1
                        // and the count is lowered by one. For example, 3 choices become 2.
                        if (currentNoOfFreeChoices >= 1) {

                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putInt("riff_" + tuneTitles[finalPos], 1);
                            editor.commit();

                            // The count is read again from preferences rather than taken from the
                            // captured value, so the decrement starts from what is stored now.
                            int noOfFreeChoiceMade = (sharedPrefs.getInt("Key_Number_Of_Free_Choices", 0) - 1);

                            editor = sharedPrefs.edit();
                            editor.putInt("Key_Number_Of_Free_Choices", noOfFreeChoiceMade);
                            editor.commit();

                            // simple go
                            RiffsActivity.setTuneNamesIdx(finalPos);
                            ((SoloSongListActivity) context).goBack();

                        } else {

                            // trace back until encounter eligible value
                            int indexOf1stEligibleTune = finalPos;
                            // keep going back until you find an indexPosition for a riff eligible value
                            while (sharedPrefs.getInt("riff_" + tuneTitles[indexOf1stEligibleTune], 0) == 0) {
                                // Without free choices, the walk goes backward from the locked
                                // index to the nearest tune whose riff value is non-zero. For
                                // example, from 5 with index 4 at 0 and index 3 at 2, it selects
                                // 3.
                                indexOf1stEligibleTune--;
                            }

                            RiffsActivity.setTuneNamesIdx(indexOf1stEligibleTune);
                            ((SoloSongListActivity) context).goBack();

                        }
                    }
                });

        sendDialog.setButton(
                DialogInterface.BUTTON_POSITIVE, "Upgrade to Pro", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        sendDialog.dismiss();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://market.android.com/details?id=com.soldador.learntomaster.gsajp"));
                        context.startActivity(intent);

                    }
                });

        // Showing a dialog on a finishing activity is avoided, so a tap that comes while the
        // screen closes shows nothing.
        if (((SoloSongListActivity) context).isFinishing() == false) {  // only show if the Activity is not finishing
            sendDialog.show();
        }
    }

    /**
     * A section beyond the array falls back to section 0. Without a filter, the answer is the
     * first full-array index for that letter.
     */
    public int getPositionForSection(int section) {

        if (section >= sections.length) {
            Log.v("SongListAdapter", "Defensive programming sections.length:" + sections.length + " section:" + section);
            section = 0;
        }
        // After a search, the section's letter is looked up in the list now shown.
        if (tuneTitles.length != tuneTitlesAL.size()) {
            // Under a filter, the section's letter is found in the shown rows. The first title
            // with that letter wins; otherwise the first title with a later letter is used;
            // otherwise the last row is used, or 0 when the list is empty.
            for (int i = 0; i < tuneTitlesAL.size(); i++) {
                if (tuneTitlesAL.get(i).substring(0, 1).toUpperCase().equals(sections[section])) {
                    return i;
                }
            }
            for (int i = 0; i < tuneTitlesAL.size(); i++) {
                // For example, with sections "A", "B", "C" and shown rows "Amazing", "Country",
                // section "B" has no exact match, and "C" sorts after it, so 1 is returned.
                if (tuneTitlesAL.get(i).substring(0, 1).toUpperCase().compareTo(sections[section]) > 0) {
                    return i;
                }
            }
            return Math.max(tuneTitlesAL.size() - 1, 0);
        }
        return alphaIndexer.get(sections[section]);

    }

    public int getSectionForPosition(int position) {
        return 1;
    }

    public Object[] getSections() {
        return sections;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale. Matches keep their
     * array order, so a filter that matches every title leaves the list identical to the full
     * array.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The shown list is cleared in place; an empty query instead replaces it with a fresh copy
        // of every title.
        tuneTitlesAL.clear();


        if (charText.length() != 0) {
            for (int i = 0; i < tuneTitles.length; i++) {
                if (tuneTitles[i].toLowerCase(Locale.getDefault()).contains(charText)) {
                    tuneTitlesAL.add(tuneTitles[i]);
                }
            }
        } else {
            tuneTitlesAL = new ArrayList<String>(Arrays.asList(tuneTitles));
        }
        notifyDataSetChanged();
    }

    /**
     * Ends a sample wherever it is: it interrupts the pause or note sleep, clears the flag the
     * note loop polls, silences the sound and resets both playing indices. It is posted by the
     * handler or run directly by goBack and stopSample.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {

            if (pauseBeforePlayingSampleThread != null) {
                pauseBeforePlayingSampleThread.interrupt();
            }

            isSamplePlaying = false;

            if (soundManager != null) {
                soundManager.stopSounds();
            }

            // update position and redraw
            idxOfSongSamplePlaying = -1;
            positionOfSongSamplePlaying = -1;
            // Redraws so that the row's icon goes back to the idle sample image.
            notifyDataSetChanged();
        }
    };

    /**
     * Runs on the pause thread and plays the notes of currentSong in order until they end or
     * isSamplePlaying is cleared.
     */
    private void playSampleSong() {

        Log.v("learntomaster", "playSampleSong called isSamplePlaying:" + isSamplePlaying);

        // defensive programming. Do not want to be playing sample song when learning a level ...
        while (RiffsActivity.isPlaying == true) {
            // While a level is playing, the sample keeps asking it to stop and silencing sounds
            // until RiffsActivity.isPlaying turns false.
            RiffsActivity.isStopDesired = true;
            if (soundManager != null) {
                soundManager.stopSounds();
            }
        }

        List<Note> scaleNotesToPlay = currentSong.getNotes();

        Note noteToPlay;
        float speed = 1.0f;

        // Each note sounds for 60% of its duration and rests for the remaining 40%. At speed 1.0,
        // a 500 ms note sleeps 300 ms and then 200 ms.
        float restPercentage = 0.4f;
        float playedPercentage = 0.6f;
        Float durationOfPlayMSFloat;
        float sampleVolume = 1.0f;  // 0.0 is off  full on it 1.0
        // Values passed to stacattoFade at 0, 200 and 400 ms after a staccato note starts.
        final float FADE_START_1 = 0.7f;
        final float FADE_START_2 = 0.5f;
        final float FADE_START_3 = 0.3f;

        // The loop counter is one-based, so the note is read at eachNoteCount - 1; the flag in the
        // condition ends the loop between notes.
        for (int eachNoteCount = 1; eachNoteCount <= scaleNotesToPlay.size() && isSamplePlaying; eachNoteCount++) {

            noteToPlay = scaleNotesToPlay.get(eachNoteCount - 1);

            soundManager.playSound(noteToPlay, sampleVolume, true);

            if (noteToPlay != null && noteToPlay.isStacatto()) {
                // Earlier fade timers are cancelled so that fades from a previous staccato note
                // cannot fire during this one.
                if (stacattoTimer1 != null) stacattoTimer1.cancel();
                if (stacattoTimer2 != null) stacattoTimer2.cancel();
                if (stacattoTimer3 != null) stacattoTimer3.cancel();

                stacattoTimer1 = new Timer();
                stacattoTimer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        soundManager.stacattoFade(FADE_START_1);
                    }
                }, 0);

                stacattoTimer2 = new Timer();
                stacattoTimer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        soundManager.stacattoFade(FADE_START_2);
                    }
                }, 200);

                stacattoTimer3 = new Timer();
                stacattoTimer3.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        soundManager.stacattoFade(FADE_START_3);
                    }
                }, 400);
            }

            // An interrupt ends the sleep early and is swallowed; the flag check that follows is
            // what stops the loop.
            try {
                durationOfPlayMSFloat = (noteToPlay.getDurationMS() * playedPercentage) * speed;
                Thread.sleep(durationOfPlayMSFloat.longValue());
            } catch (InterruptedException e) {
            }

            // Checked between the sound and the rest, so a stop does not wait out the rest of the
            // note.
            if (isSamplePlaying == false) {
                break;   // just sleeping here so stop playing the notes
            }
            durationOfPlayMSFloat = noteToPlay.getDurationMS() * restPercentage;
            try {
                Thread.sleep(durationOfPlayMSFloat.longValue());
            } catch (InterruptedException e) {
            }
        }
    }

}
