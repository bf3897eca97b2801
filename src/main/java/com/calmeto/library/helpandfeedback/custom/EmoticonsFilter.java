/*
 * Rebuilds each piece of typed or pasted text one code point at a time, dropping every
 * supplementary code point and every character of type OTHER_SYMBOL.
 */
package com.calmeto.library.helpandfeedback.custom;

import android.text.InputFilter;
import android.text.Spanned;

/** Input filter that keeps emoticons (emoji and other pictographs) out of a text field. */
public class EmoticonsFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        // The loop steps by code point, not by char, so a surrogate pair is read and dropped as
        // one character; a two-char emoji moves i forward by 2.
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            if (Character.isSupplementaryCodePoint(cp) || Character.getType(cp) == Character.OTHER_SYMBOL) {
                dropped = true;
            } else {
                kept.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        // Null tells the text field to accept the source unchanged, spans included. A new string
        // replaces the source only when something was dropped.
        return dropped ? kept.toString() : null;
    }
}
