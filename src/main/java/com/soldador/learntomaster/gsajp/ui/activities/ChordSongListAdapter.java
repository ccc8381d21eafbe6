/*
 * Supplies the rows of the chord song list from the names in ChordSongsActivity. It keeps a
 * filtered copy in chordSongsNamesAL and a first-letter index for fast scrolling. Each row reads
 * its progress from the preference key chord_song_ plus the song name: 0 shows the song locked,
 * and 1 to 4 light zero to three stars. Tapping an unlocked row stores the song's index in
 * ChordSongsActivity and closes the list. Tapping a locked row opens a dialog that can spend a
 * free choice to unlock it. The context given must be a ChordSongListActivity, since it is cast to
 * call goBack and isFinishing.
 */
package com.soldador.learntomaster.gsajp.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class ChordSongListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Static, so every instance shares the visible list. The constructor replaces it, and filter
	 * rebuilds it from chordSongNames.
	 */
	private static ArrayList<String> chordSongsNamesAL = new ArrayList<String>();
	/**
	 * The full, unfiltered song names. Positions into this array are what ChordSongsActivity
	 * receives as the song index.
	 */
	private static String [] chordSongNames;
	private static String title = "";
	/**
	 * Maps an uppercase first letter to the first position in chordSongNames that starts with it.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	/**
	 * setTextSize with a plain float treats these as scaled pixels. Names of 40 characters or more
	 * get the smaller size.
	 */
	private static float dipBigTextSize = 24;
	private static float dipSmallTextSize = 18;
	private static SharedPreferences sharedPrefs = null;
	
	static class ViewHolder {
		TextView textLine;
		RelativeLayout relativeLayout;
		ImageView starGoldImage;
		ImageView starSilverImage;
		ImageView starBronzeImage;
		ImageView lockedImage;
	}

	public ChordSongListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		ChordSongListAdapter.chordSongNames = ChordSongsActivity.getChordSongNames();
		// With no names, the screen is closed at once, and alphaIndexer, sections and sharedPrefs
		// are left unset.
		if(chordSongNames == null || chordSongNames.length == 0) {
			((ChordSongListActivity) context).goBack();
		} else {
			chordSongsNamesAL = new ArrayList<String> (Arrays.asList(chordSongNames));
	
			alphaIndexer = new HashMap<String, Integer>();
	        // Every name must be non-empty for substring(0, 1). For example, Angie, Apache and
	        // Blackbird give A to 0 and B to 2, since only the first index per letter is kept.
	        for (int i = 0; i < chordSongNames.length; i++) {
	        	String ch = chordSongNames[i]
	                    .substring(0, 1);
	            ch = ch.toUpperCase();
	            if (!alphaIndexer.containsKey(ch))
	                alphaIndexer.put(ch, i);
	        }
	 
	        Set<String> sectionLetters = alphaIndexer.keySet();
	 
	        // create a list from the set to sort
	        ArrayList<String> sectionList = new ArrayList<String>(
	                sectionLetters);
	 
	        // Sorting puts the fast-scroll letters in order, A before B, whatever order the names
	        // arrive in.
	        Collections.sort(sectionList);
	 
	        sections = new String[sectionList.size()];
	 
	        for (int i = 0; i < sectionList.size(); i++)
	            sections[i] = sectionList.get(i);
			// Static and set only here, so getView and the dialog depend on a constructor call
			// that found names.
			sharedPrefs = context.getSharedPreferences(context.getPackageName()+ "_preferences", Context.MODE_PRIVATE);
		}
	}

	@Override
	public int getCount() {
		return chordSongsNamesAL.size();
	}

	@Override
	public Object getItem(int position) {
		return chordSongsNamesAL.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.v("ChordSongListAdapter","getView position:"+position);
		ViewHolder holder;
		final int eligibleValue;
		
	    // Recycled rows keep their old images and colours, so every branch below sets visibility
	    // and colour again.
	    if (convertView == null) {
	    	holder = new ViewHolder();
		    convertView = mInflater.inflate(R.layout.adapter_all_content, parent, false);
		    holder.textLine = (TextView) convertView.findViewById(R.id.textLine);
		    holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.lineItem);
		    holder.starGoldImage = (ImageView) convertView.findViewById(R.id.goldStarImage);
		    holder.starSilverImage = (ImageView) convertView.findViewById(R.id.silverStarImage);
		    holder.starBronzeImage = (ImageView) convertView.findViewById(R.id.bronzeStarImage);
		    holder.lockedImage = (ImageView) convertView.findViewById(R.id.lockedImage);
		    convertView.setTag(holder);
		} else {
	        // get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();
	    }
	    
		title = chordSongsNamesAL.get(position);
		if(title.length() >= 40) {
			holder.textLine.setTextSize(dipSmallTextSize);
		} else {
			holder.textLine.setTextSize(dipBigTextSize);
		}
        holder.textLine.setText(title);

		// Missing keys read as 0, so a song never written to preferences shows as locked.
		eligibleValue = sharedPrefs.getInt("chord_song_"+title, 0);
			if (eligibleValue == 0) {
				holder.relativeLayout.setBackgroundResource(R.drawable.gradient_grey);
				holder.textLine.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
				holder.lockedImage.setVisibility(View.VISIBLE);
				holder.starGoldImage.setVisibility(View.INVISIBLE);
				holder.starSilverImage.setVisibility(View.INVISIBLE);
				holder.starBronzeImage.setVisibility(View.INVISIBLE);
			} else {
				holder.relativeLayout.setBackgroundResource(R.drawable.gradient);
				holder.textLine.setTextColor(Color.parseColor("#FDD017"));
				holder.lockedImage.setVisibility(View.INVISIBLE);
				holder.starGoldImage.setVisibility(View.VISIBLE);
				holder.starSilverImage.setVisibility(View.VISIBLE);
				holder.starBronzeImage.setVisibility(View.VISIBLE);
				// Stars light from the bottom up: 1 lights none, 2 lights bronze only, 3 adds
				// silver, and 4 lights all three.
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
			    
        // eligibleValue and position are captured when the row is bound, so a click acts on the
        // state shown at that time.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			if(eligibleValue == 0) {
                    // Equal lengths mean no filter is active, so the row position is already an
                    // index into chordSongNames. Otherwise the name is matched case-insensitively
                    // to recover that index.
                    if(chordSongNames.length == chordSongsNamesAL.size()) {
    					displayLockedInfo(position);
    				} else {
    					String selected = chordSongsNamesAL.get(position);
    			        for ( int i= 0; i < chordSongNames.length; i++ ) {
    			        	if( selected.equalsIgnoreCase(chordSongNames[i]) ) {
    			        		displayLockedInfo(i);
    			        	}
    			        }
    				}
    			} else {
    				Log.v("ChordSongListAdapter","onClick title:"+title+ " position:"+position);
    				if(chordSongNames.length == chordSongsNamesAL.size()) {
    					ChordSongsActivity.setChordSongNamesIdx(position);
    				} else {
    					String selected = chordSongsNamesAL.get(position);
    			        for ( int i= 0; i < chordSongNames.length; i++ ) {
    			        	if( selected.equalsIgnoreCase(chordSongNames[i]) ) {
    			        		ChordSongsActivity.setChordSongNamesIdx(i);
    			        	}
    			        }
    				}
    			    ((ChordSongListActivity) context).goBack();
    			}
            }
        });
        return convertView;
	}
	
	/**
	 * finalPos is an index into chordSongNames, not into the filtered list.
	 */
	private void displayLockedInfo(int finalPos) {
		final int finalPosition = finalPos;
		int int_free = sharedPrefs.getInt("Key_Number_Of_Free_Choices", 0);
		final int currentNoOfFreeChoices = int_free;
		final String riffTag = chordSongNames [finalPosition-1];
		
		View proView = View.inflate(context, R.layout.pro_dialog, null);
		TextView shouldGoProText = (TextView) proView.findViewById(R.id.shouldGoProText);
		// The message depends on the free-choice count: 1 uses the singular wording, above 1 the
		// plural, and 0 or less asks for an upgrade.
		if(int_free == 1) {
			shouldGoProText.setText("You have "+currentNoOfFreeChoices+" Free Choice available. You can use it to unlock this song.");
		} else if( int_free > 1 ) {
			shouldGoProText.setText("You have "+currentNoOfFreeChoices+" Free Choices available. You can use one of these to unlock this song.");
		} else {
			shouldGoProText.setText("You need to Unlock this song by Upgrading to the Pro version for all riffs and songs and no advertising.");
		}
		final AlertDialog sendDialog = new AlertDialog.Builder(context).setTitle("Download the Full Version").setView(proView).create(); 
		sendDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
        		sendDialog.dismiss();
            }
        });
		sendDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Unlock", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
        		sendDialog.dismiss();
        		// Uses the count read when the dialog was built. The decrement below re-reads the
        		// stored value and saves it minus one, so 3 becomes 2.
        		if( currentNoOfFreeChoices >= 1) {
        			final SharedPreferences.Editor editor = sharedPrefs.edit();
					// Writing 1 marks the song unlocked with no stars lit.
					editor.putInt("chord_song_"+chordSongNames[finalPosition], 1);
					editor.commit();
					int currentFreeChoices = sharedPrefs.getInt("Key_Number_Of_Free_Choices", 0);
					currentFreeChoices--;
					final SharedPreferences.Editor editorchoices = sharedPrefs.edit();
					editorchoices.putInt("Key_Number_Of_Free_Choices", currentFreeChoices);
    				editorchoices.commit();
					ChordSongsActivity.setChordSongNamesIdx(finalPosition);
				    ((ChordSongListActivity) context).goBack();		
        		} else {
    				// Without free choices, steps back from the chosen song until it reaches one
    				// whose stored value is not 0, and selects that song instead.
    				int firstLockedIdx=finalPosition;
    				while(sharedPrefs.getInt("chord_song_"+chordSongNames[firstLockedIdx], 0) == 0) {
    					firstLockedIdx--;
    				}
    				ChordSongsActivity.setChordSongNamesIdx(firstLockedIdx);
				    ((ChordSongListActivity) context).goBack();		
        		}
            }
        });
		sendDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Upgrade to Pro", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
        		sendDialog.dismiss();
    			Intent i = new Intent(Intent.ACTION_VIEW);
    			i.setData(Uri.parse("http://market.android.com/details?id=com.soldador.learntomaster.gsajp"));
    			context.startActivity(i);
            }
        });

		// Skips showing the dialog when the activity is closing, since a dialog cannot be attached
		// to a window that is going away.
		if(!((ChordSongListActivity) context).isFinishing()){
			sendDialog.getWindow().setBackgroundDrawable(MenuActivity.getRoundedBackgroundShape());
			sendDialog.show();
		 }
	}

	@Override
	public int getPositionForSection(int section) {
        // section indexes sections, and the result is the first position of that letter in the
        // currently shown list.
        if(chordSongNames.length == chordSongsNamesAL.size()) {
            // With no filter active, the precomputed first index for the letter is exact.
            return alphaIndexer.get(sections[section]);
        }
        for (int i = 0; i < chordSongsNamesAL.size(); i++) {
            if (chordSongsNamesAL.get(i).substring(0, 1).toUpperCase().equals(sections[section]))
                return i;
        }
        // If no visible name has the letter, the first later letter is used. For visible Blackbird
        // and Dust, section C gives 1; with no later letter, the result is the last row.
        for (int i = 0; i < chordSongsNamesAL.size(); i++) {
            if (chordSongsNamesAL.get(i).substring(0, 1).toUpperCase().compareTo(sections[section]) > 0)
                return i;
        }
        return Math.max(chordSongsNamesAL.size() - 1, 0);
	}

	@Override
	public int getSectionForPosition(int position) {
        return 1;
	}

	@Override
	public Object[] getSections() {
        return sections;
	}
	
	// Filter Class
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The filtered list is rebuilt from chordSongNames in its original order on every call, so
        // earlier filters never narrow later ones.
        chordSongsNamesAL.clear();
        if (charText.length() == 0) {
        	chordSongsNamesAL = new ArrayList<String> (Arrays.asList(chordSongNames));
        } 
        else
        {
            // Matches anywhere in the lowercased name, so ang picks both Angie and Orange Sky.
            for ( int i= 0; i < chordSongNames.length; i++ )
            {
                if ( chordSongNames[i].toLowerCase(Locale.getDefault())
                        .contains(charText) )
                {
                	chordSongsNamesAL.add(chordSongNames[i]);
                }
            }
        }
        // Makes the ListView call getCount and getView again for the new list.
        notifyDataSetChanged();
    }

	@Override
	public Filter getFilter() {
		return null;
	}
}
