package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Scale;
import com.soldador.learntomaster.gsajp.ui.managers.ScalesManager;
import com.soldador.learntomaster.gsajp.ui.managers.SoundManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Activity to play the guitar anywhere on the neck, allowing recording of such
 * guitar melodies
 */

public class SoloJamActivity extends AppCompatActivity
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		View.OnTouchListener, View.OnLongClickListener {

	/**
	 * Save dialog content
	 **/
	private String content;
	/**
	 * Layout in which fretboard is the child (required to scroll)
	 **/
	private RelativeLayout fretboardLayout;
	/**
	 * Index of scale selected by user
	 **/
	private static int scaleNamesIdx = 0;
	/**
	 * index of file load/save file name selected by user
	 **/
	private static int fileNamesIdx = 0;
	/**
	 * Provides all fretboard/guitar sound methods
	 **/
	private SoundManager soundManager;
	/**
	 * Provides the list of scales data
	 **/
	private ScalesManager scalesManager;
	/**
	 * Notes opened from a saved file
	 **/
	private List<Note> savedAndOpenedNotes = new ArrayList<>();
	/**
	 * True if song opened, false if song being newly recorded by user
	 **/
	private boolean isSongLoadedFromFile = false;
	/**
	 * Titles of the saved riffs
	 **/
	private static String[] fileNames;
	/**
	 * Title of the selected scale
	 **/
	public static String scaleTitle = "C Major";
	/**
	 * A view to highlight notes played by user with finger board UI
	 **/
	private static CustomDrawableView userPlayedHighlightView;
	/** Width factor for scaling frets and fret boards differently for different devices **/
	private static float widthFactor = 0.5f;
	/**
	 * Length in pixels of the display cutout
	 **/
	private static int displayCutoutLengthPx = 0;
	/**
	 * Navigation bar height in pixels
	 **/
	private static int navBarHeightPx = 0;

	public Context context = null;
	public Resources resources = null;

	/**
	 * Last note played by the user
	 **/
	private Note lastPlayedUserNote = null;
	/**
	 * Time of the last handled move event, used for the 16 ms throttle.
	 */
	private long mLastTouchTime = 0;

	private boolean wasAMultitouchAndSecondPointerUp = false;
	private boolean wasMultitouchOnSameString = false;
	/**
	 * Used as the fret until the slider is first moved.
	 */
	private int chosenFret = 7;

	public static boolean isSustain = true;

	private void openTune() {

		// Set before the directory check, so it stays true even when no files are found.
		isSongLoadedFromFile = true;

		unhighlightAllNotesInScale();

		FileInputStream fileInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {

			List<String> strList = new ArrayList<>();

			File dir = new File(getFilesDir().getAbsolutePath() + "/GuitarTutor_SoloJam");
			String[] files = dir.list();

			// list() returns null when the folder has never been created.
			if ((files == null || files.length == 0)) {
				Toast.makeText(context, "No saved files can be found.", Toast.LENGTH_LONG).show();
				return;
			}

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

						// Skips the 7 characters of title=" and takes the text up to the next
						// quote. For <tune title="Riff"> this gives Riff.
						String title = line.substring(line.indexOf("title=\"") + 7, line.indexOf("\"", line.indexOf("title=\"") + 8));

						Log.d("learntomaster", "text contains title:" + title);
						strList.add(title);
					}

				}

				fileInputStream.close();

				Log.d("learntomaster", "content" + fileContent.toString());

				// Rebuilt on every file from the running list, so after the loop it holds one
				// entry per title line across all files.
				fileNames = new String[strList.size()];
				fileNames = strList.toArray(fileNames);
			}

		} catch (Exception e) {
			// An exception stops the loop; fileNames keeps the titles gathered up to that point.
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

		// fileNames is static and only assigned in the loop above, so it stays null only if no
		// file was read in this or an earlier call.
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

						fileNamesIdx = whichButton;

						dialog.dismiss();

						// A fresh list is made for every pick. A parse error part way through
						// keeps the notes read before it.
						savedAndOpenedNotes = new ArrayList<>();

						FileInputStream fileInputStream = null;
						InputStreamReader inputStreamReader = null;
						BufferedReader bufferedReader = null;

						try {

							// The chosen title is used as the file name, so this relies on each
							// file's title matching its name, as saveTune uses the entered text
							// for both. Titles sit in dir.list() order, and the selected index
							// points into that order.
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
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							factory.setNamespaceAware(true);

							XmlPullParser xpp = factory.newPullParser();
							xpp.setInput(new StringReader(fileContent.toString()));

							try {
								// Moves past START_DOCUMENT before the event loop.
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

											// A non-numeric duration throws and ends parsing
											// through the inner catch.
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
		// Showing a dialog on a finishing activity would fail to attach its window.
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

		final View textEntryView = View.inflate(this, R.layout.save_dialog, null);

		AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("Save Tune").setView(textEntryView)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						EditText saveRiffTitleNameEdit = textEntryView.findViewById(R.id.saveRiffTitleNameEdit);

						final String fileName = saveRiffTitleNameEdit.getText().toString().trim();

						content = getRiffContent(fileName);

						Log.v("learntomaster", "Saving to internal storage fileName:" + fileName + " content:" + content);
						// Nothing is written when there is no content or it holds no note element.
						if (content == null || !content.contains("note")) {
							Toast.makeText(context, "There are no new notes in this recording. Not saving.", Toast.LENGTH_LONG).show();
							return;
						}
						Log.v("learntomaster", "Saving to internal storage fileName:" + fileName + " content:" + content);

						FileOutputStream outputStream = null;
						try {

							File dir = new File(getFilesDir() + "/GuitarTutor_SoloJam");
							if (!dir.exists()) {
								dir.mkdir();
							}

							File file = new File(dir + "/" + fileName);
							// Has no effect if the file exists. FileOutputStream then truncates
							// it, so saving with an existing name overwrites it.
							file.createNewFile();

							outputStream = new FileOutputStream(file);
							outputStream.write(content.getBytes());

						} catch (Exception e) {
							Log.d("TEST", "saveToInternalStorageButton Exception:" + e.getMessage());
						} finally {
							try {
								// If opening failed, outputStream is null; the resulting
								// NullPointerException is absorbed by this catch.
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
			// Buttons and window layout are adjusted after show(), when the dialog's views exist.
			alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FBB117"));
			alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FBB117"));

			alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, // Set the width
					ViewGroup.LayoutParams.WRAP_CONTENT); // Set the height
		}
	}

	@Override
	public void onProgressChanged(SeekBar slider, int sliderPos, boolean arg2) {

		float pos = 1.0f * sliderPos / slider.getMax();

		// Scrollable range is layout width minus screen width, nav bar and cutout. For example,
		// 3000 - (2000 + 100 + 0) = 900, so the slider at half scrolls to 450.
		float pr = fretboardLayout.getWidth() - (resources.getDisplayMetrics().widthPixels + (navBarHeightPx + displayCutoutLengthPx));

		float newX = pos * pr;
		int actualnewX = (int) newX;

		fretboardLayout.scrollTo(actualnewX, 0);

		// Dividing by widthFactor maps the scroll back to the unscaled thresholds below. With
		// widthFactor 0.5, newX 450 gives 900, which is under 922.5, so fret 4. Only a scroll of
		// exactly 0 gives fret 1; anything from 2976 up gives 13.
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

	public static boolean isSlideBetweenStrings = true;

	public boolean onTouch(View v, MotionEvent event) {

		int id = event.getPointerId(event.getActionIndex());
		int action = event.getActionMasked();

		if (v instanceof ImageView) {
			if (action == MotionEvent.ACTION_DOWN) {
				// remove the previous user-played highlight when playing again
				if (userPlayedHighlightView != null)
					fretboardLayout.removeView(userPlayedHighlightView);

				// Touch pixels are scaled by display density before lookup; at density 2, x 100
				// becomes 200. The move and pointer-down branches scale the same way, so getNote
				// sees consistent values.
				final float x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getX(), resources.getDisplayMetrics());
				final float y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, event.getY(), resources.getDisplayMetrics());

				Note note = getNote(x, y);

				if (note == null)
					return false;

				// Compared by reference. After a second finger lifts, one fresh down on that same
				// note object is ignored, and the flag is cleared.
				if (wasAMultitouchAndSecondPointerUp && lastPlayedUserNote == note) {
					wasAMultitouchAndSecondPointerUp = false;
					return false;
				}

				playNoteByUser(note, 1.0f, true);

				lastPlayedUserNote = note;

			} else if (action == MotionEvent.ACTION_UP) {
				if (!isSustain) {
					// The fade runs off the UI thread so touch handling is not held up while the
					// volume drops.
					new Thread(new Runnable() {
						@Override
						public void run() {
							soundManager.gradualFade();
						}
					}).start();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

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

				// A move replays only when the sound name differs from the last played note's.
				// Crossing to another string follows isSlideBetweenStrings. Same-string slides are
				// suppressed while a same-string second finger is down.
				if (note != null && (lastPlayedUserNote == null || !note.getSoundName().equals(lastPlayedUserNote.getSoundName()))) {
					if (!isOnSameString(note))
						shouldPlay = isSlideBetweenStrings;
					else if (!wasMultitouchOnSameString)
						shouldPlay = true;

				}

				if (shouldPlay) {
					playNoteByUser(note, volume, true);
				}

			} else if (action == MotionEvent.ACTION_POINTER_DOWN) {

				// getX takes a pointer index, not an id. The id is used as an index only while it
				// is below the pointer count; otherwise the event is consumed without playing.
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

				if (isOnSameString(note2)) {
					wasMultitouchOnSameString = true;
				}

				playNoteByUser(note2, 1.0f, true);

				wasAMultitouchAndSecondPointerUp = false;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				wasAMultitouchAndSecondPointerUp = true;
				wasMultitouchOnSameString = false;
			}
		}
		return true;
	}

	private boolean isOnSameString(Note note2) {
		// Compares element 1 of getFretPosition with the last played note. Returns false when
		// nothing has been played yet.
		int fret2 = note2.getFretPosition()[1];
		if (lastPlayedUserNote == null)
			return false;
		int fret1 = lastPlayedUserNote.getFretPosition()[1];
		return fret1 == fret2;
	}

	private boolean isOnSameStringAndLowerFret(Note note2) {
		int fret2 = note2.getFretPosition()[1];
		int string2 = note2.getFretPosition()[0];
		if (lastPlayedUserNote == null)
			return false;
		int fret1 = lastPlayedUserNote.getFretPosition()[1];
		int string1 = lastPlayedUserNote.getFretPosition()[0];
		// Element 1 must match, and element 0 of the new note must be no greater than the last
		// note's.
		return fret1 == fret2 && string2 <= string1;
	}

	private boolean isNoteInScale(Note note) {

		// scaleNamesIdx is static, so the selected scale carries over between instances of this
		// activity.
		List<Note> notesInScale = ((Scale) scalesManager.getScales().get(scaleNamesIdx)).getNotes();

		// note names of the scale with the octave digits removed
		Set<String> noteNamesInScale = new HashSet<>();

		for (Note n : notesInScale) {

			String name = n.getScaleNoteName(scaleTitle);

			// Strips octave digits 1 to 6 wherever they occur, so "E4" and "E2" both become "E".
			noteNamesInScale.add(name.replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "").replace("6", ""));

		}

		String thisNoteName = note.getScaleNoteName(scaleTitle);
		String thisNoteNameOctaveRemoved = null;
		// Drops only the last character, so "C#4" becomes "C#". A null or one-character name
		// leaves null, which never matches, because the set cannot hold null.
		if (thisNoteName != null && thisNoteName.length() >= 2) {
			thisNoteNameOctaveRemoved = thisNoteName.substring(0, thisNoteName.length() - 1);
		}

		return noteNamesInScale.contains(thisNoteNameOctaveRemoved);
	}

}
