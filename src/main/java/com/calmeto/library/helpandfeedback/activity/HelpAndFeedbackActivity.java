/*
 * Shows the help and feedback menu. It reads a UserInfo from the launching intent, uses it to
 * colour the status bar, and passes it on to whichever screen a menu row opens. Each row starts
 * DocActivity, FeedbackActivity or SuggestionAndTeamWorkActivity, adding a boolean under IS_DOC or
 * IS_TEAM_WORK that picks the target's mode.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.UserInfo;

public class HelpAndFeedbackActivity extends MyBaseActivity {


    /**
     * Extra keys shared with the screens this one launches; SuggestionAndTeamWorkActivity reads
     * USER and IS_TEAM_WORK back through these same constants.
     */
    public static final String USER = "USER_FEED_BACK";
    public static final String IS_TEAM_WORK = "IS_TEAM_WORK";
    public static final String IS_DOC = "IS_DOC";

    @BindView(R.id.title_center_tv)
    TextView titleTv;

    private UserInfo userInfo;

    @Override
    protected int initLayout() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        titleTv.setText(R.string.help_feedback);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                userInfo = extras.getParcelable(USER);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // The base onCreate calls this after initData, so userInfo has already been read here;
        // without a user the status bar is left unstyled.
        setInitImmersionBar(userInfo);
    }

    @OnClick({R.id.back, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5})
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.layout1) {
            startActivity(DocActivity.class, IS_DOC, false);
        } else if (id == R.id.layout2) {
            startActivity(FeedbackActivity.class, null, false);
        } else if (id == R.id.layout3) {
            // layout3 opens the suggestion form and layout4 the cooperation form of the same
            // activity; only the flag differs.
            startActivity(SuggestionAndTeamWorkActivity.class, IS_TEAM_WORK, false);
        } else if (id == R.id.layout4) {
            startActivity(SuggestionAndTeamWorkActivity.class, IS_TEAM_WORK, true);
        } else if (id == R.id.layout5) {
            startActivity(DocActivity.class, IS_DOC, true);
        }
    }

    /**
     * Overloads the base startActivity(Class, Bundle) but does not call its forward() transition;
     * a null key sends only the user extra.
     */
    private void startActivity(Class activityClass, String key, boolean booleanValue) {

        Intent intent = new Intent(this, activityClass);

        Bundle bundle = new Bundle();
        bundle.putParcelable(USER, userInfo);

        if (key != null) {

            bundle.putBoolean(key, booleanValue);
        }

        intent.putExtras(bundle);

        startActivity(intent);
    }
}
