package com.calmeto.wificonfig.Link.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.wificonfig.R;

/**
 * Help page of the local Wi-Fi tool: how to join the datalogger's own access point.
 */
public class LinkHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_activity_help);
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.link_help_title);
        // The shared title bar's action button has no use here; this page offers only back.
        findViewById(R.id.tv_action).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
