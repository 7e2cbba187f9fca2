/*
 * Collects single-digit bids in three parallel lists, where index i of bidNumbers, bidAmounts and
 * bidSessions is one bid, and shows them with a running total. Listeners on the digit views hold
 * this activity. onDigitClick appends a bid after checking its amount, onDigitLongClick drops
 * every bid on a digit, and a row's delete view calls removeBid. Each change ends in showBids.
 */
package com.evveza.androidmatkaa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ListShortcuts;
import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BulkDigitClickListener;
import app.listeners.BulkDigitLongClickListener;
import app.listeners.BulkSingleLongClickListener;

import common.AppConfig;
import common.BidAdapter;
import common.BidRemoveListener;
import compat.CompatActivity;

import in.mira999.app.R;

import java.util.ArrayList;

/**
 * Bulk single-digit bids: a digit's tap bids the typed amount on it, a long press removes its bids.
 */
public class main_bulk extends CompatActivity implements BidRemoveListener {
    public EditText amountField;
    public RecyclerView bidList;
    public TextView totalAmountView;
    public final ArrayList<String> bidNumbers = new ArrayList<>();
    public final ArrayList<String> bidAmounts = new ArrayList<>();
    public final ArrayList<String> bidSessions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bulk);
        amountField = findViewById(R.id.amount);
        bidList = findViewById(R.id.recyclerview);
        totalAmountView = findViewById(R.id.totalamount);
        ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, bidList);
        findViewById(R.id.digit_9).setOnClickListener(new BulkDigitClickListener(this, 0));
        findViewById(R.id.digit_1).setOnClickListener(new BulkDigitClickListener(this, 1));
        findViewById(R.id.digit_0).setOnLongClickListener(new BulkDigitLongClickListener(this, 0));
        findViewById(R.id.digit_5).setOnLongClickListener(new BulkDigitLongClickListener(this, 1));
        findViewById(R.id.digit_9).setOnLongClickListener(new BulkDigitLongClickListener(this, 2));
        findViewById(R.id.digit_1).setOnLongClickListener(new BulkSingleLongClickListener(this));
    }

    /** Bids the typed amount on the digit when it is at least the minimum bet. */
    public void onDigitClick(String digit) {
        SharedPreferences sharedPreferences = getSharedPreferences(AppConfig.appName, MODE_PRIVATE);
        int minimum = ViewShortcuts.readIntPref(new StringBuilder(), AppConfig.defaultMinBet, "", sharedPreferences, "min_single_bet_amount");
        // Rejects an empty field or an amount below the minimum. With a minimum of 10, typing 5
        // shows "Enter amount between 10 - 50000" and adds no bid.
        if (ViewShortcuts.isEmpty(amountField) || ViewShortcuts.parseInt(amountField) < minimum) {
            amountField.setError("Enter amount between " + minimum + " - " + AppConfig.maxBet);
            return;
        }
        // A bid needs one entry in all three lists, because removal and the total index them
        // together; the session column is left blank for these bids.
        bidNumbers.add(digit);
        ListShortcuts.addText(amountField, bidAmounts);
        bidSessions.add("");
        showBids();
    }

    /** Removes every bid on the digit. */
    public void onDigitLongClick(String digit) {
        // Walks backwards so a removal never shifts an entry not yet checked. With numbers [3, 5,
        // 3] and digit 3, index 2 goes, then index 0, leaving [5]; a forward loop would skip the
        // entry after each removal.
        for (int i = bidNumbers.size() - 1; i >= 0; i--) {
            if (bidNumbers.get(i).equals(digit)) {
                removeFromLists(i);
            }
        }
        showBids();
    }

    @Override
    public void removeBid(int position) {
        // Receives the position a row had when it was bound.
        removeFromLists(position);
        showBids();
    }

    /**
     * Removes the same index from all three lists so they stay aligned; an index out of range
     * throws from the first remove.
     */
    private void removeFromLists(int position) {
        bidNumbers.remove(position);
        bidAmounts.remove(position);
        bidSessions.remove(position);
    }

    private void showBids() {
        // A new adapter is set on every change, so each row's delete view is bound with its
        // current position.
        bidList.setAdapter(new BidAdapter(bidNumbers, bidAmounts, bidSessions, this));
        int total = 0;
        // Every stored amount must parse as an int; amounts 10 and 25 give a total of 35.
        for (String amount : bidAmounts) {
            total += Integer.parseInt(amount);
        }
        ViewShortcuts.setIntText(new StringBuilder(), total, "", totalAmountView);
    }
}
