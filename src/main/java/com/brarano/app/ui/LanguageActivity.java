package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.LanguageAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

/**
 * The app language picker; choosing a row stores it and every open screen is recreated in the new
 * language (LanguageAdapter and BaseActivity's language receiver).
 */
public class LanguageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected boolean registerEventBus() {
        // Nothing here subscribes to events; the recreation after a language change comes through
        // BaseActivity's receiver.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back only finishes the screen; no result goes to the caller.
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // The adapter receives the activity, which it uses to store the choice and trigger the
        // recreation.
        recyclerView.setAdapter(new LanguageAdapter(this));
    }
}
