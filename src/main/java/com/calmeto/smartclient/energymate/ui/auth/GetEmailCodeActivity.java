package com.calmeto.smartclient.energymate.ui.auth;

/**
 * Forgotten password, step 2 by e-mail (from EmailResetPwdActivity): as GetPhoneCodeActivity, for
 * a code sent to an e-mail address (whose views it binds through GetPhoneCodeActivity_ViewBinding).
 */
public class GetEmailCodeActivity extends GetPhoneCodeActivity {

    @Override
    protected boolean isByPhone() {
        return false;
    }

    @Override
    protected String maskedAddress() {
        return String.valueOf(address);
    }
}
