/*
 * Shows a guitar fretboard with the notes of one chord drawn as labelled overlays, plays the
 * chord, and lets the user sound single chord notes by touching or dragging across the strings.
 * Settings come from shared preferences in bringInDefaultPrefs, which must run before
 * adjustFretboard, because adjustFretboard reads the chord type, handedness, guitar type and
 * heightFactor to size the images and fill the static pixel tables. getHighlightPosition and
 * getGuitarStringTouchDown read those tables. The chord list, current chord and root note are
 * static fields that the dialogs rebuild and then redraw through highlightNotesInCurrentChord.
 * Playback runs on background threads, and every view change they make is posted back to the UI
 * thread.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Chord;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.ChordsManager;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A single activity serves as the click listener for every toolbar image and as the touch listener
 * for the fretboard and strummer images, so onClick and onTouch tell the sources apart by view id
 * or type.
 */
public class LearnChordsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * resources is filled in onCreate and supplies the display metrics for every dp-to-px
	 * conversion below, so it must be set before onResume runs.
	 */
	public Context context = null;
	public Resources resources = null;
	
	private ImageView fingeringView;
	private ImageView guitarFretboard;
	private ImageView guitarStrummer;
	
	private RelativeLayout fretboardLayout;
	
	/**
	 * Sharps and flats are listed as separate spellings, giving 17 entries. The position a user
	 * taps in the root-note grid is used directly as an index into this array.
	 */
	private static String[] rootNoteValues = { "C", "C#", "Db", "D", "D#", "Eb", "E",
		"F", "F#", "Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B" };
	/**
	 * Static, so the root note outlives a single activity instance. Both setChordIntervalTitle and
	 * the chord dialog can overwrite it, and it is persisted under Key_Root_Note.
	 */
	private static String rootNote = "C";
	/**
	 * indexOf in bringInDefaultPrefs yields -1 when the stored root note is not one of
	 * rootNoteValues.
	 */
	private static int rootNotesIdx = 0;
	
	/**
	 * Index 0 (Open) selects the 6-fret full-width image with no strummer. Every other index
	 * selects the 14-fret image with a strummer, and chord titles at those indexes are shown with
	 * the root note in front.
	 */
	private static String[] chordTypeValues = { "Open", "6th String", "5th String", "4th String" };
	private static int chordTypeIdx = 0;
	
	/**
	 * The same finger count is passed to every CustomDrawableView this class builds.
	 */
	private static final int FINGERS = 5;
	
	// scaling factor for pixels in all fretBoard images
	public static float DENSITY = 1.0f;
	
	private TextView headerText;
	
	// log tag
	public static final String LOG_TAG = "learntomaster";
	
	// drawables currently shown on the fretboard
	private Set<CustomDrawableView> highlightDrawableSet = new HashSet<CustomDrawableView>();
	/**
	 * Holds overlays added by playChord and by user touches. It is emptied by
	 * unhighlightAllPlayedNotesInSet and at the end of playChord. sendUnhighlight takes a view off
	 * the layout but leaves it here until the next clear.
	 */
	private Set<CustomDrawableView> playedNotesDrawableSet = new HashSet<CustomDrawableView>();
	
	/**
	 * The most recent touch overlay. It is removed from the layout on the next ACTION_DOWN, so a
	 * new touch replaces the old label without waiting for its 3 second timer.
	 */
	private static CustomDrawableView userPlayedHighlightView;
	
	/**
	 * Rebuilt by chordsManager.initChords each time the root note or chord type changes.
	 * chordNames, chordNamesIdx and currentChord all refer to positions in this list.
	 */
	private static List<Chord> chords = new ArrayList<Chord>();
	private static String[] chordNames;
	/**
	 * Defaults to 5 for open chords and 0 for the other types. This index is reused against every
	 * rebuilt list, so that list must have more entries than the index.
	 */
	private static int chordNamesIdx = 5;
	private static Chord currentChord = null;
	/**
	 * The full chord name, with the root note in front for non-open types. It feeds interval
	 * labels and is the string from which setChordIntervalTitle derives rootNote.
	 */
	private static String currentChordIntervalTitle = "C";
	
	/**
	 * Together with NO_STRUM, these values are stored in strumState. A change between the two
	 * directions after a long enough drag counts as a strum in onTouch.
	 */
	private static final int STRUM_TO_HIGH_NOTE = 1;
	private static final int STRUM_TO_LOW_NOTE = 2;
	private static final int NO_STRUM = 0;
	
	/**
	 * The UI thread and the playChord worker thread both read and write these two flags. isPlaying
	 * blocks a second playback, and isStopDesired makes the worker's note loop stop early.
	 */
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	private Thread playChordThread = null;
	/**
	 * A percentage read from preferences. playChord divides it by 100, so 100 plays at gain 1.0f.
	 */
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;
	public static String scaleDirectionSetting = "ASCENDING";
	public static boolean isLeftHanded = false;
	public static String hapticSetting = "Light";
	/**
	 * 1 selects note names, 2 solfege, 3 interval labels, and any other value tab names. This
	 * applies only while fingerings are off.
	 */
	public static int noteNamesIdx = 1;
	/**
	 * Set from Note.isAFlatChord on the full chord name. It chooses the flat spelling of note
	 * names and the "Minor" rather than "Major" argument for solfege labels.
	 */
	public static boolean hasFlatNotes = false;
	
	/**
	 * Hidden for open chords, because the root note then comes from the chosen chord name and not
	 * from a separate root-note dialog.
	 */
	private static ImageView chooseKeyImageView;

	private ChordsManager chordsManager;
	private HapticManager mHapticManager;

	public static final int DURATION = 400;
	
	/**
	 * The preferences file is named after the package plus "_preferences". Every Key_ setting read
	 * and written in this class lives in it.
	 */
	private static SharedPreferences sharedPrefs = null;

	/**
	 * Equals 60dp scaled by heightFactor, in px. It is set in adjustFretboard, and
	 * getHighlightPosition centres each overlay on its string using half of it.
	 */
	private static int HIGHLIGHT_HEIGHT;

	/**
	 * adjustFretboard sets this to zero. As a result, the left-edge formulas in
	 * getHighlightPosition reduce to a single fret start.
	 */
	private static float FRET_WIDTH;
	
	/**
	 * Written by adjustFretboard as the fretboard width and height in px. For a left-handed
	 * 14-fret layout the width includes the strummer.
	 */
	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;
	
	/**
	 * Top edges of the six touch bands, plus the bottom edge of the low E band, in the doubly
	 * scaled px units that onTouch compares against.
	 */
	public static float START_HIGH_E_1_STRING_PX = 0;
	public static float START_B_2_STRING_PX = 0;
	public static float START_G_3_STRING_PX = 0;
	public static float START_D_4_STRING_PX = 0;
	public static float START_A_5_STRING_PX = 0;
	public static float START_LOW_E_6_STRING_PX = 0;
	public static float END_LOW_E_STRING_PX = 0;
	
	/**
	 * Centre line of each string in the same doubly scaled units. getHighlightPosition divides by
	 * DENSITY to get the overlay's top.
	 */
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0;
	public static float MIDDLE_B_2_STRING_PX = 0;
	public static float MIDDLE_G_3_STRING_PX = 0;
	public static float MIDDLE_D_4_STRING_PX = 0;
	public static float MIDDLE_A_5_STRING_PX = 0;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0;
	
	/**
	 * Start of each fret in px multiplied by DENSITY. Frets past the last one drawn are set to the
	 * image edge, which gives them zero width.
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
	
	/**
	 * Scales the 500dp reference fretboard height. Phones compute it from the screen height, while
	 * tablets read it from Key_Fretboard_Height.
	 */
	private static float heightFactor = 0.5f;
	
	private ImageView stringHighE;
	private ImageView stringB;
	private ImageView stringG;
	private ImageView stringD;
	private ImageView stringA;
	private ImageView stringLowE;
	
	private static Drawable fingeringOff;
	private static Drawable fingeringOn;
	/**
	 * Static toggle, restored from Key_Chord_Fingerings. When on, every overlay shows the note's
	 * finger number instead of a note label.
	 */
	private static boolean isFingeringOn = false;
	
	private SoundManager soundManager;
	private ScalesManager scalesManager;
	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, which is why the
		// title removal and fullscreen flag come first.
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.learn_chords);

		resources = this.getResources();
		context = this.getApplicationContext();
		
		// These shared manager instances play sounds, run haptics, build solfege labels and build
		// chord lists. They are used on both the UI thread and background threads.
		soundManager = SoundManager.getInstance(this, false);
		mHapticManager = HapticManager.getInstance(this);
		scalesManager = ScalesManager.getInstance(this);
		chordsManager = ChordsManager.getInstance(this);
		  
		// Pixel density of any connected display
		int densityDpi;
		int widthPixels;
		int heightPixels;
		float xdpi;
		float ydpi;
		float scaledDensity;
		
		// getMetrics overwrites the DisplayMetrics object held by resources, so later conversions
		// through resources use the default display's values.
		DisplayMetrics metrics = resources.getDisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    // Px density
	    densityDpi = metrics.densityDpi;
	    // DENSITY is later recomputed in bringInDefaultPrefs for phones. Every fret and string
	    // table multiplies by it.
	    DENSITY = metrics.density;
	    scaledDensity = metrics.scaledDensity;
	    
	    // Px height and width of device
	    widthPixels = metrics.widthPixels;
	    heightPixels = metrics.heightPixels;
	    
	    xdpi = metrics.xdpi;
	    ydpi = metrics.ydpi;
		
		// capture volume events
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// bring in shared preferences
		sharedPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName() 
				+ "_preferences",  Activity.MODE_PRIVATE);
		
		// keep screen on while app is running
		Window window = this.getWindow();
    	// The keep-screen-on flag holds only while this window is visible.
    	window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onResume() {
		// Views are looked up on every resume because onStart inflates the layout again.
		// References taken in onCreate would point at the discarded hierarchy.
		super.onResume();
		
		fretboardLayout = (RelativeLayout) this.findViewById(R.id.fretboard_layout);
		
		guitarFretboard = (ImageView) this.findViewById(R.id.guitar_fretboard);
		// Both the fretboard and strummer images send touches to onTouch, so a user can play
		// either on the frets or in the strummer area.
		guitarFretboard.setOnTouchListener(this);
		
		guitarStrummer = (ImageView) this.findViewById(R.id.strummer);
		guitarStrummer.setOnTouchListener(this);
		
		headerText = (TextView) this.findViewById(R.id.headerText);
		
		stringHighE = (ImageView) this.findViewById(R.id.high_e_string);
		stringB = (ImageView) this.findViewById(R.id.b_string);
		stringG = (ImageView) this.findViewById(R.id.g_string);
		stringD = (ImageView) this.findViewById(R.id.d_string);
		stringA = (ImageView) this.findViewById(R.id.a_string);
		stringLowE = (ImageView) this.findViewById(R.id.low_e_string);
		
		View leftImgView = findViewById(R.id.back_arrow_view);
		leftImgView.setOnClickListener(this);
		
		chooseKeyImageView = (ImageView) findViewById(R.id.choose_key_view);
		chooseKeyImageView.setOnClickListener(this);
		
		View tuneImage = findViewById(R.id.choose_tune_view);
		tuneImage.setOnClickListener(this);
		
		View positionImage = findViewById(R.id.position_view);
		positionImage.setOnClickListener(this);

		findViewById(R.id.play_tune_view).setOnClickListener(this);
		
		View fingeringImage = findViewById(R.id.fingering_view);
		fingeringImage.setOnClickListener(this);
		
		// For tablets, bringInDefaultPrefs (called below) replaces this heightFactor with the
		// stored Key_Fretboard_Height value. The header text size set here stays.
		if(MenuActivity.isTenInchTablet  || MenuActivity.isSevenInchTablet) {		
			heightFactor = 0.75f;
			headerText.setTextSize(24);
		}
		
		fingeringView = (ImageView) this.findViewById(R.id.fingering_view);
		
		// These drawables are loaded before bringInDefaultPrefs runs so that its null check passes
		// and the fingering button shows the stored state.
		fingeringOff = ContextCompat.getDrawable(this, R.drawable.fingering);
		fingeringOn = ContextCompat.getDrawable(this, R.drawable.fingering_selected);
		
		// The order matters: preferences set chordTypeIdx, isLeftHanded, heightFactor and
		// guitarType, which adjustFretboard needs to compute the geometry that the highlights
		// below depend on.
		bringInDefaultPrefs();
		adjustFretboard();
		
		chords.clear();
		chords = new ArrayList<Chord>();
		// Builds the chord list for the stored root note and type. For open chords the stored root
		// note is the one saved from the last chosen chord.
		chords = chordsManager.initChords(rootNote, chordTypeIdx);
		
		createChordNamesArray();
		
		if(chordTypeIdx == 0) {
			chordNamesIdx = 5;
		} else {
			chordNamesIdx = 0;
		}
		
		// chords.get throws if the list has no entry at chordNamesIdx, so initChords must return
		// at least 6 open chords or 1 chord of any other type.
		currentChord = chords.get(chordNamesIdx);
		
		if(chordTypeIdx != 0) {
			// Non-open titles are only the chord quality, so the root note is added in front. For
			// example, root "A" with title "m7" is tested as "A m7".
			hasFlatNotes = Note.isAFlatChord(rootNote + " " + currentChord.getTitle());
		}
		else {
			hasFlatNotes = Note.isAFlatChord(currentChord.getTitle());
		}
		
		// setChordIntervalTitle may change rootNote, and the solfege labels in
		// highlightNotesInCurrentChord use rootNote, so the title has to be set first.
		setChordIntervalTitle();
		// Removes any overlays from before the resume so that the new highlights do not stack on
		// top of them.
		unhighlightAllNotesInSet();
		highlightNotesInCurrentChord();
		setHeaderText(currentChord.getTitle());
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			setImmersiveStickyMode();
		}
	}
	
	public void setImmersiveStickyMode() {
        // HIDE_NAVIGATION and FULLSCREEN hide the bars, and IMMERSIVE_STICKY lets a swipe show
        // them only for a short time.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
	
	// key loads default preferences when user starts activity
    private void bringInDefaultPrefs() {
    	// reset play state
        isPlaying = false;
		// Clears play state left over from before the pause. A worker thread still finishing its 3
		// second wait will later clear both flags again.
		isStopDesired = false;
			
		// Volume and speed are stored as strings, so a stored value that is not an integer makes
		// parseInt throw.
		playAlongVolume = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume));
		playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed));
		
		isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);
		isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);
		
		SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);
		rootNote = sharedPrefs.getString("Key_Root_Note", MenuActivity.defaultRootNote);
		// If the stored root note is not in rootNoteValues, rootNotesIdx becomes -1.
		rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);
		
		// Dimension
		sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth);
			
		// scale direction
		scaleDirectionSetting = sharedPrefs.getString("Key_Scale_Direction", MenuActivity.defaultScalesDirection);
		
		// left handed setting
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);
		
		// chord type
		chordTypeIdx = sharedPrefs.getInt("Key_Learn_Chord_Type_Idx", MenuActivity.defaultChordTypeIdx);
		
		// haptic feedback
	    hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
		
		// note name format: note, solfege, interval or tab
	    noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
	    // An index of 4 is not a label format handled here, so it falls back to note names (1).
	    if(noteNamesIdx == 4) noteNamesIdx = 1;
		
	    // Show Fingerings
		isFingeringOn = sharedPrefs.getBoolean("Key_Chord_Fingerings", MenuActivity.defaultIsShowChordFingerings);
		// containing activity must be resumed before this will work
		if(fingeringView != null && fingeringOn != null && fingeringOff != null) {
			if(isFingeringOn) {
				fingeringView.setImageDrawable(fingeringOn);
			}
			else {
				fingeringView.setImageDrawable(fingeringOff);  					
			}
		}
		
		MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
			
		// A locked landscape orientation is fixed, while the sensor variant allows both landscape
		// directions.
		if(MenuActivity.isLockLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		}
		else {
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		// For phones, heightFactor is (screen height − 34dp) ÷ 500dp, capped at 1. For example,
		// with density 3 and height 1080px: (1080 − 102) ÷ 1500 ≈ 0.652. With density 2 the result
		// would be 1012 ÷ 1000, so it is capped to 1.0.
		if(!MenuActivity.isTenInchTablet && !MenuActivity.isSevenInchTablet) {
			DisplayMetrics metrics = resources.getDisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    DENSITY = metrics.density;
			
		    // heightFactor briefly holds a raw pixel count here, and the next two steps reduce it
		    // to a ratio.
		    heightFactor = metrics.heightPixels;
		    
		    heightFactor = heightFactor - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, resources.getDisplayMetrics())
			    									+ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()));
		    heightFactor = heightFactor/TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, resources.getDisplayMetrics());
		    if(heightFactor > 1.0f) {
		    	heightFactor = 1.0f;
		    }
		}
		else {
			// A stored height that does not parse as a float throws NumberFormatException.
			heightFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		}
		
		// The chosen chord type decides whether the root-note button is shown at all.
		if(chordTypeIdx == 0) {
			chooseKeyImageView.setVisibility(View.GONE);
		}
		else {
			chooseKeyImageView.setVisibility(View.VISIBLE);
		}
	}
    
    // sets the title string that shows the full chord name (e.g. "C m7") instead of the abbreviated "m7"
    private void setChordIntervalTitle() {    	
    	// Open chord titles already contain their root note, while other types need rootNote added
    	// in front to form the full name.
    	if(chordTypeIdx == 0) {
    		currentChordIntervalTitle = currentChord.getTitle();
    	}
    	else {
    		currentChordIntervalTitle = rootNote + " " + currentChord.getTitle();
    	}
    	
    	// we need to adjust the root note to account for chords
    	// with string interval patterns i.e. 
    	// 4th string Bm => root note = B or 6th string Bm => root note = B
    	if(currentChordIntervalTitle.length() > 1 &&
    	   ((Character.toString(currentChordIntervalTitle.charAt(1)).equals("#")) ||
    	    (Character.toString(currentChordIntervalTitle.charAt(1)).equals("b")))) {
    		// A '#' or 'b' in second place marks a two-letter root. For example, "C# m7" gives
    		// "C#", "Bb" gives "Bb", and "Bm" gives "B" because its second character is 'm'.
    		rootNote = currentChordIntervalTitle.substring(0,2);
    	}
    	else {
    		rootNote = currentChordIntervalTitle.substring(0,1);
    	}
    	
    	// store this computed root note in shared pref
    	Editor spEditor = sharedPrefs.edit();
        spEditor.putString("Key_Root_Note", rootNote);
        spEditor.apply();
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first stops items from being added again each time the menu is prepared.
		menu.clear();               // remove any menu
	
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.play_game_menu, menu);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Returns true for every item, including ids not matched above, so the event always counts as
	 * handled.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.options) {
			Log.v(LOG_TAG, "Options selected");
			showOptions();
		}
		else if (item.getItemId() == R.id.help) {
			showHelp();
		}
		else if (item.getItemId() == R.id.menu) {
			this.onBackPressed();
		}
		return true;
	}
 
	/**
	 * Runs on playChordThread, not the UI thread. Each note is checked against isStopDesired,
	 * given a label overlay, and played at once. The thread then waits 3 seconds before posting
	 * removal of the overlays.
	 */
	private void playChord() {
		Log.v(LOG_TAG, "playChord called");
		
		for(Note note : currentChord.getNotes()) {
			int[] pos = note.getFretPosition();
			int fret = pos[0];
			int string = pos[1];
			note.getSoundName();
			
			// The check comes before drawing, so notes after a stop request are neither shown nor
			// played.
			if(isStopDesired) {
				break;
			}
			
			// compute position for highlight and note name
			int[] highlightPosition = getHighlightPosition(fret, string);
			int left = highlightPosition[0];
			int top = highlightPosition[1];
			int width = highlightPosition[2];
			int height = highlightPosition[3];
			
			CustomDrawableView drawable = null;
			
			// draw the note on back of fretboard
			if(isFingeringOn) {
				// Fingerings take priority over noteNamesIdx. When fingerings are on, the label is
				// the note's finger number whatever label format is selected.
				drawable = new CustomDrawableView(this, left, top, width, height, note.getChordFingering(), FINGERS, heightFactor, isLeftHanded);
			}
			else {
				if(noteNamesIdx == 1) {
					drawable = new CustomDrawableView(this, left, top, width, height,
									note.getChordNoteName(note.getSoundName(), hasFlatNotes), FINGERS, heightFactor, isLeftHanded);
				}
				else if(noteNamesIdx == 2) {
					if(hasFlatNotes) {
						// Solfege depends on rootNote, so it shows correctly only after
						// setChordIntervalTitle has set the root for this chord.
						drawable = new CustomDrawableView(this, left, top, width, height,
												scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, "Minor"), 
												FINGERS,
												heightFactor, isLeftHanded);
					} else {
						drawable = new CustomDrawableView(this, left, top, width, height,
												scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, "Major"),
												FINGERS,
												heightFactor, isLeftHanded);
					}
				} else if(noteNamesIdx == 3) {
					drawable = new CustomDrawableView(this, left, top, width, 
							height, note.getIntervalLabelForLearnChords(currentChordIntervalTitle, chordTypeIdx, getApplicationContext()), FINGERS, heightFactor, isLeftHanded);
				}
				else {
					drawable = new CustomDrawableView(this, left, top, width, height,
									note.getTabName(), FINGERS, heightFactor, isLeftHanded);
				}
			}

			// The anonymous Runnable needs a final reference, and drawable is reassigned on every
			// pass through the loop.
			final CustomDrawableView customDrawableView = drawable;
			
			// The overlay is always built, but it is added to the layout only when the
			// highlight-all setting is on.
			if(LearnChordsActivity.isHighlightAllNotesOn) {			
				LearnChordsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						fretboardLayout.addView(customDrawableView);
						playedNotesDrawableSet.add(customDrawableView);
					}
				});
			}
			
			// The sound starts immediately after the add is posted, so the label can show up just
			// after its note starts to sound.
			soundManager.playSound(note, playAlongVolume/100.0f, false);
		} 
		
		// time to let play along notes resonate
		try {
			// An interrupt from onPause or a second play tap ends this 3000ms wait early. Control
			// still falls through to remove the overlays.
			Thread.sleep(Float.valueOf(3000 * 1.0f).longValue());
		} catch (InterruptedException e1) {
		}
		
		if(LearnChordsActivity.isHighlightAllNotesOn) {
			// This removal is posted to the same UI queue as the earlier add runnables, so it runs
			// after all of them and clears every overlay this pass added.
			LearnChordsActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (final CustomDrawableView cdv : playedNotesDrawableSet) {
						fretboardLayout.removeView(cdv);
					}
					playedNotesDrawableSet.clear();
				}
			});
		}
	}
	
	/**
	 * Changing the chord type needs a different fretboard image and fret table. The handler
	 * therefore saves the type, recomputes geometry, rebuilds the chord list and redraws, in that
	 * order.
	 */
	private void selectChordType() {
		AlertDialog chordTypesDialog = new AlertDialog.Builder(LearnChordsActivity.this, R.style.MyAlertDialogStyle)			
	    .setTitle("Select the Chord Type")
	    .setSingleChoiceItems(chordTypeValues, chordTypeIdx, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            chordTypeIdx = whichButton;

	            dialog.dismiss();
	            
	            Editor spEditor = sharedPrefs.edit();
                spEditor.putInt("Key_Learn_Chord_Type_Idx", chordTypeIdx);
                // commit writes synchronously, so the new type is saved before the redraw work
                // below.
                spEditor.commit();
	            
	            // adjustFretboard must run before highlightNotesInCurrentChord, because the
	            // highlight positions come from the fret tables it recomputes.
	            adjustFretboard();
	            unhighlightAllNotesInSet();
	            unhighlightAllPlayedNotesInSet();
	            
	            chords.clear();
	    		chords = new ArrayList<Chord>();
	    		chords = chordsManager.initChords(rootNote, chordTypeIdx);
	    		
	    		createChordNamesArray();
	    		
	    		// The index is reset to the same default used in onResume: 5 for open chords and 0
	    		// for the other types.
	    		if(chordTypeIdx == 0) {
	    			chordNamesIdx = 5;
	    		} else {
	    			chordNamesIdx = 0;
	    		}
	    		
	    		currentChord = chords.get(chordNamesIdx);
	    		
	    		if(chordTypeIdx != 0) {
					hasFlatNotes = Note.isAFlatChord(rootNote + " " + currentChord.getTitle());
				}
				else {
					hasFlatNotes = Note.isAFlatChord(currentChord.getTitle());
				}
				
				setChordIntervalTitle();
	    		highlightNotesInCurrentChord();
	    		setHeaderText(currentChord.getTitle());
	    		
	    		if(chordTypeIdx == 0) {
	    			chooseKeyImageView.setVisibility(View.GONE);
	    		}
	    		else {
	    			chooseKeyImageView.setVisibility(View.VISIBLE);
	    		}
	        }
	        
	    }).create();
		
		// Showing a dialog for an activity that is finishing has no window to attach to, so the
		// dialog is shown only while the activity is active.
		if(!isFinishing()) {
			chordTypesDialog.getListView().setFastScrollEnabled(true);
			chordTypesDialog.show();
	        chordTypesDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
		}
	 }
	 
	 /**
	  * Overlay labels are fixed when each view is built. Switching between fingerings and note
	  * labels therefore removes every overlay and builds new ones.
	  */
	 private void handleFingeringSelected() {
		 // toggle the setting
		if(isFingeringOn) {
			isFingeringOn = false;
			fingeringView.setImageDrawable(fingeringOff);  
			
			Editor spEditor = sharedPrefs.edit();
	        spEditor.putBoolean("Key_Chord_Fingerings", isFingeringOn);
	        spEditor.commit();
		}
		else {
			isFingeringOn = true;
			fingeringView.setImageDrawable(fingeringOn);  
			
			Editor spEditor = sharedPrefs.edit();
	        spEditor.putBoolean("Key_Chord_Fingerings", isFingeringOn);
	        spEditor.commit();
		}
		
		// now draw back in chord highlight
		unhighlightAllNotesInSet();
		unhighlightAllPlayedNotesInSet();
		highlightNotesInCurrentChord();
	 }
	 
	 // highlight all the notes in current chord
	 private void highlightNotesInCurrentChord() {
		 // Must run on the UI thread, because it adds views directly. Callers clear
		 // highlightDrawableSet first, otherwise a second overlay is drawn over each note.
		 for(Note note : currentChord.getNotes()) {
			int[] pos = note.getFretPosition();
			int fret = pos[0];
			int string = pos[1];
			
			// compute position for highlight and note name
			int[] highlightPosition = getHighlightPosition(fret, string);
			int left = highlightPosition[0];
			int top = highlightPosition[1];
			int width = highlightPosition[2];
			int height = highlightPosition[3];
			
			CustomDrawableView drawable = null;
			if(isFingeringOn) {
				drawable = new CustomDrawableView(LearnChordsActivity.this, left, top, width, height, note.getChordFingering(), FINGERS, heightFactor, isLeftHanded);
			}
			else {
				if(noteNamesIdx == 1) {
					drawable = new CustomDrawableView(this, left, top, width, height,
								note.getChordNoteName(note.getSoundName(), hasFlatNotes), FINGERS, heightFactor, isLeftHanded);
				}
				else if(noteNamesIdx == 2) {
					if(hasFlatNotes) {
						drawable = new CustomDrawableView(this, left, top, width, height,
												scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, "Minor"), 
												FINGERS,
												heightFactor, isLeftHanded);
					} else {
						drawable = new CustomDrawableView(this, left, top, width, height,
												scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, "Major"),
												FINGERS,
												heightFactor, isLeftHanded);
					}
				} else if(noteNamesIdx == 3) {
					drawable = new CustomDrawableView(this, left, top, width, 
												height, note.getIntervalLabelForLearnChords(currentChordIntervalTitle, chordTypeIdx, getApplicationContext()), FINGERS, heightFactor, isLeftHanded);
				}
				else {
					drawable = new CustomDrawableView(LearnChordsActivity.this, left, top, width, height, note.getTabName(), FINGERS, heightFactor, isLeftHanded);
				}
			}
		   
		    // Views are added both to the layout and to the set, so the unhighlight methods can
		    // find and remove exactly these views later.
		    fretboardLayout.addView(drawable);
		    highlightDrawableSet.add(drawable);
		 }
	 }
	 
	 // remove the drawables of played notes from the fretboard
	 private void unhighlightAllPlayedNotesInSet() {
			// Removes every overlay from playChord and from user touches that is still tracked.
			// Removing a view that the delayed timer already removed has no effect.
			for (final CustomDrawableView customDrawableView : playedNotesDrawableSet) {
				fretboardLayout.removeView(customDrawableView);
			}
			playedNotesDrawableSet.clear();
	 }
	 
	 // remove the drawables of the highlighted chord notes from the fretboard
	 private void unhighlightAllNotesInSet() {
			for (final CustomDrawableView customDrawableView : highlightDrawableSet) {
				fretboardLayout.removeView(customDrawableView);
			}
			highlightDrawableSet.clear();
	 }
	 
	 /**
	  * Builds the chord choices from chordNames. Non-open types show the root in front, so root
	  * "E" and name "7" become "E 7".
	  */
	 private void setChord() {	
		List<String> chordDisplayNames = new ArrayList<String>();
		
		for(int i = 0; i < chordNames.length; i++) {
			if(chordTypeIdx != 0) {
				chordDisplayNames.add(rootNote + " " + chordNames[i]);
			}
			else {
				chordDisplayNames.add(chordNames[i]);
			}
		}
		
		String[] chordDisplayNamesArray = (String[]) chordDisplayNames.toArray(new String[chordDisplayNames.size()]);
		
		String chordType = chordTypeValues[chordTypeIdx];
		// For example, chordTypeIdx 1 gives the title "Select 6th String Chord".
		String title = "Select " + chordType + " Chord";
			
		AlertDialog alertDialog = new AlertDialog.Builder(LearnChordsActivity.this, R.style.MyAlertDialogStyle)			
		    .setTitle(title)
		    .setSingleChoiceItems(chordDisplayNamesArray, chordNamesIdx, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		            chordNamesIdx = whichButton;
		            dialog.dismiss();
		            
		            unhighlightAllNotesInSet();
		            unhighlightAllPlayedNotesInSet();
		            
		            // This name comes from the list as it was before any rebuild below, so it is
		            // the chord the user tapped.
		            String currentChordType = chordNames[chordNamesIdx]; 
		            
		            // need to set root note if on open chord type
		            if(chordTypeIdx == 0) {
		            	// Open chord names start with their root. "Bb" is matched as a special
		            	// case because its root has two letters, and otherwise the first letter is
		            	// used, so "Em" gives "E".
		            	String chord = currentChordType;
		            	
		            	if (chord.startsWith("Bb")) {
		            		rootNote = "Bb";
		            	}
		            	else {
		            		rootNote = chord.substring(0, 1);
		            	}
		            	
		            	// create a brand new list of all open chords (as root note changed)
		            	chords.clear();
		         		chords = new ArrayList<Chord>();
		         		// chordNamesIdx is reused as an index into the rebuilt list. The tapped
		         		// position must therefore name the same chord after the list is rebuilt
		         		// for the new root.
		         		chords = chordsManager.initChords(rootNote, chordTypeIdx);	
		         		createChordNamesArray();
		            }
		    		
		         	// If initChords returned an empty list, it is asked once more. chords.get
		         	// below still throws if the list stays empty.
		         	if(chords == null || chords.size() == 0) {
		         		chords = chordsManager.initChords(rootNote, chordTypeIdx);
		         	}
		         	
		         	currentChord = chords.get(chordNamesIdx);
		            
		         	if(chordTypeIdx != 0) {
						hasFlatNotes = Note.isAFlatChord(rootNote + " " + currentChordType);
					}
					else {
						hasFlatNotes = Note.isAFlatChord(currentChordType);
					}
		            
		            setChordIntervalTitle();
		            // The header is set from the tapped name, and the full interval title was set
		            // just before this from currentChord.
		            setHeaderText(currentChordType);
		    		highlightNotesInCurrentChord();
		        }
		    })
		    .create();
		    
		// There may be occasions when this activity is finishing 
	    // but the alert dialog is being show - this prevents that
		if(!isFinishing()) {
			alertDialog.getListView().setFastScrollEnabled(true);
		    alertDialog.show();
		    alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
		}
	}
	
	// show the help screen
	private void showHelp() {
		Intent intent = new Intent(LearnChordsActivity.this, LearnChordsHelpActivity.class);
		startActivity(intent);		
	}

	// show the activity to set the options
	private void showOptions() {
		// When Settings returns, onResume runs again and bringInDefaultPrefs applies any changed
		// options.
		Intent intent = new Intent(LearnChordsActivity.this, SettingsActivity.class);
		startActivity(intent);	
	}
	
	// plays a sound when user touches a string
	private void playNoteByUser(final Note note, final float pressureFactor, final boolean stopOldNote) {
		// create a new thread to play note off the UI thread
		new Thread()
		{
		    // Sound playback runs on this throwaway thread so a touch or drag is not blocked. The
		    // string animation and haptics are posted back to the UI thread.
		    public void run() {
		    	if(note != null) {
		    		soundManager.playSound(note, pressureFactor, stopOldNote);
		    		// Written from the worker thread while onTouch reads and writes the same field
		    		// on the UI thread.
		    		lastPlayedUserNote = note;
		    		
		    		// animate the string and play haptic feedback on UI thread
		    		runOnUiThread(new Runnable() {
						public void run() {
							ImageView stringView = getImageViewFromNote(note);
				    		// scale the string image view
					    	scaleWithOpacityView(stringView);
			    			try {
			    				// Any failure while setting or playing the haptic effect saves the
			    				// "off" setting. hapticSetting in memory keeps its value until
			    				// bringInDefaultPrefs reads it again.
			    				mHapticManager.setHapticEffect(hapticSetting, note);
			    				mHapticManager.playHapticEffect();
			    			}
			    			catch(Exception e) {
			    				Log.e(LOG_TAG, "Exception playing haptic: " + e.getMessage());
			    				// store this so we don't run it again 
				            	Editor spEditor = sharedPrefs.edit();
				            	spEditor.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
				            	spEditor.apply();
			    			} 
						}
			    	});
		    	}
		    }
		}.start();
		
		// bring up note name/solfege on fretboard - this is removed after 3 seconds
		if(note != null) {
			// Runs on the calling thread, which is the UI thread when onTouch calls it, so the
			// overlay can be added directly.
			int[] pos = note.getFretPosition();
			int fret = pos[0];
			int string = pos[1];
			
			// compute position for highlight and note name
			int[] highlightPosition = getHighlightPosition(fret, string);
			int left = highlightPosition[0];
			int top = highlightPosition[1];
			int width = highlightPosition[2];
			int height = highlightPosition[3];
			
			if(isFingeringOn) {
				userPlayedHighlightView = new CustomDrawableView(this, left, top, width, height, note.getChordFingering(), FINGERS, heightFactor, isLeftHanded);
			}
			else {
				if(noteNamesIdx == 1) {
					userPlayedHighlightView = new CustomDrawableView(this, left, top, width, height,
							note.getChordNoteName(note.getSoundName(), hasFlatNotes), FINGERS, heightFactor, isLeftHanded);
				}
				else if(noteNamesIdx == 2) {
					if(hasFlatNotes) {
						userPlayedHighlightView = new CustomDrawableView(this, left, top, width, height,
								scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, "Minor"), 
								FINGERS,
								heightFactor, isLeftHanded);
					} else {
						userPlayedHighlightView = new CustomDrawableView(this, left, top, width, height,
								scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, "Major"),
								FINGERS,
								heightFactor, isLeftHanded);
					}
				} else if(noteNamesIdx == 3) {
					userPlayedHighlightView = new CustomDrawableView(this, left, top, width, 
							height, note.getIntervalLabelForLearnChords(currentChordIntervalTitle, chordTypeIdx, getApplicationContext()), FINGERS, heightFactor, isLeftHanded);
				}
				else {
					userPlayedHighlightView = new CustomDrawableView(this, left, top, width, height,
							note.getTabName(), FINGERS, heightFactor, isLeftHanded);
				}
			}
			
			// userPlayedHighlightView is static and the next touch replaces it, so this local
			// keeps the exact view that the timer below must remove.
			final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;
			
			fretboardLayout.addView(userPlayedHighlightView);
			playedNotesDrawableSet.add(userPlayedHighlightView);
			
			// remove the highlight from the fretboard after a delay
			new Thread() {
	            public void run() {
	            	
					sendUnhighlight(tobeUnhighlightedView, 3000L);
					
	            }
			}.start();
		}
	}
	
	// removes the highlight from fretboard by 
	// assigning it to the UI thread. 
	public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, final long milliseconds) {
		// Blocks the thread that calls it for the given time, so it must never be called on the UI
		// thread. If interrupted, it logs and removes the view at once.
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		 
		// do on UI thread else will error 
		//EXCEPTION: Only the original thread that created a view hierarchy can touch its views.
		LearnChordsActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				// The null check skips removal. If the view is no longer a child of
				// fretboardLayout, removeView does nothing.
				if(tobeUnhighlightedView != null) {
					fretboardLayout.removeView(tobeUnhighlightedView);
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		
		if(view.getId() == R.id.back_arrow_view) {
			LearnChordsActivity.this.onBackPressed();
		}
		else if(view.getId() == R.id.choose_key_view) {
			setRootNote();
		}
		else if(view.getId() == R.id.choose_tune_view) {
			setChord();
		}
		else if(view.getId() == R.id.play_tune_view) {
			// user toggles the play mode
			if(isPlaying) {
				// stops the thread playing option
				isStopDesired = true;
				if(playChordThread != null) {
					// Interrupting wakes the worker from its 3 second wait, so the stop takes
					// effect at once instead of after the wait ends.
					playChordThread.interrupt();
				}
				return;
			}
			// else we're not playing and user wants to play the chord
			isPlaying = true;
			
			// Only one playChord thread runs at a time. A tap while playing sets isStopDesired and
			// interrupts this worker above, then returns, and this worker clears both flags when
			// playChord returns.
			playChordThread = new Thread() {
				
				public void run()  {  
					playChord(); 					
					isPlaying = false;
					isStopDesired = false;
				} 
			};
			playChordThread.start();
		}
		else if(view.getId() == R.id.position_view) {
			selectChordType();
		}
		else if(view.getId() == R.id.fingering_view) {
			handleFingeringSelected();
		}
		else if(view.getId() == R.id.fingering_view) {
			handleFingeringSelected();
		}
	}
	
	// sets the root note that the user selects
	private void setRootNote() {
		// Open chords have no separate root note, so the key button falls back to the chord list,
		// where the chosen name sets the root.
		if(chordTypeIdx == 0) {
			setChord();
			return;
		}
		
		// Initialize GridView
        GridView gridView = new GridView(this);
 
        // Set Grid Adapter
        gridView.setAdapter(new ArrayAdapter<>(this,
                R.layout.grid_layout, rootNoteValues));
 
        // Five columns lay out the 17 roots as three full rows and one row of 2.
        gridView.setNumColumns(5);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(LearnChordsActivity.this, R.style.MyAlertDialogStyle);
        builder.setView(gridView);
        builder.setTitle("Select Root Note");

        // The click listener needs a final reference to close the dialog after a selection.
        final AlertDialog alertDialog = builder.create();
		
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        	Log.v(LOG_TAG, "Item clicked whichButton:" + position);
	        	
	        	unhighlightAllNotesInSet();
	        	unhighlightAllPlayedNotesInSet();
	        	
	        	rootNotesIdx = position;
	        	
	        	alertDialog.dismiss();
	        	
	        	rootNote = rootNoteValues[rootNotesIdx];
	        	
	        	// create a brand new list of all chords on new key/root note
	            chords.clear();
	     		chords = new ArrayList<Chord>();
	     		chords = chordsManager.initChords(rootNote, chordTypeIdx);
	     		
	     		createChordNamesArray();
	     		
	     		// The chord at the previous chordNamesIdx is kept, so the same chord quality is
	     		// shown for the new root.
	     		currentChord = chords.get(chordNamesIdx);
				
				if(chordTypeIdx != 0) {
					hasFlatNotes = Note.isAFlatChord(rootNote + " " + currentChord.getTitle());
				}
				else {
					hasFlatNotes = Note.isAFlatChord(currentChord.getTitle());
				}
				
				setChordIntervalTitle();
				setHeaderText(currentChord.getTitle());
	    		highlightNotesInCurrentChord();
	    		
	    		// store the selected root note
	    		Editor spEditor = sharedPrefs.edit();
	            spEditor.putString("Key_Root_Note", rootNote);
	            spEditor.apply();
	        }
        });

        // Show the Alert Dialog
		if(!isFinishing()) {
			alertDialog.show();
	        alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
	        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	// creates string array of chord names
	// depending on chord type i.e. open vs 6th string, etc
	private void createChordNamesArray() {
		// Builds the title array in list order, so chordNames[i] always names chords.get(i) until
		// the next rebuild.
		List<String> chordNamesList = new ArrayList<String>();
		for(Chord chord : chords) {
			String chordName = chord.getTitle();
			chordNamesList.add(chordName);
		}
		
		chordNames = (String[]) chordNamesList.toArray(new String[chordNamesList.size()]);
	}
	
	private void setHeaderText(final String title) {
		final String txt;

		if(chordTypeIdx != 0) {
			// For example, root "A", title "m7" and type 2 give "A m7 on 5th String", while an
			// open chord "Em" gives "Em Open".
			txt = rootNote + " " + title + " on " + chordTypeValues[chordTypeIdx];
		}
		else {
			txt = title + " " + chordTypeValues[chordTypeIdx];
		}
		
		// The text is posted to the UI thread, so this method is safe to call from any thread.
		LearnChordsActivity.this.runOnUiThread(new Runnable() {
		    public void run() {
		    	headerText.setText(txt);
		    }
		});
	}
	
	// needed since strings technically are all played by one sustained finger
	private int lastStringPlayed = -1;
	/**
	 * lastY tracks drag direction and yAtLastPlayedString tracks how far the finger has moved
	 * since the last note. Both are in the same density-scaled units as the string bands.
	 */
	private float lastY = 0f;
	private float yAtLastPlayedString = 0f;
	private int strumState = NO_STRUM;
	private long mLastTouchTime = 0;
	
	// touch event handler for all ImageView screen items
	public boolean onTouch(View view, MotionEvent event) {
		
		// Multi-touch events are told apart by pointer index, but only the down, up and
		// pointer-count changes are used below.
		int pointerIdx = event.getActionIndex();
		
		// -1 -> no string
		// 1-6 -> strings
		int guitarStringTouchDown;
		
		int pointerId = event.getPointerId(pointerIdx);
		
		int maskedAction = event.getActionMasked();
		
		// Touches from any view that is not an ImageView are consumed without playing anything.
		if (!(view instanceof ImageView)) {
			return true;
		}
		
		if(maskedAction == MotionEvent.ACTION_DOWN) {
			
			if(userPlayedHighlightView != null) { 
				// A new touch removes the previous touch label at once, so labels do not pile up
				// while its timer is still running.
				fretboardLayout.removeView(userPlayedHighlightView);
			}
			
			// check finger x-y against notes
			float Xpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
			
			// Touch y is multiplied by density, and the string bands were multiplied by density
			// twice, so the two stay comparable. With density 2, a touch at 100px gives 200. Band
			// 2 starts at 84×2×2 = 336 when heightFactor is 1, so the touch falls on string 1.
			float Ypx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
			lastY = Ypx;
			
			// check to see if user touchdown string to play it
			guitarStringTouchDown = getGuitarStringTouchDown(Ypx);
			
			boolean isTouch = true;
			
			// outside of string realm
			if(guitarStringTouchDown == -1) {
				isTouch = false;
			}

			// get note (if needed) from string touch down
			Note noteTouchDown = getNoteFromCurrentChord(guitarStringTouchDown);
			
			if(noteTouchDown == null) {
				// Recording the silent string means a drag off it onto a played string counts as
				// moving to a new string.
				lastStringPlayed = guitarStringTouchDown;
				isTouch = false;
			}
			
			// let strummer follow on non-playable notes
			lastPlayedUserNote = noteTouchDown;
			strumState = NO_STRUM;
			
			if(isTouch) {
				// play the tone on thread so we don't block UI
				playNoteByUser(noteTouchDown, 1.0f, false);
				yAtLastPlayedString = Ypx;
			}
		}
		else if(maskedAction == MotionEvent.ACTION_UP) {
			// Lifting the finger resets the drag state, so the next touch starts fresh with no
			// remembered string or direction.
			lastPlayedUserNote = null;
			strumState = NO_STRUM;
			float Ypx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());
			lastY = Ypx;
			lastStringPlayed = -1;
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			
			long time = System.currentTimeMillis();
            
			// in case our thread is dragging too long
			long delay = 1;
			// With a delay of 1ms, a move event in the same millisecond as the previous one is
			// dropped.
			if(event.getAction() == MotionEvent.ACTION_MOVE 
					&& (time - mLastTouchTime < delay)) {
                return false;
			}
            
			int strumDirection;
			mLastTouchTime = time;

			final float x = event.getX();
    		final float y = event.getY();

    		float Xpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, resources.getDisplayMetrics());
    		float Ypx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, resources.getDisplayMetrics());
    		
    		float lastYDelta = Ypx - lastY;
    		
    		// A move with no vertical change is ignored, and lastY stays at its old value.
    		if(lastYDelta == 0) {
    			return false;
    		}
    		
    		// y grows downward and string 6 is the lowest band, so a positive change means moving
    		// toward the low strings.
    		if(lastYDelta > 0) {
				strumDirection = STRUM_TO_LOW_NOTE;
			}
			else {
				strumDirection = STRUM_TO_HIGH_NOTE;
			}
    		// Positive when the finger is above the point where the last note played. Only its
    		// absolute size is compared with the threshold.
    		float yDistanceFromLastPlay = yAtLastPlayedString - Ypx;
    		
    		// must keep track of strumming to avoid effects of oscillations from chatter
    		boolean isStrum = false;
    		if(strumState != NO_STRUM &&
    		   strumDirection != strumState &&
    		   (Math.abs(yDistanceFromLastPlay) > MenuActivity.defaultYDistanceFromLastPlay)) {
    			// user must actually "sweep" or strum to toggle this value
    			isStrum = true;
			}
    		
    		// must remember y to next note
    		lastY = Ypx;
    		strumState = strumDirection;
    		
			// actually get a stringImage
			int halfStepTouchDown = getGuitarStringTouchDown(Ypx);
			
			// outside of string realm
			if(halfStepTouchDown == -1) return false;
			
			// get note from this position
			final Note noteTouchDown = getNoteFromCurrentChord(halfStepTouchDown);
			
			// must ensure we have string range
			if(noteTouchDown == null) return false;
			
			// if this is the same note disregard play
			if(lastPlayedUserNote != null &&
			   noteTouchDown.getSoundName().equals(lastPlayedUserNote.getSoundName())
			   && !isStrum) {
				// this note is still sustained and we haven't changed 
				// direction of travel, a strum, nor a new string
				return false;
			}
			
			// play when the user strums or moves to a new string
			if((isStrum || halfStepTouchDown != lastStringPlayed) &&
					(Math.abs(yDistanceFromLastPlay) > MenuActivity.defaultYDistanceFromLastPlay)) {
				// play the tone on thread so it doesn't lockup this drag event
				playNoteByUser(noteTouchDown, 1.0f, false);
				lastPlayedUserNote = noteTouchDown;
				yAtLastPlayedString = Ypx;
				lastStringPlayed = halfStepTouchDown;
			}
		}
		else if(maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
			// dead string
			lastStringPlayed = -1;
		}
		else if(maskedAction == MotionEvent.ACTION_POINTER_UP) {
			// dead string
			lastStringPlayed = -1;
		}
		
		// Returning true keeps the move and up events of this gesture coming to this listener.
		return true;
	}
	
	// get's current chord notes of input Note 
	// then determines which are last based on 
	// current string
	private Set<Note> getLastNotes(Chord chord, Note note) {
		Set<Note> lastNotes = new HashSet<Note>();
		
		int[] pos = note.getFretPosition();
		int string = pos[1];
		
		for(Note currentNote : chord.getNotes()) {
			int[] tempPos = currentNote.getFretPosition();
			int tempString = tempPos[1];
			
			if(tempString < string) {
				lastNotes.add(currentNote);
			}
		}
		return lastNotes;
	}
	
	/**
	 * The counterpart of getLastNotes: it collects notes on strings numbered higher than the given
	 * note's string, so for string 4 that means strings 5 and 6.
	 */
	private Set<Note> getFirstNotes(Chord chord, Note note) {
		Set<Note> firstNotes = new HashSet<Note>();
		
		int[] pos = note.getFretPosition();
		int string = pos[1];
		
		for(Note currentNote : chord.getNotes()) {
			int[] tempPos = currentNote.getFretPosition();
			int tempString = tempPos[1];
			
			if(tempString > string) {
				firstNotes.add(currentNote);
			}
		}
		return firstNotes;
	}
	
	// we assume that YpxValue has already been converted
	private int getGuitarStringTouchDown(float YpxValue) {
		
		if(YpxValue >= START_HIGH_E_1_STRING_PX && YpxValue < START_B_2_STRING_PX) {
			return 1;
		}
		else if(YpxValue >= START_B_2_STRING_PX && YpxValue < START_G_3_STRING_PX) {
			return 2;
		}
		else if(YpxValue >= START_G_3_STRING_PX && YpxValue < START_D_4_STRING_PX) {
			return 3;
		}
		else if(YpxValue >= START_D_4_STRING_PX && YpxValue < START_A_5_STRING_PX) {
			return 4;
		}
		else if(YpxValue >= START_A_5_STRING_PX && YpxValue < START_LOW_E_6_STRING_PX) {
			return 5;
		}
		else if(YpxValue >= START_LOW_E_6_STRING_PX && YpxValue < END_LOW_E_STRING_PX) {
			return 6;
		}
		else {
			return -1;
		}
	}
		
	/**
	 * Returns the first note in the chord's note order whose string matches. It returns null for
	 * -1 or for any string the chord leaves silent.
	 */
	private Note getNoteFromCurrentChord(int string) {
		for(Note currentNote : currentChord.getNotes()) {
			int[] tempPos = currentNote.getFretPosition();
			int tempString = tempPos[1];
			
			if(tempString == string) {
				return currentNote;
			}
		}
		
		return null;
	}
	
	// returns the left, top, width and height of a vertical image 
	// highlight and note name
	private int[] getHighlightPosition(int fret, int string) {
		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;
		
		if(string == 1) {
			top = Float.valueOf(MIDDLE_HIGH_E_1_STRING_PX/DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
			height = HIGHLIGHT_HEIGHT;
		}
		else if(string == 2) {
			top = Float.valueOf(MIDDLE_B_2_STRING_PX/DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
			height = HIGHLIGHT_HEIGHT;
		}
		else if(string == 3) {
			top = Float.valueOf(MIDDLE_G_3_STRING_PX/DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
			height = HIGHLIGHT_HEIGHT;
		}
		else if(string == 4) {
			top = Float.valueOf(MIDDLE_D_4_STRING_PX/DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
			height = HIGHLIGHT_HEIGHT;
		}
		else if(string == 5) {
			top = Float.valueOf(MIDDLE_A_5_STRING_PX/DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
			height = HIGHLIGHT_HEIGHT;
		}
		else if(string == 6) {
			top = Float.valueOf(MIDDLE_LOW_E_6_STRING_PX/DENSITY).intValue() - (HIGHLIGHT_HEIGHT / 2);
			height = HIGHLIGHT_HEIGHT;
		}
		
		// Left-handed frets run right to left, so fret n spans from START_FRET_(n+1) to
		// START_FRET_n. Because FRET_WIDTH is 0, left reduces to START_FRET_(n+1) ÷ DENSITY. This
		// side handles frets 0 to 20.
		if(isLeftHanded) {
			if(fret == 0) {
				// The open-string slot is shifted right by a fixed 5px.
				left = Float.valueOf(((START_FRET_2_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_2_PX / DENSITY) - 
										(START_FRET_1_PX / DENSITY))))) + 5).intValue();		
				width = Float.valueOf((START_FRET_0_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
			}
			else if(fret == 1) {
				left = Float.valueOf(((START_FRET_3_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_3_PX / DENSITY) - 
										(START_FRET_2_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_1_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
			}
			else if(fret == 2) {
				left = Float.valueOf(((START_FRET_4_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_4_PX / DENSITY) - 
										(START_FRET_3_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
			}
			else if(fret == 3) {
				left = Float.valueOf(((START_FRET_5_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_5_PX / DENSITY) - 
										(START_FRET_4_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
			}
			else if(fret == 4) {
				left = Float.valueOf(((START_FRET_6_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_6_PX / DENSITY) - 
										(START_FRET_5_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
			}
			else if(fret == 5) {
				left = Float.valueOf(((START_FRET_7_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_7_PX / DENSITY) - 
										(START_FRET_6_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
			}
			else if(fret == 6) {
				left = Float.valueOf(((START_FRET_8_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_8_PX / DENSITY) - 
										(START_FRET_7_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
			}
			else if(fret == 7) {
				left = Float.valueOf(((START_FRET_9_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_9_PX / DENSITY) - 
										(START_FRET_8_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
			}
			else if(fret == 8) {
				left = Float.valueOf(((START_FRET_10_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_10_PX / DENSITY) - 
										(START_FRET_9_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
			}
			else if(fret == 9) {
				left = Float.valueOf(((START_FRET_11_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_11_PX / DENSITY) - 
										(START_FRET_10_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
			}
			else if(fret == 10) {
				left = Float.valueOf(((START_FRET_12_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_12_PX / DENSITY) - 
										(START_FRET_11_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
			}
			else if(fret == 11) {
				left = Float.valueOf(((START_FRET_13_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_13_PX / DENSITY) - 
										(START_FRET_12_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
			}
			else if(fret == 12) {
				left = Float.valueOf(((START_FRET_14_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_14_PX / DENSITY) - 
										(START_FRET_13_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
			}
			else if(fret == 13) {
				left = Float.valueOf(((START_FRET_15_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_15_PX / DENSITY) - 
										(START_FRET_14_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
			}
			else if(fret == 14) {
				left = Float.valueOf(((START_FRET_16_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_16_PX / DENSITY) - 
										(START_FRET_15_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
			}
			else if(fret == 15) {
				left = Float.valueOf(((START_FRET_17_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_17_PX / DENSITY) - 
										(START_FRET_16_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
			}
			else if(fret == 16) {
				left = Float.valueOf(((START_FRET_18_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_18_PX / DENSITY) - 
										(START_FRET_17_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
			}
			else if(fret == 17) {
				left = Float.valueOf(((START_FRET_19_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_19_PX / DENSITY) - 
										(START_FRET_18_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
			}
			else if(fret == 18) {
				left = Float.valueOf(((START_FRET_20_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_20_PX / DENSITY) - 
										(START_FRET_19_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
			}
			else if(fret == 19) {
				left = Float.valueOf(((START_FRET_21_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_21_PX / DENSITY) - 
										(START_FRET_20_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
			}
			else if(fret == 20) {
				left = Float.valueOf(((START_FRET_22_PX / DENSITY) - 
						((FRET_WIDTH + ((START_FRET_22_PX / DENSITY) - 
										(START_FRET_21_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
			}
		}
		else {
			// With FRET_WIDTH at 0, left reduces to START_FRET_n ÷ DENSITY, and width is the gap
			// to the next fret. For example, with a 2048px open board and density 2, fret 1 gives
			// left 472÷2 = 236 and width (896−472)÷2 = 212.
			if(fret == 0) {
				left = Float.valueOf(((START_FRET_1_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_1_PX / DENSITY) - 
								            	  (START_FRET_0_PX / DENSITY)))))).intValue();
				// The open-string slot uses only 90% of the nut-to-first-fret gap.
				width = Float.valueOf(((START_FRET_1_PX / DENSITY) - (START_FRET_0_PX / DENSITY)) * .90f).intValue();
			}
			else if(fret == 1) {
				left = Float.valueOf(((START_FRET_2_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_2_PX / DENSITY) - 
												  (START_FRET_1_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_2_PX / DENSITY) - (START_FRET_1_PX / DENSITY)).intValue();
			}
			else if(fret == 2) {
				left = Float.valueOf(((START_FRET_3_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_3_PX / DENSITY) - 
									        	  (START_FRET_2_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_3_PX / DENSITY) - (START_FRET_2_PX / DENSITY)).intValue();
			}
			else if(fret == 3) {
				left = Float.valueOf(((START_FRET_4_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_4_PX / DENSITY) - 
									              (START_FRET_3_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_4_PX / DENSITY) - (START_FRET_3_PX / DENSITY)).intValue();
			}
			else if(fret == 4) {
				left = Float.valueOf(((START_FRET_5_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_5_PX / DENSITY) - 
									              (START_FRET_4_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_5_PX / DENSITY) - (START_FRET_4_PX / DENSITY)).intValue();
			}
			else if(fret == 5) {
				left = Float.valueOf(((START_FRET_6_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_6_PX / DENSITY) - 
									              (START_FRET_5_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_6_PX / DENSITY) - (START_FRET_5_PX / DENSITY)).intValue();
			}
			else if(fret == 6) {
				left = Float.valueOf(((START_FRET_7_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_7_PX / DENSITY) - 
									              (START_FRET_6_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_7_PX / DENSITY) - (START_FRET_6_PX / DENSITY)).intValue();
			}
			else if(fret == 7) {
				left = Float.valueOf(((START_FRET_8_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_8_PX / DENSITY) - 
									              (START_FRET_7_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_8_PX / DENSITY) - (START_FRET_7_PX / DENSITY)).intValue();
			}
			else if(fret == 8) {
				left = Float.valueOf(((START_FRET_9_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_9_PX / DENSITY) - 
									              (START_FRET_8_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_9_PX / DENSITY) - (START_FRET_8_PX / DENSITY)).intValue();
			}
			else if(fret == 9) {
				left = Float.valueOf(((START_FRET_10_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_10_PX / DENSITY) - 
									              (START_FRET_9_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_10_PX / DENSITY) - (START_FRET_9_PX / DENSITY)).intValue();
			}
			else if(fret == 10) {
				left = Float.valueOf(((START_FRET_11_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_11_PX / DENSITY) - 
									              (START_FRET_10_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_11_PX / DENSITY) - (START_FRET_10_PX / DENSITY)).intValue();
			}
			else if(fret == 11) {
				left = Float.valueOf(((START_FRET_12_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_12_PX / DENSITY) - 
									              (START_FRET_11_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_12_PX / DENSITY) - (START_FRET_11_PX / DENSITY)).intValue();
			}
			else if(fret == 12) {
				left = Float.valueOf(((START_FRET_13_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_13_PX / DENSITY) - 
									              (START_FRET_12_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_13_PX / DENSITY) - (START_FRET_12_PX / DENSITY)).intValue();
			}
			else if(fret == 13) {
				left = Float.valueOf(((START_FRET_14_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_14_PX / DENSITY) - 
									              (START_FRET_13_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_14_PX / DENSITY) - (START_FRET_13_PX / DENSITY)).intValue();
			}
			else if(fret == 14) {
				left = Float.valueOf(((START_FRET_15_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_15_PX / DENSITY) - 
									              (START_FRET_14_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_15_PX / DENSITY) - (START_FRET_14_PX / DENSITY)).intValue();
			}
			else if(fret == 15) {
				left = Float.valueOf(((START_FRET_16_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_16_PX / DENSITY) - 
									              (START_FRET_15_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_16_PX / DENSITY) - (START_FRET_15_PX / DENSITY)).intValue();
			}
			else if(fret == 16) {
				left = Float.valueOf(((START_FRET_17_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_17_PX / DENSITY) - 
									              (START_FRET_16_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_17_PX / DENSITY) - (START_FRET_16_PX / DENSITY)).intValue();
			}
			else if(fret == 17) {
				left = Float.valueOf(((START_FRET_18_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_18_PX / DENSITY) - 
									              (START_FRET_17_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_18_PX / DENSITY) - (START_FRET_17_PX / DENSITY)).intValue();
			}
			else if(fret == 18) {
				left = Float.valueOf(((START_FRET_19_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_19_PX / DENSITY) - 
									              (START_FRET_18_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_19_PX / DENSITY) - (START_FRET_18_PX / DENSITY)).intValue();
			}
			else if(fret == 19) {
				left = Float.valueOf(((START_FRET_20_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_20_PX / DENSITY) - 
									              (START_FRET_19_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_20_PX / DENSITY) - (START_FRET_19_PX / DENSITY)).intValue();
			}
			else if(fret == 20) {
				left = Float.valueOf(((START_FRET_21_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_21_PX / DENSITY) - 
									              (START_FRET_20_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_21_PX / DENSITY) - (START_FRET_20_PX / DENSITY)).intValue();
			}
			else if(fret == 21) {
				left = Float.valueOf(((START_FRET_22_PX / DENSITY) - 
									((FRET_WIDTH + ((START_FRET_22_PX / DENSITY) - 
									              (START_FRET_21_PX / DENSITY)))))).intValue();
				width = Float.valueOf((START_FRET_22_PX / DENSITY) - (START_FRET_21_PX / DENSITY)).intValue();
			}
			else if(fret == 22) {
				// Fret 22 has no next fret start, so it is bounded by END_FRET_22_PX, and left
				// again reduces to START_FRET_22 ÷ DENSITY.
				left = Float.valueOf(((END_FRET_22_PX / DENSITY) - 
									(((END_FRET_22_PX / DENSITY) - 
									  (START_FRET_22_PX / DENSITY))))).intValue();
				width = Float.valueOf((END_FRET_22_PX / DENSITY) - (START_FRET_22_PX / DENSITY)).intValue();
			}
		}
		
		return new int[] {left,top,width,height};
	}
		
	// adjust the size and position of the guitar images and strings
	// and compute the string and fret positions
	public void adjustFretboard() {
		// Sizes the fretboard, strummer and string images, then fills the static string-band,
		// string-centre and fret tables. Those tables stay valid only until the next call.
		float width = 0f;
		float strummerWidth = 0f;
		
		Display display = getWindowManager().getDefaultDisplay();
		
		// needed to take nav bar into account
		Point point = new Point();
		// The real size includes the area behind the navigation bar, matching the immersive layout
		// in which the bars are hidden.
		display.getRealSize(point);
		
		width = point.x;
		// The strummer always takes 20% of the screen width. It is shown only for non-open chord
		// types.
		strummerWidth = width * .20f;
		
		guitarStrummer.setVisibility(View.INVISIBLE);
		
		// open chords
		if(chordTypeIdx == 0) {		
			
			// Glide loads are skipped while the activity is finishing. The string images and
			// layout sizes below are still set.
			if(!isFinishing()) {
				if(isLeftHanded) {
					if(SoundManager.guitarType.equals("Acoustic")) {
						Glide.with(this) .load(R.drawable.chord_classical_6_fret_left) .into(guitarFretboard);
					}
					else {
						Glide.with(this) .load(R.drawable.chord_electric_6_fret_left) .into(guitarFretboard);
					}
				}
				else {
					if(SoundManager.guitarType.equals("Acoustic")) {
						Glide.with(this) .load(R.drawable.chord_classical_6_fret) .into(guitarFretboard);
					}
					else {
						Glide.with(this).load(R.drawable.chord_electric_6_fret) .into(guitarFretboard);
					}
				}
			}

			if(SoundManager.guitarType.equals("Acoustic")) {
				stringHighE.setImageResource(R.drawable.nylon_6_4);
				stringB.setImageResource(R.drawable.nylon_6_6);
				stringG.setImageResource(R.drawable.nylon_6_7);
				stringD.setImageResource(R.drawable.brass_6_5);
				stringA.setImageResource(R.drawable.brass_6_7);
				stringLowE.setImageResource(R.drawable.brass_6_10);
			}
			else {
				stringHighE.setImageResource(R.drawable.silver_6_5);
				stringB.setImageResource(R.drawable.silver_6_5);
				stringG.setImageResource(R.drawable.silver_6_5);
				stringD.setImageResource(R.drawable.silver_wound_6_5);
				stringA.setImageResource(R.drawable.silver_wound_6_9);
				stringLowE.setImageResource(R.drawable.silver_wound_6_12);
			}
			
			// The fretboard is 500dp tall scaled by heightFactor. For example, with heightFactor
			// 0.652 and density 3, that is about 978px.
			final float FINAL_HEIGHT_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (500 * heightFactor), resources.getDisplayMetrics());
			
			LinearLayout.LayoutParams fretboardParams = new LinearLayout.LayoutParams(Float.valueOf(point.x).intValue(), Float.valueOf(FINAL_HEIGHT_PX).intValue());
			fretboardLayout.setLayoutParams(fretboardParams);

			RelativeLayout.LayoutParams fretboardParams2 = new RelativeLayout.LayoutParams(Float.valueOf(width).intValue(), Float.valueOf(FINAL_HEIGHT_PX).intValue());
			fretboardParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.fretboard_layout);
			guitarFretboard.setLayoutParams(fretboardParams2);
		}
		else {
			
			// bring up strummer for touch events
			guitarStrummer.setVisibility(View.VISIBLE);

			if(!isFinishing()) {
				if(isLeftHanded) {
					if(SoundManager.guitarType.equals("Acoustic")) {
						Glide.with(this).load(R.drawable.chord_classical_14fret_left).into(guitarFretboard);
						Glide.with(this).load(R.drawable.strummer_classical_left).into(guitarStrummer);
					}
					else {
						Glide.with(this).load(R.drawable.chord_electric_14fret_left).into(guitarFretboard);
						Glide.with(this).load(R.drawable.strummer_electric_left).into(guitarStrummer);
					}
				}
				else {
					if(SoundManager.guitarType.equals("Acoustic")) {
						Glide.with(this).load(R.drawable.chord_classical_14fret).into(guitarFretboard);
						Glide.with(this).load(R.drawable.strummer_classical).into(guitarStrummer);
					}
					else {
						Glide.with(this).load(R.drawable.chord_electric_14fret).into(guitarFretboard);
						Glide.with(this).load(R.drawable.strummer_electric).into(guitarStrummer);
					}
				}
			}
			
			if(SoundManager.guitarType.equals("Acoustic")) {
				stringHighE.setImageResource(R.drawable.nylon_6_4);
				stringB.setImageResource(R.drawable.nylon_6_6);
				stringG.setImageResource(R.drawable.nylon_6_7);
				stringD.setImageResource(R.drawable.brass_6_5);
				stringA.setImageResource(R.drawable.brass_6_7);
				stringLowE.setImageResource(R.drawable.brass_6_10);
			}
			else {
				stringHighE.setImageResource(R.drawable.silver_6_5);
				stringB.setImageResource(R.drawable.silver_6_5);
				stringG.setImageResource(R.drawable.silver_6_5);
				stringD.setImageResource(R.drawable.silver_wound_6_5);
				stringA.setImageResource(R.drawable.silver_wound_6_9);
				stringLowE.setImageResource(R.drawable.silver_wound_6_12);
			}
			
			// The 14-fret board uses the 80% of the width left over beside the strummer.
			width = point.x *.80f;
			
			final float FINAL_HEIGHT_PX2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (500 * heightFactor), resources.getDisplayMetrics());
			
			LinearLayout.LayoutParams fretboardParams3 = new LinearLayout.LayoutParams(Float.valueOf(point.x).intValue(), Float.valueOf(FINAL_HEIGHT_PX2).intValue());
			fretboardLayout.setLayoutParams(fretboardParams3);

			RelativeLayout.LayoutParams fretboardParams = new RelativeLayout.LayoutParams(Float.valueOf(width).intValue(), Float.valueOf(FINAL_HEIGHT_PX2).intValue());
			RelativeLayout.LayoutParams strummerParams = new RelativeLayout.LayoutParams(Float.valueOf(strummerWidth).intValue(), Float.valueOf(FINAL_HEIGHT_PX2).intValue());
			
			// The fretboard and strummer swap sides for left-handed play, which is why left-handed
			// fret positions are offset by the strummer width.
			if(isLeftHanded) {
				fretboardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.fretboard_layout);
				strummerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.fretboard_layout);
			}
			else {
				fretboardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.fretboard_layout);
				strummerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.fretboard_layout);
			}
			
			guitarFretboard.setLayoutParams(fretboardParams);
			guitarStrummer.setLayoutParams(strummerParams);
		}
		
		// touch areas of the strings
		final float START_HIGH_E_1_STRING_DP = 0f;
		final float START_B_2_STRING_DP = 84f;
		final float START_G_3_STRING_DP = 168f;
		final float START_D_4_STRING_DP = 251f;
		final float START_A_5_STRING_DP = 336f;
		final float START_LOW_E_6_STRING_DP = 416f;
		final float END_LOW_E_STRING_DP = 500f;
		
		// convert the string offsets from dp to px
		float dp;
		
		// Top padding pushes each full-height string image down to its line: 42, 124, 208, 289,
		// 372 and 452dp, each times heightFactor.
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (42 * heightFactor), resources.getDisplayMetrics());			    	
		stringHighE.setPadding(0, Math.round(dp), 0, 0);
		
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (124 * heightFactor), resources.getDisplayMetrics()); 
		stringB.setPadding(0, Math.round(dp), 0, 0);
		
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (208 * heightFactor), resources.getDisplayMetrics()); 
		stringG.setPadding(0, Math.round(dp), 0, 0);
		
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (289 * heightFactor), resources.getDisplayMetrics()); 
		stringD.setPadding(0, Math.round(dp), 0, 0);
		
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (372 * heightFactor), resources.getDisplayMetrics()); 
		stringA.setPadding(0, Math.round(dp), 0, 0);
		
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (452 * heightFactor), resources.getDisplayMetrics()); 
		stringLowE.setPadding(0, Math.round(dp), 0, 0);
		
		// set width of all strings to image width
		stringHighE.getLayoutParams().width = Math.round(point.x);		
		stringB.getLayoutParams().width = Math.round(point.x);
		stringG.getLayoutParams().width = Math.round(point.x);
		stringD.getLayoutParams().width = Math.round(point.x);
		stringA.getLayoutParams().width = Math.round(point.x);
		stringLowE.getLayoutParams().width = Math.round(point.x);
		
		// Multiplying by DENSITY and then converting from dp applies density twice. This matches
		// the touch y, which onTouch also converts after reading it in px.
		START_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (START_HIGH_E_1_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		START_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (START_B_2_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		START_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (START_G_3_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		START_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (START_D_4_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		START_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (START_A_5_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		START_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (START_LOW_E_6_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		END_LOW_E_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (END_LOW_E_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		
		// image highlight position and note names
		final float MIDDLE_HIGH_E_1_STRING_DP = 43f;
		final float MIDDLE_B_2_STRING_DP = 125f;
		final float MIDDLE_G_3_STRING_DP = 209f;
		final float MIDDLE_D_4_STRING_DP = 290f;
		final float MIDDLE_A_5_STRING_DP = 375f;
		final float MIDDLE_LOW_E_6_STRING_DP = 456f;
		
		MIDDLE_HIGH_E_1_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (MIDDLE_HIGH_E_1_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		MIDDLE_B_2_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (MIDDLE_B_2_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		MIDDLE_G_3_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (MIDDLE_G_3_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		MIDDLE_D_4_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (MIDDLE_D_4_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		MIDDLE_A_5_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (MIDDLE_A_5_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		MIDDLE_LOW_E_6_STRING_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (MIDDLE_LOW_E_6_STRING_DP * heightFactor) * DENSITY, resources.getDisplayMetrics());
		
		// Open-chord fret starts are fractions of a 1024-unit-wide image, and the left-handed
		// values mirror them (1024 − 118 = 906). Frets 8 and up collapse onto the image edge.
		if(chordTypeIdx == 0) {
			
			if(isLeftHanded) {
				START_FRET_0_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_1_PX = ((width / 1024f) * 906 * DENSITY);
				START_FRET_2_PX = ((width / 1024f) * 800 * DENSITY);
				START_FRET_3_PX = ((width / 1024f) * 685 * DENSITY);
				START_FRET_4_PX = ((width / 1024f) * 575 * DENSITY);
				START_FRET_5_PX = ((width / 1024f) * 474 * DENSITY);
				START_FRET_6_PX = ((width / 1024f) * 375 * DENSITY);
				START_FRET_7_PX = ((width / 1024f) * 284 * DENSITY);
				START_FRET_8_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_9_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_10_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_11_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_12_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_13_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_14_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_15_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_16_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_17_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_18_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_19_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_20_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_21_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_22_PX = ((width / 1024f) * 0 * DENSITY);
				END_FRET_22_PX = ((width / 1024f) * 0 * DENSITY);
			}
			else {
				START_FRET_0_PX = ((width / 1024f) * 0 * DENSITY);
				START_FRET_1_PX = ((width / 1024f) * 118 * DENSITY);
				START_FRET_2_PX = ((width / 1024f) * 224 * DENSITY);
				START_FRET_3_PX = ((width / 1024f) * 339 * DENSITY);
				START_FRET_4_PX = ((width / 1024f) * 448 * DENSITY);
				START_FRET_5_PX = ((width / 1024f) * 550 * DENSITY);
				START_FRET_6_PX = ((width / 1024f) * 649 * DENSITY);
				START_FRET_7_PX = ((width / 1024f) * 740 * DENSITY);
				START_FRET_8_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_9_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_10_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_11_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_12_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_13_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_14_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_15_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_16_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_17_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_18_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_19_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_20_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_21_PX = ((width / 1024f) * 1024 * DENSITY);
				START_FRET_22_PX = ((width / 1024f) * 1024 * DENSITY);
				END_FRET_22_PX = ((width / 1024f) * 1024 * DENSITY);
			}
			
			// A zero FRET_WIDTH makes each overlay's left edge equal the start of its fret.
			FRET_WIDTH = width * 0.0f;
			
			HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60 * heightFactor, resources.getDisplayMetrics())).intValue();
			ON_MEASURE_WIDTH = Float.valueOf(width).intValue();
			ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (500 * heightFactor), resources.getDisplayMetrics())).intValue();
			guitarFretboard.requestLayout();
		}
		else {
			if(isLeftHanded) {
				// frets are offset by the strummer on the left
				START_FRET_0_PX = strummerWidth * DENSITY + ((width / 1768f) * 1768 * DENSITY);
				START_FRET_1_PX = strummerWidth * DENSITY + ((width / 1768f) * 1654 * DENSITY);
				START_FRET_2_PX = strummerWidth * DENSITY + ((width / 1768f) * 1491 * DENSITY);
				START_FRET_3_PX = strummerWidth * DENSITY + ((width / 1768f) * 1336 * DENSITY);
				START_FRET_4_PX = strummerWidth * DENSITY + ((width / 1768f) * 1189 * DENSITY);
				START_FRET_5_PX = strummerWidth * DENSITY + ((width / 1768f) * 1048 * DENSITY);
				START_FRET_6_PX = strummerWidth * DENSITY + ((width / 1768f) * 913 * DENSITY);
				START_FRET_7_PX = strummerWidth * DENSITY + ((width / 1768f) * 790 * DENSITY);
				START_FRET_8_PX = strummerWidth * DENSITY + ((width / 1768f) * 671 * DENSITY);
				START_FRET_9_PX = strummerWidth * DENSITY + ((width / 1768f) * 559 * DENSITY);
				START_FRET_10_PX = strummerWidth * DENSITY + ((width / 1768f) * 453 * DENSITY);
				START_FRET_11_PX = strummerWidth * DENSITY + ((width / 1768f) * 352 * DENSITY);
				START_FRET_12_PX = strummerWidth * DENSITY + ((width / 1768f) * 256 * DENSITY);
				START_FRET_13_PX = strummerWidth * DENSITY + ((width / 1768f) * 166 * DENSITY);
				START_FRET_14_PX = strummerWidth * DENSITY + ((width / 1768f) * 82 * DENSITY);
				START_FRET_15_PX = strummerWidth * DENSITY + ((width / 1768f) * 10 * DENSITY);
				START_FRET_16_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				START_FRET_17_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				START_FRET_18_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				START_FRET_19_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				START_FRET_20_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				START_FRET_21_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				START_FRET_22_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
				END_FRET_22_PX = strummerWidth * DENSITY + ((width / 1768f) * 0 * DENSITY);
			}
			else {
				// Frets 15 and up collapse onto position 1684, so only frets 0 to 13 get a
				// positive width here.
				START_FRET_0_PX = ((width / 1768f) * 1 * DENSITY);
				START_FRET_1_PX = ((width / 1768f) * 112 * DENSITY);
				START_FRET_2_PX = ((width / 1768f) * 276 * DENSITY);
				START_FRET_3_PX = ((width / 1768f) * 430 * DENSITY);
				START_FRET_4_PX = ((width / 1768f) * 578 * DENSITY);
				START_FRET_5_PX = ((width / 1768f) * 718 * DENSITY);
				START_FRET_6_PX = ((width / 1768f) * 852 * DENSITY);
				START_FRET_7_PX = ((width / 1768f) * 976 * DENSITY);
				START_FRET_8_PX = ((width / 1768f) * 1095 * DENSITY);
				START_FRET_9_PX = ((width / 1768f) * 1207 * DENSITY);
				START_FRET_10_PX = ((width / 1768f) * 1314 * DENSITY);
				START_FRET_11_PX = ((width / 1768f) * 1414 * DENSITY);
				START_FRET_12_PX = ((width / 1768f) * 1509 * DENSITY);
				START_FRET_13_PX = ((width / 1768f) * 1601 * DENSITY);
				START_FRET_14_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_15_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_16_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_17_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_18_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_19_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_20_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_21_PX = ((width / 1768f) * 1684 * DENSITY);
				START_FRET_22_PX = ((width / 1768f) * 1684 * DENSITY);
				END_FRET_22_PX = ((width / 1768f) * 1684 * DENSITY);
			}
			
			FRET_WIDTH = width * 0.0f;
			
			HIGHLIGHT_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60 * heightFactor, resources.getDisplayMetrics())).intValue();
			// For left-handed play the strummer sits to the left of the board, so the reported
			// width adds it in.
			ON_MEASURE_WIDTH = Float.valueOf(isLeftHanded ? (width + strummerWidth) : width).intValue();
			ON_MEASURE_HEIGHT = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (500 * heightFactor), resources.getDisplayMetrics())).intValue();
			guitarFretboard.requestLayout();
			guitarStrummer.requestLayout();
		}
	}
	
	// last note played by the user
	private Note lastPlayedUserNote = null;
    
	@Override
	public void onDestroy() {
		// Sets the flag so that any playChord loop still running stops before its next note.
		isStopDesired = true;
		
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		Log.v(LOG_TAG, "onStop selected");
		// Stops sounds and unbinds every view under rootView. onStart inflates the layout again
		// and onResume looks up the views again, so nothing from this hierarchy is reused.
		isStopDesired = true;
		
		if(soundManager != null) {
			soundManager.stopSounds();
		}
		
		// remove drawables
		unbindDrawables(findViewById(R.id.rootView));
		System.gc();
    	
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		Log.v(LOG_TAG, "onPause selected");
		// The interrupt wakes a playChord worker from its 3 second wait, so it clears its overlays
		// and flags soon after the pause.
		isStopDesired = true;
		if(playChordThread != null) {
			playChordThread.interrupt();
		}
		
		if(soundManager != null) {
			soundManager.stopSounds();
		}
    	
		super.onPause();
	}
	
	// re-inflate the layout when the activity starts
	@Override
    public void onStart() {
    	// Inflating a fresh layout here pairs with unbindDrawables in onStop, which emptied the
    	// old one.
    	super.onStart();
    	
    	// need to remove any old views hanging on to Activity
    	setContentView(R.layout.learn_chords);
    }
    
    // releases drawable callbacks and removes all child views
    private void unbindDrawables(View view) {
        // Clearing the background callback stops the drawable from referring to its view. Child
        // views are handled before their parent's children are removed.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
    
    // scales the image so we can see shift of string when played with feeling
    public void scaleWithOpacityView(View view) {
        // Over 2 seconds the string image shrinks back from a tall vertical stretch to normal
        // size, while its opacity rises from 0.75 to 1. A larger stretch is used when the
        // bigger-oscillation setting is on.
        final float ANIMATION_DURATION = 2000.0f;
        final float OPACITY_MAX = 0.75f;
        
        float scaleHeight;
        float pivotY;
        
        if(MenuActivity.isBiggerOscillations) {
        	if(view.getId() == R.id.high_e_string) {
        		// scales the top of the view
        		scaleHeight = 10f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.97f;
        	}
        	else if(view.getId() == R.id.b_string) {
        		// scales the top of the view
        		scaleHeight = 10f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.99f;
        	}
        	else if(view.getId() == R.id.g_string) {
        		// scales the top of the view
        		scaleHeight = 10f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.993f;
        	}
        	else if(view.getId() == R.id.d_string) {
        		// scales the top of the view
        		scaleHeight = 10f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.995f;
        	}
        	else if(view.getId() == R.id.a_string) {
        		// scales the top of the view
        		scaleHeight = 7.5f;
            	
            	// The A string gets its own pivot, close to the G string's value.
            	pivotY = 0.993f;
        	}
        	else if(view.getId() == R.id.low_e_string) {
        		// scales the top of the view
        		scaleHeight = 7.5f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.991f;
        	}
        	else {
        		// Any view that is not one of the six strings gets a default stretch and pivot.
        		scaleHeight = 5f;
            	
            	pivotY = 0.97f;
        	}
        }
        else {
        	if(view.getId() == R.id.high_e_string) {
        		
        		// scales the top of the view
        		scaleHeight = 5f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.97f;
        	}
        	else if(view.getId() == R.id.b_string) {
        		// scales the top of the view
        		scaleHeight = 5f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.99f;
        	}
        	else if(view.getId() == R.id.g_string) {
        		// scales the top of the view
        		scaleHeight = 5f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.993f;
        	}
        	else if(view.getId() == R.id.d_string) {
        		// scales the top of the view
        		scaleHeight = 5f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.995f;
        	}
        	else if(view.getId() == R.id.a_string) {
        		// scales the top of the view
        		scaleHeight = 5f;
            	
            	pivotY = 0.993f;
        	}
        	else if(view.getId() == R.id.low_e_string) {
        		// scales the top of the view
        		scaleHeight = 5f;
            	
            	// moves the point up a bit from scale action center to
            	// compensate for differences in height of string
            	pivotY = 0.991f;
        	}
        	else {
        		scaleHeight = 5f;
            	
            	pivotY = 0.97f;
        	}
        }
        
        // The pivot is a fraction of the view's height near its bottom, where the string line sits
        // below its top padding. The stretch therefore grows mostly upward from the line.
        Animation scaleAnimation = new ScaleAnimation(
            1.0f, 1.0f, //Start and end values for the X axis scaling
            scaleHeight, 1.0f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.0f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, pivotY); //Pivot point of Y scaling
        
        // Without fill-after, the view returns to its normal scale and opacity once the animation
        // ends.
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(((Float)ANIMATION_DURATION).longValue());
        
        AlphaAnimation alphaAnimation = new AlphaAnimation(
        		OPACITY_MAX, 1.0f);
        	
        alphaAnimation.setDuration(((Float)ANIMATION_DURATION).longValue()); // in ms
        alphaAnimation.setFillAfter(false);
        
        AnimationSet scaleOpacityAnimation = new AnimationSet(true);
        
        scaleOpacityAnimation.addAnimation(scaleAnimation);
        scaleOpacityAnimation.addAnimation(alphaAnimation);

        view.startAnimation(scaleOpacityAnimation);
    }
	
	private ImageView getImageViewFromNote(Note note) {
		// Maps string numbers 1 to 6 to their images. Any other number falls back to the high E
		// image, so the animation always has a view to run on.
		int[] pos = note.getFretPosition();
		int fret = pos[0];
		int string = pos[1];
		
		if(string == 1) {
			return stringHighE;
		}
		else if(string == 2) {
			return stringB;
		}
		else if(string == 3) {
			return stringG;
		}
		else if(string == 4) {
			return stringD;
		}
		else if(string == 5) {
			return stringA;
		}
		else if(string == 6) {
			return stringLowE;
		}
		
		return stringHighE;
	}
}
