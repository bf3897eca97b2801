// Stand-in for MPAndroidChart's Description: a text drawn in the chart's bottom-right corner,
// written from this project's callers.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
