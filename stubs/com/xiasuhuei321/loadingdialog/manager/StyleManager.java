// Stand-in for xiasuhuei321 LoadingDialog's StyleManager: written from this project's callers
// (SmartLinkApplication builds one with Anim(false).repeatTime(0).contentSize(-1).intercept(true)
// and hands it to LoadingDialog.initStyle). Holds the global style of later LoadingDialogs.
package com.xiasuhuei321.loadingdialog.manager;

public class StyleManager {

    /** Whether the success/failed mark is animated. */
    public boolean anim = true;
    /** How many more times the mark animation repeats. */
    public int repeatTime = 0;
    /** Text size in sp; -1 keeps the default. */
    public int contentSize = -1;
    /** Whether the back key is blocked while the dialog shows. */
    public boolean intercept = false;

    public StyleManager Anim(boolean anim) {
        this.anim = anim;
        return this;
    }

    public StyleManager repeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
        return this;
    }

    public StyleManager contentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public StyleManager intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }
}
