package com.selrivia.frame10.frame;

import android.app.Application;

/**
 * Base application class of the frame; SmartLinkApplication builds on it.
 */
public class FrameApplication extends Application {
}
