/*
 * Loads the riffs stored as XML resources. The constructor reads R.array.riffs once into a map
 * from 1-based riff number to resource id, held by the single shared instance. The group arguments
 * of populateTuneNamesIdx and getTunesFromSelectedGroup do not change their results. readXml
 * parses one resource into a Tune on each call, with nothing cached.
 */
package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import com.soldador.learntomaster.gsajp.R;
import com.soldador.learntomaster.gsajp.models.Note;
import com.soldador.learntomaster.gsajp.models.Tune;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The riffs: one XML resource each, listed in R.array.riffs (group 2, the only group), in the
 * form Solo Jam saves tunes in, with a staccato flag per note:
 * &lt;tune title="…"&gt;&lt;note name="E2" duration="300" staccato="true" /&gt;…&lt;/tune&gt;.
 */
public class TuneManager {

    private static TuneManager instance = null;
    private final Context mContext;
    /** Riff number, counted from 1, to its resource. */
    private final Map<Integer, Integer> tunes = new HashMap<>();

    private TuneManager(Context c) {
        // The application context is kept, so the long-lived instance holds no reference to an
        // activity.
        mContext = c.getApplicationContext();
        TypedArray riffs = mContext.getResources().obtainTypedArray(R.array.riffs);
        for (int i = 0; i < riffs.length(); i++) {
            // Riff 1 is array index 0; an entry that is not a resource is stored as 0.
            tunes.put(i + 1, riffs.getResourceId(i, 0));
        }
        // The TypedArray must be recycled once its ids are copied out.
        riffs.recycle();
    }

    public static synchronized TuneManager getInstance(Context c) {
        if (instance == null) {
            instance = new TuneManager(c);
        }
        return instance;
    }

    /** The titles of the group's riffs in list order. */
    public String[] populateTuneNamesIdx(int group) {
        String[] names = new String[tunes.size()];
        for (int i = 0; i < names.length; i++) {
            // Keys are 1..size, so each lookup hits, but each title parses its whole riff.
            names[i] = readXml(tunes.get(i + 1)).getTitle();
        }
        return names;
    }

    public Map<Integer, Integer> getTunesFromSelectedGroup(int group) {
        // Returns the manager's own map, whatever group is passed.
        return tunes;
    }

    public Tune readXml(int resId) {
        String title = "";
        List<Note> notes = new ArrayList<>();
        try (XmlResourceParser parser = mContext.getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tune".equals(parser.getName())) {
                    // With no title attribute the title is null; a later tune tag overwrites an
                    // earlier one.
                    title = parser.getAttributeValue(null, "title");
                } else if (event == XmlPullParser.START_TAG && "note".equals(parser.getName())) {
                    // The name is normalised through Note.getNoteName. A non-integer or missing
                    // duration makes parseInt throw NumberFormatException, which the catch below
                    // does not handle. Staccato is true only for "true" in any letter case, so
                    // "yes" or a missing attribute reads as false.
                    notes.add(new Note(Note.getNoteName(parser.getAttributeValue(null, "name")),
                            Integer.parseInt(parser.getAttributeValue(null, "duration")),
                            Boolean.parseBoolean(parser.getAttributeValue(null, "staccato"))));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parser and I/O failures become an unchecked exception naming the resource id, with
            // the cause kept.
            throw new IllegalStateException("The riff " + resId + " cannot be read", e);
        }
        // Notes keep document order; a resource with no tune tag gets an empty title.
        return new Tune(title, notes);
    }
}
