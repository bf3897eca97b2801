/*
 * Builds the consent text from a format resource that takes the agreement and policy names as
 * arguments. Each name is then made a tappable span that calls the listener. The two buttons close
 * the dialog first and then report agree or refuse. The protected constructor lets a subclass swap
 * the text and the refuse label.
 */
package com.calmeto.smartclient.energymate.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.smartclient.energymate.R;

/**
 * Consent to the user agreement and privacy policy, asked again after the first refusal: agreeing
 * goes on, refusing here leaves the app. The two names in the text open the documents. It closes
 * itself on agree/disagree and can't be cancelled otherwise.
 */
public class AgreementAndPolicyDialog extends Dialog implements View.OnClickListener {

    private final PolicyOnClickListener listener;
    private final int contentResId;
    private final int negativeResId;

    public AgreementAndPolicyDialog(Context context, PolicyOnClickListener listener) {
        // These defaults are the text and the refuse-and-exit label used when the dialog is asked
        // for again.
        this(context, listener, R.string.agreement_policy_content, R.string.agreement_policy_disagree_exit);
    }

    protected AgreementAndPolicyDialog(Context context, PolicyOnClickListener listener, int contentResId, int negativeResId) {
        super(context, R.style.PolicyMessageDialog);
        this.listener = listener;
        this.contentResId = contentResId;
        this.negativeResId = negativeResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement_policy);
        // Back and outside taps are both off, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView contentTv = findViewById(R.id.agreement_content_tv);
        TextView negativeTv = findViewById(R.id.agreement_negative_tv);
        TextView positiveTv = findViewById(R.id.agreement_positive_tv);

        String agreement = getContext().getString(R.string.info_agreement_text);
        String policy = getContext().getString(R.string.info_policy_text);
        // The format resource must contain both names as placeholders, or the links below find
        // nothing to mark.
        String content = getContext().getString(contentResId, agreement, policy);
        SpannableString text = new SpannableString(content);
        setLink(text, content, agreement, () -> listener.agreementClickListener());
        setLink(text, content, policy, () -> listener.policyClickListener());
        contentTv.setText(text);
        // Without LinkMovementMethod the clickable spans never receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        negativeTv.setText(negativeResId);
        positiveTv.setText(R.string.dialog_agree);
        negativeTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);
    }

    /**
     * Marks only the first occurrence of the name. If the name isn't in the text, it stays plain.
     */
    private static void setLink(SpannableString text, String content, String name, Runnable action) {
        int start = content.indexOf(name);
        if (start < 0) return;
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before any callback, even when no listener is set, so a callback that
        // finishes the screen runs after it is gone.
        dismiss();
        if (listener == null) return;
        // The tapped view is matched by id, and a click from any other view only closes the
        // dialog.
        if (v.getId() == R.id.agreement_positive_tv) {
            listener.positiveClickListener();
        } else if (v.getId() == R.id.agreement_negative_tv) {
            listener.negativeClickListener();
        }
    }

    public interface PolicyOnClickListener {
        /** Agreed. */
        void positiveClickListener();

        /** Refused. */
        void negativeClickListener();

        /** The user agreement was tapped. */
        void agreementClickListener();

        /** The privacy policy was tapped. */
        void policyClickListener();
    }
}
