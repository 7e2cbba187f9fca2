/*
 * Sets up the conversation search screen: finds the search field, progress bar and list, gives the
 * list a vertical layout, and hands the field's key events to ChatSearchKeyListener, which gets
 * this activity.
 */
package com.evveza.androidmatkaa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.listeners.ChatSearchKeyListener;

import in.mira999.app.R;

/**
 * Finds conversations by the text typed in the search field.
 */
public class ChatStart extends BaseActivity {
    public EditText searchInput;
    public ProgressBar searchProgress;
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_start);
        searchInput = findViewById(R.id.search);
        searchProgress = findViewById(R.id.search_progress);
        list = findViewById(R.id.list);
        // Without a layout manager, RecyclerView lays out no rows at all.
        ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, list);
        searchInput.setOnKeyListener(new ChatSearchKeyListener(this));
    }
}
