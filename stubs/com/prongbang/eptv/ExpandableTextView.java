// Stand-in for com.prongbang.eptv.ExpandableTextView, a TextView that shows its text shortened
// until it is expanded. Here: collapsed, a text longer than COLLAPSED_LENGTH characters shows its
// first COLLAPSED_LENGTH characters and an ellipsis; cycleTextViewExpansion switches between that
// and the whole text. Usable from layout XML.
package com.prongbang.eptv;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    static final int COLLAPSED_LENGTH = 200;
    private static final String ELLIPSIS = "\u2026";

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the whole text and shows it as the current state (collapsed or expanded) allows. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (fullText != null && text != null && text == getText()) {
            // TextView itself setting the text it already shows: the whole text stays as it is.
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        bufferType = type;
        super.setText(shownText(), type);
    }

    /** Switches between the shortened and the whole text. */
    public void cycleTextViewExpansion() {
        expanded = !expanded;
        super.setText(shownText(), bufferType);
    }

    private CharSequence shownText() {
        if (expanded || fullText.length() <= COLLAPSED_LENGTH) {
            return fullText;
        }
        return new SpannableStringBuilder(fullText, 0, COLLAPSED_LENGTH).append(ELLIPSIS);
    }
}
