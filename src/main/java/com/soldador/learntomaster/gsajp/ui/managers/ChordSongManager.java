/*
 * Loads chord songs stored as XML resources. The constructor reads R.array.chord_songs once into a
 * map from 1-based song number to resource id, kept by the single shared instance.
 * populateChordSongNames and readChordSongXml both work from that map, and every title or song is
 * got by parsing its resource again.
 */
package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.ChordSong;
import com.soldador.learntomaster.gsajp.models.Part;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chord songs: one XML resource each, listed in R.array.chord_songs, as
 * &lt;song title="…"&gt;&lt;part title="Verse" chords="C G Am F" /&gt;…&lt;/song&gt;.
 */
public class ChordSongManager {

    private static ChordSongManager instance = null;
    private final Context mContext;
    /** Song number, counted from 1, to its resource. */
    private final Map<Integer, Integer> chordSongTitles = new HashMap<>();

    private ChordSongManager(Context c) {
        // The application context is kept, so the long-lived instance holds no reference to an
        // activity.
        mContext = c.getApplicationContext();
        TypedArray songs = mContext.getResources().obtainTypedArray(R.array.chord_songs);
        for (int i = 0; i < songs.length(); i++) {
            // Array index 0 becomes song 1; an entry that is not a resource is stored as id 0.
            chordSongTitles.put(i + 1, songs.getResourceId(i, 0));
        }
        // The TypedArray must be recycled once its ids are copied out.
        songs.recycle();
    }

    /**
     * Only the first call's Context is used; later arguments are ignored.
     */
    public static synchronized ChordSongManager getInstance(Context c) {
        if (instance == null) {
            instance = new ChordSongManager(c);
        }
        return instance;
    }

    /** The songs' titles in list order. */
    public String[] populateChordSongNames() {
        String[] names = new String[chordSongTitles.size()];
        for (int i = 0; i < names.length; i++) {
            // Keys run 1..size with no gaps, so each lookup finds an entry, but each title costs a
            // full parse.
            names[i] = readChordSongXml(chordSongTitles.get(i + 1)).getTitle();
        }
        return names;
    }

    public Map<Integer, Integer> getChordSongTitles() {
        return chordSongTitles;
    }

    public ChordSong readChordSongXml(int resId) {
        String title = "";
        List<Part> parts = new ArrayList<>();
        try (XmlResourceParser parser = mContext.getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "song".equals(parser.getName())) {
                    // A song tag without a title attribute yields null; with several song tags the
                    // last one wins.
                    title = parser.getAttributeValue(null, "title");
                } else if (event == XmlPullParser.START_TAG && "part".equals(parser.getName())) {
                    // Chords are split on single spaces: "C G Am F" gives [C, G, Am, F].
                    parts.add(new Part(parser.getAttributeValue(null, "title"),
                            Arrays.asList(parser.getAttributeValue(null, "chords").split(" "))));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parser and I/O failures become an unchecked exception that carries the resource id
            // and keeps the cause.
            throw new IllegalStateException("The chord song " + resId + " cannot be read", e);
        }
        return new ChordSong(title, parts);
    }
}
