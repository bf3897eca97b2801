package com.calmeto.smartclient.energymate.zxing;

import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;

/**
 * The QR scan screen the Me tabs open for a QR login ("login" and "quick_login" extras): the
 * app's code screen, DefinedActivity, which returns the code as "code".
 */
public class CaptureActivity extends DefinedActivity {
}
