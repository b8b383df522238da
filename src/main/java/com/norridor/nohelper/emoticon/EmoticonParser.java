/*
 * Scans text with one pattern. For each bracketed phrase whose name is a drawable in this app's
 * package, it records the phrase, the name, the resource id and the character span the phrase
 * covers, in the order found. Resources are read through AppInstance.getInstance().
 */
package com.norridor.nohelper.emoticon;

import android.content.Context;

import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.entity.Emoticon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the emoticons in an essay's rendered text: a phrase in brackets, "[name]", whose image is
 * the app's drawable of that name, with its place in the text. A phrase without such a drawable
 * stays text.
 */
public class EmoticonParser {

    /**
     * Only lowercase letters, digits and underscores can sit between the brackets, so "[Smile]"
     * and "[]" never match.
     */
    private static final Pattern PHRASE = Pattern.compile("\\[([a-z0-9_]+)\\]");

    public static List<Emoticon> parse(CharSequence text) {
        List<Emoticon> emoticons = new ArrayList<Emoticon>();
        Context app = AppInstance.getInstance();
        Matcher matcher = PHRASE.matcher(text);
        while (matcher.find()) {
            // getIdentifier gives 0 when no drawable has that name; such phrases are skipped.
            int resId = app.getResources().getIdentifier(matcher.group(1), "drawable", app.getPackageName());
            if (resId != 0) {
                Emoticon emoticon = new Emoticon();
                emoticon.setPhrase(matcher.group());
                emoticon.setImageName(matcher.group(1));
                emoticon.setResId(resId);
                // Example: in "hi [smile]", if a drawable named smile exists, the span is start 3
                // and end 10, with end exclusive and the brackets included.
                emoticon.setStart(matcher.start());
                emoticon.setEnd(matcher.end());
                emoticons.add(emoticon);
            }
        }
        return emoticons;
    }
}
