/*
 * Shows a scrollable guitar fretboard whose touches are mapped to notes and played, highlights
 * scale notes, records played notes into small XML tunes in app storage, plays back saved tunes,
 * MIDI files or device music, and can highlight notes heard through the microphone. onStart
 * inflates the layout, then onResume binds views, reads preferences and calls adjustFretboard,
 * which fills the static pixel tables that getNote and getHighlightPosition read. Touches flow
 * from onTouch through getNote to playNoteByUser. Playback loops run on background threads, end
 * when the static isStopDesired flag is raised, and post every view change through runOnUiThread.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.ui.managers.HapticManager;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;
import com.soldador.learntomaster.gsajp.ui.utility.PitchMapping;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import com.soldador.learntomaster.gsajp.models.Scale;
import java.util.Map;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import com.leff.midi.MidiFile;
import com.leff.midi.MidiTrack;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.event.meta.TimeSignature;
import com.leff.midi.event.meta.TrackName;
import java.io.File;
import java.util.LinkedHashSet;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup.LayoutParams;
import java.util.Collections;
import java.util.Iterator;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import android.widget.LinearLayout;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import androidx.core.app.ActivityCompat;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchProcessor;
import com.soldador.learntomaster.gsajp.ui.utility.AudioUtils;

/**
 * Acts as its own click, long-click, touch and seek-bar listener, so onClick, onLongClick, onTouch
 * and onProgressChanged dispatch on view ids. Much of the state is static, so settings, the chosen
 * scale index, the scanned file lists and the media player outlive a single instance of the screen
 * and are shared with any later instance.
 */
public class SoloJamActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnLongClickListener
{

	public final static String LOG_TAG = "learntomaster";
	/**
	 * Folder name under getFilesDir() for saved tunes; openTune and saveTune spell out the same
	 * folder as a literal string, so the three must be kept in step.
	 */
	public static final String FILE_DIR = "/GuitarTutor_SoloJam";

	/**
	 * Choices for the root-note grid in setKey, in display order. The last entry, None, clears the
	 * scale highlights instead of selecting a key; rootNotesIdx is an index into this array.
	 */
	private static String[] rootNoteValues = new String[] { "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#",
			"Gb", "G", "G#", "Ab", "A", "A#", "Bb", "B", "None" };

	/**
	 * Root note handed to ScalesManager.initScales; loaded from the Key_Root_Note preference and
	 * reset to C when None is picked in setKey.
	 */
	private static String rootNote = "C";
	private static int rootNotesIdx;

	/**
	 * Remembers the last choice in the Open dialog so it reopens preselected; it indexes
	 * openRecordingMusicValues, whose labels openRecordingOrMusic compares to pick openTune,
	 * openMusic or openMidi.
	 */
	private static int openRecordingMusicIdx = 0;
	private final static String OPEN_RECORDING = "Open Recording";
	private final static String OPEN_MUSIC = "Open Music";
	private final static String OPEN_MIDI = "Open Midi";
	private static String[] openRecordingMusicValues = new String[] { OPEN_RECORDING, OPEN_MUSIC, OPEN_MIDI };

	/**
	 * Scale titles from ScalesManager for the current root note, refreshed after every initScales
	 * call. scaleNamesIdx selects both a title here and the matching Scale in getScales(), so the
	 * two lists must stay in the same order.
	 */
	private static String[] scaleNames;
	private static int scaleNamesIdx = 0;
	/**
	 * Shared playback state read by the UI thread and the playback threads: isPlaying marks a
	 * running playback, and isStopDesired asks the playTune and playMidi loops to break before
	 * their next note.
	 */
	public static boolean isPlaying = false;
	public static boolean isStopDesired = false;
	/**
	 * True while the metronome click runs; onClick toggles it and onPause, onStop and onLongClick
	 * clear it after stopping the click.
	 */
	public static boolean isClicking = false;

	/**
	 * Percentages from preferences. Volume is divided by 100 for playSound and MediaPlayer; speed
	 * scales every note sleep by 100/speed, so 200 halves each wait and 50 doubles it.
	 */
	public static int playAlongVolume = 100;
	public static int playAlongSpeed = 100;
	/**
	 * Playback highlighting: with all-notes on, each note is highlighted while it sounds; with
	 * first-note on, the first note's highlight is kept and shown again for three seconds after
	 * playback ends.
	 */
	public static boolean isHighlightFirstNoteOn = false;
	public static boolean isHighlightAllNotesOn = true;
	public static boolean isRecording = false;

	/**
	 * Set by onLongClick before opening ClickActivity, so the tap Android still delivers after an
	 * unconsumed long press is ignored; onResume clears it again.
	 */
	public static boolean disableClickButton = false;
	/**
	 * Mirrors the fretboard: adjustFretboard loads mirrored images and descending fret
	 * coordinates, and getNote and getHighlightPosition switch to comparisons for decreasing x.
	 */
	public static boolean isLeftHanded = false;
	/**
	 * When false, a finger sliding onto a different string does not play the note it reaches.
	 */
	public static boolean isSlideBetweenStrings = true;
	public static String hapticSetting = "Light";

	/**
	 * When false, lifting the finger starts SoundManager.gradualFade on a background thread.
	 */
	public static boolean isSustain = true;

	/**
	 * Label mode for highlights, as the branches below use it: 1 scale note names, 2 solfege, 3
	 * intervals, 4 no text, any other value tab names.
	 */
	public static int noteNamesIdx = 1;
	/**
	 * Highlight mode for notes played or detected: 0 also shows every scale note permanently and
	 * draws a plain marker per played note, 1 marks played notes by whether they are in the scale,
	 * 2 draws no marker at all.
	 */
	public static int jamHighlightsIdx = 0;

	/**
	 * Fret wire width in pixels, 8 dip scaled by widthFactor, set in adjustFretboard;
	 * getHighlightPosition shifts highlights left by it so they start over the fret wire.
	 */
	private static float FRET_WIDTH;
	/**
	 * Highlight height in pixels, 60 dip times heightFactor; getHighlightPosition centres
	 * highlights on a string by subtracting half of it from the string's middle line.
	 */
	private static int HIGHLIGHT_HEIGHT;

	/**
	 * Fretboard size in pixels, 2048 by 500 dip scaled by widthFactor and heightFactor, computed
	 * at the end of adjustFretboard and exposed publicly.
	 */
	public static int ON_MEASURE_WIDTH;
	public static int ON_MEASURE_HEIGHT;

	/**
	 * Left safe inset of the display cutout, filled by the layout listener that onResume installs;
	 * onProgressChanged subtracts it, together with the navigation bar height, from the scroll
	 * range.
	 */
	private static int displayCutoutLengthPx = 0;

	/**
	 * Navigation bar height from the platform dimen resource; stays at its last value if the
	 * resource is missing.
	 */
	private static int navBarHeightPx = 0;

	/**
	 * Starting frets that scrollToChosenFret hands to playback: 7 for keys C through E, 12 for the
	 * rest.
	 */
	private static int fret_seven = 7;
	private static int fret_twelve = 12;

	private static boolean isFirstTime = true;

	/**
	 * True when Note.isAFlatScale reports the current scale title as a flat key; recomputed every
	 * time scaleTitle changes.
	 */
	public static boolean isAFlatScale = false;
	/**
	 * Title of the selected scale; note labels, scale-membership checks and the playback start
	 * fret all depend on it.
	 */
	public static String scaleTitle = "C Major";
	/**
	 * Display density, for example 2.0 on a 320 dpi screen; set in onCreate and again in
	 * bringInDefaultPrefs on phones.
	 */
	public static float DENSITY = 1.0f;
	/**
	 * Vertical band edges of the string rows, set in adjustFretboard from a 500-unit fretboard
	 * height times heightFactor, then multiplied by density twice. onTouch scales touch
	 * coordinates the same way, so this doubled-density space lets getNote compare them directly;
	 * a touch belongs to a string when its y lies from that string's start up to the next string's
	 * start.
	 */
	public static float START_HIGH_E_1_STRING_PX = 0.0f;
	public static float START_B_2_STRING_PX = 0.0f;
	public static float START_G_3_STRING_PX = 0.0f;
	public static float START_D_4_STRING_PX = 0.0f;
	public static float START_A_5_STRING_PX = 0.0f;
	public static float START_LOW_E_6_STRING_PX = 0.0f;
	public static float END_LOW_E_STRING_PX = 0.0f;
	/**
	 * Centre lines of the strings, in the same doubled-density space; getHighlightPosition divides
	 * them by DENSITY to get layout pixels.
	 */
	public static float MIDDLE_HIGH_E_1_STRING_PX = 0.0f;
	public static float MIDDLE_B_2_STRING_PX = 0.0f;
	public static float MIDDLE_G_3_STRING_PX = 0.0f;
	public static float MIDDLE_D_4_STRING_PX = 0.0f;
	public static float MIDDLE_A_5_STRING_PX = 0.0f;
	public static float MIDDLE_LOW_E_6_STRING_PX = 0.0f;
	/**
	 * Horizontal fret edges in the doubled-density space, set by adjustFretboard from per-guitar
	 * tables. Right-handed values rise from fret 0; left-handed values fall, so a left-handed fret
	 * n spans from START_FRET_n down to START_FRET_n+1.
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
	public static float END_FRET_22_PX = 0.0f;
	/**
	 * Fret 23 edges exist only in the left-handed tables; the left-handed fret 22 highlight uses
	 * them for its left edge and width.
	 */
	public static float START_FRET_23_PX = 0.0f;
	public static float END_FRET_23_PX = 0.0f;

	/**
	 * Scale of the fretboard image. Width comes from the Key_Fretboard_Width preference; height
	 * comes from a preference on tablets or is fitted to the screen on phones in
	 * bringInDefaultPrefs. Every size and pixel table in adjustFretboard multiplies by them.
	 */
	private static float widthFactor = 0.5f;
	private static float heightFactor = 0.5f;

	private static int fretboardImageWidth = 3902;
	private static int fretboardImageHeight = 406;

	/**
	 * Opened in onCreate under the file name Android uses for default shared preferences, so
	 * values written through the default preferences are read here.
	 */
	private static SharedPreferences sharedPrefs = null;

	private HapticManager mHapticManager;
	private SoundManager soundManager;
	/**
	 * Main-thread handler used by the static greenLight and redLight, so they can be called from
	 * any thread and still change the view safely on the UI thread.
	 */
	static final Handler mScreenButtonHandler = new Handler(Looper.getMainLooper());

	/**
	 * How long greenLight or redLight shows the coloured drum before the plain one returns, in
	 * milliseconds.
	 */
	private static int clickDelayForLight = 100;

	/**
	 * Static player for background music. playMp3 releases and recreates it for each file and
	 * onDestroy releases it and sets it to null, so every use checks for null first.
	 */
	private static MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * Parallel lists of paths and display names, filled by scanMusicOnDevice once per process
	 * while they are empty. openMusic sorts only the names, so a chosen name is matched back to
	 * its path by substring rather than by index.
	 */
	private static List<String> musicFilePaths = new ArrayList<>();
	private static List<String> musicFileNames = new ArrayList<>();
	private static int musicFileNameIdx = 0;
	private static boolean isMp3Loaded = false;
	/**
	 * Absolute path of the chosen music file, set in openMusic and read by playMp3.
	 */
	private static String chosenPathToFile;
	private static int fileNamesIdx = 0;
	private static String[] fileNames;

	/**
	 * MIDI counterparts of the music lists, filled by scanMidiOnDevice and matched by substring in
	 * openMidi.
	 */
	private static String chosenMidiPathToFile;
	private static List<String> midiFilePaths = new ArrayList<>();
	private static List<String> midiFileNames = new ArrayList<>();
	private static int midiFileNameIdx = 0;

	/**
	 * Notes and REST entries parsed from the chosen MIDI file by setUpMidi or getNotesInTrack;
	 * null after a failed read, which makes the play button fall back to playTune.
	 */
	private static List<Note> midiNotes;

	/**
	 * Selected entry in the track picker; trackNamesArray holds the names of the tracks setUpMidi
	 * found with notes.
	 */
	private static int trackNamesIdx = 0;
	private static String[] trackNamesArray;
	/**
	 * Lets the warning in setUpMidi appear once per file load even when several tracks fail.
	 */
	private static boolean hasShownMissingNotesWarning = false;

	/**
	 * Decides the play button's source together with isMp3Loaded: onClick tries music first, then
	 * a MIDI list that is not null, otherwise the recorded or opened tune. Recording and
	 * openRecordingOrMusic clear both flags.
	 */
	private static boolean isMidiLoaded = false;

	/**
	 * Preference Key_Way_Idx. Value 2 makes onResume start microphone pitch detection after a
	 * delay; a Throwable while starting detection resets it to 0 and saves that.
	 */
	private static int wayIdx = 0;

	private static final int defaultBlockTimer = 1000;
	/**
	 * When true, showFrequencyAndNote ignores detected notes; onResume resets it to false.
	 */
	private static boolean isBlocking = false;
	/**
	 * Guards pitch detection: startAudioRecording sets it before starting the dispatcher thread
	 * and returns early if it is already set, stopAudioRecordingBGThread clears it, and
	 * handlePitch drops results while it is false.
	 */
	private static boolean isInPitchDetectionMode = false;

	private RelativeLayout fretboardLayout;
	private ImageView guitarFretboard;

	private ImageView stringHighE;
	private ImageView stringB;
	private ImageView stringG;
	private ImageView stringD;
	private ImageView stringA;
	private ImageView stringLowE;

	public Context context = null;
	public Resources resources = null;

	private static Drawable redDrum;
	private static Drawable greenDrum;
	private static Drawable blueDrum;

	private static Drawable recordingOn;
	private static Drawable recordingOff;

	private static Drawable playingOn;
	private static Drawable playingOff;

	private static ImageView clickView;
	private ImageView recordStopView;

	private ImageView playStopView;

	private static Toast correctToast;

	private TextView headerTextView;
	private SeekBar seekBar;
	private ScalesManager scalesManager;

	private String content;

	/**
	 * Notes captured while recording. playNoteByUser appends each note once the next one is
	 * played, and the stop branch in onClick appends the final note.
	 */
	private List<Note> recordingNotes = new ArrayList<>();
	/**
	 * Notes read from the tune chosen in openTune; playTune uses them instead of recordingNotes
	 * while isSongLoadedFromFile is true.
	 */
	private List<Note> savedAndOpenedNotes = new ArrayList<>();
	/**
	 * Count of notes played since recording started; zero marks the first note, which has no
	 * earlier note to close.
	 */
	private int notesInRecording = 0;
	/**
	 * Wall-clock time of the previous recorded note; the gap from it to the next press becomes
	 * that note's duration.
	 */
	private long timeMSLastPlayedUserNote = 0;
	private boolean isSongLoadedFromFile = false;

	/**
	 * Last highlight added by a playback loop, kept so a stop request that breaks the loop can
	 * remove it.
	 */
	private static CustomDrawableView lastTuneHighlightView = null;
	/**
	 * Marker for the most recent detected pitch; onTouch and playTune remove it so an old marker
	 * does not stay on the fretboard.
	 */
	private static CustomDrawableView userPlayedHighlightView;

	/**
	 * Most recent user-played note: gives recording durations, drives the repeat-press check after
	 * a multitouch and the same-string checks in onTouch.
	 */
	private Note lastPlayedUserNote = null;
	/**
	 * Time of the last accepted ACTION_MOVE, used for the 16 ms throttle in onTouch.
	 */
	private long mLastTouchTime = 0;
	/**
	 * Set on ACTION_POINTER_UP; the next ACTION_DOWN on the same note object as lastPlayedUserNote
	 * is swallowed once instead of replaying.
	 */
	private boolean wasAMultitouchAndSecondPointerUp = false;
	/**
	 * Set when a second finger plays on the string of the last note; while set, sliding on that
	 * string does not trigger new notes. Cleared on ACTION_POINTER_UP.
	 */
	private boolean wasMultitouchOnSameString = false;
	/**
	 * Every view added by highlightAllNotesInScale, kept so unhighlightAllNotesInScale removes
	 * exactly those views and leaves playback and touch highlights alone.
	 */
	private Set<CustomDrawableView> highlightAllScalesDrawableSet = new HashSet<>();
	/**
	 * Fret position near which getClosestNote places a note name; updated from the scroll position
	 * in onProgressChanged and by scrollToChosenFret before playback.
	 */
	private int chosenFret = 7;
	/**
	 * Kept so onResume can remove the previous listener before adding a new one; onResume runs on
	 * every return to the screen and would otherwise stack listeners.
	 */
	private View.OnLayoutChangeListener cutoutLayoutListener;
	/**
	 * Holds the delayed pitch-detection start posted in onResume, so onPause can cancel it if the
	 * screen is left during the two-second delay.
	 */
	private final Handler recordingStartHandler = new Handler(Looper.getMainLooper());

	// Shows the detected pitch and note while pitch detection mode is on
	PitchDetectionHandler handler = new PitchDetectionHandler()
	{
		// Called by the TarsosDSP dispatcher on the thread that runs adp.run() in
		// startAudioRecording, so the view update is posted to the UI thread. Only positive
		// pitches above 0.05 with probability at least 0.9 are used; the pitch is rounded to whole
		// hertz for PitchMapping, so 440.4 Hz becomes 440.
		@Override
		public void handlePitch(PitchDetectionResult result, AudioEvent event)
		{
			// Results that arrive after detection was switched off, but before the dispatcher has
			// stopped, are dropped here.
			if (!isInPitchDetectionMode)
			{
				return;
			}
			if (result.getPitch() > 0.05 && result.getProbability() >= 0.9)
			{
				final double pitchInHz = result.getPitch();
				final Note userPlayedNote = PitchMapping.getNoteFromFrequency((int) Math.round(pitchInHz));
				// PitchMapping may find no note for a frequency; nothing is shown then.
				if (userPlayedNote != null)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							showFrequencyAndNote(pitchInHz, userPlayedNote);
						}
					});
				}
			}
		}
	};

	/**
	 * Sets full-screen flags and the layout, fetches the shared sound, haptic and scale managers,
	 * opens preferences and asks for audio-file permission. View lookups are left to onResume,
	 * because onStop removes all views and onStart inflates a new layout each time.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Set content view here
		setContentView(R.layout.solo_jam);

		soundManager = SoundManager.getInstance(this, false);

		mHapticManager = HapticManager.getInstance(this);

		context = this.getApplicationContext();
		resources = getResources();

		scalesManager = ScalesManager.getInstance(this);
		// Builds scales for the current static root note; onResume rebuilds them after preferences
		// may have changed rootNote.
		scalesManager.initScales(rootNote, false);
		scaleNames = scalesManager.getScalesNamesArray();

		/* GET CURRENT DISPLAY DETAILS */
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int densityDpi = metrics.densityDpi;
		DENSITY = metrics.density;
		final float held = metrics.scaledDensity;
		final int width = metrics.widthPixels;
		final int height = metrics.heightPixels;
		final float widthXdpi = metrics.xdpi;
		final float heightYdpi = metrics.ydpi;

		// Routes the hardware volume keys to the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// GET DEFAULT PREFERENCES
		sharedPrefs = getApplicationContext().getSharedPreferences(
				getApplicationContext().getPackageName() + "_preferences", MODE_PRIVATE);

		// Keeps the screen on during practice and playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Asks for the audio-file read permission that the MediaStore scans in openMusic and
		// openMidi rely on.
		requestPermissions();
	}

	/**
	 * Binds every view from the layout onStart inflated, applies preferences, sizes the fretboard
	 * and restores scale highlighting. Order matters: bringInDefaultPrefs sets the factors, guitar
	 * type and handedness that adjustFretboard reads, and adjustFretboard fills the pixel tables
	 * before highlightAllNotesInScale positions its views.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		fretboardLayout = (RelativeLayout) findViewById(R.id.fretboard_layout);

		guitarFretboard = (ImageView) findViewById(R.id.guitar_fretboard);
		// Touches on the fretboard image drive note playing through onTouch.
		guitarFretboard.setOnTouchListener(this);

		headerTextView = (TextView) findViewById(R.id.headerText);

		stringHighE = (ImageView) findViewById(R.id.high_e_string);
		stringB = (ImageView) findViewById(R.id.b_string);
		stringG = (ImageView) findViewById(R.id.g_string);
		stringD = (ImageView) findViewById(R.id.d_string);
		stringA = (ImageView) findViewById(R.id.a_string);
		stringLowE = (ImageView) findViewById(R.id.low_e_string);

		findViewById(R.id.back_arrow_view).setOnClickListener(this);
		findViewById(R.id.choose_key_view).setOnClickListener(this);
		findViewById(R.id.scale_highlight_view).setOnClickListener(this);
		findViewById(R.id.play_tune_view).setOnClickListener(this);
		findViewById(R.id.record_stop_view).setOnClickListener(this);
		findViewById(R.id.open_save_view).setOnClickListener(this);

		// The click button takes both listeners: a tap toggles the metronome and a long press
		// opens ClickActivity.
		findViewById(R.id.click_view).setOnClickListener(this);
		findViewById(R.id.click_view).setOnLongClickListener(this);
		findViewById(R.id.options_button).setOnClickListener(this);

		// TEST FOR NAV BAR HEIGHT
		Resources resources = getResources();
		// Looks up the platform's navigation_bar_height dimen by name; an id of zero means it does
		// not exist, leaving navBarHeightPx unchanged.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			navBarHeightPx = resources.getDimensionPixelSize(resourceId);
		}
		Log.v(LOG_TAG, "navBarHeightPx:" + navBarHeightPx);

		// GET DISPLAY CUTOUT HEIGHT
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// Removing the old listener first keeps one listener per activity instance across
			// repeated onResume calls.
			if (cutoutLayoutListener != null)
			{
				fretboardLayout.removeOnLayoutChangeListener(cutoutLayoutListener);
			}
			cutoutLayoutListener = new View.OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom)
				{
					// Insets are read on each layout pass, after the view is attached to its
					// window, rather than once here.
					WindowInsets insets = fretboardLayout.getRootWindowInsets();
					DisplayCutout cutout = insets.getDisplayCutout();
					if (cutout != null)
					{
						// Only the left safe inset is kept; onProgressChanged subtracts it from
						// the scroll range.
						displayCutoutLengthPx = cutout.getSafeInsetLeft();
					}
					Log.v(LOG_TAG, "displayCutoutLengthPx:" + displayCutoutLengthPx);
				}

			};
			fretboardLayout.addOnLayoutChangeListener(cutoutLayoutListener);
		}

		// SEEK BAR
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		Drawable thumb = ContextCompat.getDrawable(this, R.drawable.thumb2);
		// Half-transparent thumb (alpha 128 out of 255) so the fretboard drawing shows through it.
		thumb.setAlpha(128);
		seekBar.setThumb(thumb);
		// Starts the bar at 55; onWindowFocusChanged applies the same position through
		// onProgressChanged once the layout has real sizes.
		seekBar.setProgress(55);

		// SET FRETBOARD WIDTH AND HEIGHT FACTORS
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)
		{
			widthFactor = 1.0f;
			heightFactor = 0.75f;
		}

		// GET CLICK VIEW AND DRUM DRAWABLE STATES
		clickView = (ImageView) findViewById(R.id.click_view);
		// Drum drawables go into static fields for greenLight and redLight, which check them for
		// null before use.
		redDrum = ContextCompat.getDrawable(this, R.drawable.click_red);
		greenDrum = ContextCompat.getDrawable(this, R.drawable.click_green);
		blueDrum = ContextCompat.getDrawable(this, R.drawable.click);

		// GET RECORD STOP VIEW AND RECORDING MIC STATES
		recordStopView = (ImageView) findViewById(R.id.record_stop_view);
		recordingOn = ContextCompat.getDrawable(this, R.drawable.record_on);
		recordingOff = ContextCompat.getDrawable(this, R.drawable.record);

		// GET PLAY STOP VIEW AND PLAY STATES
		playStopView = (ImageView) findViewById(R.id.play_tune_view);
		playingOn = ContextCompat.getDrawable(this, R.drawable.play_stop_playing);
		playingOff = ContextCompat.getDrawable(this, R.drawable.play_stop);

		// Must run before adjustFretboard, which reads the factors, guitar type and handedness set
		// here.
		bringInDefaultPrefs();
		adjustFretboard();

		// GET LIST OF SCALES AND HIGHLIGHT SELECTED SCALE
		scalesManager.initScales(rootNote, false);
		scaleNames = scalesManager.getScalesNamesArray();
		scaleTitle = scaleNames[scaleNamesIdx];

		isAFlatScale = Note.isAFlatScale(scaleTitle);

		// Clears earlier scale highlights before drawing them again, so returning to the screen
		// does not stack duplicate views.
		unhighlightAllNotesInScale();
		highlightAllNotesInScale();
		setHeaderText(scaleTitle);

		// Re-enables the click-button tap that onLongClick disabled before leaving for
		// ClickActivity.
		disableClickButton = false;

		isBlocking = false;
		// Both reset on every resume; stopAudioRecordingBGThread, started from onPause, also
		// clears isInPitchDetectionMode on its own thread.
		isInPitchDetectionMode = false;

		// Pitch detection starts only in mode 2. The two-second post here plus the two-second
		// sleep in startAudioRecording delay listening by about four seconds after resuming;
		// onPause removes the posted callback.
		if (wayIdx == 2)
		{

			// Start listening after a 2 second delay
			Runnable runnableCode = new Runnable()
			{
				@Override
				public void run()
				{
					startAudioRecording();
				}
			};

			recordingStartHandler.postDelayed(runnableCode, 2000);
		}

	}

	/**
	 * Reapplies scroll position 55 on every focus change, when the layout width used by
	 * onProgressChanged is known, and restores immersive mode when focus returns.
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Log.v(LOG_TAG, "onWindowFocusChanged called");
		onProgressChanged(seekBar, 55, false);
		if (hasFocus)
		{
			// Reapplied each time the window regains focus, for example after a dialog closes.
			setImmersiveStickyMode();
		}
	}

	/**
	 * Hides the navigation and status bars; with the sticky flag a swipe reveals them only for a
	 * moment.
	 */
	public void setImmersiveStickyMode()
	{
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
						View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/**
	 * Loads the play settings from preferences into static fields, sets the requested orientation
	 * and works out heightFactor. Numeric settings are stored as strings and parsed, so a stored
	 * value that is not a number throws NumberFormatException here.
	 */
	private void bringInDefaultPrefs()
	{
		// Resets the playback and recording flags, so resuming never continues a recording or
		// playback from before.
		isRecording = false;
		isPlaying = false;
		isStopDesired = false;

		// GET PLAY ALONG VOLUME AND SPEED
		playAlongVolume = Integer
				.parseInt(sharedPrefs.getString("Key_Play_Along_Volume", MenuActivity.defaultVolume));
		playAlongSpeed = Integer.parseInt(sharedPrefs.getString("Key_Play_Along_Speed", MenuActivity.defaultSpeed));

		// GET HIGHLIGHT SETTINGS
		isHighlightFirstNoteOn = sharedPrefs.getBoolean("Key_Highlight_First_Note",
				MenuActivity.defaultHighlightFirstNote);
		isHighlightAllNotesOn = sharedPrefs.getBoolean("Key_Highlight_All_Notes",
				MenuActivity.defaultHighlightAllNotes);

		// GET GUITAR SOUND TYPE
		SoundManager.guitarType = sharedPrefs.getString("Key_Guitar_Sound", MenuActivity.defaultGuitar);

		// GET ROOT NOTE SETTING
		rootNote = sharedPrefs.getString("Key_Root_Note", MenuActivity.defaultRootNote);

		// Index of the stored root note in rootNoteValues, or -1 if the stored string is not
		// listed.
		rootNotesIdx = Arrays.asList(rootNoteValues).indexOf(rootNote);

		// GET FRETBOARD WIDTH FACTOR
		widthFactor = Float
				.parseFloat(sharedPrefs.getString("Key_Fretboard_Width", MenuActivity.defaultFretboardWidth));

		// GET LEFT-HANDED SETTING
		isLeftHanded = sharedPrefs.getBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);

		// GET SLIDE BETWEEN STRINGS SETTING
		isSlideBetweenStrings = sharedPrefs.getBoolean("Key_Slide_Between_Strings",
				MenuActivity.defaultIsSlideBetweenStrings);

		// GET HAPTIC FEEDBACK SETTING
		hapticSetting = sharedPrefs.getString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);

		// GET SUSTAIN SETTING
		isSustain = sharedPrefs.getBoolean("Key_Sustain", MenuActivity.defaultIsSustain);

		// GET SHOW NOTE NAMES SETTING
		noteNamesIdx = sharedPrefs.getInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);

		// GET JAM HIGHLIGHTS SETTING
		jamHighlightsIdx = sharedPrefs.getInt("Key_Jam_Highlights_Idx", MenuActivity.defaultJamHighlightsIdx);

		// GET WAY IDX
		wayIdx = sharedPrefs.getInt("Key_Way_Idx", 0);

		// GET LOCK LANDSCAPE SETTING
		MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape",
				MenuActivity.defaultIsLockLandscape);
		// A locked landscape fixes one landscape orientation; otherwise the sensor chooses between
		// the two landscape orientations.
		if (MenuActivity.isLockLandscape)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// GET HEIGHT PERCENTAGE
		if (MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)
		{
			// Tablets take the height factor directly from preferences.
			heightFactor = Float.parseFloat(sharedPrefs.getString("Key_Fretboard_Height", MenuActivity.defaultFretboardHeight));
		}
		else
		{
			// Phones fit the 500 dip fretboard into the height left after 32 dip of header and 16
			// dip of header text. Example at density 2.75 and 1080 px height: 88 + 44 = 132 px are
			// taken, 948 px remain, 500 dip is 1375 px, so heightFactor is about 0.69.
			DisplayMetrics dm = resources.getDisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			DENSITY = dm.density;

			int screenHeight = dm.heightPixels;

			float stockTotalHeaderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					32, resources.getDisplayMetrics());
			float stockHeaderTextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					16, resources.getDisplayMetrics());

			float stockTotalNoneFretboardSize = stockTotalHeaderSize + stockHeaderTextHeight;

			int fretboardImageHeightDP = 500;
			float fretboardImageHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					fretboardImageHeightDP, resources.getDisplayMetrics());

			float spaceForActualFretboard = screenHeight - stockTotalNoneFretboardSize;

			heightFactor = spaceForActualFretboard / fretboardImageHeightPixels;

			// Capped at 1 so a tall screen never enlarges the fretboard past its base height.
			if (heightFactor > 1.0f)
			{
				heightFactor = 1.0f;
			}

			Log.v(LOG_TAG, " appHeaderPixels:" + stockTotalHeaderSize + " headerTextPixels:" + stockHeaderTextHeight
					+ " totalNonFretboardPixels:" + stockTotalNoneFretboardSize
					+ " fretboardImageHeightPixels:" + fretboardImageHeightPixels + " heightForFretboardPixels:"
					+ spaceForActualFretboard + " heightFactor:" + heightFactor);

		}
	}

	/**
	 * Stops the click and any music, releases the static player and stops pitch detection. The
	 * player is set to null, so later checks skip it until playMp3 creates a new one.
	 */
	@Override
	public void onDestroy()
	{
		soundManager.stopClick();
		// Raising the stop flag ends a running playTune or playMidi loop before its next note.
		isStopDesired = true;
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		stopAudioRecordingBGThread();
		super.onDestroy();
	}

	/**
	 * Stops sounds, music and detection, then strips the view tree with unbindDrawables; onStart
	 * inflates a fresh layout because of that.
	 */
	@Override
	protected void onStop()
	{
		Log.v(LOG_TAG, "onStop selected");
		isStopDesired = true;
		isClicking = false;
		if (soundManager != null)
		{
			soundManager.stopSounds();
			soundManager.stopClickImmediately();
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		stopAudioRecordingBGThread();
		unbindDrawables(findViewById(R.id.rootView));
		// Asks for a garbage collection after dropping the views and drawables; the runtime is
		// free to ignore it.
		System.gc();
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		Log.v(LOG_TAG, "onBackPressed selected");
		// Stops pitch detection before the default back handling finishes the activity.
		stopAudioRecordingBGThread();
		super.onBackPressed();
	}

	/**
	 * Stops sounds, music and detection whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause()
	{
		Log.v(LOG_TAG, "onPause selected");
		isStopDesired = true;
		isClicking = false;
		if (soundManager != null)
		{
			soundManager.stopSounds();
			soundManager.stopClickImmediately();
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		// Cancels a pitch-detection start still waiting from onResume, so detection does not begin
		// after the screen is paused.
		recordingStartHandler.removeCallbacksAndMessages(null);
		stopAudioRecordingBGThread();
		super.onPause();
	}

	@Override
	public void onStart()
	{
		// Inflates a fresh layout on every start because onStop removed all views; onResume looks
		// up views in this new hierarchy.
		super.onStart();
		// Set content view here
		setContentView(R.layout.solo_jam);
	}

	/**
	 * Recursively detaches background drawable callbacks and removes every child view, so the old
	 * hierarchy holds no drawable references after onStop.
	 */
	private void unbindDrawables(final View view)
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears before inflating because this runs each time the menu is shown; without it items
        // would be added again on each showing.
        menu.clear();
        getMenuInflater().inflate(R.menu.play_game_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    // onOptionsItemSelected, as AppCompatActivity's onMenuItemSelected may not be overridden.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu choices open settings or help, or act like the back button; every item is reported
        // as handled.
        if (item.getItemId() == R.id.options) {
            showOptions();
        } else if (item.getItemId() == R.id.help) {
            showHelp();
        } else if (item.getItemId() == R.id.menu) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Plays the opened tune or the current recording on the calling thread, which onClick makes a
     * background thread. Each note is moved to the playable fret nearest chosenFret, highlighted,
     * sounded and its string pulsed; the thread sleeps 80% of the duration with the highlight
     * shown and 20% without, both scaled by 100/playAlongSpeed. A raised isStopDesired breaks the
     * loop before the next note.
     */
    private void playTune() {

        Log.v("learntomaster", "playTune called");
        // As in playMidi, a stop asked for before this playback (Open sets one) does not end it.
        isStopDesired = false;

        // Removes a pitch-detection marker left on the fretboard; with a zero delay this returns
        // at once.
        sendUnhighlight(userPlayedHighlightView, 0);

        setHeaderText("playing...");

        Scale scale = scalesManager.getScales().get(scaleNamesIdx);
        // A tune opened from a file takes precedence over the recording; openTune sets
        // isSongLoadedFromFile and starting a recording clears it.
        List<Note> notes = isSongLoadedFromFile ? savedAndOpenedNotes : recordingNotes;

        scaleTitle = scale.getTitle();

        // An empty source shows a toast and restores the header, both posted to the UI thread
        // because this method runs on a background thread.
        if (notes == null || notes.size() < 1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "There are no notes in this recording.", Toast.LENGTH_LONG).show();
                    setHeaderText("Guitar Scales & Chords");
                }
            });
        } else {
            // Scrolls the view to the scale's region and picks the fret near which getClosestNote
            // places each note.
            chosenFret = scrollToChosenFret(notes, scaleTitle);

            CustomDrawableView firstNoteHighlightView = null;

            // Counts from 1 so that i == 1 identifies the first note for first-note highlighting.
            for (int i = 1; i <= notes.size(); i++) {
                if (isStopDesired) {
                    sendUnhighlight(lastTuneHighlightView, 0);
                    setHeaderText("Guitar Scales & Chords");
                    break;
                }

                Note note = notes.get(i - 1);
                int millis = note.getDurationMS();

                // Finds a fretboard position for the note name near chosenFret; a note it cannot
                // place comes back null and is skipped without any delay.
                Note playNote = soundManager.getClosestNote(chosenFret, note.getSoundName(), millis);

                if (playNote == null) {
                    continue; // The note was not found on the fretboard in this scale position
                }

                // Element 0 drives the horizontal column and element 1 the string row, which is
                // how getHighlightPosition and getImageViewFromNote read fret positions.
                int[] pos = playNote.getFretPosition();
                int str = pos[0];
                int frt = pos[1];
                String nme = playNote.getSoundName();
                millis = playNote.getDurationMS();

                // The result holds left, top, width and height in layout pixels.
                int[] highlightPosition = getHighlightPosition(str, frt);

                final int left = highlightPosition[0];
                final int right = highlightPosition[1];
                final int width = highlightPosition[2];
                final int height = highlightPosition[3];

                CustomDrawableView customDrawableView = null;
                if (noteNamesIdx == 1) {
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, playNote.getScaleNoteName(scale.getTitle()), 2, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 2) {//solfege
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, scalesManager.getSolfegeLabel(playNote.getSoundName(), rootNote, soundManager, scale.getTitle()), 2, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 3) {//intervals
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, playNote.getIntervalLabel(scale.getTitle(), getApplicationContext()), 2, heightFactor, isLeftHanded);
                } else if (noteNamesIdx == 4) {//nothing
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, "", 2, heightFactor, isLeftHanded);
                } else {//tabNames
                    customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                            left, right, width, height, playNote.getTabName(), 2, heightFactor, isLeftHanded);
                }

                lastTuneHighlightView = customDrawableView;  //save so it can be removed if
                // stop button is pressed via sendUnhighlight method

                final CustomDrawableView finalCustomDrawableView = customDrawableView;
                // With all-notes highlighting every note is shown; with only first-note
                // highlighting, only note 1 is shown now and kept for the replay after the loop.
                if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && i == 1)) {
                    if (isHighlightFirstNoteOn && i == 1) {
                        firstNoteHighlightView = finalCustomDrawableView;
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            fretboardLayout.addView(finalCustomDrawableView);
                        }
                    });
                }

                final Note fNote = playNote;

                final boolean cont = true;

                // The sound starts before the sleeps, so the note rings through both the 80% and
                // 20% waits.
                soundManager.playSound(fNote, (float) (playAlongVolume / 100f), cont);

                runOnUiThread(new Runnable() {
                    public void run() {
                        ImageView imageView = getImageViewFromNote(fNote);
                        scaleWithOpacityView(imageView);
                    }
                });

                // After getting the note duration milliseconds, process it. Reduce if playing faster and increase if slower
                try {
                    // Example: a 500 ms note at speed 100 sleeps 400 ms here and 100 ms after its
                    // highlight is removed; at speed 50 it sleeps 800 ms and then 200 ms.
                    Thread.sleep(Float.valueOf(fNote.getDurationMS() * 0.8f * (100f / (float) playAlongSpeed)).longValue());
                } catch (InterruptedException e1) {
                }

                if (isHighlightAllNotesOn || (isHighlightFirstNoteOn && i == 1)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            fretboardLayout.removeView(finalCustomDrawableView);
                        }
                    });
                }

                try {
                    Thread.sleep(Float.valueOf(fNote.getDurationMS() * 0.2f * (100f / (float) playAlongSpeed)).longValue());
                } catch (InterruptedException e) {
                    fretboardLayout.removeView(customDrawableView);
                }
            }

            final CustomDrawableView finalFirstNoteHighlightView = firstNoteHighlightView;

            // The first note is shown again and removed after three seconds; sendUnhighlight
            // sleeps on this playback thread, so onClick's thread clears isPlaying only after that
            // wait.
            if (isHighlightFirstNoteOn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalFirstNoteHighlightView != null) {
                            fretboardLayout.addView(finalFirstNoteHighlightView);
                        }
                    }
                });
                sendUnhighlight(finalFirstNoteHighlightView, 3000);
            }
            setHeaderText("Guitar Scales & Chords");
        }
    }

    /**
     * Chooses where playback happens from the scale title: titles containing C, C#, Db, D, D#, Eb
     * or E followed by a space use fret 7 and slider 50, all others fret 12 and slider 84.
     * Left-handed layouts mirror the slider, so 84 becomes 16. The slider change is posted to the
     * UI thread and the fret is returned to the caller.
     */
    private int scrollToChosenFret(List<Note> tuneNotes, String scaleTitle) {
        int fret = fret_twelve;
        int progress = 84;
        // Matches are plain substrings with a trailing space, so "Eb Major" matches "Eb " while
        // "Bb Major" matches none of them and gets fret 12.
        if (scaleTitle.contains("C ") || scaleTitle.contains("C# ")
                || scaleTitle.contains("Db ") || scaleTitle.contains("D ")
                || scaleTitle.contains("D# ") || scaleTitle.contains("Eb ")
                || scaleTitle.contains("E ")) {
            fret = fret_seven;
            progress = 50;
        }
        if (isLeftHanded) {
            progress = 100 - progress;
        }

        final int finalProgress = progress;

        // Calling onProgressChanged directly makes the scroll and chosenFret update happen even
        // when the progress already equals finalProgress.
        runOnUiThread(new Runnable() {
            public void run() {
                seekBar.setProgress(finalProgress);
                onProgressChanged(seekBar, finalProgress, false);
            }
        });

        return fret;
    }

    /**
     * Removes current scale highlights, then lets the user pick a scale; a choice sets the index
     * and title, recomputes the flat-key flag, redraws highlights and updates the header.
     * Dismissing without a choice leaves the fretboard without scale highlights.
     */
    private void setScaleToHighlight() {
        unhighlightAllNotesInScale();

        AlertDialog alertDialog =
                new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setTitle(getString(R.string.select_scale_to_highlight))
                        .setSingleChoiceItems(scaleNames, scaleNamesIdx,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        scaleNamesIdx = whichButton;
                                        scaleTitle = scaleNames[scaleNamesIdx];
                                        isAFlatScale = Note.isAFlatScale(scaleTitle);
                                        highlightAllNotesInScale();

                                        setHeaderText(scaleTitle);

                                        dialog.dismiss();
                                    }
                                }
                        ).create();
        // Dialogs are only shown while the activity is not finishing.
        if (!isFinishing()) {
            alertDialog.getListView().setFastScrollEnabled(true);

            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Refreshes title, flat-key flag, header and highlights from scaleNamesIdx; setKey calls it
     * after the root note rebuilds the scale list.
     */
    private void highlightToScale() {
        unhighlightAllNotesInScale();
        scaleTitle = scaleNames[scaleNamesIdx];
        isAFlatScale = Note.isAFlatScale(scaleTitle);
        setHeaderText(scaleTitle);
        highlightAllNotesInScale();
    }

    /**
     * Only in highlight mode 0, draws a labelled marker on every fretboard position whose pitch
     * name belongs to the current scale. Scale note names are reduced to letter plus accidental,
     * then compared with each fretboard note's name including its octave.
     */
    private void highlightAllNotesInScale() {

        if (jamHighlightsIdx == 2 ||
                jamHighlightsIdx == 1) {
            return;
        }

        // scaleNamesIdx selects the scale among those built for the current root note.
        Scale scale = scalesManager.getScales().get(scaleNamesIdx);
        List<Note> scaleNotes = scale.getNotes();

        Set<String> scaleNotesNames = new HashSet<>();

        // Strips the octave digits 2 to 6, so "C4" and "C5" both become "C" and the set holds each
        // pitch name once.
        for (Note note : scaleNotes) {
            scaleNotesNames.add(note.getScaleNoteName(scaleTitle).replace("2", "")
                    .replace("3", "")
                    .replace("4", "")
                    .replace("5", "")
                    .replace("6", ""));
        }

        // Walks every note the sound manager has on the fretboard.
        Set<Map.Entry<Integer, Note>> allFretboardNoteEntries = soundManager.getNotes().entrySet();

        for (Map.Entry<Integer, Note> entry : allFretboardNoteEntries) {
            Note note = entry.getValue();

            String noteNamePlusOctave = note.getScaleNoteName(scaleTitle);

            for (String scaleNotesName : scaleNotesNames) {
                boolean isNoteInScale = false;

                // A one-letter name matches only two-character names such as "C4", so "C" does not
                // match "C#4"; a two-letter name such as "C#" matches by containment, for example
                // "C#4".
                if (scaleNotesName.length() == 1
                        && noteNamePlusOctave.contains(scaleNotesName)
                        && noteNamePlusOctave.length() == 2) {
                    isNoteInScale = true;
                } else if (scaleNotesName.length() == 2
                        && noteNamePlusOctave.contains(scaleNotesName)) {
                    isNoteInScale = true;
                }

                if (isNoteInScale) {
                    int[] fretPosition = note.getFretPosition();
                    int string = fretPosition[0];
                    int fret = fretPosition[1];
                    int[] drawableParams = getHighlightPosition(string, fret);

                    CustomDrawableView drawableView = null;
                    if (noteNamesIdx == 1) {
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                note.getScaleNoteName(scale.getTitle()), 2, heightFactor, isLeftHanded);
                    } else if (noteNamesIdx == 2) {//solfege
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scale.getTitle()), 2, heightFactor, isLeftHanded);
                    } else if (noteNamesIdx == 3) {//intervals
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                note.getIntervalLabel(scale.getTitle(), getApplicationContext()), 2, heightFactor, isLeftHanded);
                    } else if (noteNamesIdx == 4) {//nothing
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                "", 2, heightFactor, isLeftHanded);
                    } else {//tabNames
                        drawableView = new CustomDrawableView(SoloJamActivity.this,
                                drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                                note.getTabName(), 2, heightFactor, isLeftHanded);
                    }

                    // Added directly, since every caller runs on the UI thread; tracking the view
                    // in the set lets unhighlightAllNotesInScale remove it later.
                    fretboardLayout.addView(drawableView);
                    highlightAllScalesDrawableSet.add(drawableView);
                }
            }
        }
    }

    /**
     * Removes only the scale highlights this screen added and empties the set, so repeated calls
     * do no harm.
     */
    private void unhighlightAllNotesInScale() {
        for (CustomDrawableView drawableView : highlightAllScalesDrawableSet) {
            fretboardLayout.removeView(drawableView);
        }
        highlightAllScalesDrawableSet.clear();
    }

    private void showHelp() {
        startActivity(new Intent(this, SoloJamHelpActivity.class));
    }

    private void showOptions() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Serialises recordingNotes into the format openTune parses: an XML declaration, a tune
     * element with a title attribute, and one self-closing note element per note holding its name
     * and its duration in milliseconds.
     */
    private String getRiffContent(String title) {
        StringBuffer buffer = new StringBuffer(1000);

        // escape the title so it cannot break the XML attribute
        String escapedTitle = title;
        if (escapedTitle != null) {
            // The ampersand is replaced first, so ampersands introduced by the later replacements
            // are not escaped again; for example A<B becomes A&lt;B rather than A&amp;lt;B.
            escapedTitle = escapedTitle.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;");
        }

        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("\n<tune title=\"" + escapedTitle + "\">");

        // Always writes the recording, never savedAndOpenedNotes, so saving stores what was just
        // recorded.
        for (Note note : recordingNotes) {
            buffer.append("\n<note name=\"" + note.getSoundName() + "\" duration=\"" + note.getDurationMS() + "\"/>");
        }

        buffer.append("\n</tune>");

        return buffer.toString();
    }

    /**
     * Handles one user note: while recording it closes the previous note's duration and stores it;
     * it plays the sound, string pulse and haptic effect on a new thread; and unless highlight
     * mode is 2 it draws a marker that another thread removes after three seconds. Must be called
     * on the UI thread because it adds views directly.
     */
    private void playNoteByUser(final Note note, final float pressure, final boolean stopOldNote) {
        Thread thread = null;

        if (isRecording && note != null) {

            //add note to the recording
            if (notesInRecording >= 1) { // at least one note already played
                // The previous note lasted from its own press until now; presses at 1000 ms and
                // 1350 ms record the first note with 350 ms.
                long millisSincePrevNote = System.currentTimeMillis() - timeMSLastPlayedUserNote;

                if (lastPlayedUserNote != null) {
                    lastPlayedUserNote.setDurationMS((int) millisSincePrevNote);
                    // A new Note copy is stored, so later duration changes on the shared note
                    // object do not alter notes already recorded.
                    recordingNotes.add(new Note(lastPlayedUserNote.getSoundName(), lastPlayedUserNote.getDurationMS()));
                }
            } else { //the first note played has no previous note to record
                Log.i("learntomaster", "Not recording the last note on the first note played!");
            }

            // Marks this press as the start of the note whose duration the next press will set.
            timeMSLastPlayedUserNote = System.currentTimeMillis();
            notesInRecording++;

        }


        // Playing runs off the UI thread; the string pulse and haptic effect are posted back to
        // it.
        thread = new Thread() {
            @Override
            public void run() {

                if (note != null) {
                    soundManager.playSound(note, pressure, stopOldNote);

                    // Set on the playing thread, so the recording step above sees this note as the
                    // previous one only after that thread has run.
                    lastPlayedUserNote = note;

                    runOnUiThread(new Runnable() {
                        public void run() {
                            ImageView imageView = getImageViewFromNote(note);
                            scaleWithOpacityView(imageView);
                            try {
                                HapticManager.setHapticEffect(hapticSetting, note);
                                mHapticManager.playHapticEffect();
                            } catch (Exception e) {
                                Log.e("learntomaster", "Exception playing haptic: " + e.getMessage());
                                // If the haptic effect throws, the stored haptic preference is
                                // switched off; hapticSetting itself keeps its value until
                                // bringInDefaultPrefs reads the preference again.
                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                edit.putString("Key_Haptic_Feedback", MenuActivity.offHapticFeedback);
                                edit.apply();
                            }
                        }
                    });
                }
            }
        };

        thread.start();


        if (note != null) {
            int[] fretPosition = note.getFretPosition();
            int string = fretPosition[0];
            int fret = fretPosition[1];

            int[] drawableParams = getHighlightPosition(string, fret);

            int highlightingType = 0;

            // Mode 1 marks in-scale notes with type 1 and out-of-scale notes with type 2; mode 0
            // keeps type 0.
            if (jamHighlightsIdx == 1) {//highlighting scale notes
                boolean isNoteInScale = isNoteInScale(note);

                if (isNoteInScale) {
                    highlightingType = 1;
                } else {
                    highlightingType = 2;
                }
            } else if (jamHighlightsIdx == 2) { //no highlighting at all
                // Mode 2 returns after the sound thread has started, so the note still plays, only
                // without a marker.
                return;
            }

            CustomDrawableView customDrawableView = null;
            if (noteNamesIdx == 1) {
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        note.getScaleNoteName(scaleTitle), 2, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 2) {//solfege
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        scalesManager.getSolfegeLabel(note.getSoundName(), rootNote, soundManager, scaleTitle), 2, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 3) {//intervals
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        note.getIntervalLabel(scaleTitle, getApplicationContext()), 2, heightFactor, isLeftHanded);
            } else if (noteNamesIdx == 4) {//nothing
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        "", 2, heightFactor, isLeftHanded);
            } else {//tabNames
                customDrawableView = new CustomDrawableView(SoloJamActivity.this,
                        drawableParams[0], drawableParams[1], drawableParams[2], drawableParams[3],
                        note.getTabName(), 2, heightFactor, isLeftHanded);
            }

            customDrawableView.setHighlightingType(highlightingType);
            fretboardLayout.addView(customDrawableView);

            final CustomDrawableView tobeUnhighlightedView = customDrawableView;

            // sendUnhighlight sleeps, so it runs on its own thread rather than blocking touch
            // handling.
            Thread threadUnhighlight = new Thread() {
                @Override
                public void run() {
                    sendUnhighlight(tobeUnhighlightedView, 3000);
                }
            };

            threadUnhighlight.start();
        }
    }

    /**
     * Waits millisDelay on the calling thread, then removes the view on the UI thread; a null view
     * is ignored. Because of the sleep, every caller passing a nonzero delay does so from a
     * background thread.
     */
    public void sendUnhighlight(final CustomDrawableView tobeUnhighlightedView, long millisDelay) {

        try {
            Thread.sleep(millisDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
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
     * Posts the change so playback threads can update the header.
     */
    private void setHeaderText(final String text) {
        runOnUiThread(new Runnable() {
            public void run() {
                headerTextView.setText(text);
            }
        });
    }

    /**
     * Dispatches button taps by view id. The play, record and open branches coordinate through
     * isPlaying, isRecording and isStopDesired so that playing and recording never run together.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow_view) {
            onBackPressed();

        } else if (v.getId() == R.id.choose_key_view) {
            setKey();

        } else if (v.getId() == R.id.scale_highlight_view) {
            setScaleToHighlight();

        } else if (v.getId() == R.id.play_tune_view) {
            if (isRecording) {
                Toast.makeText(SoloJamActivity.this, "You are still in recording mode. You need to select stop recording.", Toast.LENGTH_LONG).show();

            } else if (isPlaying) {
                // Asks a running playTune or playMidi loop to stop before its next note.
                isStopDesired = true;

                // Music from MediaPlayer stops at once; no playback loop is waiting for the
                // request then, so the flag is cleared again.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) { // We are playing an MP3 file. Stop it.
                    mediaPlayer.stop();
                    isStopDesired = false;
                }
                isPlaying = false;
                playStopView.setImageDrawable(playingOff);

            } else {
                // Playback starts on a new thread because playTune and playMidi sleep between
                // notes.
                isPlaying = true;
                playStopView.setImageDrawable(playingOn);

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Source priority: loaded music, then a parsed MIDI list, then the opened
                        // tune or the recording.
                        if (isMp3Loaded) {
                            playMp3();

                        } else if (isMidiLoaded && midiNotes != null) {
                            playMidi(midiNotes);

                        } else {
                            playTune();

                            // playTune does not reset these flags, so this branch does it;
                            // playMidi and playMp3 manage the flags themselves.
                            isPlaying = false;
                            isStopDesired = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playStopView.setImageDrawable(playingOff);
                                }
                            });
                        }
                    }
                };
                thread.start();
            }

        } else if (v.getId() == R.id.record_stop_view) {
            // Recording is refused while anything plays.
            if (isPlaying) {
                Toast.makeText(SoloJamActivity.this, "You are still in playing mode. You need to select stop playing.", Toast.LENGTH_LONG).show();

            } else {
                // Recording replaces any loaded song, so a later play will not pick the MP3 or MIDI.
                isMp3Loaded = false;
                isMidiLoaded = false;
                isSongLoadedFromFile = false;

                if (!isRecording) {  // The record button was pressed to start recording
                    isRecording = true;
                    // Starting a recording discards the previous recording's notes and restarts
                    // the note count, so the first note is treated as having no predecessor.
                    recordingNotes = new ArrayList<Note>();
                    notesInRecording = 0;

                    setHeaderText("recording...");
                    recordStopView.setImageDrawable(recordingOn);

                } else {  // The record button was pressed a second time to stop recording
                    isRecording = false;
                    // The last note lasts from its press until this stop tap; pressed at 5000 ms
                    // and stopped at 6200 ms gives 1200 ms.
                    long timeMS = System.currentTimeMillis() - timeMSLastPlayedUserNote;

                    // Null when no note was played during this recording, because starting the
                    // recording cleared it below; nothing is added then.
                    if (lastPlayedUserNote != null) {
                        lastPlayedUserNote.setDurationMS((int) timeMS);
                        // Unlike the copies added while recording, the note object itself is
                        // stored here.
                        recordingNotes.add(lastPlayedUserNote);
                        Log.i("learntomaster", "Added lastPlayedUserNote to recordingNotes note:"+lastPlayedUserNote.getSoundName()+" duration:"+lastPlayedUserNote.getDurationMS());
                    }

                    setHeaderText("Guitar Scales & Chords");
                    recordStopView.setImageDrawable(recordingOff);

                    // Opens the save dialog; a recording with no notes is rejected there.
                    saveTune();  // Ask user to save tune
                }

                // Cleared after both start and stop, so the next press starts from a clean state.
                isSongLoadedFromFile = false;
                lastPlayedUserNote = null;
                timeMSLastPlayedUserNote = 0;
            }

        } else if (v.getId() == R.id.open_save_view) {
            isPlaying = false;
            // Stops any looping playback and music before the open dialog, so a newly opened
            // source does not overlap the old one.
            isStopDesired = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            playStopView.setImageDrawable(playingOff);
            openRecordingOrMusic();

        } else if (v.getId() == R.id.click_view) {
            // After a long press this flag stays set until onResume, so the trailing tap is
            // swallowed.
            if (disableClickButton) {
                return; // Don't process the click. Just the long press is processed
            }
            if (isClicking) {
                soundManager.stopClick();
                isClicking = false;
            } else {
                soundManager.startClick(context, this.getClass().getSimpleName());
                isClicking = true;
            }
        } else if (v.getId() == R.id.options_button) {
            showOptions();
        }
    }

    /**
     * Stops the click, asks any playback to stop and opens ClickActivity. Returning false leaves
     * the long press unconsumed, so the tap is still delivered to onClick, which
     * disableClickButton turns into a no-op.
     */
    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.click_view) {
            soundManager.stopClick();
            isClicking = false;

            isStopDesired = true;

            disableClickButton = true;
            startActivity(new Intent(this, ClickActivity.class));
        }

        return false;
    }

    /**
     * Shows root notes in a five-column grid dialog. Picking a note rebuilds the scale list for
     * it, refreshes highlights and saves the root note; picking None clears the highlights and
     * resets rootNote to C without saving anything.
     */
    private void setKey() {
        GridView gridview = new GridView(this);
        gridview.setAdapter(new ArrayAdapter(this, R.layout.grid_layout, rootNoteValues));
        gridview.setNumColumns(5);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setView(gridview);
        builder.setTitle("Select Root Note");

        final AlertDialog ad = builder.create();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int whichButton, long id) {
                Log.v("learntomaster", "Item clicked whichButton:" + whichButton);
                // rootNotesIdx takes the tapped position, including the None position.
                rootNotesIdx = whichButton;
                ad.dismiss();

                SoloJamActivity.rootNote = rootNoteValues[rootNotesIdx];

                if (SoloJamActivity.rootNote.equals("None")) {
                    unhighlightAllNotesInScale();
                    rootNote = "C"; // Set back to default
                    setHeaderText("Select Root Note or Scale to Highlight Notes");

                } else {
                    // scaleNamesIdx keeps its position and now indexes the rebuilt list for the
                    // new root.
                    scalesManager.initScales(rootNote, false);
                    scaleNames = scalesManager.getScalesNamesArray();
                    highlightToScale();  // So everything gets initialized properly - that could have more than just a highlight

                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("Key_Root_Note", rootNote);
                    editor.apply();
                }
            }
        });

        if (!isFinishing()) {
            ad.show();

            ad.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());

            ad.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Plays chosenPathToFile through a fresh MediaPlayer at playAlongVolume, releasing any
     * previous player first. prepare() is synchronous, so the call blocks until the file is ready;
     * any failure, including an empty path, resets isPlaying and the play icon.
     */
    private void playMp3() {
        Log.v("learntomaster", "chosenPathToFile:" + chosenPathToFile);

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(chosenPathToFile);
            // Turns the volume percent into the 0 to 1 gain for both channels; 80 gives 0.8.
            mediaPlayer.setVolume((float) (playAlongVolume * 1.0 / 100.0), (float) (playAlongVolume * 1.0 / 100.0));
            mediaPlayer.prepare();
            mediaPlayer.start();

            // On completion the listener resets the playing flags and the icon.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Log.v("learntomaster", "onCompletion listener for mediaPlayer called");

                    isStopDesired = false;

                    isPlaying = false;
                    playStopView.setImageDrawable(playingOff);
                }
            });

            isPlaying = true;
            playStopView.setImageDrawable(playingOn);

        } catch (Exception ex) {
            Log.e("learntomaster", "Exception openingMusic:" + ex.getMessage());
            isPlaying = false;
            runOnUiThread(new Runnable() {
                public void run() {
                    playStopView.setImageDrawable(playingOff);
                }
            });
        }
    }

    /**
     * Reads the chosen MIDI file on a background thread into midiNotes, a flat list of notes and
     * REST entries with millisecond durations, and records which named tracks produced notes. With
     * one such track the list plays at once on this thread; with several a track picker opens;
     * with none nothing plays.
     */
    private void setUpMidi() {
        Log.v("learntomaster", "playMidi called chosenMidiPathToFile:" + chosenMidiPathToFile);

        Set<String> setTrackNames = new LinkedHashSet<String>();

        try {
            MidiFile midiFile = new MidiFile(new File(chosenMidiPathToFile));

            // Ticks per beat from the file header; with bpm it converts ticks to milliseconds as
            // ticks / (ticksPerBeat * bpm / 60) * 1000. Example: 480 ticks per beat at 120 bpm is
            // 960 ticks per second, so 480 ticks last 500 ms.
            final float ticksPerBeat = midiFile.getResolution();
            // 120 bpm until a Tempo event says otherwise; the value carries over between tracks
            // because it is not reset per track.
            float beatsPerMinute = 120;

            midiNotes = null;
            midiNotes = new ArrayList<Note>();
            hasShownMissingNotesWarning = false;

            // All tracks append to the same midiNotes list; each track keeps its own set of
            // sounding notes, start note and tick bookkeeping.
            for (MidiTrack track : midiFile.getTracks()) {
                int startNoteValue = 0;
                long startTick = 0;
                long lastNoteEndTick = 0;
                String tempTrackName = "";
                boolean hasNotes = false;
                // Note values currently sounding; an empty set means silence, the only time a REST
                // can be inserted.
                Set<Integer> noteValuesOn = new HashSet<Integer>();

                Log.v("learntomaster", " playMidi track:" + track.toString() + " trackSize:" + midiFile.getTrackCount());

                try {
                    for (MidiEvent trackEvent : track.getEvents()) {
                        // Tempo updates the conversion rate; tempo and time-signature events never
                        // produce notes.
                        if (trackEvent instanceof Tempo || trackEvent instanceof TimeSignature) {
                            if (trackEvent instanceof Tempo) {
                                beatsPerMinute = ((Tempo) trackEvent).getBpm();
                                Log.v("learntomaster", " playMidi beatsPerMinute:" + beatsPerMinute);
                            }
                            continue; // Ignore
                        }

                        if (trackEvent instanceof TrackName) {
                            tempTrackName = ((TrackName) trackEvent).getTrackName();
                            Log.v("learntomaster", " playMidi trackName:" + tempTrackName);

                        } else if (trackEvent instanceof NoteOn) {
                            // A rest fills the gap since all notes last ended; a note-on at tick
                            // 1440 after silence from tick 960 adds 480 ticks, which is 500 ms at
                            // 480 ticks per beat and 120 bpm.
                            if (noteValuesOn.isEmpty()) {
                                // Add a rest for the amount of time previously with no notes
                                if (((NoteOn) trackEvent).getTick() - lastNoteEndTick > 0) {
                                    float totalBeatsRest = ((NoteOn) trackEvent).getTick() - lastNoteEndTick;
                                    int totalMSRest = (int) ((totalBeatsRest / (ticksPerBeat * beatsPerMinute / 60)) * 1000);
                                    Note note = new Note("REST", totalMSRest, false);
                                    midiNotes.add(note);
                                }
                            }

                            // Handle where some end notes are NoteOn but with the velocity set to 0
                            if (((NoteOn) trackEvent).getVelocity() <= 0) {
                                // A note-on with velocity 0 ends a note and is handled the same
                                // way as NoteOff below.
                                if (((NoteOn) trackEvent).getVelocity() == 0) {  // Velocity of 0 indicates it's the end of the note even though the NoteOn is used
                                    noteValuesOn.remove(((NoteOn) trackEvent).getNoteValue());

                                    // Only the most recently started note becomes a Note when it
                                    // ends; an earlier note still sounding underneath ends without
                                    // being added, so chords reduce to one voice.
                                    if (((NoteOn) trackEvent).getNoteValue() == startNoteValue) {
                                        // The note has turned off. Add the midi note.

                                        int noteValue = ((NoteOn) trackEvent).getNoteValue();
                                        long endTick = ((NoteOn) trackEvent).getTick();

                                        String midiNote = Note.getSoundNameFromNoteValue(noteValue);
                                        float ticks = endTick - startTick;
                                        // Same ticks-to-milliseconds rule as for rests, applied to
                                        // the span from the note's start tick to this end tick.
                                        int durationMS = (int) ((ticks / (ticksPerBeat * beatsPerMinute / 60)) * 1000);
                                        Note note = new Note(midiNote, (int) durationMS, false);

                                        midiNotes.add(note);
                                        // Resetting the tracked note means a repeated end for the
                                        // same value before a new start adds nothing.
                                        startNoteValue = 0;
                                        hasNotes = true;

                                        Log.v("learntomaster", " playMidi noteOn == 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + noteValue + " startTick:" + startTick + " endTick" + endTick);

                                        // The silence baseline moves only when no note is left
                                        // sounding, so rests are measured from the end of the last
                                        // sounding note.
                                        if (noteValuesOn.isEmpty()) {
                                            lastNoteEndTick = ((NoteOn) trackEvent).getTick();
                                        }
                                    }
                                }
                            } else {
                                // Remembers the new note as the one whose end produces a Note,
                                // together with its start tick.
                                noteValuesOn.add(((NoteOn) trackEvent).getNoteValue());
                                startNoteValue = ((NoteOn) trackEvent).getNoteValue();
                                startTick = ((NoteOn) trackEvent).getTick();
                                Log.v("learntomaster", " playMidi noteOn above 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + startNoteValue + " startTick:" + startTick);
                            }

                        } else if (trackEvent instanceof NoteOff) {
                            // The ending note leaves the sounding set whether or not it is the
                            // tracked one.
                            noteValuesOn.remove(((NoteOff) trackEvent).getNoteValue());
                            int noteValue = ((NoteOff) trackEvent).getNoteValue();
                            if (noteValue == startNoteValue) {
                                // The note has turned off. Add the midi note.
                                long endTick = ((NoteOff) trackEvent).getTick();

                                String midiNote = Note.getSoundNameFromNoteValue(noteValue);
                                float ticks = endTick - startTick;
                                int durationMS = (int) ((ticks / (ticksPerBeat * beatsPerMinute / 60)) * 1000);
                                Note note = new Note(midiNote, (int) durationMS, false);

                                midiNotes.add(note);
                                startNoteValue = 0;
                                hasNotes = true;

                                Log.v("learntomaster", " playMidi noteOff - trackEvent:" + trackEvent.toString() + " noteValue:" + noteValue + " startTick:" + startTick + " endTick" + endTick);

                                if (noteValuesOn.isEmpty()) {
                                    lastNoteEndTick = ((NoteOff) trackEvent).getTick();
                                }
                            }
                        }
                    }

                    // The track counts only if it produced notes and the shared list holds at
                    // least two entries; since the list accumulates across tracks, entries from
                    // earlier tracks count toward the two.
                    if (hasNotes && midiNotes != null && midiNotes.size() >= 2) {
                        setTrackNames.add(tempTrackName);
                    }

                } catch (final IllegalArgumentException ilex) {
                    Log.v("learntomaster", " playMidi IllegalArgumentException:" + ilex.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown once per load even when several tracks fail.
                            if (hasShownMissingNotesWarning == false) {
                                Toast.makeText(SoloJamActivity.this, "Can't include all notes as some of the notes are outside the fretboard.", Toast.LENGTH_LONG).show();
                                hasShownMissingNotesWarning = true;
                            }
                        }
                    });
                }
            }

        } catch (Exception ex) {
            // A failure reading the file clears the notes and track names, so nothing plays here
            // and the play button falls back to playTune.
            Log.v("learntomaster", " playMidi Exception:" + ex.getMessage());
            midiNotes = null;
            setTrackNames.clear();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SoloJamActivity.this, "Can't read midi file.", Toast.LENGTH_LONG).show();
                }
            });
        }

        for (String nameOfTrack : setTrackNames) {
            Log.v("learntomaster", " playMidi setTrackNames:" + setTrackNames.size() + " nameOfTrack:" + nameOfTrack);
        }

        // One track: the list plays as parsed, on this background thread.
        if (setTrackNames.size() == 1) {
            playMidi(midiNotes);
        } else if (setTrackNames.size() > 1) {
            // There is more than one track so display a popup to let the user select the track to
            // play.

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Names are copied into the static array so the dialog listener can look them
                    // up by index.
                    trackNamesArray = new String[setTrackNames.size()];
                    trackNamesArray = setTrackNames.toArray(trackNamesArray);

                    AlertDialog dialog = new AlertDialog.Builder(SoloJamActivity.this, R.style.MyAlertDialogStyle)
                            .setTitle("Select Track to Play")
                            .setSingleChoiceItems(trackNamesArray, trackNamesIdx,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            trackNamesIdx = whichButton;
                                            dialog.dismiss();

                                            final String trackName = trackNamesArray[trackNamesIdx];
                                            try {
                                                // Re-reads the file keeping only the chosen track,
                                                // then plays on a new thread because playMidi sleeps
                                                // between notes.
                                                midiNotes = getNotesInTrack(trackName);

                                                Thread thread = new Thread() {
                                                    @Override
                                                    public void run() {
                                                        playMidi(midiNotes);
                                                    }
                                                };
                                                thread.start();

                                            } catch (final IllegalArgumentException ilex) {
                                                Log.v("learntomaster", " playMidi IllegalArgumentException:" + ilex.getMessage());

                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(SoloJamActivity.this, "Can't play all notes as some of the notes are outside the fretboard.", 1).show();
                                                    }
                                                });

                                            } catch (Exception ex) {
                                                Toast.makeText(SoloJamActivity.this, "Can't read midi file fretboard.", 1).show();
                                                Log.v("learntomaster", " playMidi Exception:" + ex.getMessage());
                                            }
                                        }

                                    }).create();

                    if (!isFinishing()) {
                        dialog.getListView().setFastScrollEnabled(true);
                        dialog.show();
                    }
                }
            });
        }
    }

	/**
	 * Re-parses chosenMidiPathToFile and returns only the notes of tracks whose TrackName equals
	 * the given name, with REST entries for gaps, using the same ticks-to-milliseconds rule as
	 * setUpMidi. Parsing stops after the first matching track that leaves at least two entries; if
	 * it leaves fewer, a later track with the same name can add to them.
	 */
	private List<Note> getNotesInTrack(String notesToCountNoteLookingFor) throws Exception {

		List<Note> notesInTrack = new ArrayList<Note>();
		MidiFile midiFile = new MidiFile(new File(SoloJamActivity.chosenMidiPathToFile));
		float resolution = midiFile.getResolution();
		// Tempo events are read from every track, matching or not, so a tempo track earlier in the
		// file sets the rate for later tracks.
		float beatsPerMinute = 120;
		for (MidiTrack track : midiFile.getTracks()) {
			boolean isTargetNoteTrack = false;
			long endTick = 0;
			int noteValue = 0;
			long startTick = 0;
			Set<Integer> notesCurrentlyPlaying = new HashSet<Integer>();
			Log.v("learntomaster"," getNotesInTrack track:" + track.toString() + " trackSize:" + midiFile.getTrackCount());
			for (MidiEvent trackEvent : track.getEvents()) {
				if (trackEvent instanceof Tempo || trackEvent instanceof TimeSignature) {
					if (trackEvent instanceof Tempo) {
						beatsPerMinute = ((Tempo) trackEvent).getBpm();
						Log.v("learntomaster"," getNotesInTrack beatsPerMinute:" + beatsPerMinute);
					}
				} else {
					if (trackEvent instanceof TrackName) {
						// TrackName:Guitar
						String trackName = ((TrackName) trackEvent).getTrackName();
						Log.v("learntomaster"," getNotesInTrack trackName:" + trackName);
						// Events are collected only after this track's name has matched, so notes
						// before its TrackName event are ignored.
						if (notesToCountNoteLookingFor.equals(trackName)) {
							isTargetNoteTrack = true;
						}
					} else if (isTargetNoteTrack && trackEvent instanceof NoteOn) { // Intervening rest?
						NoteOn noteOnEvent = (NoteOn) trackEvent;
						// A rest goes in before any note-on that follows complete silence; endTick
						// starts at 0, so a first note at a later tick is preceded by a rest.
						if (notesCurrentlyPlaying.isEmpty()) {
							if (noteOnEvent.getTick() - endTick > 0) {
								// Example: 960 ticks of silence at resolution 480 and 120 bpm give
								// 960 / 960 * 1000 = 1000 ms.
								int durationMS = (int) ((noteOnEvent.getTick() - endTick) / ((resolution * beatsPerMinute) / 60) * 1000);
								notesInTrack.add(new Note("REST", durationMS, false)); // If there is more than one REST in a row then perhaps they should be merged?
							}
						}
						// A positive velocity starts a note, which becomes the one tracked for the
						// next Note.
						if (noteOnEvent.getVelocity() > 0) {
							notesCurrentlyPlaying.add(noteOnEvent.getNoteValue());
							noteValue = noteOnEvent.getNoteValue();
							startTick = noteOnEvent.getTick();

							Log.v("learntomaster"," getNotesInTrack noteOn above 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + noteValue + " startTick:" + startTick);
						} else if (noteOnEvent.getVelocity() == 0) {
							notesCurrentlyPlaying.remove(noteOnEvent.getNoteValue());

							// Some files use noteOn with velocity 0 to indicate a stop ... ?
							int midiNoteStopped = noteOnEvent.getNoteValue();
							if (midiNoteStopped == noteValue) {
								long stopTick = noteOnEvent.getTick();
								String noteStopped = Note.getSoundNameFromNoteValue(midiNoteStopped);
								// Same conversion; the tick difference is cast to int before the
								// float division.
								int durationMS = (int) ((int) (stopTick - startTick) / ((resolution * beatsPerMinute) / 60) * 1000);
								notesInTrack.add(new Note(noteStopped, durationMS, false));

								Log.v("learntomaster"," getNotesInTrack noteOn == 0 - trackEvent:" + trackEvent.toString() + " noteValue:" + midiNoteStopped + " startTick:" + startTick + " endTick" + stopTick);
								if (notesCurrentlyPlaying.isEmpty()) {
									endTick = noteOnEvent.getTick(); // New value that allows rest. Rests are only allowed when no double stopping occurs.
								}
								noteValue = 0;
							}
						}
					} else if (isTargetNoteTrack && trackEvent instanceof NoteOff) {
						NoteOff noteOffEvent = (NoteOff) trackEvent;

						notesCurrentlyPlaying.remove(noteOffEvent.getNoteValue());

						int midiNoteStopped = noteOffEvent.getNoteValue();
						if (midiNoteStopped == noteValue) {
							long stopTick = noteOffEvent.getTick();
							String noteStopped = Note.getSoundNameFromNoteValue(midiNoteStopped);
							int durationMS = (int) ((int) (stopTick - startTick) / ((resolution * beatsPerMinute) / 60) * 1000);
							notesInTrack.add(new Note(noteStopped, durationMS, false));

							Log.v("learntomaster"," getNotesInTrack noteOff - trackEvent:" + trackEvent.toString() + " noteValue:" + midiNoteStopped + " startTick:" + startTick + " endTick" + stopTick);
							if (notesCurrentlyPlaying.isEmpty()) {
								endTick = noteOffEvent.getTick(); // New value that allows rest. Rests are only allowed when no double stopping occurs.
							}
							noteValue = 0;
						}
					}
				}
			}

			int noteCount = notesInTrack.size();
			Log.v("learntomaster"," getNotesInTrack between tracks notesInTrack count:" + noteCount);
			// Stops after the first matching track that has produced at least two entries.
			if (isTargetNoteTrack && noteCount >= 2) {
				break;
			}
		}

		return notesInTrack;
	}

	/**
	 * Plays a parsed MIDI list on the calling background thread, setting and clearing isPlaying
	 * and isStopDesired itself and updating the play icon. Rests sleep their full scaled length;
	 * notes sleep 80% highlighted and 20% without, all scaled by 100/playAlongSpeed. Notes that
	 * getClosestNote cannot place are skipped.
	 */
	private void playMidi(List<Note> noteList) {

		SoloJamActivity.isPlaying = true;
		// Clears a stop request left over from before, such as one from the Open button, so this
		// playback is not ended at once.
		SoloJamActivity.isStopDesired = false;

		runOnUiThread(new Runnable() {
			public void run() {
				playStopView.setImageDrawable(playingOn);
			}
		});

		chosenFret = scrollToChosenFret(noteList, scaleTitle);

		CustomDrawableView firstNoteCustomDrawableView = null;
		boolean isNotRest = false;
		int noteIdx = 1;
		// The stop flag is checked before taking each entry, so a stop request takes effect after
		// the current note's sleeps.
		for(Iterator<Note> it = noteList.iterator(); it.hasNext();) {
			if(isStopDesired) {
				sendUnhighlight(lastTuneHighlightView, 0);
				break;
			} else {
				Note note = it.next();

				int durationMS = note.getDurationMS();
				// isNotRest turns true after the first played note, so rests before it are not
				// slept.
				if("REST".equals(note.getSoundName())) {
					// Rests before the first played note are skipped
					if(isNotRest) {
						try {
							Thread.sleep(Float.valueOf((note.getDurationMS() * 1f) * (100f / SoloJamActivity.playAlongSpeed)).longValue());
						} catch (InterruptedException e) {
						}
					}
				} else {
					// Places the note name near chosenFret, like playTune, passing the parsed
					// duration along.
					Note fNote = soundManager.getClosestNote(chosenFret, note.getSoundName(), durationMS);

					if(fNote != null) {

						int[] fretPosition = fNote.getFretPosition();
						int row = fretPosition[0];
						int rowsInFret = fretPosition[1];

						String noteSoundName = fNote.getSoundName();
						int noteLength = fNote.getDurationMS();

						int[] highlightPositions = getHighlightPosition(row, rowsInFret);
						int x = highlightPositions[0];
						int y = highlightPositions[1];
						int RectWidth = highlightPositions[2];
						int RectHeight = highlightPositions[3];

						CustomDrawableView customDrawableView = null;
						if(noteNamesIdx == 1) {
							// Label modes here differ from playTune: modes 1 and 3 show the raw
							// sound name rather than scale names or intervals.
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, fNote.getSoundName(), 2, heightFactor, isLeftHanded);
						} else if(noteNamesIdx == 2) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, scalesManager.getSolfegeLabel( fNote.getSoundName(), "C", soundManager, "Major"), 2, heightFactor, isLeftHanded); // Currently uses C major
						} else if(noteNamesIdx == 3) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, fNote.getSoundName(), 2, heightFactor, isLeftHanded);
						} else if(noteNamesIdx == 4) {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, "", 2, heightFactor, isLeftHanded);
						} else {
							customDrawableView = new CustomDrawableView(SoloJamActivity.this, x,y,RectWidth,RectHeight, fNote.getTabName(), 2, heightFactor, isLeftHanded);
						}
						lastTuneHighlightView = customDrawableView;

						final CustomDrawableView finalCustomDrawableView = customDrawableView;
						// noteIdx counts every list entry, rests and unplaceable notes included,
						// so first-note highlighting applies only when the first entry is a
						// placeable note.
						if(isHighlightAllNotesOn || isHighlightFirstNoteOn && noteIdx == 1) {

							if(isHighlightFirstNoteOn && noteIdx == 1) {
								firstNoteCustomDrawableView = customDrawableView;
							}

							// Show the highlight
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fretboardLayout.addView(finalCustomDrawableView);
								}
							});
						}

						final Note finalNote = fNote;

						soundManager.playSound(fNote, playAlongVolume / 100f, true);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImageView imageView = getImageViewFromNote(finalNote);
								scaleWithOpacityView(imageView); // scaleWithOpacity (pulse) view
							}
						});

						// Play 80% of the note's length
						try {
							// Example: a 500 ms note at speed 100 keeps its highlight for 400 ms,
							// then waits 100 ms.
							Thread.sleep(Float.valueOf((fNote.getDurationMS() * 0.8f) * (100f / SoloJamActivity.playAlongSpeed)).longValue());
						} catch (InterruptedException e) {
						}

						if(isHighlightAllNotesOn || isHighlightFirstNoteOn && noteIdx == 1) {
							// Remove highlight
							final CustomDrawableView finalCustomDrawableView2 = finalCustomDrawableView;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fretboardLayout.removeView(finalCustomDrawableView2);
								}
							});
						}


						// wait time to next note (20% of the length)
						try {
							Thread.sleep(Float.valueOf((fNote.getDurationMS() * 0.2f) * (100f / SoloJamActivity.playAlongSpeed)).longValue());
						} catch (InterruptedException e) {
							fretboardLayout.removeView(customDrawableView);
						}

						isNotRest = true;
					}
				}
				// Incremented for rests and skipped notes too.
				noteIdx++;
			}
		}

		// After the loop the first note is shown again for three seconds; this thread sleeps
		// through that wait before clearing the flags below.
		if(isHighlightFirstNoteOn) {
			// Show the first note again, then unhighlight it after 3 seconds
			final CustomDrawableView finalFirstNoteCustomDrawableView = firstNoteCustomDrawableView;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(finalFirstNoteCustomDrawableView != null) {
						fretboardLayout.addView(finalFirstNoteCustomDrawableView);
					}
				}
			});
			sendUnhighlight(firstNoteCustomDrawableView, 3000);
		}

		// Both flags are reset even after a stop request, so the next play starts cleanly.
		SoloJamActivity.isPlaying = false;
		SoloJamActivity.isStopDesired = false;

		runOnUiThread(new Runnable() {
			public void run() {
				playStopView.setImageDrawable(playingOff);
			}
		});
	}

	
	/**
	 * Recursively collects files ending in .mp3, .MP3, .wav or .mid under dirObj into the music
	 * lists; listFiles returns null for a path it cannot list, which ends that branch.
	 */
	private void getListOfAllMp3FilesPaths(File dirObj) {
		   
		File[] files = dirObj.listFiles();
		
		if(files == null){
			return;
		}
		
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i].getName();
			// The extension test runs before isFile, so a directory named like a music file is
			// recursed into but not listed.
			if (fileName.endsWith(".mp3") || fileName.endsWith(".MP3") || fileName.endsWith(".wav") || fileName.endsWith(".mid")) {
				Log.v("learntomaster","music file:" + fileName);
				if (files[i].isFile()) {
					musicFilePaths.add(files[i].getAbsolutePath());
					musicFileNames.add(files[i].getName());
				}
			}
			if (files[i].isDirectory()) {
				getListOfAllMp3FilesPaths(files[i]);
			}
		}
	}

	
	/**
	 * Queries the external audio MediaStore for items flagged as music, sorted by title ignoring
	 * case, appending each file path and display name to the parallel music lists. An exception is
	 * logged and keeps whatever was added so far; the cursor is closed in finally.
	 */
	private void scanMusicOnDevice(){
		Cursor musicCursor = null;
		try{
			// The projection order fixes the column indexes read below: 1 artist, 2 file path, 3
			// display name.
			String fields[] = new String[]{ MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME};
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
			String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC";
			musicCursor = SoloJamActivity.this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fields, selection, null, sortOrder);

			if ( musicCursor != null ){
				// On an empty cursor isAfterLast is already true, so the loop body is skipped.
				musicCursor.moveToFirst();
				while ( !musicCursor.isAfterLast() ){
					String artist = musicCursor.getString(1);

					final String pathToFile = musicCursor.getString(2);
					musicFilePaths.add(pathToFile);

					String trackName = musicCursor.getString(3);
					musicFileNames.add(trackName); // trackName includes extension
					musicCursor.moveToNext();
				}
			}
		} catch ( Exception e ){
			Log.v("learntomaster","Exception thrown getting music files:" + e.getMessage());
		} finally {
			if ( musicCursor != null ){
				musicCursor.close();
			}
		}
	}

	private void scanMidiOnDevice(){
		Cursor musicCursor = null;
		try{
			String fields[] = new String[]{ MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME};
			// Same query as scanMusicOnDevice, narrowed to paths ending in .midi or .mid.
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND (" + MediaStore.Audio.Media.DATA + " LIKE '%.midi' OR " + MediaStore.Audio.Media.DATA + " LIKE '%.mid')";
			String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC";
			musicCursor = SoloJamActivity.this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fields, selection, null, sortOrder);

			if ( musicCursor != null ){
				musicCursor.moveToFirst();
				while ( !musicCursor.isAfterLast() ){
					String artist = musicCursor.getString(1);

					final String pathToFile = musicCursor.getString(2);
					midiFilePaths.add(pathToFile);

					String trackName = musicCursor.getString(3);
					midiFileNames.add(trackName); // trackName includes extension
					musicCursor.moveToNext();
				}
			}
		} catch ( Exception e ){
			Log.v("learntomaster","Exception thrown getting music files:" + e.getMessage());
		} finally {
			if ( musicCursor != null ){
				musicCursor.close();
			}
		}
	}

	/**
	 * Clears both loaded flags, so play falls back to the tune unless new music or a new MIDI file
	 * is picked, then offers the three sources and dispatches on the chosen label.
	 */
	private void openRecordingOrMusic(){

		isMp3Loaded = false;
		isMidiLoaded = false;

		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Open Recording or Music")
				.setSingleChoiceItems(openRecordingMusicValues, openRecordingMusicIdx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {

						openRecordingMusicIdx = which;
						dialog.dismiss();
						
						String openRecordingOrMusic = openRecordingMusicValues[openRecordingMusicIdx];

						if("Open Recording".equals(openRecordingOrMusic)){
							openTune();
						} else if("Open Music".equals(openRecordingOrMusic)){
							openMusic();
						} else if("Open Midi".equals(openRecordingOrMusic)){
							openMidi();
						}
					}
				})
				.create();
		if(!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
		}
	}

	private void openMusic(){

		// Scans only while the static list is empty, so the scan happens once per process.
		if(musicFilePaths.size() == 0){
			musicFilePaths.clear();
			SoloJamActivity.musicFileNames.clear();
			scanMusicOnDevice();
			// Only names are sorted; paths keep MediaStore order, which is why a selection is
			// matched to its path by substring.
			Collections.sort(SoloJamActivity.musicFileNames);
		}

		if(musicFilePaths.size() == 0){
			Toast.makeText(context, "Could not find any music files in the external memory", Toast.LENGTH_LONG).show();
			return;
		}
		
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Select Background Music")
				.setSingleChoiceItems(musicFileNames.toArray(new String[musicFileNames.size()]), musicFileNameIdx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {

						// Marks music as the play source and starts it right away.
						isMp3Loaded = true;
						musicFileNameIdx = which;

						String fileName = musicFileNames.get(which);

						// Cleared first, so when no path contains the name the path is empty
						// rather than the previous file's, and playMp3 fails into its catch.
						SoloJamActivity.chosenPathToFile = "";
						for(Iterator i = musicFilePaths.iterator(); i.hasNext(); ) {
							String filePath = (String) i.next();

							if(filePath.contains(fileName)){
								SoloJamActivity.chosenPathToFile = filePath;
								break;
							}
						}

						dialog.dismiss();
						// Runs playMp3 on the UI thread; prepare blocks until the file is ready.
						playMp3();
						// Clear the fret of highlighted notes
						unhighlightAllNotesInScale();

						// Only .mp3 is trimmed for the header; other extensions remain visible.
						String header = fileName.replace(".mp3", "");
						setHeaderText(header);
					}
				})
				.create();
		if(!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * Lists MIDI files from the MediaStore and, on selection, parses the file on a background
	 * thread through setUpMidi, which plays it or asks for a track.
	 */
	private void openMidi(){

		if(midiFilePaths.size() == 0){
			midiFilePaths.clear();
			SoloJamActivity.midiFileNames.clear();
			scanMidiOnDevice();
			Collections.sort(SoloJamActivity.midiFileNames);
		}

		if(midiFilePaths.size() == 0){
			Toast.makeText(context, "Could not find any midi files in the external memory", Toast.LENGTH_LONG).show();
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle("Select Midi File")
				.setSingleChoiceItems(midiFileNames.toArray(new String[midiFileNames.size()]), midiFileNameIdx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {

						// Set before parsing finishes, so a play tap in the meantime uses whatever
						// midiNotes holds.
						isMidiLoaded = true;
						midiFileNameIdx = which;

						String fileName = midiFileNames.get(which);

						SoloJamActivity.chosenMidiPathToFile = "";
						for(Iterator i = midiFilePaths.iterator(); i.hasNext(); ) {
							String filePath = (String) i.next();

							if(filePath.contains(fileName)){
								SoloJamActivity.chosenMidiPathToFile = filePath;
								break;
							}
						}

						dialog.dismiss();

						// Parsing, and for a single track the playback itself, run off the UI
						// thread because playMidi sleeps between notes.
						new Thread(new Runnable() {
							public void run() {
								setUpMidi();
							}
						}).start();

						// Clear the fret of highlighted notes
						unhighlightAllNotesInScale();

						String header = fileName.replace(".midi", "");
						setHeaderText(header);
					}
				})
				.create();
		if(!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * Reads every file in the saved-tunes folder to collect titles, shows them in a dialog, and on
	 * selection parses the chosen file's note elements into savedAndOpenedNotes for playTune.
	 * Titles double as file names, because saveTune names each file after its title.
	 */
	private void openTune() {

		// Set before any file is read, so play uses savedAndOpenedNotes even if no tune ends up
		// chosen.
		isSongLoadedFromFile = true;

		unhighlightAllNotesInScale();

		FileInputStream fileInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {

			List<String> strList = new ArrayList<>();

			// Saved tunes live in app-private storage in the folder saveTune writes to.
			File dir = new File(getFilesDir().getAbsolutePath() + "/GuitarTutor_SoloJam");
			String[] files = dir.list();

			// A missing folder lists as null and is handled like an empty one.
			if ((files == null || files.length == 0)) {
				Toast.makeText(context, "No saved files can be found.", Toast.LENGTH_LONG).show();
				return;
			}

			// Each file is read in full only to find lines containing title; every such line adds
			// one entry, and fileNames is rebuilt after each file.
			for (int i = 0; i < files.length; i++) {
				String dirPath = getFilesDir().getAbsolutePath() + "/GuitarTutor_SoloJam";

				String path = files[i];
				Log.d("TEST", "file[" + i + "]: " + path);

				File file = new File(dirPath + "/" + path);
				fileInputStream = new FileInputStream(file);

				StringBuffer fileContent = new StringBuffer();

				inputStreamReader = new InputStreamReader(fileInputStream);
				bufferedReader = new BufferedReader(inputStreamReader);
				String line;

				while ((line = bufferedReader.readLine()) != null) {
					fileContent.append(line);
					fileContent.append("\n");
					if (line.contains("title")) {

						// Takes the text between title=" and the next quote at least one character
						// later, then undoes getRiffContent's escaping. &amp; is undone last, so a
						// title holding the literal text &lt;, stored as &amp;lt;, comes back as
						// &lt; rather than <.
						String title = line.substring(line.indexOf("title=\"") + 7, line.indexOf("\"", line.indexOf("title=\"") + 8));
						title = title.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");

						Log.d("learntomaster", "text contains title:" + title);
						strList.add(title);
					}

				}

				fileInputStream.close();

				Log.d("learntomaster", "content" + fileContent.toString());

				fileNames = new String[strList.size()];
				fileNames = strList.toArray(fileNames);
			}

		} catch (Exception e) {
			Log.d("TEST", "saveToInternalStorageButton Exception:" + e.getMessage());
		} finally {
			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (Exception e) {
					//
				}
			if (inputStreamReader != null)
				try {
					inputStreamReader.close();
				} catch (Exception e) {
					//
				}
			if (bufferedReader != null)
				try {
					bufferedReader.close();
				} catch (Exception e) {
					//
				}
		}

		// The static array keeps its titles between calls, so this is null only when no titles
		// have been collected in this process.
		if (fileNames == null) {

			Log.d("learntomaster", "No files present");
			Toast.makeText(context, "You have no saved tunes. Select a scale to improvise in, record, improvise and save first!",
					Toast.LENGTH_LONG).show();
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
				.setTitle(getString(R.string.open_riff))
				.setSingleChoiceItems(fileNames, fileNamesIdx, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						// Remembers the choice so the dialog reopens on it.
						fileNamesIdx = whichButton;

						dialog.dismiss();

						// Replaced rather than cleared, so a failed parse leaves an empty tune
						// instead of the previous one.
						savedAndOpenedNotes = new ArrayList<>();

						FileInputStream fileInputStream = null;
						InputStreamReader inputStreamReader = null;
						BufferedReader bufferedReader = null;

						try {

							// The title is used as the file name directly, relying on saveTune's
							// naming.
							String dirPath = getFilesDir().getAbsolutePath() + "/GuitarTutor_SoloJam/" + fileNames[fileNamesIdx];

							File file = new File(dirPath);
							Log.d("TEST", "file chosen" + file.toString());
							fileInputStream = new FileInputStream(file);

							StringBuffer fileContent = new StringBuffer();

							inputStreamReader = new InputStreamReader(fileInputStream);
							bufferedReader = new BufferedReader(inputStreamReader);

							String line;
							while ((line = bufferedReader.readLine()) != null) {

								fileContent.append(line);
								fileContent.append("\n");

							}

							fileInputStream.close();

							Log.d("learntomaster", "content" + fileContent.toString());
							// The whole file is read into a string first and then parsed from it
							// as XML.
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							factory.setNamespaceAware(true);

							XmlPullParser xpp = factory.newPullParser();
							xpp.setInput(new StringReader(fileContent.toString()));

							try {
								// Advances past the start of the document before the event loop.
								xpp.next();
								int eventType = xpp.getEventType();
								while (eventType != XmlPullParser.END_DOCUMENT) {

									if (eventType == XmlPullParser.START_TAG) {
										String startTagStr = xpp.getName();
										if ("tune".equals(startTagStr)) {
											xpp.getAttributeValue(null, "title");
										} else if ("note".equals(startTagStr)) {
											String soundNameStr = xpp.getAttributeValue(null, "name");
											String duration = xpp.getAttributeValue(null, "duration");

											// Each note element becomes a Note from its stored
											// name, passed through Note.getNoteName, and its
											// integer duration; a duration that is not a number
											// throws and ends parsing, keeping the notes read so
											// far.
											Note note = new Note(Note.getNoteName(soundNameStr),
													Integer.parseInt(duration));

											savedAndOpenedNotes.add(note);
										}
									} else if (eventType == XmlPullParser.END_TAG) {

									} else if (eventType == XmlPullParser.TEXT) {

									}

									eventType = xpp.next();
								}
							} catch (Exception e) {
								Log.v("learntomaster", "xml - Exception thrown:" + e.getMessage(), e);
							}

						} catch (Exception e) {
							Log.d("TEST", "saveToInternalStorageButton Exception:" + e.getMessage());
						} finally {
							if (fileInputStream != null)
								try {
									fileInputStream.close();
								} catch (Exception e) {
									//
								}
							if (inputStreamReader != null)
								try {
									inputStreamReader.close();
								} catch (Exception e) {
									//
								}
							if (bufferedReader != null)
								try {
									bufferedReader.close();
								} catch (Exception e) {
									//
								}
						}
					}
				}).create();
		if (!isFinishing()) {
			dialog.getListView().setFastScrollEnabled(true);
			dialog.show();
		}
	}

	/**
	 * Save recording dialog to save to internal file
	 **/
	private void saveTune() {

		Log.v("learntomaster", "saveTune called");

		// Shows a title dialog; Save writes the recording as XML to a file named after the trimmed
		// title in the saved-tunes folder, overwriting a file with the same name.
		final View textEntryView = View.inflate(this, R.layout.save_dialog, null);

		AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("Save Tune").setView(textEntryView)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						EditText saveRiffTitleNameEdit = textEntryView.findViewById(R.id.saveRiffTitleNameEdit);

						// The trimmed title is both the stored title and the file name.
						final String fileName = saveRiffTitleNameEdit.getText().toString().trim();

						content = getRiffContent(fileName);

						Log.v("learntomaster", "Saving to internal storage fileName:" + fileName + " content:" + content);
						// A document without any note element means nothing was recorded, so
						// nothing is written.
						if (content == null || !content.contains("<note ")) {
							Toast.makeText(context, "There are no new notes in this recording. Not saving.", Toast.LENGTH_LONG).show();
							return;
						}
						Log.v("learntomaster", "Saving to internal storage fileName:" + fileName + " content:" + content);

						FileOutputStream outputStream = null;
						try {

							// Creates the saved-tunes folder on first save; openTune reports no
							// saved files while it is missing.
							File dir = new File(getFilesDir() + "/GuitarTutor_SoloJam");
							if (!dir.exists()) {
								dir.mkdir();
							}

							File file = new File(dir + "/" + fileName);
							// createNewFile returns false for an existing file without failing;
							// the stream below then overwrites it.
							file.createNewFile();

							outputStream = new FileOutputStream(file);
							outputStream.write(content.getBytes());

						} catch (Exception e) {
							Log.d("TEST", "saveToInternalStorageButton Exception:" + e.getMessage());
							Toast.makeText(context, "The tune could not be saved.", Toast.LENGTH_LONG).show();
						} finally {
							// Close errors are ignored, including the NullPointerException when
							// the stream was never opened.
							try {
								outputStream.close();
							} catch (Exception e) {
								//
							}
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						Log.v("learntomaster", "Cancel called");
					}
				}).create();

		if (!isFinishing()) {
			alertDialog.show();
			// Button colours can only be set after show() has created the buttons.
			alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FBB117"));
			alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FBB117"));

			alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, // Set the width
					ViewGroup.LayoutParams.WRAP_CONTENT); // Set the height
		}
	}

	/**
	 * Maps the slider position to a horizontal scroll of the fretboard and picks chosenFret from
	 * the scrolled distance. The scroll range is the layout width minus the screen width, the
	 * navigation bar and the cutout inset.
	 */
	@Override
	public void onProgressChanged(SeekBar slider, int sliderPos, boolean arg2) {

		// Fraction of the bar; 55 out of 100 gives 0.55.
		float pos = 1.0f * sliderPos / slider.getMax();

		// Example: a 4096 px fretboard on a 2000 px wide screen with a 100 px navigation bar and
		// no cutout leaves 1996 px, so 0.55 scrolls to 1097 px.
		float pr = fretboardLayout.getWidth() - (resources.getDisplayMetrics().widthPixels + (navBarHeightPx + displayCutoutLengthPx));

		float newX = pos * pr;
		int actualnewX = (int) newX;

		fretboardLayout.scrollTo(actualnewX, 0);

		// Dividing by widthFactor undoes the width scaling before comparing with the thresholds;
		// with widthFactor 0.5, 1097.8 px gives 2195.6, below 2202, so chosenFret is 8.
		if (newX / widthFactor == 0) {
			chosenFret = 1;
		} else if (newX / widthFactor < 148) {
			chosenFret = 2;
		} else if (newX / widthFactor < 595) {
			chosenFret = 3;
		} else if (newX / widthFactor < 922.5) {
			chosenFret = 4;
		} else if (newX / widthFactor < 1279) {
			chosenFret = 5;
		} else if (newX / widthFactor < 1577) {
			chosenFret = 6;
		} else if (newX / widthFactor < 1904) {
			chosenFret = 7;
		} else if (newX / widthFactor < 2202) {
			chosenFret = 8;
		} else if (newX / widthFactor < 2440) {
			chosenFret = 9;
		} else if (newX / widthFactor < 2708) {
			chosenFret = 10;
		} else if (newX / widthFactor < 2976) {
			chosenFret = 11;
		} else {
			chosenFret = 13;
		}
	}

	/**
	 * Turns fretboard touches into notes: the first finger plays the note under it, moving plays a
	 * new note when the note under the finger changes, a second finger plays a second note, and
	 * lifting fades the sound when sustain is off. Coordinates are scaled with applyDimension into
	 * the same doubled-density space as the edges getNote compares against.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		// Pointer id of the pointer this action concerns, used for the second-finger case below.
		int id = event.getPointerId(event.getActionIndex());
		int action = event.getActionMasked();

		if (v instanceof ImageView) {
			if (action == MotionEvent.ACTION_DOWN) {
				// remove the previous user-played highlight when playing again
				if (userPlayedHighlightView != null)
					fretboardLayout.removeView(userPlayedHighlightView);

				// Example at density 2: a touch at 100 px becomes 200, which getNote compares with
				// edges scaled the same way.
				final float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
				final float y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());

				Note note = getNote(x, y);

				if (note == null)
					return false;

				// After a secondary finger was lifted, a press on the very same note object as the
				// last note played is ignored once and the flag is cleared.
				if (wasAMultitouchAndSecondPointerUp && lastPlayedUserNote == note) {
					wasAMultitouchAndSecondPointerUp = false;
					return false;
				}

				playNoteByUser(note, 1.0f, true);

				// The playing thread sets this too; setting it here makes it current before that
				// thread runs.
				lastPlayedUserNote = note;

			} else if (action == MotionEvent.ACTION_UP) {
				// With sustain off, lifting the finger fades the sound on a background thread.
				if (!isSustain) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							soundManager.gradualFade();
						}
					}).start();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				// Moves within 16 ms of the last accepted move are dropped, limiting note lookups
				// to about 60 per second.
				long thisTime = System.currentTimeMillis();

				// ignore move events arriving within 16 ms of the previous one
				if (event.getAction() == MotionEvent.ACTION_MOVE && (thisTime - mLastTouchTime) < 16) {
					return false;
				}
				mLastTouchTime = thisTime;

				boolean shouldPlay = false;

				final float moveX = event.getX();
				final float moveY = event.getY();

				float volume = 1.0f;

				final float newX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, moveX, resources.getDisplayMetrics());
				final float newY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, moveY, resources.getDisplayMetrics());

				Note note = getNote(newX, newY);

				// Only a change of note name plays, so moving within one fret does nothing.
				if (note != null && (lastPlayedUserNote == null || !note.getSoundName().equals(lastPlayedUserNote.getSoundName()))) {
					// Onto another string the note plays only if sliding between strings is
					// enabled; on the same string it plays unless a second finger is on that
					// string.
					if (!isOnSameString(note))
						shouldPlay = isSlideBetweenStrings;
					else if (!wasMultitouchOnSameString)
						shouldPlay = true;

				}

				if (shouldPlay) {
					playNoteByUser(note, volume, true);
				}

			} else if (action == MotionEvent.ACTION_POINTER_DOWN) {

				// getX and getY below take a pointer index, so an id outside the current pointer
				// count is rejected before the lookup.
				if (id >= event.getPointerCount())
					return true;

				float x2 = event.getX(id);
				float y2 = event.getY(id);

				final float newX2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x2, resources.getDisplayMetrics());
				final float newY2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y2, resources.getDisplayMetrics());

				Note note2 = getNote(newX2, newY2);

				if (note2 == null)
					return false;

				// ignore a second touch on the same string at a lower or equal position
				if (isOnSameStringAndLowerFret(note2)) {
					return false;
				}

				// A higher fret on the same string marks a same-string multitouch, which stops
				// slide playing on that string until a finger lifts.
				if (isOnSameString(note2)) {
					wasMultitouchOnSameString = true;
				}

				playNoteByUser(note2, 1.0f, true);

				wasAMultitouchAndSecondPointerUp = false;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				// Lifting a secondary finger arms the repeat-press check in ACTION_DOWN and ends
				// the same-string multitouch state.
				wasAMultitouchAndSecondPointerUp = true;
				wasMultitouchOnSameString = false;
			}
		}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	/**
	 * Compares element 1 of the two fret positions, the string row as getImageViewFromNote reads
	 * it; false while no note has been played.
	 */
	private boolean isOnSameString(Note note2) {
		int fret2 = note2.getFretPosition()[1];
		if (lastPlayedUserNote == null)
			return false;
		int fret1 = lastPlayedUserNote.getFretPosition()[1];
		return fret1 == fret2;
	}

	/**
	 * True when the new note is on the last note's string row (element 1) at the same or a lower
	 * element 0, the horizontal column; holding column 7 on a string, a second finger at column 5
	 * on that string is ignored.
	 */
	private boolean isOnSameStringAndLowerFret(Note note2) {
		int fret2 = note2.getFretPosition()[1];
		int string2 = note2.getFretPosition()[0];
		if (lastPlayedUserNote == null)
			return false;
		int fret1 = lastPlayedUserNote.getFretPosition()[1];
		int string1 = lastPlayedUserNote.getFretPosition()[0];
		return fret1 == fret2 && string2 <= string1;
	}

	/**
	 * Compares the note's name without its last character with the current scale's names stripped
	 * of octave digits 1 to 6; "F#4" becomes "F#" and is in the scale if any scale note reduces to
	 * "F#". Names shorter than two characters give null, which is never in the set.
	 */
	private boolean isNoteInScale(Note note) {

		List<Note> notesInScale = ((Scale) scalesManager.getScales().get(scaleNamesIdx)).getNotes();

		// note names of the scale with the octave digits removed
		Set<String> noteNamesInScale = new HashSet<>();

		for (Note n : notesInScale) {

			String name = n.getScaleNoteName(scaleTitle);

			noteNamesInScale.add(name.replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "").replace("6", ""));

		}

		String thisNoteName = note.getScaleNoteName(scaleTitle);
		String thisNoteNameOctaveRemoved = null;
		if (thisNoteName != null && thisNoteName.length() >= 2) {
			thisNoteNameOctaveRemoved = thisNoteName.substring(0, thisNoteName.length() - 1);
		}

		return noteNamesInScale.contains(thisNoteNameOctaveRemoved);
	}

    /**
     * Maps a touch point in the doubled-density space to a fretboard note: y selects the string
     * row between consecutive string starts, x the fret column between consecutive fret edges, and
     * the note is looked up in soundManager.getNotes(). Points above the first string, at or below
     * END_LOW_E_STRING_PX, or past the last fret return null.
     */
    private Note getNote(float x, float y) {
        //Could be improved...
        if (isLeftHanded) {
            // frets run the other way: each fret's start lies to the right of its end

            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // everything up to second string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    // Left-handed columns include their larger edge and exclude the smaller one,
                    // since fret coordinates fall as the fret number rises; the open-string column
                    // sits at the right edge.
                    return soundManager.getNotes().get(138);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(111);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(112);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(113);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(114);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(115);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(116);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(117);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(118);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(119);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(120);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(121);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(122);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(123);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(124);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(125);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(126);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(127);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(128);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(129);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(130);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(131);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(132);
                }


            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                // second string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(137);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(89);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                //g_3_string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(136);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(67);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(68);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(69);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(70);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(71);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                //d_4_string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(135);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(45);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(46);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(47);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(48);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(49);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(62);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(63);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(64);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(65);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                //a_5_string
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(134);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(23);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(24);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(25);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(26);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(27);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(40);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(41);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(42);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(43);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x <= START_FRET_0_PX && x > START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x <= START_FRET_1_PX && x > START_FRET_2_PX) {
                    return soundManager.getNotes().get(1);
                } else if (x <= START_FRET_2_PX && x > START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x <= START_FRET_3_PX && x > START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x <= START_FRET_4_PX && x > START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x <= START_FRET_5_PX && x > START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                } else if (x <= START_FRET_6_PX && x > START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x <= START_FRET_7_PX && x > START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                } else if (x <= START_FRET_8_PX && x > START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                } else if (x <= START_FRET_9_PX && x > START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                } else if (x <= START_FRET_10_PX && x > START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                } else if (x <= START_FRET_11_PX && x > START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                } else if (x <= START_FRET_12_PX && x > START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                } else if (x <= START_FRET_13_PX && x > START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                } else if (x <= START_FRET_14_PX && x > START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                } else if (x <= START_FRET_15_PX && x > START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                } else if (x <= START_FRET_16_PX && x > START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                } else if (x <= START_FRET_17_PX && x > START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                } else if (x <= START_FRET_18_PX && x > START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                } else if (x <= START_FRET_19_PX && x > START_FRET_20_PX) {
                    return soundManager.getNotes().get(19);
                } else if (x <= START_FRET_20_PX && x > START_FRET_21_PX) {
                    return soundManager.getNotes().get(20);
                } else if (x <= START_FRET_21_PX && x > START_FRET_22_PX) {
                    return soundManager.getNotes().get(21);
                } else if (x <= START_FRET_22_PX && x > END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        } else {
            // Right-handed columns include their start and exclude the next fret's start, with
            // fret 22 ending at END_FRET_22_PX.
            if (y >= START_HIGH_E_1_STRING_PX && y < START_B_2_STRING_PX) {
                // everything up to second string
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(138);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(111);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(112);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(113);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(114);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(115);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(116);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(117);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(118);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(119);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(120);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(121);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(122);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(123);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(124);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(125);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(126);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(127);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(128);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(129);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(130);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(131);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(132);
                }
            } else if (y >= START_B_2_STRING_PX && y < START_G_3_STRING_PX) {
                // second string
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(137);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(89);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(90);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(91);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(92);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(93);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(94);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(95);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(96);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(97);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(98);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(99);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(100);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(101);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(102);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(103);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(104);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(105);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(106);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(107);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(108);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(109);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(110);
                }
            } else if (y >= START_G_3_STRING_PX && y < START_D_4_STRING_PX) {
                //g_3_string
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(136);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(67);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(68);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(69);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(70);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(71);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(72);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(73);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(74);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(75);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(76);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(77);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(78);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(79);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(80);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(81);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(82);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(83);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(84);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(85);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(86);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(87);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(88);
                }
            } else if (y >= START_D_4_STRING_PX && y < START_A_5_STRING_PX) {
                //d_4_string
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(135);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(45);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(46);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(47);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(48);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(49);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(50);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(51);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(52);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(53);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(54);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(55);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(56);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(57);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(58);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(59);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(60);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(61);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(62);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(63);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(64);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(65);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(66);
                }
            } else if (y >= START_A_5_STRING_PX && y < START_LOW_E_6_STRING_PX) {
                //a_5_string
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(134);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(23);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(24);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(25);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(26);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(27);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(28);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(29);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(30);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(31);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(32);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(33);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(34);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(35);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(36);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(37);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(38);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(39);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(40);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(41);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(42);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(43);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(44);
                }
            } else if (y >= START_LOW_E_6_STRING_PX && y < END_LOW_E_STRING_PX) {
                if (x >= START_FRET_0_PX && x < START_FRET_1_PX) {
                    return soundManager.getNotes().get(133);
                } else if (x >= START_FRET_1_PX && x < START_FRET_2_PX) {
                    return soundManager.getNotes().get(1);
                } else if (x >= START_FRET_2_PX && x < START_FRET_3_PX) {
                    return soundManager.getNotes().get(2);
                } else if (x >= START_FRET_3_PX && x < START_FRET_4_PX) {
                    return soundManager.getNotes().get(3);
                } else if (x >= START_FRET_4_PX && x < START_FRET_5_PX) {
                    return soundManager.getNotes().get(4);
                } else if (x >= START_FRET_5_PX && x < START_FRET_6_PX) {
                    return soundManager.getNotes().get(5);
                } else if (x >= START_FRET_6_PX && x < START_FRET_7_PX) {
                    return soundManager.getNotes().get(6);
                } else if (x >= START_FRET_7_PX && x < START_FRET_8_PX) {
                    return soundManager.getNotes().get(7);
                } else if (x >= START_FRET_8_PX && x < START_FRET_9_PX) {
                    return soundManager.getNotes().get(8);
                } else if (x >= START_FRET_9_PX && x < START_FRET_10_PX) {
                    return soundManager.getNotes().get(9);
                } else if (x >= START_FRET_10_PX && x < START_FRET_11_PX) {
                    return soundManager.getNotes().get(10);
                } else if (x >= START_FRET_11_PX && x < START_FRET_12_PX) {
                    return soundManager.getNotes().get(11);
                } else if (x >= START_FRET_12_PX && x < START_FRET_13_PX) {
                    return soundManager.getNotes().get(12);
                } else if (x >= START_FRET_13_PX && x < START_FRET_14_PX) {
                    return soundManager.getNotes().get(13);
                } else if (x >= START_FRET_14_PX && x < START_FRET_15_PX) {
                    return soundManager.getNotes().get(14);
                } else if (x >= START_FRET_15_PX && x < START_FRET_16_PX) {
                    return soundManager.getNotes().get(15);
                } else if (x >= START_FRET_16_PX && x < START_FRET_17_PX) {
                    return soundManager.getNotes().get(16);
                } else if (x >= START_FRET_17_PX && x < START_FRET_18_PX) {
                    return soundManager.getNotes().get(17);
                } else if (x >= START_FRET_18_PX && x < START_FRET_19_PX) {
                    return soundManager.getNotes().get(18);
                } else if (x >= START_FRET_19_PX && x < START_FRET_20_PX) {
                    return soundManager.getNotes().get(19);
                } else if (x >= START_FRET_20_PX && x < START_FRET_21_PX) {
                    return soundManager.getNotes().get(20);
                } else if (x >= START_FRET_21_PX && x < START_FRET_22_PX) {
                    return soundManager.getNotes().get(21);
                } else if (x >= START_FRET_22_PX && x < END_FRET_22_PX) {
                    return soundManager.getNotes().get(22);
                }
            }
        }
        // Reached when no row or column matched, such as a touch in the margin past the last fret.
        return null;
    }

    /**
     * Logs every historical and current pointer sample of a motion event, including the batched
     * history MotionEvent carries between deliveries.
     */
    void printSamples(MotionEvent ev) {
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();
        Log.v("learntomaster", "ps historicalSize:" + historySize);
        for (int h = 0; h < historySize; h++) {
            Log.v("learntomaster", "ps At historical time:" + ev.getHistoricalEventTime(h));
            for (int p = 0; p < pointerCount; p++) {
                Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p) +
                        " historicalX:" + ev.getHistoricalX(p, h) +
                        " historicalY:" + ev.getHistoricalY(p, h));
            }
        }

        Log.v("learntomaster", "At event time:" + ev.getEventTime());
        for (int p = 0; p < pointerCount; p++) {
            Log.v("learntomaster", "ps pointer pointerId:" + ev.getPointerId(p) +
                    " X:" + ev.getX(p) +
                    " Y:" + ev.getY(p));
        }
    }

    // Returns {left, top, width, height} of the highlight for a fret and string,
    // scaled by the screen density.
    private int[] getHighlightPosition(int fretNumber, int stringIndex) {
        // The first argument chooses the horizontal column and the second the string row; callers
        // pass element 0 and element 1 of a note's fret position. The stored edges are divided by
        // DENSITY once to give layout pixels. A row outside 1 to 6 leaves top and height at 0.
        int top = 0;
        int left = 0;
        int width = 0;
        int height = 0;

        // Centres the marker on the string: a middle line of 180 px after division with
        // HIGHLIGHT_HEIGHT 60 gives top 150.
        if (stringIndex == 1) {
            top = Float.valueOf(
                            MIDDLE_HIGH_E_1_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 2) {
            top = Float.valueOf(
                            MIDDLE_B_2_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 3) {
            top = Float.valueOf(
                            MIDDLE_G_3_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);

            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 4) {
            top = Float.valueOf(
                            MIDDLE_D_4_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 5) {
            top = Float.valueOf(
                            MIDDLE_A_5_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        } else if (stringIndex == 6) {
            top = Float.valueOf(
                            MIDDLE_LOW_E_6_STRING_PX / DENSITY)
                    .intValue() - (HIGHLIGHT_HEIGHT / 2);
            height = HIGHLIGHT_HEIGHT;
        }

        // Left-handed edges fall as frets rise, so a column lies between START_FRET_n+1 and
        // START_FRET_n.
        if (isLeftHanded) {
            if (fretNumber == 0) {
                // Reduces to START_FRET_1 - FRET_WIDTH + 5, with width START_FRET_0 -
                // START_FRET_1: the open-string column at the right edge.
                left = Float
                        .valueOf(
                                START_FRET_2_PX / DENSITY
                                        - (
                                        FRET_WIDTH
                                                + (START_FRET_2_PX / DENSITY
                                                - START_FRET_1_PX / DENSITY)
                                )
                                        + 5
                        )
                        .intValue();
                width = Float
                        .valueOf(START_FRET_0_PX
                                / DENSITY - START_FRET_1_PX / DENSITY)
                        .intValue();

            } else {
                if (fretNumber == 1) {
                    // Each left-handed column n reduces to left = START_FRET_n+1 - FRET_WIDTH and
                    // width = START_FRET_n - START_FRET_n+1, all divided by DENSITY.
                    left = Float
                            .valueOf(START_FRET_3_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_3_PX / DENSITY
                                    - START_FRET_2_PX / DENSITY
                            )))
                            .intValue()
                    ;
                    width = Float
                            .valueOf(START_FRET_1_PX
                                    / DENSITY - START_FRET_2_PX / DENSITY)
                            .intValue()
                    ;
                } else if (fretNumber == 2) {
                    left = Float
                            .valueOf(START_FRET_4_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_4_PX / DENSITY
                                    - START_FRET_3_PX / DENSITY
                            )))
                            .intValue()
                    ;
                    width = Float
                            .valueOf(START_FRET_2_PX
                                    / DENSITY - START_FRET_3_PX / DENSITY)
                            .intValue()

                    ;
                } else if (fretNumber == 3) {
                    left = Float
                            .valueOf(START_FRET_5_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_5_PX / DENSITY
                                    - START_FRET_4_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_3_PX
                                    / DENSITY - START_FRET_4_PX / DENSITY)
                            .intValue()

                    ;

                } else if (fretNumber == 4) {
                    left = Float
                            .valueOf(START_FRET_6_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_6_PX / DENSITY
                                    - START_FRET_5_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_4_PX
                                    / DENSITY - START_FRET_5_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 5) {
                    left = Float
                            .valueOf(START_FRET_7_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_7_PX / DENSITY
                                    - START_FRET_6_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_5_PX
                                    / DENSITY - START_FRET_6_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 6) {
                    left = Float
                            .valueOf(START_FRET_8_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_8_PX / DENSITY
                                    - START_FRET_7_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_6_PX
                                    / DENSITY - START_FRET_7_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 7) {
                    left = Float
                            .valueOf(START_FRET_9_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_9_PX / DENSITY
                                    - START_FRET_8_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_7_PX
                                    / DENSITY - START_FRET_8_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 8) {
                    left = Float
                            .valueOf(START_FRET_10_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_10_PX / DENSITY
                                    - START_FRET_9_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_8_PX
                                    / DENSITY - START_FRET_9_PX / DENSITY)
                            .intValue()


                    ;
                } else if (fretNumber == 9) {
                    left = Float
                            .valueOf(START_FRET_11_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_11_PX / DENSITY
                                    - START_FRET_10_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_9_PX
                                    / DENSITY - START_FRET_10_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 10) {

                    left = Float
                            .valueOf(START_FRET_12_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_12_PX / DENSITY
                                    - START_FRET_11_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_10_PX
                                    / DENSITY - START_FRET_11_PX / DENSITY)
                            .intValue()

                    ;

                } else if (fretNumber == 11) {

                    left = Float
                            .valueOf(START_FRET_13_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_13_PX / DENSITY
                                    - START_FRET_12_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_11_PX
                                    / DENSITY - START_FRET_12_PX / DENSITY)
                            .intValue()

                    ;

                } else if (fretNumber == 12) {

                    left = Float
                            .valueOf(START_FRET_14_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_14_PX / DENSITY
                                    - START_FRET_13_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_12_PX
                                    / DENSITY - START_FRET_13_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 13) {

                    left = Float
                            .valueOf(START_FRET_15_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_15_PX / DENSITY
                                    - START_FRET_14_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_13_PX
                                    / DENSITY - START_FRET_14_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 14) {

                    left = Float
                            .valueOf(START_FRET_16_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_16_PX / DENSITY
                                    - START_FRET_15_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_14_PX
                                    / DENSITY - START_FRET_15_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 15) {

                    left = Float
                            .valueOf(START_FRET_17_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_17_PX / DENSITY
                                    - START_FRET_16_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_15_PX
                                    / DENSITY - START_FRET_16_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 16) {

                    left = Float
                            .valueOf(START_FRET_18_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_18_PX / DENSITY
                                    - START_FRET_17_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_16_PX
                                    / DENSITY - START_FRET_17_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 17) {

                    left = Float
                            .valueOf(START_FRET_19_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_19_PX / DENSITY
                                    - START_FRET_18_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_17_PX
                                    / DENSITY - START_FRET_18_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 18) {

                    left = Float
                            .valueOf(START_FRET_20_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_20_PX / DENSITY
                                    - START_FRET_19_PX / DENSITY
                            )))
                            .intValue()

                    ;
                    width = Float
                            .valueOf(START_FRET_18_PX
                                    / DENSITY - START_FRET_19_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 19) {

                    left = Float
                            .valueOf(START_FRET_21_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_21_PX / DENSITY
                                    - START_FRET_20_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_19_PX
                                    / DENSITY - START_FRET_20_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 20) {

                    left = Float
                            .valueOf(START_FRET_22_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_22_PX / DENSITY
                                    - START_FRET_21_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_20_PX
                                    / DENSITY - START_FRET_21_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 21) {

                    left = Float
                            .valueOf(START_FRET_23_PX
                                    / DENSITY - (FRET_WIDTH
                                    + (START_FRET_23_PX / DENSITY
                                    - START_FRET_22_PX / DENSITY
                            )))
                            .intValue()


                    ;
                    width = Float
                            .valueOf(START_FRET_21_PX
                                    / DENSITY - START_FRET_22_PX / DENSITY)
                            .intValue()


                    ;

                } else if (fretNumber == 22) {

                    // Fret 22 reduces to left = START_FRET_23 and width = START_FRET_22 -
                    // START_FRET_23, using the left-handed-only fret 23 edges.
                    left = Float
                            .valueOf(END_FRET_23_PX
                                    / DENSITY - (END_FRET_23_PX / DENSITY
                                    - START_FRET_23_PX / DENSITY))
                            .intValue();

                    width = Float
                            .valueOf(START_FRET_22_PX
                                    / DENSITY - START_FRET_23_PX / DENSITY)
                            .intValue();
                }
            }
        } else if (fretNumber == 0) {
            // Right-handed open column: left = START_FRET_0 - FRET_WIDTH, with a width of 90% of
            // the gap to fret 1.
            left = Float
                    .valueOf(START_FRET_1_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_1_PX / DENSITY
                            - START_FRET_0_PX / DENSITY
                    )))
                    .intValue();

            width = Float
                    .valueOf((START_FRET_1_PX
                            / DENSITY - START_FRET_0_PX / DENSITY) * .9f)
                    .intValue();

        } else if (fretNumber == 1) {
            // Each right-handed column n reduces to left = START_FRET_n - FRET_WIDTH and width =
            // START_FRET_n+1 - START_FRET_n. Acoustic fret 7 at widthFactor 0.5 and density 2:
            // edges 860 and 965 after division, FRET_WIDTH 8, so left 852 and width 105.
            left = Float
                    .valueOf(START_FRET_2_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_2_PX / DENSITY
                            - START_FRET_1_PX / DENSITY
                    )))
                    .intValue();

            width = Float
                    .valueOf(START_FRET_2_PX
                            / DENSITY - START_FRET_1_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 2) {
            left = Float
                    .valueOf(START_FRET_3_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_3_PX / DENSITY
                            - START_FRET_2_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_3_PX
                            / DENSITY - START_FRET_2_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 3) {
            left = Float
                    .valueOf(START_FRET_4_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_4_PX / DENSITY
                            - START_FRET_3_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_4_PX
                            / DENSITY - START_FRET_3_PX / DENSITY)
                    .intValue();
        } else if (fretNumber == 4) {
            left = Float
                    .valueOf(START_FRET_5_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_5_PX / DENSITY
                            - START_FRET_4_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_5_PX
                            / DENSITY - START_FRET_4_PX / DENSITY)
                    .intValue();
        } else if (fretNumber == 5) {
            left = Float
                    .valueOf(START_FRET_6_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_6_PX / DENSITY
                            - START_FRET_5_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_6_PX
                            / DENSITY - START_FRET_5_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 6) {
            left = Float
                    .valueOf(START_FRET_7_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_7_PX / DENSITY
                            - START_FRET_6_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_7_PX
                            / DENSITY - START_FRET_6_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 7) {
            left = Float
                    .valueOf(START_FRET_8_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_8_PX / DENSITY
                            - START_FRET_7_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_8_PX
                            / DENSITY - START_FRET_7_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 8) {
            left = Float
                    .valueOf(START_FRET_9_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_9_PX / DENSITY
                            - START_FRET_8_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_9_PX
                            / DENSITY - START_FRET_8_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 9) {
            left = Float
                    .valueOf(START_FRET_10_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_10_PX / DENSITY
                            - START_FRET_9_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_10_PX
                            / DENSITY - START_FRET_9_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 10) {

            left = Float
                    .valueOf(START_FRET_11_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_11_PX / DENSITY
                            - START_FRET_10_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_11_PX
                            / DENSITY - START_FRET_10_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 11) {

            left = Float
                    .valueOf(START_FRET_12_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_12_PX / DENSITY
                            - START_FRET_11_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_12_PX
                            / DENSITY - START_FRET_11_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 12) {

            left = Float
                    .valueOf(START_FRET_13_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_13_PX / DENSITY
                            - START_FRET_12_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_13_PX
                            / DENSITY - START_FRET_12_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 13) {

            left = Float
                    .valueOf(START_FRET_14_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_14_PX / DENSITY
                            - START_FRET_13_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_14_PX
                            / DENSITY - START_FRET_13_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 14) {

            left = Float
                    .valueOf(START_FRET_15_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_15_PX / DENSITY
                            - START_FRET_14_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_15_PX
                            / DENSITY - START_FRET_14_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 15) {

            left = Float
                    .valueOf(START_FRET_16_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_16_PX / DENSITY
                            - START_FRET_15_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_16_PX
                            / DENSITY - START_FRET_15_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 16) {

            left = Float
                    .valueOf(START_FRET_17_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_17_PX / DENSITY
                            - START_FRET_16_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_17_PX
                            / DENSITY - START_FRET_16_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 17) {

            left = Float
                    .valueOf(START_FRET_18_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_18_PX / DENSITY
                            - START_FRET_17_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_18_PX
                            / DENSITY - START_FRET_17_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 18) {

            left = Float
                    .valueOf(START_FRET_19_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_19_PX / DENSITY
                            - START_FRET_18_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_19_PX
                            / DENSITY - START_FRET_18_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 19) {

            left = Float
                    .valueOf(START_FRET_20_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_20_PX / DENSITY
                            - START_FRET_19_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_20_PX
                            / DENSITY - START_FRET_19_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 20) {

            left = Float
                    .valueOf(START_FRET_21_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_21_PX / DENSITY
                            - START_FRET_20_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_21_PX
                            / DENSITY - START_FRET_20_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 21) {

            left = Float
                    .valueOf(START_FRET_22_PX
                            / DENSITY - (FRET_WIDTH
                            + (START_FRET_22_PX / DENSITY
                            - START_FRET_21_PX / DENSITY
                    )))
                    .intValue();
            width = Float
                    .valueOf(START_FRET_22_PX
                            / DENSITY - START_FRET_21_PX / DENSITY)
                    .intValue();

        } else if (fretNumber == 22) {

            // Fret 22 reduces to left = START_FRET_22, with width up to END_FRET_22 and no
            // fret-wire offset.
            left = Float
                    .valueOf(END_FRET_22_PX
                            / DENSITY - (END_FRET_22_PX / DENSITY
                            - START_FRET_22_PX / DENSITY
                    ))
                    .intValue();
            width = Float
                    .valueOf(END_FRET_22_PX
                            / DENSITY - START_FRET_22_PX / DENSITY)
                    .intValue();
        }

        // Callers read the result by index: 0 left, 1 top, 2 width, 3 height.
        return (new int[]{left, top, width, height});
    }

    /**
     * Loads fretboard and string images for the guitar type and handedness, sizes the layout to
     * 2048 by 500 dip scaled by widthFactor and heightFactor, and recomputes every static
     * coordinate table used by getNote and getHighlightPosition. Must run after
     * bringInDefaultPrefs has set those values.
     */
    public void adjustFretboard() {

        // Image loading through Glide is skipped while the activity is finishing.
        if (!isFinishing()) {
            if (isLeftHanded) {
                if (SoundManager.guitarType.equals("Acoustic")) {
                    Glide.with(this).load(R.drawable.fretboard_acoustic_22fret_left).into(guitarFretboard);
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
        // String images differ by guitar type; the thicker strings get wound images.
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

        // Base size in dip before scaling; widthFactor 0.5 and heightFactor 0.7 give 1024 by 350
        // dip.
        float fGuitarFretboardWidthDip = 2048, fGuitarFretboardHeightDip = 500;
        fGuitarFretboardWidthDip = widthFactor * fGuitarFretboardWidthDip;
        fGuitarFretboardHeightDip = heightFactor * fGuitarFretboardHeightDip;

        float fGuitarFretboardWidthPx = fGuitarFretboardWidthDip;
        float fGuitarFretboardHeightPx = fGuitarFretboardHeightDip;
        fGuitarFretboardWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fGuitarFretboardWidthPx, resources.getDisplayMetrics());
        fGuitarFretboardHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fGuitarFretboardHeightPx, resources.getDisplayMetrics());


        // Top paddings that place each string image over its row, in units of the 500-high
        // fretboard before heightFactor and density are applied.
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


        // The outer layout and the fretboard image get the same pixel size.
        LinearLayout.LayoutParams fretBoardLayoutParams = new LinearLayout.LayoutParams((int) fGuitarFretboardWidthPx, (int) fGuitarFretboardHeightPx);
        fretboardLayout.setLayoutParams(fretBoardLayoutParams);

        RelativeLayout.LayoutParams guitarFretboardLayoutParams = new RelativeLayout.LayoutParams((int) fGuitarFretboardWidthPx, (int) fGuitarFretboardHeightPx);
        guitarFretboard.setLayoutParams(guitarFretboardLayoutParams);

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


        // Strings span the whole fretboard width.
        int stringWidth = Math.round(fGuitarFretboardWidthPx);
        stringHighE.getLayoutParams().width = stringWidth;
        stringB.getLayoutParams().width = stringWidth;
        stringG.getLayoutParams().width = stringWidth;
        stringD.getLayoutParams().width = stringWidth;
        stringA.getLayoutParams().width = stringWidth;
        stringLowE.getLayoutParams().width = stringWidth;

        // Row edges in units of the 500-high fretboard, scaled by heightFactor, multiplied by
        // DENSITY and then converted from dip, so density applies twice, matching the space
        // onTouch produces. Example: 84 at heightFactor 0.5 and density 2 becomes 168.
        START_HIGH_E_1_STRING_PX = 0;
        START_B_2_STRING_PX = 84;
        START_G_3_STRING_PX = 168;
        START_D_4_STRING_PX = 251;
        START_A_5_STRING_PX = 336;
        START_LOW_E_6_STRING_PX = 416;
        END_LOW_E_STRING_PX = 500;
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

        // Middle lines of the strings in the same units and scaling; getHighlightPosition divides
        // them back by DENSITY.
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


        // Fret edges in units of the 2048-wide fretboard: left-handed tables fall from 2046 toward
        // the left edge and right-handed ones rise from 0. Acoustic and electric images each have
        // their own table.
        if (isLeftHanded) {
            if (SoundManager.guitarType.equals("Acoustic")) {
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
        // Each fret edge is scaled like the string rows, by widthFactor and DENSITY and then from
        // dip; 96 at widthFactor 0.5 and density 2 becomes 192.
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

        // Fret wire of 8 units scaled by widthFactor and converted to pixels without the extra
        // DENSITY factor, because getHighlightPosition subtracts it after dividing the edges by
        // DENSITY.
        FRET_WIDTH = 8;
        FRET_WIDTH = widthFactor * FRET_WIDTH;
        FRET_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FRET_WIDTH, resources.getDisplayMetrics());

        // Marker height of 60 dip times heightFactor, in pixels; used as is, unlike the coordinate
        // tables, which are divided later.
        HIGHLIGHT_HEIGHT = ((Float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 60, resources.getDisplayMetrics())).intValue();

        // Fretboard size in pixels, published for use outside this class.
        ON_MEASURE_WIDTH = ((Float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthFactor * 2048, resources.getDisplayMetrics())).intValue();

        ON_MEASURE_HEIGHT = ((Float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightFactor * 500, resources.getDisplayMetrics())).intValue();


    }

    /**
     * Flashes the click drum green for clickDelayForLight ms and then back to the plain drum,
     * posted to the main thread so a timing thread can call it. Does nothing until onResume has
     * stored the view and drawables.
     */
    public static void greenLight() {
        if (clickView != null && greenDrum != null && blueDrum != null) {
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(greenDrum);
                }
            }, 0);
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(blueDrum);
                }
            }, clickDelayForLight);
        }
    }

    /**
     * Same flash as greenLight, in red.
     */
    public static void redLight() {
        if (clickView != null && greenDrum != null && blueDrum != null) {
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(redDrum);
                }
            }, 0);
            mScreenButtonHandler.postDelayed(new Runnable() {
                public void run() {
                    clickView.setImageDrawable(blueDrum);
                }
            }, clickDelayForLight);
        }
    }

    /**
     * Pulses a string image: its height shrinks from fromScaleY times normal back to normal over
     * two seconds with deceleration while opacity rises from 0.75 to 1. With bigger oscillations
     * the first four strings start from 10 and the two lowest from 7.5 instead of 5.
     */
    public void scaleWithOpacityView(View viewToScaleAndOpac) {
        //SCALE
        float fromScaleY = 0.0f;
        float pivotY = 0.0f;
        if (MenuActivity.isBiggerOscillations == false) {
            //SMALLER
            if (viewToScaleAndOpac.getId() == R.id.high_e_string) {
                fromScaleY = 5.0f;
                pivotY = 0.970f;
            } else if (viewToScaleAndOpac.getId() == R.id.b_string) {
                fromScaleY = 5.0f;
                pivotY = 0.990f;
            } else if (viewToScaleAndOpac.getId() == R.id.g_string) {
                fromScaleY = 5.0f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.d_string) {
                fromScaleY = 5.0f;
                pivotY = 0.995f;
            } else if (viewToScaleAndOpac.getId() == R.id.a_string) {
                fromScaleY = 5.0f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.low_e_string) {
                fromScaleY = 5.0f;
                pivotY = 0.991f;
            } else {
                fromScaleY = 5.0f;
                pivotY = 0.970f;
            }
        } else {
            //BIGGER
            if (viewToScaleAndOpac.getId() == R.id.high_e_string) {
                fromScaleY = 10.0f;
                pivotY = 0.970f;
            } else if (viewToScaleAndOpac.getId() == R.id.b_string) {
                fromScaleY = 10.0f;
                pivotY = 0.990f;
            } else if (viewToScaleAndOpac.getId() == R.id.g_string) {
                fromScaleY = 10.0f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.d_string) {
                fromScaleY = 10.0f;
                pivotY = 0.995f;
            } else if (viewToScaleAndOpac.getId() == R.id.a_string) {
                fromScaleY = 7.5f;
                pivotY = 0.993f;
            } else if (viewToScaleAndOpac.getId() == R.id.low_e_string) {
                fromScaleY = 7.5f;
                pivotY = 0.991f;
            } else {
                fromScaleY = 5.0f;
                pivotY = 0.970f;
            }
        }

        // X stays at scale 1; Y scales about a pivot close to the view's bottom, so the view
        // stretches upward from near its lower edge.
        Animation scaleUpWobble = new ScaleAnimation(1, 1, fromScaleY, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, pivotY);
        scaleUpWobble.setFillAfter(false);
        scaleUpWobble.setInterpolator(new DecelerateInterpolator());
        // Without fill-after, the view returns to its normal size and opacity once the two seconds
        // end.
        scaleUpWobble.setDuration(2000);

        //OPACITY
        float opacityHalfTransparent = 0.75f;
        float opacityFull = 1.00f;
        AlphaAnimation opacityDownWobble = new AlphaAnimation(opacityHalfTransparent, opacityFull);
        opacityDownWobble.setDuration(2000);
        opacityDownWobble.setFillAfter(false);

        final AnimationSet scaleUpAndOpacity = new AnimationSet(true);
        scaleUpAndOpacity.addAnimation(scaleUpWobble);
        scaleUpAndOpacity.addAnimation(opacityDownWobble);
        viewToScaleAndOpac.startAnimation(scaleUpAndOpacity);
    }

    /**
     * Picks the string view from element 1 of the fret position, 1 for high E through 6 for low E;
     * any other value falls back to high E.
     */
    private ImageView getImageViewFromNote(Note n) {
        int[] grid = n.getFretPosition();
        int x = grid[0];
        int y = grid[1];

        if (y == 1) {
            return this.stringHighE;
        } else if (y == 2) {
            return this.stringB;
        } else if (y == 3) {
            return this.stringG;
        } else if (y == 4) {
            return this.stringD;
        } else if (y == 5) {
            return this.stringA;
        } else if (y == 6) {
            return this.stringLowE;
        } else {
            //default for unknown state
            return this.stringHighE;
        }
    }

    // Asks for permission to read audio files from the device.
    private void requestPermissions() {
        // From API 33 audio files are covered by READ_MEDIA_AUDIO; earlier versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionCheck = ContextCompat.checkSelfPermission(SoloJamActivity.this, Manifest.permission.READ_MEDIA_AUDIO);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // When the system suggests a rationale, an explanation dialog comes first and its
                // OK button makes the request; otherwise the request is made directly. Both paths
                // use request code 1.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_AUDIO)) {
                    showExplanation("Permission Needed", "The app needs access to audio files to play music from your device", Manifest.permission.READ_MEDIA_AUDIO, 1);
                } else {
                    requestPermission(Manifest.permission.READ_MEDIA_AUDIO, 1);
                }
            }
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(SoloJamActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showExplanation("Permission Needed", "The app needs access to audio files to play music from your device", Manifest.permission.READ_EXTERNAL_STORAGE, 1);
                } else {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
                }
            }
        }
    }

    /**
     * Request code 1 is the audio permission request; the outcome is only reported in a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SoloJamActivity.this, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SoloJamActivity.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the message with an OK button that calls requestPermission with the given name and
     * code.
     */
    private void showExplanation(String title, String message, final String permission, final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
    }

    /**
     * Starts microphone pitch detection on a new thread: waits two seconds, rechecks the mode
     * flag, stops any dispatcher left in MenuActivity.adp, creates a new one with a YIN pitch
     * processor feeding handler, and runs it, which blocks that thread until the dispatcher is
     * stopped.
     */
    private void startAudioRecording() {
        Log.v("learntomaster", "startAudioRecording called isInPitchDetectionMode:" + isInPitchDetectionMode);

        // Setting the flag before the thread starts makes a second call a no-op while the first is
        // starting or running.
        if (isInPitchDetectionMode) {
            return;
        } else {
            isInPitchDetectionMode = true;
        }

        //Pitch detection runs on a background thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                // stopAudioRecordingBGThread may have cleared the flag during the sleep, for
                // example when the screen was paused.
                if (!isInPitchDetectionMode) {
                    return;
                }

                //First make sure its not in use.
                try {
                    // The dispatcher lives in a static field on MenuActivity, so a running one is
                    // stopped before it is replaced.
                    if (MenuActivity.adp != null) {
                        MenuActivity.adp.stop();
                    }
                } catch (Exception e) {
                    Log.e("learntomaster", "Exception caught init AudioDispatcher:" + e.getMessage());
                }

                try {
                    //Try the faster settings first, then fall back to the device's sample rate.
                    try {
                        // First attempt: 22050 Hz with 1024-sample buffers and no overlap.
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050, 1024, handler);
                    } catch (Exception e) {
                        Log.v("learntomaster", "Exception when trying faster PitchProcessor. Reverting to safe one:" + e.getMessage());
                        // Fallback: the rate from AudioUtils and the platform's minimum buffer
                        // size for 16-bit input at that rate.
                        int sampleRate = AudioUtils.getSampleRate();
                        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
                        MenuActivity.adp = AudioDispatcherFactory.fromDefaultMicrophone(sampleRate, bufferSize, 0);
                        MenuActivity.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, sampleRate, bufferSize, handler);
                    }
                    MenuActivity.adp.addAudioProcessor(MenuActivity.pitchProcessor);
                    MenuActivity.adp.run();
                } catch (Exception t) {
                    // Exceptions only produce a toast; wayIdx keeps its value.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SoloJamActivity.this, "Can't start Pitch Detection", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.e("learntomaster", "Exception:" + t.getMessage());
                } catch (Throwable t) {
                    //Fall back to simulator mode.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Errors, which are Throwables but not Exceptions, also switch the
                            // stored mode to 0, so later resumes no longer start detection.
                            Toast.makeText(SoloJamActivity.this, "Can't start Pitch Detection. Use app as a Simulator", Toast.LENGTH_LONG).show();
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            wayIdx = 0;
                            editor.putInt("Key_Way_Idx", 0);
                            editor.commit();
                        }
                    });
                    Log.e("learntomaster", "Throwable:" + t.getMessage());
                }
            }
        });
        t.start();
    }

    /**
     * Highlights the fretboard position closest to the detected note.
     */
    private void showFrequencyAndNote(double frequency, Note currentNote) {
        // Detected notes are ignored during playback or while blocking. Otherwise the note is
        // placed near chosenFret with a nominal 500 ms duration, labelled and highlighted like a
        // user press, and removed after 100 ms on a separate thread. Runs on the UI thread, posted
        // by handlePitch.
        if (isPlaying) {
            return;
        } else if (isBlocking == true) {
            return;
        } else if (currentNote == null) {
            return;
        }

        // A note name that cannot be placed comes back null and nothing is drawn.
        final Note closestNote = this.soundManager.getClosestNote(chosenFret, currentNote.getSoundName(), 500);

        if (closestNote == null) {
            return;
        }

        int[] gridValues = closestNote.getFretPosition();
        int[] highlightDimensions = getHighlightPosition(gridValues[0], gridValues[1]);
        int startX = highlightDimensions[0];
        int startY = highlightDimensions[1];
        int displayWidth = highlightDimensions[2];
        int displayHeight = highlightDimensions[3];

        int highlightType = 0;

        if (jamHighlightsIdx == 1) {
            //User has chosen to highlight notes in scale.
            if (isNoteInScale(closestNote)) {
                highlightType = 1;
            } else {
                highlightType = 2;
            }
        } else if (jamHighlightsIdx == 2) {
            //no highlight shown here in this mode
            return;
        }

        //Labelling of notes.
        if (noteNamesIdx == 1) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, closestNote.getScaleNoteName(scaleTitle), 2, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 2) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, scalesManager.getSolfegeLabel(closestNote.getSoundName(), rootNote, soundManager, scaleTitle), 2, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 3) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, closestNote.getIntervalLabel(scaleTitle, getApplicationContext()), 2, heightFactor, isLeftHanded);
        } else if (noteNamesIdx == 4) {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, "", 2, heightFactor, isLeftHanded);
        } else {
            userPlayedHighlightView = new CustomDrawableView(this, startX, startY, displayWidth, displayHeight, closestNote.getTabName(), 2, heightFactor, isLeftHanded);
        }
        // Type 0 in mode 0; in mode 1, type 1 for in-scale and 2 for out-of-scale notes; mode 2
        // has already returned.
        userPlayedHighlightView.setHighlightingType(highlightType);

        //Inner class variables need to be final.
        final CustomDrawableView tobeUnhighlightedView = userPlayedHighlightView;

        // With a 100 ms lifetime each marker disappears quickly, so successive detections read as
        // a moving marker.
        fretboardLayout.addView(tobeUnhighlightedView);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                sendUnhighlight(tobeUnhighlightedView, 100);
            }

        });
        t.start();
    }

    /**
     * Stops detection on a new thread: detaches the pitch processor from the shared dispatcher
     * and, if detection was active, stops it and clears both static references. The mode flag is
     * cleared at the end in every case, including when no dispatcher exists.
     */
    private void stopAudioRecordingBGThread() {
        Log.v("learntomaster", "stopAudioRecordingBGThread executed");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (MenuActivity.adp != null && MenuActivity.pitchProcessor != null) {
                    MenuActivity.adp.removeAudioProcessor(MenuActivity.pitchProcessor);
                    try {
                        //Only stop the adp if it is already running
                        if (isInPitchDetectionMode) {
                            // Stopping ends adp.run() in the detection thread, which then returns.
                            MenuActivity.adp.stop();
                            MenuActivity.adp = null;
                            MenuActivity.pitchProcessor = null;
                        }
                    } catch (IllegalStateException ise) {
                        Log.e("learntomaster", "Illegal State Exception caught. Don't kill the session!");
                    } catch (Exception e) {
                        Log.e("learntomaster", "Exception stoppingAudioRecording:" + e.getMessage());
                    }
                }
                isInPitchDetectionMode = false;
            }
        });
        t.start();
    }

    /**
     * Drag start and stop need no handling; onProgressChanged does all the work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
