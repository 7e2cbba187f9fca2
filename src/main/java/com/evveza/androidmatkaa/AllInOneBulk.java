/*
 * A screen for building a list of bulk bids on one market. The user types a number and an amount;
 * a listed three-digit number with a large enough amount is appended to three parallel lists
 * (number, amount, session), which are shown in a RecyclerView along with a running count and
 * total. Launch extras set the market, game type, valid numbers, and whether the OPEN session is
 * offered; the OPEN or CLOSE choice is kept in sessionIndex. Each BidAdapter is given this
 * activity as its BidRemoveListener for removeBid. Adding and submitting go through click
 * listeners that receive the activity.
 */
package com.evveza.androidmatkaa;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ListShortcuts;
import androidx.activity.ViewShortcuts;
import androidx.recyclerview.widget.RecyclerView;

import result.ResultLauncher;

import java.util.ArrayList;
import java.util.Locale;

import listeners.CloseGameClickListener;
import listeners.SubmitClickListener;

import common.AddBidClickListener;
import app.listeners.AllInOneBulkClickListener;
import common.AppConfig;
import common.BidAdapter;
import common.BidRemoveListener;
import common.DialogCloseListener;
import common.Session;

import callbacks.ResultCallback;
import compat.CompatActivity;
import contracts.ResultContract;

public class AllInOneBulk extends CompatActivity implements BidRemoveListener {
    public static final int defaultIndex = 0;
    public String marketName;
    /**
     * "1" offers the OPEN session and "0" leaves only CLOSE; onCreate replaces this with the
     * open_av extra.
     */
    public String openAvailable = "0";
    public String gameType;
    /**
     * Replaced by the list extra; a typed number becomes a bid only if it appears here.
     */
    public ArrayList<String> validNumbers = new ArrayList<>();
    public ImageView backButton;
    public Spinner typeSpinner;
    public EditText numberField;
    public EditText amountField;
    public latobold addButton;
    public RecyclerView bidList;
    public TextView totalAmountView;
    public latobold submitButton;
    public TextView titleView;
    public TextView balanceView;
    public ResultLauncher resultLauncher;
    /**
     * 0 means OPEN and 1 means CLOSE. It starts at 0 and becomes 1 when OPEN is not offered.
     */
    public int sessionIndex = 0;

    public String selectedMarket;
    /**
     * Recomputed from scratch after every add or remove.
     */
    public int totalBidAmount = 0;
    public TextView bidNumberView;
    public LinearLayout bottomBar;
    public String marketTiming;
    public String timing = "";

    /**
     * These three lists are parallel: index i of each describes the same bid, so every add and
     * remove must touch all three.
     */
    public final ArrayList<String> bidNumbers = new ArrayList<>();
    public final ArrayList<String> bidAmounts = new ArrayList<>();
    public final ArrayList<String> bidSessions = new ArrayList<>();

    public TextView openGameView;
    public TextView closeGameView;

    @Override
    public void removeBid(int position) {
        try {
            // Removes the same index from all three lists. An exception is printed and the view is
            // still rebuilt.
            bidAmounts.remove(position);
            bidNumbers.remove(position);
            bidSessions.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh adapter over the updated lists replaces the old one. The bottom bar stays
        // visible only while the returned count is positive.
        BidAdapter adapter = new BidAdapter(bidNumbers, bidAmounts, bidSessions, this);
        ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, this.bidList);
        if (ListShortcuts.setAdapterAndCount(this.bidList, adapter, bidNumbers) > 0) {
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.bottomBar.setVisibility(View.GONE);
        }
        StringBuilder sb = new StringBuilder();
        ListShortcuts.setSizeText(bidNumbers, sb, "", this.bidNumberView);
        // The total is the sum of the amount strings; for example, amounts 10 and 25 give 35.
        this.totalBidAmount = 0;
        for (int i = 0; i < this.bidAmounts.size(); i++) {
            this.totalBidAmount = Integer.parseInt(this.bidAmounts.get(i)) + this.totalBidAmount;
        }
        ViewShortcuts.setIntText(new StringBuilder(), this.totalBidAmount, "", this.totalAmountView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(in.mira999.app.R.layout.activity_all_in_one_bulk);
        backButton = findViewById(in.mira999.app.R.id.back);
        typeSpinner = findViewById(in.mira999.app.R.id.type);
        numberField = findViewById(in.mira999.app.R.id.number);
        amountField = findViewById(in.mira999.app.R.id.amount);
        addButton = findViewById(in.mira999.app.R.id.add);
        bidList = findViewById(in.mira999.app.R.id.recyclerview);
        totalAmountView = findViewById(in.mira999.app.R.id.totalamount);
        submitButton = findViewById(in.mira999.app.R.id.submit);
        titleView = findViewById(in.mira999.app.R.id.title);
        balanceView = findViewById(in.mira999.app.R.id.balance);

        openGameView = findViewById(in.mira999.app.R.id.open_game);
        closeGameView = findViewById(in.mira999.app.R.id.close_game);

        bidNumberView = findViewById(in.mira999.app.R.id.bid_number);
        bottomBar = findViewById(in.mira999.app.R.id.bottom_bar);

        backButton.setOnClickListener(new AllInOneBulkClickListener(this, 1));
        ResultContract contract = new ResultContract();
        resultLauncher = registerForResult(new ResultCallback(10, this), contract);

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears an amount that is just 0 or a minus sign, so an amount cannot start with
                // either. The setText call fires again with empty text, which the isEmpty check
                // skips.
                if (!s.toString().isEmpty()) {
                    if (s.toString().equals("0") || s.toString().equals("-")) {
                        amountField.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        openAvailable = getIntent().getStringExtra("open_av");

        getString(in.mira999.app.R.string.bet);
        if (getIntent().hasExtra("timing")) {
            this.timing = getIntent().getStringExtra("timing");
        }

        this.gameType = getIntent().getStringExtra("game");
        this.marketName = getIntent().getStringExtra("market");
        this.validNumbers = getIntent().getStringArrayListExtra("list");
        this.titleView.setText(this.marketName.replace("_", "").toUpperCase(Locale.ROOT)+", All In One Bulk");
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        titleView.setSingleLine(true);

        // A session choice is offered only for non-jodi games launched without a timing extra.
        // Otherwise the spinner is hidden and sessionIndex stays 0.
        if (!this.gameType.equals("jodi") && !getIntent().hasExtra("timing")) {
            ArrayList<String> sessions = new ArrayList<>();
            // OPEN is listed only when open_av is "1"; CLOSE is always listed.
            if (this.openAvailable.equals("1")) {
                sessions.add("OPEN");
            }
            sessions.add("CLOSE");
            this.typeSpinner.setAdapter(new ArrayAdapter<>(this, in.mira999.app.R.layout.simple_list_item_3, sessions));
            // When OPEN is unavailable, the session is fixed to CLOSE, the close tab is styled as
            // selected, and the open tab is greyed.
            if (this.openAvailable.equals("0")) {
                sessionIndex = 1;
                this.closeGameView.setTextColor(getResources().getColor(in.mira999.app.R.color.accent));
                this.closeGameView.setBackground(getResources().getDrawable(in.mira999.app.R.drawable.login_button_round));
                this.openGameView.setTextColor(getResources().getColor(in.mira999.app.R.color.md_white_1000));
                this.openGameView.setBackground(getResources().getDrawable(in.mira999.app.R.drawable.button_gray_round));
            }
        }
        else
        {
            typeSpinner.setVisibility( View.GONE);
        }

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // sessionIndex = 0 for OPEN, 1 for CLOSE
                sessionIndex = typeSpinner.getSelectedItem().toString().equals("OPEN") ? 0 : 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.openGameView.setOnClickListener(new AllInOneBulkClickListener(this, 0));
        this.closeGameView.setOnClickListener(new CloseGameClickListener(1, this));
        this.amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    // Caps the amount at AppConfig.maxBet by rewriting the field. For example, if
                    // maxBet were 5000, typing 6000 becomes 5000, and the rewrite fires this
                    // watcher again with a value that passes.
                    int value = Integer.parseInt(s.toString());
                    int maxAmount = AppConfig.maxBet;
                    if (value > maxAmount) {
                        amountField.setText(String.valueOf(maxAmount));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the number field, so a bid is added as soon as a listed
                // number is typed. Nothing happens while the text is empty or not in validNumbers.
                if (!ViewShortcuts.isEmpty(numberField) && validNumbers.contains(numberField.getText().toString())) {
                    if (!ViewShortcuts.isEmpty(amountField)) {
                        int amount = ViewShortcuts.parseInt(amountField);
                        SharedPreferences sharedPreferences = getSharedPreferences(AppConfig.appName, MODE_PRIVATE);
                        // The amount must reach the minimum single bet read from preferences under
                        // min_single_bet_amount, with AppConfig.defaultMinBet passed along.
                        if (amount >= ViewShortcuts.readIntPref(new StringBuilder(), AppConfig.defaultMinBet, "", sharedPreferences, "min_single_bet_amount")) {
                            // Only three-character numbers are added. A listed number of any other
                            // length returns below with neither a bid nor an error.
                            if (numberField.getText().toString().length() == 3 && validNumbers.contains(numberField.getText().toString())) {
                                ListShortcuts.addText(numberField, bidNumbers);
                                ListShortcuts.addText(amountField, bidAmounts);

                                // Jodi bids carry an empty session; other bids record OPEN or
                                // CLOSE from sessionIndex at the moment they are added.
                                if (gameType.equals("jodi")) {
                                    bidSessions.add("");
                                }
                                else {
                                    bidSessions.add(sessionIndex == 0 ? "OPEN" : "CLOSE");
                                }
                                BidAdapter adapter = new BidAdapter(bidNumbers, bidAmounts, bidSessions, AllInOneBulk.this);
                                ViewShortcuts.applyLayoutManager(RecyclerView.VERTICAL, bidList);
                                bidList.setAdapter(adapter);
                                if (bidNumbers.size() > 0) {
                                    bottomBar.setVisibility(View.VISIBLE);
                                } else {
                                    bottomBar.setVisibility(View.GONE);
                                }
                                StringBuilder sb = new StringBuilder();
                                ListShortcuts.setSizeText(bidNumbers, sb, "", bidNumberView);
                                totalBidAmount = 0;
                                for (int i = 0; i < bidAmounts.size(); i++) {
                                    totalBidAmount = Integer.parseInt(bidAmounts.get(i)) + totalBidAmount;
                                }
                                ViewShortcuts.setIntText(new StringBuilder(), totalBidAmount, "", totalAmountView);
                                // Clearing the number prepares for the next entry; the resulting
                                // empty-text callback does nothing.
                                numberField.setText("");
                            }
                            return;
                        }
                    }
                    // Reached when the amount is empty or below the minimum; the amount field then
                    // shows the allowed range, from the minimum to AppConfig.maxBet.
                    SharedPreferences sharedPreferences = getSharedPreferences(AppConfig.appName, MODE_PRIVATE);
                    amountField.setError("Enter amount between "
                            + ViewShortcuts.readIntPref(new StringBuilder(), AppConfig.defaultMinBet, "", sharedPreferences, "min_single_bet_amount") + " - "
                            + AppConfig.maxBet);
                }
            }
        });
        this.addButton.setOnClickListener(new AddBidClickListener(this, 0));
        this.submitButton.setOnClickListener(new SubmitClickListener(2, this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Session.pause();
    }

    @Override
    public void onResume() {
        // The balance is refreshed on every return to the screen, before the session resumes and
        // the expiry check runs.
        this.balanceView.setText(AppConfig.getBalance(this));
        super.onResume();
        Session.resume();
        showPinDialog();
    }

    public void showPinDialog() {
        // Shown only once Session marks the session expired. It is skipped when is_pin_asked is
        // "true" and no mpin is stored.
        if (Session.expired) {
            SharedPreferences pref = getSharedPreferences(AppConfig.appName, MODE_PRIVATE);
            boolean pinAsked = pref.getString("is_pin_asked", "").equals("true");
            boolean noMpin = pref.getString("mpin", "").equals("");
            if (pinAsked && noMpin) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(in.mira999.app.R.layout.session_msg, null);
            TextView closeButton = view.findViewById(in.mira999.app.R.id.close);

            AlertDialog dialog = ViewShortcuts.buildDialog(builder, view, false);

            closeButton.setOnClickListener(new DialogCloseListener(this, dialog, 0));

            // A transparent window background lets the inflated layout's own shape show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
    }

}
