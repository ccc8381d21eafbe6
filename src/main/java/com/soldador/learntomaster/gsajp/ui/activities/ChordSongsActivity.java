/*
 * Runs a play-along for chord songs: a song is a list of parts, each a list of chord names; each
 * distinct chord gets one of eight buttons, the chosen chord's notes are labelled on a fretboard
 * image, and touching a string sounds its chord note. The next expected chord's button is painted,
 * pressing it advances the song counters, and finishing the song stores a gold star. onStart
 * inflates the layout; onResume binds views, reads preferences, computes fretboard geometry and
 * loads the song, in that order since geometry needs preferences and highlights need geometry.
 * Song state and geometry are static fields.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.ChordSong;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Part;
import com.soldador.learntomaster.gsajp.ui.managers.ChordSongManager;
import com.soldador.learntomaster.gsajp.ui.managers.ChordsManager;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Listens for clicks on the navigation icons and chord buttons, and for touches on the fretboard
 * and strummer images; onTouch turns finger movement into string plucks while onClick changes the
 * selected chord and moves through the song.
 */
public class ChordSongsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Values of strumState. Moving to larger y heads toward string 6 and is recorded as
	 * STRUM_TO_LOW_NOTE; NO_STRUM holds from each finger down or up until the next move sets a
	 * direction.
	 */
	private static final int STRUM_TO_HIGH_NOTE = 1;
	private static final int STRUM_TO_LOW_NOTE = 2;
	private static final int NO_STRUM = 0;
	/**
	 * Label for the latest note the user sounded. It is static and replaced on every played note,
	 * and the one it holds is removed on the next ACTION_DOWN as well as by its own three-second
	 * timer.
	 */
	private static CustomDrawableView userPlayedHighlightView;
	public static final String LOG_TAG = "learntomaster";
	/**
	 * Root note names with both sharp and flat spellings; rootNotesIdx is the stored root's
	 * position in this array, or -1 when the stored value is not one of these spellings.
	 */
	private static String[] rootNoteValues = {"C","C#","Db","D","D#","Eb","E","F","F#","Gb","G","G#","Ab","A","A#","Bb","B"};
	private static String rootNote = "C";
	private static int rootNotesIdx;
	/**
	 * Song names are loaded in onCreate only while this is null or empty, so they outlive the
	 * activity instance; chordSongNamesIdx picks the entry whose song onResume loads.
	 */
	private static String[] chordSongNames;
	private static int chordSongNamesIdx = 0;
	/**
	 * currentPartPosition indexes the song's parts and currentChordInPartPosition indexes the
	 * chord names inside currentPart; together they mark where the user is in the song. onResume
	 * resets both to 0 and only updateCounters moves them forward.
	 */
	private static Part currentPart;
	private static int currentPartPosition = 0;
	private static int currentChordInPartPosition = 0;
	/**
	 * Name of the chord after the current song position, computed by setNextRecommendedChordName
	 * and matched against button text by setNextRecommendedButton.
	 */
	private static String nextRecommendedChordName = null;
	/**
	 * Reset to false by bringInDefaultPrefs; onPause, onStop and onDestroy set isStopDesired to
	 * true.
	 */
	public static boolean isPlaying = false;
    public static boolean isStopDesired = false;
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;
	public static boolean isLeftHanded = false;
	public static String hapticSetting = "Light";
	
	/**
	 * Status values stored per song under the key "chord_song_" plus the song name. Songs within
	 * the unlocked count are seeded with 1, the value of NO_STAR, and updateCounters writes
	 * GOLD_STAR when the last chord of a song is pressed.
	 */
	public static final int LOCKED = 0;
	public static final int NO_STAR = 1;
	public static final int BRONZE_STAR = 2;
	public static final int SILVER_STAR = 3;
	public static final int GOLD_STAR = 4;
	
	private HapticManager mHapticManager;
	private SoundManager soundManager;
	private ChordsManager chordsManager;
	/**
	 * Chord whose notes are labelled and played; it comes from ChordsManager as an open or bar
	 * chord, chosen by chordTypeIdx, for the pressed button's text. highlightNotesInCurrentChord
	 * and getNoteFromCurrentChord need it set, which onResume does before either runs.
	 */
	private static Chord currentChord = null;
	/**
	 * Text of the pressed chord button, e.g. "F#m". Interval labels are built from it, and
	 * setRootNote derives the root note from its first one or two characters.
	 */
	private static String currentChordIntervalTitle = "C";
	/**
	 * 0 selects open chords and the 6-fret layout, 1 bar chords and the 14-fret layout with a
	 * strummer; it indexes chordTypeValues and is stored under Key_Songs_Chord_Type_Idx.
	 */
	private static int chordTypeIdx = 0;
	private static String[] chordTypeValues = {"Open","Bar"};
	private ScalesManager scalesManager;
	public static boolean hasFlatNotes = false;
	public static Resources resources = null;
	public static boolean isAFlatScale = false;
	
	/**
	 * Screen density and the fretboard geometry written by adjustFretboard. The string bounds hold
	 * a dp height times heightFactor converted to pixels and then multiplied by DENSITY again, so
	 * getGuitarStringTouchDown can compare them with touch y values that onTouch also multiplies
	 * by the density, while getHighlightPosition divides by DENSITY to get layout pixels.
	 */
	public static float DENSITY = 1.0f;
	public static float START_HIGH_E_1_STRING_PX = 0;
	public static float START_B_2_STRING_PX = 0;
	public static float START_G_3_STRING_PX = 0;
	public static float START_D_4_STRING_PX = 0;
	public static float START_A_5_STRING_PX = 0;
	public static float START_LOW_E_6_STRING_PX = 0;
	public static float END_LOW_E_STRING_PX = 0;

	/**
	 * Centre line of each string on the same doubly scaled y axis; getHighlightPosition centres
	 * each label's HIGHLIGHT_HEIGHT on these after dividing by DENSITY.
	 */
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
	public static float MIDDLE_B_2_STRING_PX = 0;
	public static float MIDDLE_G_3_STRING_PX = 0;
	public static float MIDDLE_D_4_STRING_PX = 0;
	public static float MIDDLE_A_5_STRING_PX = 0;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0;

	/**
	 * Left edge of each fret on the x axis, also multiplied by DENSITY. Right-handed values grow
	 * with the fret number and left-handed ones shrink, because the neck is mirrored. Frets past
	 * those laid out for the current chord type share one edge value, so getHighlightPosition
	 * gives them zero width.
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
	public static float END_FRET_22_PX = 0;
	public static float START_FRET_23_PX = 0;
	public static float END_FRET_23_PX = 0;
	/**
	 * Fretboard width and height in pixels from the last adjustFretboard call, published as
	 * statics; in left-handed bar mode the width includes the strummer.
	 */
	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;
	
	/**
	 * String images that scaleWithOpacityView animates when their string sounds; adjustFretboard
	 * sets their image, top padding and width.
	 */
	private ImageView stringHighE;
	private ImageView stringB;
	private ImageView stringG;
	private ImageView stringD;
	private ImageView stringA;
	private ImageView stringLowE;
    
	private ImageView guitarFretboard;
	private ImageView guitarStrummer;
	private RelativeLayout fretboardLayout;
	private TextView noAdTextView;
	
	/**
	 * Buttons one to eight show the song's distinct chords in first-use order; recommendedButton
	 * and pressedButton refer to them by number 1 to 8.
	 */
	private Button chordButtonOne; 
	private Button chordButtonTwo;
	private Button chordButtonThree;
	private Button chordButtonFour;
	private Button chordButtonFive;
	private Button chordButtonSix;
	private Button chordButtonSeven;
	private Button chordButtonEight;
	
	/**
	 * Button numbers of the painted next chord and the last pressed chord. selectChordType
	 * repaints both after rebuilding the buttons; recommendedButton keeps its old value when no
	 * button matches the next chord.
	 */
	private int recommendedButton = 1;
	private int pressedButton = 1;
	private TextView headerTextView;
	
	/**
	 * FRET_WIDTH is reset to 0 in both layouts, so getHighlightPosition's x for a fret reduces to
	 * a fret edge. HIGHLIGHT_HEIGHT is 60 dp scaled by heightFactor, e.g. 120 px at factor 1 and
	 * density 2.
	 */
	private static float FRET_WIDTH;
	private static int HIGHLIGHT_HEIGHT;
	/**
	 * Vertical scale applied to a layout designed 500 dp tall. bringInDefaultPrefs sets it: on
	 * tablets from the stored Key_Fretboard_Height, on phones from the screen height, capped at 1.
	 */
	private static float heightFactor = 0.5f;

	/**
	 * Opened in onCreate; setChordSongNamesIdx and every method that saves a setting depend on it
	 * being set first.
	 */
	private static SharedPreferences sharedPrefs = null;
	/**
	 * When true every label shows the note's chord fingering instead of the name chosen by
	 * noteNamesIdx; persisted under Key_Chord_Fingerings and mirrored by fingeringView's image.
	 */
	private static boolean isFingeringOn = false;
	private ImageView fingeringView;
	private static Drawable fingeringOff;
	private static Drawable fingeringOn;
	/**
	 * Label mode: 1 gives the scale note name for the song's chord, 2 a solfege label, 3 an
	 * interval label and any other value the tab name; a stored 4 is read back as 1.
	 */
	public static int noteNamesIdx = 1; // Scales
	private static CustomDrawableView lastTuneHighlightView;
    /**
     * String number of the last note sounded by a drag, or -1 after a finger up, a second pointer
     * going down or up, or a touch outside the strings; a drag plays on a string that differs from
     * this one, or on the same one after a reversal.
     */
    private int lastStringPlayed = -1;

	public Context context = null;
	
	/**
	 * Last note the current gesture played, cleared on finger up; a drag onto a string with the
	 * same sound name does not replay it unless the strum reversed.
	 */
	private Note lastPlayedUserNote = null;
	private Note lastPlayedUserNoteBeforeActionUp = null;
	/**
	 * Touch tracking for onTouch: time of the last handled move in ms, y of the previous event,
	 * current strum direction and the y where the last note sounded, all in the density-multiplied
	 * units onTouch works in.
	 */
	private long mLastTouchTime = 0;
	private float lastY = 0.0f;
	private int strumState = NO_STRUM;
	private float yAtLastPlayedString = 0.0f;
	private static ChordSong chordSong;
	private ChordSongManager chordSongManager;

	/**
	 * Labels added to fretboardLayout: the first set holds the current chord's note labels, the
	 * second labels of notes the user played. Each is emptied by its unhighlight method, which
	 * also removes its views from the layout.
	 */
	private Set<CustomDrawableView> highlightChordNotesDrawableSet = new HashSet<CustomDrawableView>();
	private Set<CustomDrawableView> highlightPlayingDrawableSet = new HashSet<CustomDrawableView>();
	
    private String content;
    /**
     * How many songs, counted from the start of chordSongNames, are unlocked; the 10 here is
     * replaced by the stored Key_Unlocked_No_Of_Chord_Songs in bringInDefaultPrefs.
     */
    public int noOfEligibleChordSongs = 10;

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);    
		// A window feature has to be requested before any content view is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chord_songs);
	
        // Sound, haptic, chord and song managers are fetched with this activity as context before
        // anything below uses them.
        soundManager = SoundManager.getInstance(this, false);
        mHapticManager = HapticManager.getInstance(this);
		chordsManager = ChordsManager.getInstance(this);
		chordSongManager = ChordSongManager.getInstance(this);
		if (chordSongNames == null || chordSongNames.length == 0) {
			chordSongNames = chordSongManager.populateChordSongNames();
		}
		// The application context is kept for the end-of-song toast in updateCounters.
		context = getApplicationContext();
    		
	    resources = getResources();
	    scalesManager = ScalesManager.getInstance(this);
	    
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);	      
	    int densityDPI = metrics.densityDpi;
	    // DENSITY is taken here and again in bringInDefaultPrefs on phones; every geometry value
	    // depends on it.
	    DENSITY = metrics.density;
	    float scaledDensity = metrics.scaledDensity;
	    int widthPixels = metrics.widthPixels;
	    int heightPixels = metrics.heightPixels;
	    float xdpi = metrics.xdpi;
	    float ydpi = metrics.ydpi;

	    // Hardware volume keys adjust the music stream while this screen is shown.
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Uses the file named after the package plus "_preferences", the same name the framework
		// gives its default shared preferences.
		sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);
		// The screen stays on for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
    protected void onResume() {
        super.onResume();
        
        // All views are looked up again on each resume, because onStart has just inflated a fresh
        // layout and onStop strips the old one.
        fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_layout);
        guitarFretboard = (ImageView)findViewById(R.id.guitar_fretboard);
        guitarFretboard.setOnTouchListener(this);
        guitarStrummer = (ImageView)findViewById(R.id.strummer);
        guitarStrummer.setOnTouchListener(this);
        noAdTextView = (TextView)findViewById(R.id.noAdText);
        headerTextView = (TextView)findViewById(R.id.headerText);
        stringHighE = (ImageView)findViewById(R.id.high_e_string);
        stringB = (ImageView)findViewById(R.id.b_string);
        stringG = (ImageView)findViewById(R.id.g_string);
        stringD = (ImageView)findViewById(R.id.d_string);
        stringA = (ImageView)findViewById(R.id.a_string);
        stringLowE = (ImageView)findViewById(R.id.low_e_string);
    
        // Clicks from the four icons and eight chord buttons all go to onClick.
        findViewById(R.id.back_arrow_view).setOnClickListener(this);
        findViewById(R.id.choose_song_view).setOnClickListener(this);
        findViewById(R.id.position_view).setOnClickListener(this);		
        findViewById(R.id.fingering_view).setOnClickListener(this);
		chordButtonOne = (Button)findViewById(R.id.chord_button_1);
		chordButtonTwo = (Button)findViewById(R.id.chord_button_2);
		chordButtonThree = (Button)findViewById(R.id.chord_button_3);
		chordButtonFour = (Button)findViewById(R.id.chord_button_4);
		chordButtonFive = (Button)findViewById(R.id.chord_button_5);
		chordButtonSix = (Button)findViewById(R.id.chord_button_6);		
		chordButtonSeven = (Button)findViewById(R.id.chord_button_7);		
		chordButtonEight = (Button)findViewById(R.id.chord_button_8);		
        chordButtonOne.setOnClickListener(this);
        chordButtonTwo.setOnClickListener(this);
		chordButtonThree.setOnClickListener(this);
		chordButtonFour.setOnClickListener(this);
		chordButtonFive.setOnClickListener(this);
        chordButtonSix.setOnClickListener(this);
		chordButtonSeven.setOnClickListener(this);
		chordButtonEight.setOnClickListener(this);
        // Button eight stays hidden unless populateChordButtons finds eight or more distinct
        // chords.
        chordButtonEight.setVisibility(View.INVISIBLE);		
        
        // Tablets start with factor 0.75 and larger header text; bringInDefaultPrefs then replaces
        // the factor with the stored tablet height.
        if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
        	heightFactor = 0.75f;
     	headerTextView.setTextSize(24);
        	noAdTextView.setTextSize(24);
        }
    	
        // The fingering drawables are loaded before bringInDefaultPrefs, whose fingering check
        // only sets the icon when they and the view exist.
        fingeringView  = (ImageView)findViewById(R.id.fingering_view);
         fingeringOff = ContextCompat.getDrawable(this, R.drawable.fingering);
         fingeringOn = ContextCompat.getDrawable(this, R.drawable.fingering_selected);
        
        // Preferences come first: adjustFretboard needs handedness, guitar type, chord type and
        // heightFactor, and the song lookup below needs chordSongNamesIdx.
        bringInDefaultPrefs();
        
	   	adjustFretboard();
	   	
		// chordSongNamesIdx comes from preferences and must lie inside chordSongNames; a stored
		// index past its end throws ArrayIndexOutOfBoundsException here.
		String songTitle = chordSongNames[chordSongNamesIdx];
        
        noAdTextView.setText(songTitle);
        
        // The title collection is read at one past the name index, so name 0 pairs with entry 1.
        Integer songResourceId = chordSongManager.getChordSongTitles().get(chordSongNamesIdx + 1);
        chordSong = chordSongManager.readChordSongXml(songResourceId);
        // Each resume restarts the song at the first chord of its first part.
        currentPart = chordSong.getParts().get(0);
        currentPartPosition = 0;
        currentChordInPartPosition = 0;
       	// Backgrounds are reset before the buttons are filled; populateChordButtons then paints
       	// button one as pressed and sets pressedButton to 1.
       	cleanAllChordButtons();
       	populateChordButtons();
        // the first chord must be coloured and selected
       	if (chordTypeIdx == 0) {
	      	this.currentChord = chordsManager.getOpenChord(chordButtonOne.getText().toString());
       	} else {
    	        this.currentChord = chordsManager.getBarChord(chordButtonOne.getText().toString());   		
       	}
      	// Button one holds the first chord of the first part, so the current chord and the song
      	// position agree after a resume.
      	currentChordIntervalTitle = chordButtonOne.getText().toString();

      	nextRecommendedChordName = currentPart.getchordNames().get(0);
        // The first chord is already selected, so the recommendation moves to the chord after
        // position 0. Example: a first part G, C, D starts with G pressed and C painted as
        // recommended.
        setNextRecommendedChordName();
       	setNextRecommendedButton();
		// Any chord labels still in the set are removed before the new chord's notes are labelled.
		unhighlightAllNotesInCurrentChord();
       	highlightNotesInCurrentChord();      	
      	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
     }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.v(LOG_TAG, "onWindowFocusChanged called");
        
        // When the window gains focus, hide the system UI.
        if (hasFocus) {
   		    setImmersiveStickyMode();
        }
    }
    
    /**
     * Hides the navigation and status bars in sticky immersive mode: a swipe shows them briefly
     * and they hide again without further calls.
     */
    public void setImmersiveStickyMode() {
    	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    
    /**
     * Copies the stored settings into the static fields, falling back to MenuActivity's defaults,
     * and derives orientation and heightFactor. onResume calls it each time, so settings changed
     * while another screen was open take effect on return.
     */
    private void bringInDefaultPrefs() {
    	
    	isPlaying = false;
        isStopDesired = false;
        
    	// Volume and speed are stored as strings; a stored value that is not a whole number makes
    	// parseInt throw NumberFormatException.
    	playAlongVolume = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume));
      	playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed));
        isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);
        isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);
      	// The guitar type picks the fretboard and string images in adjustFretboard: "Acoustic"
      	// selects the classical set and anything else the electric set.
      	SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
        rootNote = sharedPrefs.getString("Key_Root_Note", MenuActivity.defaultRootNote);
        rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);	
        isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
        noOfEligibleChordSongs = sharedPrefs.getInt("Key_Unlocked_No_Of_Chord_Songs", MenuActivity.defaultNoOfEligibleChordSongs); 
        
        chordTypeIdx = sharedPrefs.getInt("Key_Songs_Chord_Type_Idx", MenuActivity.defaultChordTypeIdx);
        // chordTypeValues has only indexes 0 and 1, so any larger stored index, e.g. 2, is
        // clamped.
        if (chordTypeIdx > 1) {
        	chordTypeIdx = 1; // revert to bar chord
        }
        // Key written by setChordSongNamesIdx when another song is chosen.
        chordSongNamesIdx = sharedPrefs.getInt("Chord_Song_Titles_Idx", MenuActivity.defaultChordSongTitlesIdx);
        hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);

		noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx); 
		// A stored label mode of 4 is treated as mode 1, scale note names.
		if  (noteNamesIdx == 4) {
			noteNamesIdx = 1;
		}	
		
        isFingeringOn = sharedPrefs.getBoolean("Key_Chord_Fingerings", MenuActivity.defaultIsShowChordFingerings);
        // The icon is set only when the view and both drawables exist; onResume loads them before
        // this call.
        if (fingeringView != null && fingeringOn != null && fingeringOff != null) {
        	if (isFingeringOn) {
        		fingeringView.setImageDrawable(fingeringOn);
        	} else {
        		fingeringView.setImageDrawable(fingeringOff);
        	}
        }		
        MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
        // A locked screen stays in one landscape orientation; otherwise the sensor may flip
        // between the two landscape orientations.
        if (MenuActivity.isLockLandscape) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
        	setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
		// Tablets take the height factor from a stored string parsed as a float; phones fit the
		// 500 dp layout to the screen below.
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet) {
			heightFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		} else {
		    DisplayMetrics metrics = resources.getDisplayMetrics();
		    Display display = getWindowManager().getDefaultDisplay();
		    display.getMetrics(metrics);
                DENSITY = metrics.density;
			// The phone factor is the screen height minus 32 dp and 2 dp, over 500 dp. At density
			// 2 and a 720 px high screen: (720 - 64 - 4) / 1000 = 0.652; at 1080 px it would be
			// 1.012 and is capped to 1.
			float statusBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics());
			float strumsHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
	    	float idealTotalHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
	    	heightFactor = ((float)metrics.heightPixels - (statusBarHeight + strumsHeight))/idealTotalHeight;
	    	// Never scale above full size
	    	if (heightFactor > 1.0f) {
	    		heightFactor = 1.0f;
	    	}
		}
        
		// Seeds a status of 1 (NO_STAR) for each of the first noOfEligibleChordSongs songs that has
		// none and leaves existing values untouched; the others stay locked. commit writes
		// synchronously, which is why this runs off the UI thread.
		new Thread() {
		    public void run() {
		    	// The loop covers the unlocked count but stops at the end of the list, e.g. 10
		    	// unlocked with 6 names gives 6 passes.
		    	for (int idx=0; idx < Math.min(chordSongNames.length, noOfEligibleChordSongs); idx++) {
		    		String chordSongName = chordSongNames[idx];
		    		String keyStr = "chord_song_" + chordSongName;
		     		int statusValue = sharedPrefs.getInt(keyStr, 1);
		    		SharedPreferences.Editor editor = sharedPrefs.edit();
		    		if (!sharedPrefs.contains(keyStr)) {
		    			editor.putInt(keyStr, statusValue);
		    		}
		    		editor.commit();
		    	}
		    }
		}.start();
    }

    /**
     * Stops the click sound and flags a stop before the activity goes away.
     */
    public void onDestroy() {
    	soundManager.stopClick();
        isStopDesired = true;
        
    	super.onDestroy();
    }
        
    /**
     * Stops any sound, then strips the view tree and asks for garbage collection; onStart inflates
     * the layout again before the next onResume.
     */
    protected void onStop() {
    	Log.v(LOG_TAG, "onStop selected");

       isStopDesired = true;
       if (soundManager != null) {
    	    soundManager.stopSounds();
    	    soundManager.stopClickImmediately();
       }
        
 		// After this the root view holds no children, which is why onStart calls setContentView
 		// again.
 		unbindDrawables(findViewById(R.id.rootView));
 		System.gc();
 		
    	super.onStop();
    }
    
    /**
     * Sound stops as soon as the screen leaves the foreground, before onStop runs.
     */
    protected void onPause() {
    	
    	Log.v(LOG_TAG, "onPause selected");
        
        isStopDesired = true;
        if (soundManager != null) {
        	soundManager.stopSounds();
        	soundManager.stopClickImmediately();
        }
        
    	super.onPause();
    }
    
    /**
     * The layout is inflated on every start, since onStop empties the previous one; on first
     * launch it is inflated both in onCreate and here.
     */
    public void onStart() {
        super.onStart();
    	setContentView(R.layout.chord_songs);
    }
    
    /**
     * Walks the view tree depth first, detaching each background drawable's callback so it no
     * longer refers to its view, and empties every ViewGroup after its children are visited.
     */
    private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            } 
            ((ViewGroup) view).removeAllViews();
        }
    }
    
    /**
     * The menu is cleared and inflated again each time it is prepared, so items are not added
     * twice.
     */
    public boolean onPrepareOptionsMenu (Menu menu) {
    	menu.clear(); 
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.play_game_menu, menu);
    	return super.onPrepareOptionsMenu(menu);
    }
    
 
    @Override
    public boolean onMenuItemSelected (int featureId, MenuItem item) {
    	if (item.getItemId() == R.id.options) {
    		showOptions();
    	} else if (item.getItemId() == R.id.help) {
    		showHelp();
    	} else if (item.getItemId() == R.id.menu) {
    		onBackPressed();
    	}
    	return true;
    }
    
    private void showHelp() {
        	startActivity(new Intent(ChordSongsActivity.this, ChordJamHelpActivity.class));
    }
    
    private void showOptions() {
          startActivity(new Intent(ChordSongsActivity.this, SettingsActivity.class));
    }
    
    /**
     * Sounds a chord note and shows it: the sound plays on a new thread, the string animation and
     * haptic pulse are posted to the UI thread, and a label on the note's fret and string is
     * removed after three seconds. Both flags go to SoundManager.playSound unchanged; onTouch
     * passes 1.0 and false in both of its calls.
     */
    private void playNoteByUser (final Note note, final float pressureFactor, final boolean isKeepPlayingTonicScaleNote) {
		new Thread() {
		    public void run() {     	
		        if (note != null) { 
    					// The sound is started on the background thread and only afterwards is the
    					// UI work posted.
    					soundManager.playSound(note, pressureFactor, isKeepPlayingTonicScaleNote);
    					runOnUiThread(new Runnable() {
    					  public void run() {
                              ImageView imageView = getImageViewFromNote(note);
                              scaleWithOpacityView(imageView);
                              try {
                                  // If the haptic call throws, feedback is switched off in the
                                  // stored settings; hapticSetting itself keeps its value until
                                  // bringInDefaultPrefs reads the setting again.
                                  HapticManager.setHapticEffect(hapticSetting, note);
                                  mHapticManager.playHapticEffect();
                              } catch (Exception e) {
                                  Log.e(LOG_TAG, "Exception playing haptic: "+e.getMessage());
                                  SharedPreferences.Editor s = sharedPrefs.edit();
                                  s.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                                  s.apply();
                              }
    					  }
    					});
		        }
		    }
		}.start();
		
		// Highlight the user's note and remove it after 3 seconds
        if (note != null) {
        		// getFretPosition gives the fret at index 0 and the string at index 1;
        		// getHighlightPosition turns them into x, y, width and height.
        		int fretAndString[] = note.getFretPosition();
        		final int pxArray[] = getHighlightPosition(fretAndString[0], fretAndString[1]);
                int xStartPx = pxArray[0];
                int yStartPx = pxArray[1];
                int width = pxArray[2];
                int height = pxArray[3];
            
                List<String> chordNamesAtPosition = currentPart.getchordNames();
                // A label is made only while the song position points at a chord name in the
                // current part.
                if (currentChordInPartPosition < chordNamesAtPosition.size() ) {
                	String selectedChordName = chordNamesAtPosition.get(currentChordInPartPosition);
                	if (selectedChordName != null) {
                		// Fingering wins when on; otherwise noteNamesIdx picks scale name,
                		// solfege, interval or tab, as in highlightNotesInCurrentChord. The
                		// solfege branch updates the stored root note first.
                		if (isFingeringOn) {
                			userPlayedHighlightView = new CustomDrawableView(this, xStartPx, yStartPx, width,  height,  note.getChordFingering(), 7, heightFactor, isLeftHanded);
                		} else if (noteNamesIdx == 1) {
                			userPlayedHighlightView = new CustomDrawableView(this, xStartPx, yStartPx, width,  height,  note.getScaleNoteNameFromChord(selectedChordName), 7, heightFactor, isLeftHanded);
                		} else if (noteNamesIdx == 2) {
                			setRootNote();
                			userPlayedHighlightView = new CustomDrawableView(this, xStartPx, yStartPx, width,  height,  scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, selectedChordName), 7, heightFactor, isLeftHanded);        			
                		} else if (noteNamesIdx == 3) {
                			userPlayedHighlightView = new CustomDrawableView(this, xStartPx, yStartPx, width,  height,  note.getIntervalLabelForChordOpenOrBar(currentChordIntervalTitle, chordTypeIdx, getApplicationContext()), 7, heightFactor, isLeftHanded);
                		} else { // Tab
                			userPlayedHighlightView = new CustomDrawableView(this, xStartPx, yStartPx, width,  height,  note.getTabName(), 7, heightFactor, isLeftHanded);
                		}
                    	// A final copy lets the delayed thread remove this exact view even after
                    	// userPlayedHighlightView points to a newer label.
                    	final var tobeUnhighlightedView = userPlayedHighlightView;
                    	if (tobeUnhighlightedView != null) {
                    		fretboardLayout.addView(userPlayedHighlightView);
                	    	highlightPlayingDrawableSet.add(userPlayedHighlightView);
                	    	// The wait runs on its own thread so the UI thread is not blocked for
                	    	// the three seconds.
                	    	new Thread() {
                	    		public void run() {
                	    			sendUnhighlight(tobeUnhighlightedView, 3000);
                	    		}
                	    	}.start();            
                    	}
                	}
            }
        }
    }
    
    /**
     * Sleeps the calling thread for timeMs, so callers run it off the UI thread, then posts
     * removal of the view from the fretboard. An interrupt ends the wait early and the view is
     * removed at once. The view stays in highlightPlayingDrawableSet until that set is cleared.
     */
    public void sendUnhighlight (final CustomDrawableView tobeUnhighlightedView, long timeMs) {
    	try {
    		Thread.sleep(timeMs);
    	} catch(InterruptedException ex) {
    		ex.printStackTrace();
    	}
    	runOnUiThread(new Runnable() {
			  public void run() {
				  if (tobeUnhighlightedView != null) {
					  fretboardLayout.removeView(tobeUnhighlightedView);
				  }
			  }
			}); 	         		    
    }
    
    /**
     * Posts the text change to the UI thread, so it can be called from any thread.
     */
    private void setHeaderText(final String title) {
    		runOnUiThread(new Runnable() {
    			public void run() {
    				headerTextView.setText(title);
    			}
    		});
    	
	}

	@Override
	public void onClick(View view) {
		try {
			if (view.getId() == R.id.back_arrow_view) {
				onBackPressed();
			} else if (view.getId() == R.id.choose_song_view) {
				chooseChordSong();
	            } else if (view.getId() == R.id.position_view) {
	    		    	selectChordType();
	            } else if (view.getId() == R.id.fingering_view) {
	            		handleFingeringSelected();
	    	    } else if (view.getId() == R.id.chord_button_1) {
				  	// All eight backgrounds go back to normal so only the pressed and recommended
				  	// buttons stand out.
				  	cleanAllChordButtons();
		        	// Example with part G, C, D at position 0 and C recommended on button two:
		        	// pressing button two moves to position 1 and recommends D; pressing button
		        	// one instead selects G without advancing, and C stays recommended.
		        	if (recommendedButton == 1) {
		        		updateCounters();
		        		setNextRecommendedChordName();
		        	}
			        // If the next chord equals the one just pressed, e.g. a repeated chord,
			        // setNextRecommendedButton paints the recommended background over this pressed
			        // one.
			        chordButtonOne.setBackgroundResource(R.drawable.background_button_pressed);
			        pressedButton = 1;
		            setNextRecommendedButton();       
		        	// The chord type decides which shape is looked up for the same chord name.
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonOne.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonOne.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonOne.getText().toString();
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
					// Both label sets, played notes and the previous chord's notes, are cleared
					// before the new chord's notes are labelled.
					unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				} else if (view.getId() == R.id.chord_button_2) {
				  	cleanAllChordButtons();
		        	if (recommendedButton == 2) {
		        		updateCounters();
		        		setNextRecommendedChordName();	        		
		        	}
			        chordButtonTwo.setBackgroundResource(R.drawable.background_button_pressed);
			        pressedButton = 2;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonTwo.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonTwo.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonTwo.getText().toString();	        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
		        	unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				} else if (view.getId() == R.id.chord_button_3) {
					cleanAllChordButtons();
		        	if (recommendedButton == 3) {
		        		updateCounters();
		        		setNextRecommendedChordName();	        		
		        	}
		        	chordButtonThree.setBackgroundResource(R.drawable.background_button_pressed);
			        pressedButton = 3;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonThree.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonThree.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonThree.getText().toString();	        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
		        	unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				} else if (view.getId() == R.id.chord_button_4) {
				  	cleanAllChordButtons();
		        	if (recommendedButton == 4) {
		        		updateCounters();		        	
		        		setNextRecommendedChordName();	        		
		        	}
			        chordButtonFour.setBackgroundResource(R.drawable.background_button_pressed);
			        pressedButton = 4;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonFour.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonFour.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonFour.getText().toString();	        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
		        	unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
			} else if (view.getId() == R.id.chord_button_5) {
				  	cleanAllChordButtons();
		        	if (recommendedButton == 5) {
		        		updateCounters();
		        		setNextRecommendedChordName();	        		
		        	}
			        chordButtonFive.setBackgroundResource(R.drawable.background_button_pressed);
			        pressedButton = 5;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonFive.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonFive.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonFive.getText().toString();	        		        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
	                unhighlightAllNotesCurrentlyPlaying();
			       	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				} else if (view.getId() == R.id.chord_button_6) {
				  	cleanAllChordButtons();
		        	if (recommendedButton == 6) {
		        		updateCounters();
		        		setNextRecommendedChordName();	        		
		        	}
			        chordButtonSix.setBackgroundResource(R.drawable.background_button_pressed); 
			        pressedButton = 6;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonSix.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonSix.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonSix.getText().toString();	        		        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
		        	unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				} else if (view.getId() == R.id.chord_button_7) {
				  	cleanAllChordButtons();
		        	if (recommendedButton == 7) {
		        		updateCounters();
		        		setNextRecommendedChordName();	        		
		        	}
			        chordButtonSeven.setBackgroundResource(R.drawable.background_button_pressed); 
			        pressedButton = 7;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonSeven.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonSeven.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonSeven.getText().toString();	        		        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
		        	unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				} else if (view.getId() == R.id.chord_button_8) {
				  	cleanAllChordButtons();
		        	if (recommendedButton == 8) {
		        		updateCounters();
		        		setNextRecommendedChordName();	        		
		        	}
			        chordButtonEight.setBackgroundResource(R.drawable.background_button_pressed);
			        pressedButton = 8;
		            setNextRecommendedButton();       
		        	if (chordTypeIdx == 0) {
		    	       	this.currentChord =chordsManager.getOpenChord(chordButtonEight.getText().toString());
		        	} else {
		        	       	this.currentChord =chordsManager.getBarChord(chordButtonEight.getText().toString());
		        	}
		        	currentChordIntervalTitle = chordButtonEight.getText().toString();	        		        	
		        	setHeaderText(chordSong.getParts().get(currentPartPosition).getTitle());
				  	unhighlightAllNotesCurrentlyPlaying();
		        	unhighlightAllNotesInCurrentChord();
			       	highlightNotesInCurrentChord();      	
				}
		} catch (Exception ex) {
			Log.v(LOG_TAG, "Exception caught onClick:" + ex.getMessage());
		}
	}

	/**
	 * Finds the first button whose text equals nextRecommendedChordName, paints it and records its
	 * number. With no match, for instance a ninth distinct chord that has no button, or a null
	 * name, nothing is painted and recommendedButton keeps its previous value.
	 */
	private void setNextRecommendedButton() {
        if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonOne.getText().toString())) {
        	chordButtonOne.setBackgroundResource(R.drawable.background_button_recommended);
	        recommendedButton = 1;
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonTwo.getText().toString())) {
          	chordButtonTwo.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 2;       	
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonThree.getText().toString())) {
           	chordButtonThree.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 3;       	
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonFour.getText().toString())) {
            chordButtonFour.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 4;       	
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonFive.getText().toString())) {
            chordButtonFive.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 5;       	
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonSix.getText().toString())) {
            chordButtonSix.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 6;       	
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonSeven.getText().toString())) {
            chordButtonSeven.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 7;       	
        } else if (nextRecommendedChordName != null &&  nextRecommendedChordName.equals(chordButtonEight.getText().toString())) {
          	chordButtonEight.setBackgroundResource(R.drawable.background_button_recommended);
  	        recommendedButton = 8;       	
        }
	}
        
    /**
     * Moves the song position one chord on: within the part, then to the first chord of the next
     * part, and past the last chord back to the start with a gold star. Example with parts Verse
     * G, C and Chorus D: Verse position 1 moves to Chorus position 0, and Chorus position 0
     * finishes the song.
     */
    private void updateCounters() {

    if (currentChordInPartPosition + 1 < chordSong.getParts().get(currentPartPosition).getchordNames().size()) {
    	currentChordInPartPosition++;
    } else if (currentPartPosition + 1 < chordSong.getParts().size())  {
    	currentChordInPartPosition = 0;	
    	currentPartPosition++;
    	currentPart = chordSong.getParts().get(currentPartPosition);
    } else {
    	// The song has finished: the position wraps to the first chord so play can go on, and the
    	// result is stored.
    	Toast.makeText(context, chordSong.getTitle() + " has finished."  , Toast.LENGTH_LONG).show();
    	currentChordInPartPosition = 0;
    	currentPartPosition = 0;
    	currentPart = chordSong.getParts().get(currentPartPosition);
    	SharedPreferences.Editor editor = sharedPrefs.edit();
    	editor = sharedPrefs.edit();
    	// The song's status becomes GOLD_STAR whatever it was before.
    	editor.putInt("chord_song_" + chordSongNames[chordSongNamesIdx], GOLD_STAR);
    	editor.apply();
    	// The congratulation and success sound are posted to the UI thread; the player releases
    	// itself when playback ends.
    	runOnUiThread(new Runnable() {
			  public void run() {
				Toast.makeText(ChordSongsActivity.this, "Congratulations. 3 Stars for Great Playing." , Toast.LENGTH_LONG).show();				   	
				MediaPlayer mp = MediaPlayer.create(ChordSongsActivity.this, R.raw.correct);  
			    mp.setOnCompletionListener(MediaPlayer::release);
			    mp.start(); 
			 }
    	});	    	 
    }	    	
	}

	/**
	 * Looks one chord ahead of the song position without moving it, in the same order as
	 * updateCounters. Example with parts G, C and D: from part 0 position 1 the next is D; from
	 * part 1 position 0 it wraps to G. Each part reached must have at least one chord name, since
	 * get(0) throws on an empty list.
	 */
	private void setNextRecommendedChordName() {
	     int cipp = currentChordInPartPosition + 1;
	     int cpp = currentPartPosition + 1;
	     
	     // There is another chord further down in this part
	     if (Integer.valueOf(cipp) < chordSong.getParts().get(currentPartPosition).getchordNames().size()) {
	    	 nextRecommendedChordName = chordSong.getParts().get(currentPartPosition).getchordNames().get(cipp);
	     } else if (Integer.valueOf(cpp) < chordSong.getParts().size())  {
	      	 nextRecommendedChordName = chordSong.getParts().get(cpp).getchordNames().get(0);
	     } else {
	      	 nextRecommendedChordName = chordSong.getParts().get(0).getchordNames().get(0);
	     }
	}
    
	   /**
	    * Opens the song list; when this activity returns to the foreground, onResume loads
	    * whatever song chordSongNamesIdx then names.
	    */
	   private void chooseChordSong() {
		startActivity(new Intent(ChordSongsActivity.this, ChordSongListActivity.class));
	}
	                       
    /**
     * Shows a single-choice dialog for open or bar chords. A choice is saved, the fretboard is
     * laid out again, the buttons are rebuilt, the pressed button's chord is reloaded in the new
     * type and the recommended button repainted; the song position is kept.
     */
    private void selectChordType() {
        AlertDialog chordTypeDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("Select the Chord Type")
 	           .setSingleChoiceItems(chordTypeValues, chordTypeIdx,    
 		         	         new DialogInterface.OnClickListener() {
 		      	             public void onClick(DialogInterface dialog, int idx) {        
 		      	           	  	 // The choice is committed synchronously before the layout
 		      	           	  	 // changes.
 		      	           	  	 chordTypeIdx = idx;
 		      	           	  	 dialog.dismiss();
 		      	           	  	 SharedPreferences.Editor editor = sharedPrefs.edit();
				             editor.putInt("Key_Songs_Chord_Type_Idx", chordTypeIdx);
 		      	    	       	 editor.commit();
 		        	    	    	// Layout comes first so the labels drawn at the end use the
 		        	    	    	// new fret positions.
 		        	    	    	adjustFretboard();
 					   	cleanAllChordButtons();
 					       	populateChordButtons();
 		        	    	    	// populateChordButtons has just set pressedButton to 1
 		        	    	    	// whenever the song has a chord, so in that case the chord is
 		        	    	    	// taken from button one.
 		        	    	    	if (pressedButton == 1) {
 		             	    	   		chordButtonOne.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonOne.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonOne.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonOne.getText().toString();
 		        	    	   	   	} else if (pressedButton == 2) {
 		             	    	   		chordButtonTwo.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonTwo.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonTwo.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonTwo.getText().toString();
 		        	    	   	   	} else if (pressedButton == 3) {
 		             	    	   		chordButtonThree.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonThree.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonThree.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonThree.getText().toString();
 		        	    	   	   	} else if (pressedButton == 4) {
 		             	    	   		chordButtonFour.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonFour.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonFour.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonFour.getText().toString();
 		        	    	   	   	} else if (pressedButton == 5) {
 		             	    	   		chordButtonFive.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonFive.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonFive.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonFive.getText().toString();
 		        	    	   	   	} else if (pressedButton == 6) {
 		             	    	   		chordButtonSix.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonSix.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonSix.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonSix.getText().toString();
 		        	    	   	   	} else if (pressedButton == 7) {
 		             	    	   		chordButtonSeven.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonSeven.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonSeven.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonSeven.getText().toString();
 		        	    	   	   	} else if (pressedButton == 8) {
 		             	    	   		chordButtonEight.setBackgroundResource(R.drawable.background_button_pressed);
 		        	    	    		if (chordTypeIdx == 0) {
 		        	    	    		currentChord =chordsManager.getOpenChord(chordButtonEight.getText().toString());
 		        	    	    		} else {
 		        	    	    		currentChord =chordsManager.getBarChord(chordButtonEight.getText().toString());
 		        	    	    		}
 		        	    	       	currentChordIntervalTitle = chordButtonEight.getText().toString();
 		        	    	   	   	}
 			        	   // recommendedButton is not recomputed; its number still fits because
 			        	   // the buttons are refilled from the same song in the same order.
 			        	   if (recommendedButton == 1) {
 			        	   		chordButtonOne.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   } else if (recommendedButton == 2) {
 			  		      		chordButtonTwo.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   } else if (recommendedButton == 3) {
 			  		      		chordButtonThree.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   } else if (recommendedButton == 4) {
 			        		   	chordButtonFour.setBackgroundResource(R.drawable.background_button_recommended); 			           	       	
 			        	   } else if (recommendedButton == 5) {
 			        		   	chordButtonFive.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   } else if (recommendedButton == 6) {
 			        		   	chordButtonSix.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   } else if (recommendedButton == 7) {
 			        		   	chordButtonSeven.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   } else if (recommendedButton == 8) {
 			        		   	chordButtonEight.setBackgroundResource(R.drawable.background_button_recommended);
 			        	   }				   
 					   	unhighlightAllNotesInCurrentChord();
 				       	highlightNotesInCurrentChord();      	
 		      	     }
 	    	        }).create();
        
	    // The dialog is shown only while the activity is not finishing, since a finishing
	    // activity's window may already be gone.
	    if (!this.isFinishing()) {
	    	// Show the dialog
	    	chordTypeDialog.getListView().setFastScrollEnabled(true);
	    	chordTypeDialog.show();
	    	
	    	// The rounded background replaces the dialog window's default one.
	    	chordTypeDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());	    
	    }
	}
    
    /**
     * Removes every played-note label from the fretboard and empties the set; labels whose timer
     * already removed them stay in the set until this runs.
     */
    private void unhighlightAllNotesCurrentlyPlaying() {
		for (var drawableView : highlightPlayingDrawableSet) {
			fretboardLayout.removeView(drawableView);
		}
		highlightPlayingDrawableSet.clear();
    }
    
    /**
     * Removes the current chord's note labels; called before each redraw so labels of an earlier
     * chord do not stay on screen.
     */
    private void unhighlightAllNotesInCurrentChord() {
		for (var drawableView : highlightChordNotesDrawableSet) {
			fretboardLayout.removeView(drawableView);
		}
		highlightChordNotesDrawableSet.clear();
    }
    
    /**
     * Toggles fingering labels, saves the choice synchronously, swaps the icon and redraws the
     * chord's labels so the new mode shows at once; played-note labels are removed rather than
     * redrawn.
     */
    private void handleFingeringSelected() {
    	if (isFingeringOn) {
    		isFingeringOn = false;
      		fingeringView.setImageDrawable(fingeringOff);  	
      	    SharedPreferences.Editor editor = sharedPrefs.edit();
 		    editor.putBoolean("Key_Chord_Fingerings", isFingeringOn);
 		    editor.commit();        	    
    	} else {
    		isFingeringOn = true;
       		fingeringView.setImageDrawable(fingeringOn);  	
    		SharedPreferences.Editor editor = sharedPrefs.edit();
    	    editor.putBoolean("Key_Chord_Fingerings", isFingeringOn);
    	    editor.commit();        	    	
    	}
     	unhighlightAllNotesCurrentlyPlaying();
    	unhighlightAllNotesInCurrentChord();
    	highlightNotesInCurrentChord();	
	}
        
	/**
	 * Draws one label per note of currentChord at its fret and string and records each in
	 * highlightChordNotesDrawableSet. Labels appear only while the song position names a chord;
	 * scale and solfege modes use that song chord's name, while interval mode uses the pressed
	 * button's text, which differs when a non-recommended button was pressed.
	 */
	private void highlightNotesInCurrentChord() {
		Set<Note> notesInChord = currentChord.getNotes();
        for (Note note : notesInChord) {
        	int fretAndString[] = note.getFretPosition();
        	final int pxArray[] = getHighlightPosition(fretAndString[0], fretAndString[1]);
            int xStartPx = pxArray[0];
            int yStartPx = pxArray[1];
            int width = pxArray[2];
            int height = pxArray[3];

            List<String> chordNamesAtPosition = currentPart.getchordNames();
            if (currentChordInPartPosition < chordNamesAtPosition.size() ) {
            	String selectedChordName = chordNamesAtPosition.get(currentChordInPartPosition);
            	if (selectedChordName != null) {
            		CustomDrawableView drawableView;
    	            if (isFingeringOn) {    	            	
    	            	drawableView = new CustomDrawableView(this, xStartPx, yStartPx, width, height, note.getChordFingering(), 7, heightFactor, isLeftHanded);
    	            } else if (noteNamesIdx == 1) {
    	            	drawableView = new CustomDrawableView(this, xStartPx, yStartPx, width, height, note.getScaleNoteNameFromChord(selectedChordName), 7, heightFactor, isLeftHanded);
    	            } else if (noteNamesIdx == 2) {
    	            	setRootNote(); // set here as currentChordIntervalTitle is now valid.
    	            	drawableView = new CustomDrawableView(this, xStartPx, yStartPx, width, height,scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, selectedChordName), 7, heightFactor, isLeftHanded);    	            	
    	            } else if (noteNamesIdx == 3) {    	            		
    	            	drawableView = new CustomDrawableView(this, xStartPx, yStartPx, width, height, note.getIntervalLabelForChordOpenOrBar(currentChordIntervalTitle, chordTypeIdx, getApplicationContext()), 7, heightFactor, isLeftHanded);
    	            } else { // Tab
    	            	drawableView = new CustomDrawableView(this, xStartPx, yStartPx, width, height,  note.getTabName(), 7, heightFactor, isLeftHanded);
    	            }
    	            fretboardLayout.addView(drawableView);
                	highlightChordNotesDrawableSet.add(drawableView);
            	}
            }
        }
	}
    
    /**
     * Derives the root from the chord title: two characters when the second is a sharp or flat
     * sign, else one. "F#m" gives "F#", "Bb7" gives "Bb", "Am" gives "A". The title must not be
     * empty. The result is also stored under Key_Root_Note.
     */
    private void setRootNote() {
    	// In songs currentChordIntervalTitle is a specific note not an interval
        if (currentChordIntervalTitle.length() > 1
    	        && (Character.toString(currentChordIntervalTitle.charAt(1)).equals("#") 
    	        || (Character.toString(currentChordIntervalTitle.charAt(1)).equals("b")))) {
        	rootNote = currentChordIntervalTitle.substring(0,2);
        } else {
        	rootNote = currentChordIntervalTitle.substring(0,1);       	
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
 	    editor.putString("Key_Root_Note", rootNote);
 	    editor.apply();
    }
    
    /**
     * Turns touches on the fretboard or strummer into plucks. A finger down plays the chord note
     * on the string under it; a drag plays each new string once the finger is past
     * MenuActivity.defaultYDistanceFromLastPlay from the last sounded spot, and a reversal of
     * direction can replay the same string. Only y picks the string; x is read but not used.
     */
    public boolean onTouch (View v, MotionEvent event) {
    	
	    int pointerIdx = event.getActionIndex();	    
	    int pointerId = event.getPointerId(pointerIdx);
	    int maskedAction = event.getActionMasked();
    	if (v instanceof ImageView) {
    		if (maskedAction == MotionEvent.ACTION_DOWN) {
    			// remove the last note highlighted by the user
     			if (userPlayedHighlightView != null) {
    				fretboardLayout.removeView(userPlayedHighlightView);
    			}
    			
    			// Touch coordinates are multiplied by the density, matching the string bounds
    			// adjustFretboard stores.
    			float xValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
  			    final float yValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
  			    lastY = yValue;
    			int stringTouchedDown = getGuitarStringTouchDown(yValue);			  					
    			boolean isTouchDownValid = true;
    			// Outside every string band the touch records -1 and plays nothing.
    			if (stringTouchedDown == -1) {
    				lastStringPlayed = stringTouchedDown;
    				isTouchDownValid = false;
    			}
				// A string the current chord has no note on gives null and also plays nothing.
				Note note = getNoteFromCurrentChord(stringTouchedDown);
				if (note == null) {
					isTouchDownValid = false;
				}
				
  			    // lastPlayedUserNote may become null here, leaving the next drag no note to
  			    // compare with.
  			    lastPlayedUserNote = note;
  			    
  			    strumState = NO_STRUM; // prior to the first move to a new string, no strum has been identified			
    			if (isTouchDownValid) {
        			playNoteByUser (note, 1.0f, false);	
        			// yAtLastPlayedString moves only when a note sounds, so drag distance is
        			// measured from the last sounded spot.
        			yAtLastPlayedString = yValue;
    			}    			
    		} else if (maskedAction == MotionEvent.ACTION_UP) {
    			// Finger up ends the gesture: last note, strum state and last string are cleared
    			// so the next touch starts fresh.
    			lastPlayedUserNoteBeforeActionUp = lastPlayedUserNote;
    			lastPlayedUserNote = null;
  			    strumState = NO_STRUM;  			    
  			    float yValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
    			lastY = yValue;
    			lastStringPlayed = -1;
    		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    			long thisTime = System.currentTimeMillis();
    			// Moves arriving within the same millisecond as the last handled one are dropped.
    			if (event.getAction() == MotionEvent.ACTION_MOVE && thisTime - mLastTouchTime < 1) {
    				return false;
    			}
    			mLastTouchTime = thisTime;
    			
			    float xValue = event.getX();
			    float yValueRaw = event.getY();
		    	final float yValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yValueRaw, resources.getDisplayMetrics());

				float yDelta = yValue - lastY;
				// No vertical change means no strum and nothing to do.
				if (yDelta == 0.0f) {
					return false;
				}
			    // Moving down the screen, to larger y, heads toward string 6 and counts as
			    // STRUM_TO_LOW_NOTE.
			    boolean isUpStrum = (yDelta > 0);				    

    			int direction = 	isUpStrum ? STRUM_TO_LOW_NOTE : STRUM_TO_HIGH_NOTE;			    
    			// Positive when the finger has moved up the screen since the last sounded note.
    			float yDeltaFromLastPlay = yAtLastPlayedString - yValue;
		    	// A string change here means the strum has reversed and the finger is far enough
		    	// from the last sounded spot. It needs a direction from an earlier move, so the
		    	// first move after a finger down never counts as one.
		    	boolean isStringChange = strumState != NO_STRUM && (direction != strumState) && 
  		    		 Math.abs(yDeltaFromLastPlay) > MenuActivity.defaultYDistanceFromLastPlay;
		    	
				lastY = yValue;
				
				// The new direction is stored only after the reversal test, which compares against
				// the previous move's direction.
				strumState = direction;
				
    			int stringDown = getGuitarStringTouchDown(yValue);			  					
    			if (stringDown == -1) {
    				return false;
    			}
    			Note note = getNoteFromCurrentChord(stringDown);
    			if (note == null) {
    				return false;
    			}
        		// A string that sounds the same note as the last one is skipped unless the strum
        		// reversed.
        		if (lastPlayedUserNote != null) {
        			if (note.getSoundName().equals(lastPlayedUserNote.getSoundName())) {
        				if (!isStringChange) {
        					return false; // same note
        				}
        			}
        		}
    			// Plays when the string is new or the strum reversed, and the finger is past the
    			// distance threshold. Example: after a drag sounds string 3, moving within string
    			// 3 plays nothing, and reaching string 4 plays once the finger is past the
    			// threshold.
    			if ((isStringChange || stringDown != lastStringPlayed)
    	    		 && Math.abs(yDeltaFromLastPlay) > MenuActivity.defaultYDistanceFromLastPlay) {
  			    	playNoteByUser (note, 1.0f, false);
        			lastPlayedUserNote = note;  
  			    	yAtLastPlayedString = yValue;
  			    	lastStringPlayed = stringDown;
      			}
    		} else if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
    			lastStringPlayed = -1;
    		} else if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
    			lastStringPlayed = -1;
    		}
    	}
    	// Returning true for every event keeps the stream of moves coming to this listener.
    	return true;	    		    
    }
    
    /**
     * Maps a density-multiplied y to a string number by bands whose edges are 0, 84, 168, 251,
     * 336, 416 and 500 dp times heightFactor, scaled like the touch. Example at factor 0.652 and
     * density 2: string 2 starts at 219.1, so a raw y of 100 px, 200 after scaling, is string 1
     * and 120 px, 240, is string 2. Anything outside gives -1.
     */
    private int getGuitarStringTouchDown(float y) {        	
    	int stringTouchedDown = -1;

		if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
			stringTouchedDown = 1;
		} else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX)  {
			stringTouchedDown = 2;				
		} else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX)  {
			stringTouchedDown = 3;				
		} else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX)  {
			stringTouchedDown = 4;					
		} else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX )  {
			stringTouchedDown = 5;				
		} else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX ) {
			stringTouchedDown = 6;				
		}        	     
		return stringTouchedDown;
    }
	    
	    /**
	     * Returns the chord's note on the given string, or null when the chord has none there,
	     * e.g. a string left out of the chord. If the set held two notes on one string, whichever
	     * it yields first wins.
	     */
	    private Note getNoteFromCurrentChord(int stringTouchedDown) {
	    	Set<Note> chordNotes = currentChord.getNotes();
	    	for (Note note : chordNotes) {
	    		int fretStringArray[] = note.getFretPosition();
	    		int chordNoteInString = fretStringArray[1];
	    		if (chordNoteInString == stringTouchedDown) {
	    			return note;
	    		}
	    	}
	    	return null;
	    }
	    /**
	     * Collects the chord's notes on strings with a lower number than firstNote's; string 1 is
	     * high E, so from a note on string 5 this gives the notes on strings 1 to 4.
	     */
	    private Set<Note> getLastNotes(Chord aChord, Note firstNote) {
	    	Set<Note> lastNotes = new HashSet<Note>();
	    	int firstStrumString = firstNote.getFretPosition()[1];
	    	Set<Note> potentialLastNotes = aChord.getNotes();
	    	for (Note potentialLastNote : potentialLastNotes) {
	    		int potentialLastStrumString = potentialLastNote.getFretPosition()[1];
	    		if (potentialLastStrumString < firstStrumString) {
	    			lastNotes.add(potentialLastNote);
	    		}
	    	}
	    	return lastNotes;
	    }
	    
	    /**
	     * Collects the chord's notes on strings with a higher number than lastNote's, toward
	     * string 6, low E; from a note on string 2 it gives those on strings 3 to 6.
	     */
	    private Set<Note> getFirstNotes(Chord aChord, Note lastNote) {
	    	Set<Note> firstNotes = new HashSet<Note>();
	    	int lastStrumString = lastNote.getFretPosition()[1];
	    	Set<Note> potentialFirstNotes = aChord.getNotes();
	    	for (Note potentialFirstNote : potentialFirstNotes) {
	    		int potentialFirstStrumString = potentialFirstNote.getFretPosition()[1];
	    		if (potentialFirstStrumString > lastStrumString) {
	    			firstNotes.add(potentialFirstNote);
	    		}
	    	}
	    	return firstNotes;
	    }

	    /**
	     * Returns x, y, width and height in layout pixels for a label on the given fret and
	     * string, dividing the stored geometry by DENSITY. A string number outside 1 to 6 gives y
	     * and height 0; a fret outside 0 to 22 gives x and width 0.
	     */
	    private int[] getHighlightPosition(int fret, int position) {
			int xStartPx = 0;
			int yStartPx = 0;
			int width = 0;
			int height = 0;
			// y centres HIGHLIGHT_HEIGHT on the string's middle. At factor 1 and density 2, string
			// 1's middle is 172, divided by 2 is 86, minus 120/2 gives y 26.
			if (position == 1) {
				yStartPx = Float.valueOf((MIDDLE_HIGH_E_1_STRING_PX/DENSITY)).intValue() - HIGHLIGHT_HEIGHT/2; 
				height = HIGHLIGHT_HEIGHT;
			} else if (position == 2) {
				yStartPx = Float.valueOf((ChordSongsActivity.MIDDLE_B_2_STRING_PX/DENSITY)).intValue() - HIGHLIGHT_HEIGHT/2; 
				height = HIGHLIGHT_HEIGHT;
			} else if (position == 3) {
				yStartPx = Float.valueOf((MIDDLE_G_3_STRING_PX/DENSITY)).intValue() - HIGHLIGHT_HEIGHT/2; 
				height = HIGHLIGHT_HEIGHT;
			} else if (position == 4) {
				yStartPx = Float.valueOf((MIDDLE_D_4_STRING_PX/DENSITY)).intValue() - HIGHLIGHT_HEIGHT/2; 
				height = HIGHLIGHT_HEIGHT;
			} else if (position == 5) { // a
				yStartPx = Float.valueOf((MIDDLE_A_5_STRING_PX/DENSITY)).intValue() - HIGHLIGHT_HEIGHT/2; 
				height = HIGHLIGHT_HEIGHT;
			} else if (position == 6) { 
				yStartPx = Float.valueOf((MIDDLE_LOW_E_6_STRING_PX/DENSITY)).intValue() - HIGHLIGHT_HEIGHT/2; 
				height = HIGHLIGHT_HEIGHT;
			}
			// Left-handed frets run right to left, so fret n spans from fret n+1's edge to fret
			// n's edge; with FRET_WIDTH 0 the x reduces to fret n+1's edge. Example, 2000 px wide
			// open layout at density 2: fret 1 gets x 3125/2 = 1562 and width (3539.06 - 3125)/2 =
			// 207.
			if (isLeftHanded) {
				if (fret == 0) {
		  			// The open string box starts 5 px right of fret 1's edge; at the sizes above,
		  			// x = 1769.53 + 5 = 1774 and width 230.
		  			xStartPx = Float.valueOf((START_FRET_2_PX/DENSITY)  - ((START_FRET_2_PX/DENSITY - START_FRET_1_PX/DENSITY) + FRET_WIDTH) + 5.0f).intValue();
					width = Float.valueOf((START_FRET_0_PX/DENSITY - START_FRET_1_PX/DENSITY)).intValue();

		  		} else if (fret == 1) {
		  			xStartPx = Float.valueOf((START_FRET_3_PX/DENSITY)  - ((START_FRET_3_PX/DENSITY - START_FRET_2_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_1_PX/DENSITY - START_FRET_2_PX/DENSITY)).intValue();

		  		} else if (fret == 2) {
		  			xStartPx = Float.valueOf((START_FRET_4_PX/DENSITY)  - ((START_FRET_4_PX/DENSITY - START_FRET_3_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_2_PX/DENSITY - START_FRET_3_PX/DENSITY)).intValue();

		  		} else if (fret == 3) {
		  			xStartPx = Float.valueOf((START_FRET_5_PX/DENSITY)  - ((START_FRET_5_PX/DENSITY - START_FRET_4_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_3_PX/DENSITY - START_FRET_4_PX/DENSITY)).intValue();

		  		} else if (fret == 4) {
		  			xStartPx = Float.valueOf((START_FRET_6_PX/DENSITY)  - ((START_FRET_6_PX/DENSITY - START_FRET_5_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_4_PX/DENSITY - START_FRET_5_PX/DENSITY)).intValue();

		  		} else if (fret == 5) {
		  			xStartPx = Float.valueOf((START_FRET_7_PX/DENSITY)  - ((START_FRET_7_PX/DENSITY - START_FRET_6_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_5_PX/DENSITY - START_FRET_6_PX/DENSITY)).intValue();

		  		} else if (fret == 6) {
		  			xStartPx = Float.valueOf((START_FRET_8_PX/DENSITY)  - ((START_FRET_8_PX/DENSITY - START_FRET_7_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_6_PX/DENSITY - START_FRET_7_PX/DENSITY)).intValue();

		  		} else if (fret == 7) {
		  			xStartPx = Float.valueOf((START_FRET_9_PX/DENSITY)  - ((START_FRET_9_PX/DENSITY - START_FRET_8_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_7_PX/DENSITY - START_FRET_8_PX/DENSITY)).intValue();

		  		} else if (fret == 8) {
		  			xStartPx = Float.valueOf((START_FRET_10_PX/DENSITY)  - ((START_FRET_10_PX/DENSITY - START_FRET_9_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_8_PX/DENSITY - START_FRET_9_PX/DENSITY)).intValue();

		  		} else if (fret == 9) {
		  			xStartPx = Float.valueOf((START_FRET_11_PX/DENSITY)  - ((START_FRET_11_PX/DENSITY - START_FRET_10_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_9_PX/DENSITY - START_FRET_10_PX/DENSITY)).intValue();

		  		} else if (fret == 10) {
		  			xStartPx = Float.valueOf((START_FRET_12_PX/DENSITY)  - ((START_FRET_12_PX/DENSITY - START_FRET_11_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_10_PX/DENSITY - START_FRET_11_PX/DENSITY)).intValue();

		  		} else if (fret == 11) {
		  			xStartPx = Float.valueOf((START_FRET_13_PX/DENSITY)  - ((START_FRET_13_PX/DENSITY - START_FRET_12_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_11_PX/DENSITY - START_FRET_12_PX/DENSITY)).intValue();

		  		} else if (fret == 12) {
		  			xStartPx = Float.valueOf((START_FRET_14_PX/DENSITY)  - ((START_FRET_14_PX/DENSITY - START_FRET_13_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_12_PX/DENSITY - START_FRET_13_PX/DENSITY)).intValue();

		  		} else if (fret == 13) {
		  			xStartPx = Float.valueOf((START_FRET_15_PX/DENSITY)  - ((START_FRET_15_PX/DENSITY - START_FRET_14_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_13_PX/DENSITY - START_FRET_14_PX/DENSITY)).intValue();

		  		} else if (fret == 14) {
		  			xStartPx = Float.valueOf((START_FRET_16_PX/DENSITY)  - ((START_FRET_16_PX/DENSITY - START_FRET_15_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_14_PX/DENSITY - START_FRET_15_PX/DENSITY)).intValue();

		  		} else if (fret == 15) {
		  			xStartPx = Float.valueOf((START_FRET_17_PX/DENSITY)  - ((START_FRET_17_PX/DENSITY - START_FRET_16_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_15_PX/DENSITY - START_FRET_16_PX/DENSITY)).intValue();

		  		} else if (fret == 16) {
		  			xStartPx = Float.valueOf((START_FRET_18_PX/DENSITY)  - ((START_FRET_18_PX/DENSITY - START_FRET_17_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_16_PX/DENSITY - START_FRET_17_PX/DENSITY)).intValue();

		  		} else if (fret == 17) {
		  			xStartPx = Float.valueOf((START_FRET_19_PX/DENSITY)  - ((START_FRET_19_PX/DENSITY - START_FRET_18_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_17_PX/DENSITY - START_FRET_18_PX/DENSITY)).intValue();

		  		} else if (fret == 18) {
		  			xStartPx = Float.valueOf((START_FRET_20_PX/DENSITY)  - ((START_FRET_20_PX/DENSITY - START_FRET_19_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_18_PX/DENSITY - START_FRET_19_PX/DENSITY)).intValue();

		  		} else if (fret == 19) {
		  			xStartPx = Float.valueOf((START_FRET_21_PX/DENSITY)  - ((START_FRET_21_PX/DENSITY - START_FRET_20_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_19_PX/DENSITY - START_FRET_20_PX/DENSITY)).intValue();

		  		} else if (fret == 20) {
		  			xStartPx = Float.valueOf((START_FRET_22_PX/DENSITY)  - ((START_FRET_22_PX/DENSITY - START_FRET_21_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_20_PX/DENSITY - START_FRET_21_PX/DENSITY)).intValue();

		  		} else if (fret == 21) {
		  			xStartPx = Float.valueOf((START_FRET_23_PX/DENSITY)  - ((START_FRET_23_PX/DENSITY - START_FRET_22_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_21_PX/DENSITY - START_FRET_22_PX/DENSITY)).intValue();

		  		} else if (fret == 22) {
		  			xStartPx = Float.valueOf((END_FRET_23_PX/DENSITY)  - (END_FRET_23_PX/DENSITY - START_FRET_23_PX/DENSITY)).intValue();
					width = Float.valueOf((START_FRET_22_PX/DENSITY - START_FRET_23_PX/DENSITY)).intValue();
		  		}	    	        	       		
			} else {
				if (fret == 0) {
					// The open string box starts at fret 0's edge and is 90% of the gap to fret 1,
					// e.g. 230.47 × 0.9 = 207.
					xStartPx = Float.valueOf((START_FRET_1_PX/DENSITY)  - ((START_FRET_1_PX/DENSITY - START_FRET_0_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf(((START_FRET_1_PX/DENSITY - START_FRET_0_PX/DENSITY)) * 0.9f).intValue();
				} else if (fret == 1) {
					xStartPx = Float.valueOf((START_FRET_2_PX/DENSITY)  - ((START_FRET_2_PX/DENSITY - START_FRET_1_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_2_PX/DENSITY - START_FRET_1_PX/DENSITY)).intValue();
				} else if (fret == 2) {
					xStartPx = Float.valueOf((START_FRET_3_PX/DENSITY)  - ((START_FRET_3_PX/DENSITY - START_FRET_2_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_3_PX/DENSITY - START_FRET_2_PX/DENSITY)).intValue();
				} else if (fret == 3) {
					xStartPx = Float.valueOf((START_FRET_4_PX/DENSITY)  - ((START_FRET_4_PX/DENSITY - START_FRET_3_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_4_PX/DENSITY - START_FRET_3_PX/DENSITY)).intValue();
				} else if (fret == 4) {
					xStartPx = Float.valueOf((START_FRET_5_PX/DENSITY)  - ((START_FRET_5_PX/DENSITY - START_FRET_4_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_5_PX/DENSITY - START_FRET_4_PX/DENSITY)).intValue();
				} else if (fret == 5) {
					xStartPx = Float.valueOf((START_FRET_6_PX/DENSITY)  - ((START_FRET_6_PX/DENSITY - START_FRET_5_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_6_PX/DENSITY - START_FRET_5_PX/DENSITY)).intValue();
				} else if (fret == 6) {
					xStartPx = Float.valueOf((START_FRET_7_PX/DENSITY)  - ((START_FRET_7_PX/DENSITY - START_FRET_6_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_7_PX/DENSITY - START_FRET_6_PX/DENSITY)).intValue();
				} else if (fret == 7) {
					xStartPx = Float.valueOf((START_FRET_8_PX/DENSITY)  - ((START_FRET_8_PX/DENSITY - START_FRET_7_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_8_PX/DENSITY - START_FRET_7_PX/DENSITY)).intValue();
				} else if (fret == 8) {
					xStartPx = Float.valueOf((START_FRET_9_PX/DENSITY)  - ((START_FRET_9_PX/DENSITY - START_FRET_8_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_9_PX/DENSITY - START_FRET_8_PX/DENSITY)).intValue();
				} else if (fret == 9) {
					xStartPx = Float.valueOf((START_FRET_10_PX/DENSITY)  - ((START_FRET_10_PX/DENSITY - START_FRET_9_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_10_PX/DENSITY - START_FRET_9_PX/DENSITY)).intValue();
				} else if (fret == 10) {
					xStartPx = Float.valueOf((START_FRET_11_PX/DENSITY)  - ((START_FRET_11_PX/DENSITY - START_FRET_10_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_11_PX/DENSITY - START_FRET_10_PX/DENSITY)).intValue();
				} else if (fret == 11) {
					xStartPx = Float.valueOf((START_FRET_12_PX/DENSITY)  - ((START_FRET_12_PX/DENSITY - START_FRET_11_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_12_PX/DENSITY - START_FRET_11_PX/DENSITY)).intValue();
				} else if (fret == 12) {
					xStartPx = Float.valueOf((START_FRET_13_PX/DENSITY)  - ((START_FRET_13_PX/DENSITY - START_FRET_12_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_13_PX/DENSITY - START_FRET_12_PX/DENSITY)).intValue();
				} else if (fret == 13) {
					xStartPx = Float.valueOf((START_FRET_14_PX/DENSITY)  - ((START_FRET_14_PX/DENSITY - START_FRET_13_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_14_PX/DENSITY - START_FRET_13_PX/DENSITY)).intValue();
				} else if (fret == 14) {
					xStartPx = Float.valueOf((START_FRET_15_PX/DENSITY)  - ((START_FRET_15_PX/DENSITY - START_FRET_14_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_15_PX/DENSITY - START_FRET_14_PX/DENSITY)).intValue();
				} else if (fret == 15) {
					xStartPx = Float.valueOf((START_FRET_16_PX/DENSITY)  - ((START_FRET_16_PX/DENSITY - START_FRET_15_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_16_PX/DENSITY - START_FRET_15_PX/DENSITY)).intValue();
				} else if (fret == 16) {
					xStartPx = Float.valueOf((START_FRET_17_PX/DENSITY)  - ((START_FRET_17_PX/DENSITY - START_FRET_16_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_17_PX/DENSITY - START_FRET_16_PX/DENSITY)).intValue();
				} else if (fret == 17) {
					xStartPx = Float.valueOf((START_FRET_18_PX/DENSITY)  - ((START_FRET_18_PX/DENSITY - START_FRET_17_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_18_PX/DENSITY - START_FRET_17_PX/DENSITY)).intValue();
				} else if (fret == 18) {
					xStartPx = Float.valueOf((START_FRET_19_PX/DENSITY)  - ((START_FRET_19_PX/DENSITY - START_FRET_18_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_19_PX/DENSITY - START_FRET_18_PX/DENSITY)).intValue();
				} else if (fret == 19) {
					xStartPx = Float.valueOf((START_FRET_20_PX/DENSITY)  - ((START_FRET_20_PX/DENSITY - START_FRET_19_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_20_PX/DENSITY - START_FRET_19_PX/DENSITY)).intValue();
				} else if (fret == 20) {
					xStartPx = Float.valueOf((START_FRET_21_PX/DENSITY)  - ((START_FRET_21_PX/DENSITY - START_FRET_20_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_21_PX/DENSITY - START_FRET_20_PX/DENSITY)).intValue();
				} else if (fret == 21) {
					xStartPx = Float.valueOf((START_FRET_22_PX/DENSITY)  - ((START_FRET_22_PX/DENSITY - START_FRET_21_PX/DENSITY) + FRET_WIDTH)).intValue();
					width = Float.valueOf((START_FRET_22_PX/DENSITY - START_FRET_21_PX/DENSITY)).intValue();
				} else if (fret == 22) {
					// Fret 22 spans from its start to END_FRET_22_PX.
					xStartPx = Float.valueOf(((END_FRET_22_PX/DENSITY)  - (END_FRET_22_PX/DENSITY - START_FRET_22_PX/DENSITY))).intValue();
					width = Float.valueOf((END_FRET_22_PX/DENSITY - START_FRET_22_PX/DENSITY)).intValue();
				}	
			}
			// Every value was truncated toward zero by intValue, so 207.9 becomes 207.
			return new int[] {xStartPx, yStartPx, width, height};
	    }
	    
	    /**
	     * Sizes and places the fretboard, strummer, strings and chord buttons for the chord type
	     * and hand, then stores the string and fret geometry that touch and label code read. Open
	     * chords use the full screen width with the strummer hidden; bar chords give the fretboard
	     * 80% and the strummer 20%. Must run after bringInDefaultPrefs has set heightFactor,
	     * isLeftHanded, chordTypeIdx and the guitar type.
	     */
	    public void adjustFretboard() {
	    	Display display = getWindowManager().getDefaultDisplay();
	    	
	    	Point size = new Point();
	    	// getRealSize includes areas under the system bars, matching the immersive full-screen
	    	// window.
	    	display.getRealSize(size);

		    float fretboardWidthPx = size.x;
		    float strummerWidthPx = size.x * .2f;
	    	guitarStrummer.setVisibility(View.INVISIBLE);
	    	if (chordTypeIdx == 0) {  		
	    		// Images load only while the activity is not finishing, since Glide rejects loads
	    		// for a destroyed activity.
	    		if (!isFinishing()) {
		    		if (isLeftHanded) {
					    if (SoundManager.guitarType.equals("Acoustic")) {
					    	Glide.with(this)
		            	        .load(R.drawable.chord_classical_6_fret_left)
		              	        .into(guitarFretboard);
					    } else {
					    	Glide.with(this)
		            	        .load(R.drawable.chord_electric_6_fret_left)
		              	        .into(guitarFretboard);					    
					    }
				} else {
					    if (SoundManager.guitarType.equals("Acoustic")) {
					    	Glide.with(this)
		            	        .load(R.drawable.chord_classical_6_fret)
		              	        .into(guitarFretboard);					    
					    } else {
					    	Glide.with(this)
		            	        .load(R.drawable.chord_electric_6_fret)
		              	        .into(guitarFretboard);					    
					    }
				}
	    		}
	    		
			    // String images depend only on the guitar type; the open and bar branches set the
			    // same ones.
			    if (SoundManager.guitarType.equals("Acoustic")) {
			    	stringHighE.setImageResource(R.drawable.nylon_6_4);
			    	stringB.setImageResource(R.drawable.nylon_6_6);
			    	stringG.setImageResource(R.drawable.nylon_6_7);
			    	stringD.setImageResource(R.drawable.brass_6_5);
			    	stringA.setImageResource(R.drawable.brass_6_7);
			    	stringLowE.setImageResource(R.drawable.brass_6_10);		    	
			    } else {
			    	stringHighE.setImageResource(R.drawable.silver_6_5);
			    	stringB.setImageResource(R.drawable.silver_6_5);
			    	stringG.setImageResource(R.drawable.silver_6_5);
			    	stringD.setImageResource(R.drawable.silver_wound_6_5);
			    	stringA.setImageResource(R.drawable.silver_wound_6_9);
			    	stringLowE.setImageResource(R.drawable.silver_wound_6_12);		    
			    }
			    
	            // Height is 500 dp times heightFactor; at factor 0.652 and density 2 that is 652
	            // px, and the enclosing layout spans the full screen width.
	            float fretboardHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500, resources.getDisplayMetrics());
		    	int fretboardHeight = (int)fretboardHeightPx;
	    		LinearLayout.LayoutParams linLayoutParamsFretboard = new LinearLayout.LayoutParams(size.x, fretboardHeight);				    
	          	fretboardLayout.setLayoutParams(linLayoutParamsFretboard); 	
	    		
				RelativeLayout.LayoutParams fretboardImageParams = new RelativeLayout.LayoutParams((int)fretboardWidthPx, fretboardHeight);
			       fretboardImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.fretboard_layout);
		           guitarFretboard.setLayoutParams(fretboardImageParams);
		           
	    	} else {
	    		// Bar chords show the strummer beside a narrower fretboard.
	    		guitarStrummer.setVisibility(View.VISIBLE);
		    	if (!isFinishing()) {
		    		if (isLeftHanded) {
		        		if (SoundManager.guitarType.equals("Acoustic")) {
		        			Glide.with(this)
   	            	        	.load(R.drawable.chord_classical_14fret_left)
   	              	        	.into(guitarFretboard);					   
		        			Glide.with(this)
   	            	        	.load(R.drawable.strummer_classical_left)
   	              	        	.into(guitarStrummer);					   
		        		} else {
		        			Glide.with(this)
   	            	        	.load(R.drawable.chord_electric_14fret_left)
   	              	        	.into(guitarFretboard);	
		        			Glide.with(this)
   	      	            	    .load(R.drawable.strummer_electric_left)
   	      	              	    .into(guitarStrummer);					   
		        		}
		    		} else {
		        		if (SoundManager.guitarType.equals("Acoustic")) {
		        			Glide.with(this)
   	            	        	.load(R.drawable.chord_classical_14fret)
   	              	        	.into(guitarFretboard);
		        			Glide.with(this)
   	            	        	.load(R.drawable.strummer_classical)
   	              	        	.into(guitarStrummer);					    
		        		} else {
		        			Glide.with(this)
   	            	        	.load(R.drawable.chord_electric_14fret)
   	              	        	.into(guitarFretboard);	
		        			Glide.with(this)
   	            	        	.load(R.drawable.strummer_electric)
   	              	        	.into(guitarStrummer);					    
		        		}
		        	}		    	    		
	    		}
		    	   	    	
			    if (SoundManager.guitarType.equals("Acoustic")) {
			    	stringHighE.setImageResource(R.drawable.nylon_6_4);
			    	stringB.setImageResource(R.drawable.nylon_6_6);
			    	stringG.setImageResource(R.drawable.nylon_6_7);
			    	stringD.setImageResource(R.drawable.brass_6_5);
			    	stringA.setImageResource(R.drawable.brass_6_7);
			    	stringLowE.setImageResource(R.drawable.brass_6_10);		    	
			    } else {
			    	stringHighE.setImageResource(R.drawable.silver_6_5);
			    	stringB.setImageResource(R.drawable.silver_6_5);
			    	stringG.setImageResource(R.drawable.silver_6_5);
			    	stringD.setImageResource(R.drawable.silver_wound_6_5);
			    	stringA.setImageResource(R.drawable.silver_wound_6_9);
			    	stringLowE.setImageResource(R.drawable.silver_wound_6_12);		    			    
			    }
			    
	            // The fretboard keeps 80% of the width; the strummer has the 20% computed above.
	            fretboardWidthPx = size.x * .8f;
	            float fretboardHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500, resources.getDisplayMetrics());
		    	int fretboardHeight = (int)fretboardHeightPx;
	    		LinearLayout.LayoutParams linLayoutParamsFretboard = new LinearLayout.LayoutParams(size.x, fretboardHeight);				    
	          	fretboardLayout.setLayoutParams(linLayoutParamsFretboard); 	
	    		
				RelativeLayout.LayoutParams fretboardImageParams = new RelativeLayout.LayoutParams((int)fretboardWidthPx, fretboardHeight);
		    	RelativeLayout.LayoutParams strummerParams = new RelativeLayout.LayoutParams((int)strummerWidthPx, fretboardHeight);

				// Left-handed players get the strummer on the left and the neck on the right,
				// mirroring the right-handed layout.
				if (isLeftHanded) {
			        strummerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.fretboard_layout);			        	
		            fretboardImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.fretboard_layout);		            
		  	    } else {
		  	        fretboardImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.fretboard_layout);
	                strummerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.fretboard_layout);
		  	    }
                guitarFretboard.setLayoutParams(fretboardImageParams);
                guitarStrummer.setLayoutParams(strummerParams);

			}
	        
	        // Each string image is pushed down by top padding to its line: 42, 124, 208, 289, 372
	        // and 452 dp times heightFactor; at factor 1 and density 2 the high E line sits 84 px
	        // down.
	        float stringHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 42, resources.getDisplayMetrics());
	        stringHighE.setPadding(0, Math.round(stringHeightPx), 0, 0);
	        stringHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 124, resources.getDisplayMetrics());
	        stringB.setPadding(0, Math.round(stringHeightPx), 0, 0);
	        stringHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 208, resources.getDisplayMetrics());
	        stringG.setPadding(0, Math.round(stringHeightPx), 0, 0);
	        stringHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 289, resources.getDisplayMetrics());
	        stringD.setPadding(0, Math.round(stringHeightPx), 0, 0);
	        stringHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 372, resources.getDisplayMetrics());
	        stringA.setPadding(0, Math.round(stringHeightPx), 0, 0);
	        stringHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 452, resources.getDisplayMetrics());
	        stringLowE.setPadding(0, Math.round(stringHeightPx), 0, 0);
		    
	        // Every string image spans the full screen width, strummer included.
	        stringHighE.getLayoutParams().width = Math.round(size.x);
	        stringB.getLayoutParams().width = Math.round(size.x);
	        stringG.getLayoutParams().width = Math.round(size.x);
	        stringD.getLayoutParams().width = Math.round(size.x);
	        stringA.getLayoutParams().width = Math.round(size.x);
	        stringLowE.getLayoutParams().width = Math.round(size.x);
	
			// Buttons five to eight get a right margin of 60% of the width when left-handed and
			// 20% otherwise.
			if (isLeftHanded) {			
				ViewGroup.MarginLayoutParams buttonFiveLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonFive.getLayoutParams();
				buttonFiveLayoutParams.setMargins(buttonFiveLayoutParams.leftMargin, buttonFiveLayoutParams.topMargin, Float.valueOf(size.x * .6f).intValue(), buttonFiveLayoutParams.bottomMargin);
				ViewGroup.MarginLayoutParams buttonSixLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonSix.getLayoutParams();
				buttonSixLayoutParams.setMargins(buttonSixLayoutParams.leftMargin, buttonSixLayoutParams.topMargin, Float.valueOf(size.x * .6f).intValue(), buttonSixLayoutParams.bottomMargin);
				ViewGroup.MarginLayoutParams buttonSevenLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonSeven.getLayoutParams();
				buttonSevenLayoutParams.setMargins(buttonSevenLayoutParams.leftMargin, buttonSevenLayoutParams.topMargin, Float.valueOf(size.x * .6f).intValue(), buttonSevenLayoutParams.bottomMargin);
				ViewGroup.MarginLayoutParams buttonEightLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonEight.getLayoutParams();
				buttonEightLayoutParams.setMargins(buttonEightLayoutParams.leftMargin, buttonEightLayoutParams.topMargin, Float.valueOf(size.x * .6f).intValue(), buttonEightLayoutParams.bottomMargin);		
			} else {
				ViewGroup.MarginLayoutParams buttonFiveLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonFive.getLayoutParams();
				buttonFiveLayoutParams.setMargins(buttonFiveLayoutParams.leftMargin, buttonFiveLayoutParams.topMargin, Float.valueOf(size.x * .2f).intValue(), buttonFiveLayoutParams.bottomMargin);
				ViewGroup.MarginLayoutParams buttonSixLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonSix.getLayoutParams();
				buttonSixLayoutParams.setMargins(buttonSixLayoutParams.leftMargin, buttonSixLayoutParams.topMargin, Float.valueOf(size.x * .2f).intValue(), buttonSixLayoutParams.bottomMargin);
				ViewGroup.MarginLayoutParams buttonSevenLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonSeven.getLayoutParams();
				buttonSevenLayoutParams.setMargins(buttonSevenLayoutParams.leftMargin, buttonSevenLayoutParams.topMargin, Float.valueOf(size.x * .2f).intValue(), buttonSevenLayoutParams.bottomMargin);
				ViewGroup.MarginLayoutParams buttonEightLayoutParams = (ViewGroup.MarginLayoutParams) chordButtonEight.getLayoutParams();
				buttonEightLayoutParams.setMargins(buttonEightLayoutParams.leftMargin, buttonEightLayoutParams.topMargin, Float.valueOf(size.x * .2f).intValue(), buttonEightLayoutParams.bottomMargin);		
			}

		    // String band edges: dp value times heightFactor times DENSITY, turned to pixels,
		    // which multiplies by the density again. At factor 1 and density 2, string 2 starts at
		    // 84 × 2 × 2 = 336.
		    START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 0 * DENSITY, resources.getDisplayMetrics());
		    START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 84 * DENSITY, resources.getDisplayMetrics());
		    START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 168 * DENSITY, resources.getDisplayMetrics());
		    START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 251 * DENSITY, resources.getDisplayMetrics());
		    START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 336 * DENSITY, resources.getDisplayMetrics());
		    START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 416 * DENSITY, resources.getDisplayMetrics());
		    END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 500 * DENSITY, resources.getDisplayMetrics());

		    // String middles, scaled the same way and used to centre labels.
		    MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 43 * DENSITY, resources.getDisplayMetrics());
		    MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 125 * DENSITY, resources.getDisplayMetrics());
		    MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 209 * DENSITY, resources.getDisplayMetrics());
		    MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 290 * DENSITY, resources.getDisplayMetrics());
		    MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 375 * DENSITY, resources.getDisplayMetrics());
		    MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 456 * DENSITY, resources.getDisplayMetrics());

		    // Open layout: positions on a 1024-unit scale across the fretboard width, times
		    // DENSITY. At 2000 px and density 2, one unit is 1.953 px, so fret 1 at 118 is stored
		    // as 460.9.
		    if (chordTypeIdx == 0) {
			    if (isLeftHanded) {
				    // Left-handed positions count down from 1024 at fret 0; frets from 8 on are 0.
				    float ppmFretsAndTuners = (float)fretboardWidthPx/Float.valueOf(1024);
				    START_FRET_0_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_1_PX = ppmFretsAndTuners * Float.valueOf(906) * DENSITY;
				    START_FRET_2_PX = ppmFretsAndTuners * Float.valueOf(800) * DENSITY;
				    START_FRET_3_PX = ppmFretsAndTuners * Float.valueOf(685) * DENSITY;
				    START_FRET_4_PX = ppmFretsAndTuners * Float.valueOf(575) * DENSITY;
				    START_FRET_5_PX = ppmFretsAndTuners * Float.valueOf(474) * DENSITY;
				    START_FRET_6_PX = ppmFretsAndTuners * Float.valueOf(375) * DENSITY;
				    START_FRET_7_PX = ppmFretsAndTuners * Float.valueOf(284) * DENSITY;
				    START_FRET_8_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_9_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_10_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_11_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_12_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_13_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_14_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_15_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_16_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_17_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_18_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_19_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_20_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_21_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_22_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    END_FRET_22_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
			    } else {
				    // Right-handed frets from 8 on sit at 1024, the far edge.
				    float ppmFretsAndTuners = (float)fretboardWidthPx/Float.valueOf(1024);
				    START_FRET_0_PX = ppmFretsAndTuners * Float.valueOf(0) * DENSITY;
				    START_FRET_1_PX = ppmFretsAndTuners * Float.valueOf(118) * DENSITY;
				    START_FRET_2_PX = ppmFretsAndTuners * Float.valueOf(224) * DENSITY;
				    START_FRET_3_PX = ppmFretsAndTuners * Float.valueOf(339) * DENSITY;
				    START_FRET_4_PX = ppmFretsAndTuners * Float.valueOf(448) * DENSITY;
				    START_FRET_5_PX = ppmFretsAndTuners * Float.valueOf(550) * DENSITY;
				    START_FRET_6_PX = ppmFretsAndTuners * Float.valueOf(649) * DENSITY;
				    START_FRET_7_PX = ppmFretsAndTuners * Float.valueOf(740) * DENSITY;
				    START_FRET_8_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_9_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_10_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_11_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_12_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_13_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_14_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_15_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_16_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_17_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_18_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_19_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_20_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_21_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    START_FRET_22_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
				    END_FRET_22_PX = ppmFretsAndTuners * Float.valueOf(1024) * DENSITY;
			    }
			    FRET_WIDTH = 0;
			    
			    HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 60, resources.getDisplayMetrics())).intValue();
			    // The open layout measures the full-width fretboard alone.
			    ON_MEASURE_WIDTH = Float.valueOf(fretboardWidthPx).intValue();  	
				ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 500, resources.getDisplayMetrics())).intValue();
			    // Layout is requested so the new parameters take effect.
			    guitarFretboard.requestLayout();
	    	} else {     
			    // Bar layout uses a 1768-unit scale across the 80% fretboard; left-handed
			    // positions add the strummer width, also times DENSITY, since the strummer sits to
			    // the left. On a 2000 px screen at density 2: fret 1 is 800 + 0.905 × 1654 × 2 =
			    // 3793.7, or 1896.8 px once getHighlightPosition divides by 2.
			    if (isLeftHanded) {
				    float ppmStrumAndTunersAndFrets = (float)fretboardWidthPx /Float.valueOf(1768);
				    float strumWidth = strummerWidthPx * DENSITY;
				    START_FRET_0_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(1768) * DENSITY;
				    START_FRET_1_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(1654) * DENSITY;
				    START_FRET_2_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(1491) * DENSITY;
				    START_FRET_3_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(1336) * DENSITY;
				    START_FRET_4_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(1189) * DENSITY;
				    START_FRET_5_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(1048) * DENSITY;
				    START_FRET_6_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(913) * DENSITY;
				    START_FRET_7_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(790) * DENSITY;
				    START_FRET_8_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(671) * DENSITY;
				    START_FRET_9_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(559) * DENSITY;
				    START_FRET_10_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(453) * DENSITY;
				    START_FRET_11_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(352) * DENSITY;
				    START_FRET_12_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(256) * DENSITY;
				    START_FRET_13_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(166) * DENSITY;
				    START_FRET_14_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(82) * DENSITY;
				    START_FRET_15_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(10) * DENSITY;
				    START_FRET_16_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    START_FRET_17_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    START_FRET_18_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    START_FRET_19_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    START_FRET_20_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    START_FRET_21_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    START_FRET_22_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
				    END_FRET_22_PX = strumWidth + ppmStrumAndTunersAndFrets * Float.valueOf(0) * DENSITY;
			    } else {
				    // Right-handed bar positions start at the left edge; at 1600 px wide and
				    // density 2, fret 1 at 112 units is 202.7, and 101 px in layout. Frets 14 to
				    // 22 all sit at 1684.
				    float ppmStrumAndTunersAndFrets = (float)fretboardWidthPx/Float.valueOf(1768);
				    START_FRET_0_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1) * DENSITY;
				    START_FRET_1_PX = ppmStrumAndTunersAndFrets * Float.valueOf(112) * DENSITY;
				    START_FRET_2_PX = ppmStrumAndTunersAndFrets * Float.valueOf(276) * DENSITY;
				    START_FRET_3_PX = ppmStrumAndTunersAndFrets * Float.valueOf(430) * DENSITY;
				    START_FRET_4_PX = ppmStrumAndTunersAndFrets * Float.valueOf(578) * DENSITY;
				    START_FRET_5_PX = ppmStrumAndTunersAndFrets * Float.valueOf(718) * DENSITY;
				    START_FRET_6_PX = ppmStrumAndTunersAndFrets * Float.valueOf(852) * DENSITY;
				    START_FRET_7_PX = ppmStrumAndTunersAndFrets * Float.valueOf(976) * DENSITY;
				    START_FRET_8_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1095) * DENSITY;
				    START_FRET_9_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1207) * DENSITY;
				    START_FRET_10_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1314) * DENSITY;
				    START_FRET_11_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1414) * DENSITY;
				    START_FRET_12_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1509) * DENSITY;
				    START_FRET_13_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1601) * DENSITY;
				    START_FRET_14_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_15_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_16_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_17_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_18_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_19_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_20_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_21_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    START_FRET_22_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
				    END_FRET_22_PX = ppmStrumAndTunersAndFrets * Float.valueOf(1684) * DENSITY;
			    }
			    FRET_WIDTH = 0;
			    HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 60, resources.getDisplayMetrics())).intValue();
			    // The left-handed width covers the strummer as well, since the fret positions
			    // start after it.
			    ON_MEASURE_WIDTH = Float.valueOf(isLeftHanded ? fretboardWidthPx + strummerWidthPx : fretboardWidthPx).intValue();
			    ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightFactor * 500, resources.getDisplayMetrics())).intValue();
			    guitarFretboard.requestLayout();
			    guitarStrummer.requestLayout();
	    	}
 	    }
    
    /**
     * Hides all eight buttons, then fills them with the song's distinct chord names in the order
     * they first appear across the parts. Example: parts G, C, G and D, C give buttons G, C, D.
     * Button one starts pressed; chords after the eighth get no button.
     */
    private void populateChordButtons() {
		chordButtonOne.setVisibility(View.INVISIBLE);
		chordButtonTwo.setVisibility(View.INVISIBLE);
		chordButtonThree.setVisibility(View.INVISIBLE);
		chordButtonFour.setVisibility(View.INVISIBLE);
		chordButtonFive.setVisibility(View.INVISIBLE);
		chordButtonSix.setVisibility(View.INVISIBLE);
		chordButtonSeven.setVisibility(View.INVISIBLE);
		chordButtonEight.setVisibility(View.INVISIBLE);		
	
    	Set<String> uniqueChordNames = new LinkedHashSet<String>();
    	for (Part part : chordSong.getParts()) {
    		for (String chordName : part.getchordNames()) {
    			uniqueChordNames.add(chordName);
    		}
    	}
    	List<String> sortedChordNames = new ArrayList<String>(uniqueChordNames);
    	
    	// pressedButton follows the pressed look given to button one.
    	if (sortedChordNames.size() >= 1) {
   			chordButtonOne.setText(sortedChordNames.get(0));
   			chordButtonOne.setVisibility(View.VISIBLE);
   			chordButtonOne.setBackgroundResource(R.drawable.background_button_pressed);
   			pressedButton = 1;
    	}
    	if (sortedChordNames.size() >= 2) {
   			chordButtonTwo.setText(sortedChordNames.get(1));
   			chordButtonTwo.setVisibility(View.VISIBLE);
    	}
    	if (sortedChordNames.size() >= 3) {
   			chordButtonThree.setText(sortedChordNames.get(2));
   			chordButtonThree.setVisibility(View.VISIBLE);
    	}
    	if (sortedChordNames.size() >= 4) {
   			chordButtonFour.setText(sortedChordNames.get(3));
    		chordButtonFour.setVisibility(View.VISIBLE);
    	}
    	if (sortedChordNames.size() >= 5) {
      		chordButtonFive.setText(sortedChordNames.get(4));
    		chordButtonFive.setVisibility(View.VISIBLE);
    	}
    	if (sortedChordNames.size() >= 6) {
      		chordButtonSix.setText(sortedChordNames.get(5));
    		chordButtonSix.setVisibility(View.VISIBLE);
    	}	
    	if (sortedChordNames.size() >= 7) {
       		chordButtonSeven.setText(sortedChordNames.get(6));
    		chordButtonSeven.setVisibility(View.VISIBLE);
    	}
    	if (sortedChordNames.size() >= 8) {
       		chordButtonEight.setText(sortedChordNames.get(7));
        	chordButtonEight.setVisibility(View.VISIBLE);
    	}		
	}
    
    /**
     * Resets all eight backgrounds to normal; visibility and text are left as they are.
     */
    private void cleanAllChordButtons() {
		chordButtonOne.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonTwo.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonThree.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonFour.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonFive.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonSix.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonSeven.setBackgroundResource(R.drawable.background_button_normal);
		chordButtonEight.setBackgroundResource(R.drawable.background_button_normal);
    	
  }

	/**
	 * Shared song list, null until the first onCreate loads it.
	 */
	public static String[] getChordSongNames() {
		return chordSongNames;
	}

	/**
	 * Replaces the shared list; onCreate reloads names only while it is null or empty.
	 */
	public static void setChordSongNames(String[] chordSongNames) {
		ChordSongsActivity.chordSongNames = chordSongNames;
	}

	public static int getChordSongNamesIdx() {
		return chordSongNamesIdx;
	}

	/**
	 * Changes the song index and saves it under Chord_Song_Titles_Idx, the key bringInDefaultPrefs
	 * reads back; sharedPrefs must already be set by onCreate.
	 */
	public static void setChordSongNamesIdx(int chordSongNamesIdx) {
		ChordSongsActivity.chordSongNamesIdx = chordSongNamesIdx;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("Chord_Song_Titles_Idx", chordSongNamesIdx);
        editor.apply();    	
    }
    
    /**
     * Plays a two-second pluck effect on a string image: it starts stretched vertically by
     * fromYScale and settles to normal height while fading from 75% to full opacity. Each string
     * pivots near its bottom edge at its own fraction; with MenuActivity.isBiggerOscillations the
     * upper four strings start at 10x and the lower two at 7.5x instead of 5x. Other views use 5x
     * and 0.970.
     */
    public void scaleWithOpacityView(View v) {
	    	float fromYScale = 5.0f;
	    	float pivotY = 0;
	    	if (MenuActivity.isBiggerOscillations) {
	    		if (v.getId() == R.id.high_e_string) {
	    			fromYScale = 10.0f;
	    			pivotY = .970f;
	    		} else if (v.getId() == R.id.b_string) {
	    			fromYScale = 10.0f;
	    			pivotY = .99f;
	    		} else if (v.getId() == R.id.g_string) {
	    			fromYScale = 10.0f;
	    			pivotY = .993f;
	    		} else if (v.getId() == R.id.d_string) {
	    			fromYScale = 10.0f;
	    			pivotY = .995f;
		    	} else if (v.getId() == R.id.a_string) {
		    		fromYScale = 7.5f;
		    		pivotY = .993f;
		    	} else if (v.getId() == R.id.low_e_string) {
		    		fromYScale = 7.5f;
		    		pivotY = .991f;
		    	} else {
		    		fromYScale = 5.0f;
		    		pivotY = .970f;
    	
		    	}		    	
	    	} else {
	    		if (v.getId() == R.id.high_e_string) {
	    			fromYScale = 5.0f;
	    			pivotY = .970f;
	    		} else if (v.getId() == R.id.b_string) {
	    			fromYScale = 5.0f;
	    			pivotY = .99f;
	    		} else if (v.getId() == R.id.g_string) {
	    			fromYScale = 5.0f;
	    			pivotY = .993f;
	    		} else if (v.getId() == R.id.d_string) {
	    			fromYScale = 5.0f;
	    			pivotY = .995f;
		    	} else if (v.getId() == R.id.a_string) {
		    		fromYScale = 5.0f;
			    	pivotY = .993f;
		    	} else if (v.getId() == R.id.low_e_string) {
		    		fromYScale = 5.0f;
			    	pivotY = .991f;
		    	} else {
		    		fromYScale = 5.0f;
		    		pivotY = .970f;
		    	}
		    }

	    	// x stays at 1 while y scales from fromYScale to 1 about the pivot, relative to the
	    	// view's own height; with fill-after off the view returns to its untransformed state
	    	// once done.
	    	Animation scaleoutAnimation = new ScaleAnimation(1.0f, 1.0f, fromYScale, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, pivotY);    
		    scaleoutAnimation.setFillAfter(false);
		    scaleoutAnimation.setInterpolator(new DecelerateInterpolator());
		    scaleoutAnimation.setDuration(2000);
		    var dimmeroutAnimation = new AlphaAnimation(0.75f, 1.0f);    	
	    	dimmeroutAnimation.setDuration(2000);
	    	dimmeroutAnimation.setFillAfter(false);
	    
		    AnimationSet animationSet = new AnimationSet(true);
		    animationSet.addAnimation(scaleoutAnimation);
		    animationSet.addAnimation(dimmeroutAnimation);
			v.startAnimation(animationSet);
	    }
    

    /**
     * Picks the string image for a note's string number, 1 high E to 6 low E; any other number
     * falls back to high E.
     */
    private ImageView getImageViewFromNote(Note note) {
		int fretAndString[] = note.getFretPosition();
		int string = fretAndString[1];
		if (string == 1) {
				return stringHighE;
		} else if (string == 2) {
				return stringB;
		} else if (string == 3) {
				return stringG;
		} else if (string == 4) {
				return stringD;
		} else if (string == 5) {
				return stringA;
		} else if (string == 6) {
				return stringLowE;
		}
		return stringHighE;
	}
}
