package com.calmeto.smartclient.energymate.custom;

import android.content.Context;

import com.calmeto.smartclient.energymate.R;

/**
 * The consent asked on the first start: the same dialog with the welcome text, and a plain
 * "disagree", after which the caller asks again (AgreementAndPolicyDialog).
 */
public class AgreementAndPolicyDialogFirst extends AgreementAndPolicyDialog {

    public AgreementAndPolicyDialogFirst(Context context, PolicyOnClickListener listener) {
        // Only the content text and the disagree label differ from the shared consent dialog.
        super(context, listener, R.string.agreement_policy_content_first, R.string.agreement_policy_disagree);
    }
}
