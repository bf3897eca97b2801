/*
 * Splash screen that counts down eight seconds while showing the remaining seconds, then opens the
 * login screen. The skip button cancels the countdown and goes there at once. A launch that only
 * brings an existing task to the front closes this copy straight away. Leaving through Back or
 * destruction cancels the timer so it cannot open the login screen later.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.gyf.immersionbar.ImmersionBar;

public class WelcomeActivity extends AppCompatActivity {

    public static final String TAG = "WelcomeActivity";

    /**
     * Countdown length in seconds; it is multiplied by 1000 for the timer, which ticks every 1000
     * ms.
     */
    private static final long SHOW_TIME = 8;

    @BindView(R.id.time_tv)
    TextView timeTv;

    @BindView(R.id.jump_tv)
    Button jumpBtn;

    private CountDownTimer mTimer = new CountDownTimer(SHOW_TIME * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 7999 ms left shows as 7 s.
            long second = millisUntilFinished / 1000;
            Log.d(TAG, "CountDownTimer -->  " + second + "s");
            timeTv.setText(second + " s ");
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "onFinish: ");
            goToLoginActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the layout, binding and timer are set up, so this duplicate never starts
        // a countdown.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) { //已有实例被带到前台，关闭当前重复的启动页
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome_layout);

        ImmersionBar.with(this).transparentBar().init();

        ButterKnife.bind(this);
        // Started only after binding, because every onTick writes to timeTv.
        mTimer.start();
    }

    private void goToLoginActivity() {
        Intent i = new Intent(WelcomeActivity.this, LoginActivityV3.class);
        startActivity(i);
        // Finishing takes the splash off the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    @OnClick(R.id.jump_tv)
    public void onClickListener(View view) {
        mTimer.cancel();
        goToLoginActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling matters because otherwise the timer would still reach onFinish and open the
        // login screen after the user has left.
        closeSelf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        closeSelf();
    }

    private void closeSelf() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        finish();
    }
}
