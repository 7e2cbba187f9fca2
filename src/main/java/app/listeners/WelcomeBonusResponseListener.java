/*
 * Handles a reply on deposit_money that may carry welcome bonus state and terms content. It first
 * parses the JSON and shows the welcome bonus popup when welcomeBonus is unclaimed and enabled.
 * Then, at most once per UTC day, it builds a terms dialog from withdraw_pop_up, fills it with the
 * HTML from content, and records the day in appprefs under terms_shown_day. A reply that is not
 * JSON is ignored by the first step and passed to DepositErrorListener by the second, unless the
 * dialog was already shown that day.
 */
package app.listeners;

import com.android.volley.ParseError;
import com.android.volley.Response;
import common.AppConfig;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.androidmatkaa.WelcomeBonusCloseClick;
import com.evveza.androidmatkaa.WelcomeBonusPayClick;
import com.evveza.androidmatkaa.deposit_money;

import in.mira999.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class WelcomeBonusResponseListener implements Response.Listener {
    public final deposit_money activity;

    public WelcomeBonusResponseListener(deposit_money activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        String response = (String) obj;

        // ── 1. CHECK WELCOME BONUS POPUP ──
        try {
            // A parse failure here is swallowed so the terms step below still runs.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("welcomeBonus")) {
                JSONObject bonus = jsonObject.getJSONObject("welcomeBonus");
                // A missing isClaimed counts as claimed and a missing enable flag as disabled, so
                // the popup needs isClaimed false and isWelcomeBonusEnabled true.
                boolean isClaimed         = bonus.optBoolean("isClaimed", true);
                boolean isWelcomeEnabled  = bonus.optBoolean("isWelcomeBonusEnabled", false);

                if (!isClaimed && isWelcomeEnabled) {
                    showWelcomeBonusPopup(activity);
                }
            }
        } catch (JSONException e) {
        }

        // ── 2. SHOW TERMS POPUP ONLY ONCE PER DAY ──
        SharedPreferences prefs = activity.getSharedPreferences("appprefs", Context.MODE_PRIVATE);
        String today       = getTodayString();
        // The stored value is the day count written below the last time the terms dialog was
        // shown.
        String lastShownDay = prefs.getString("terms_shown_day", "");

        if (today.equals(lastShownDay)) {
            // Already shown today — do not show again
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater      inflater = LayoutInflater.from(activity);
        View                view     = inflater.inflate(R.layout.withdraw_pop_up, null);
        TextView termsTextView  = view.findViewById(R.id.condition);
        TextView acceptTextView = view.findViewById(R.id.accept);
        builder.setView(view);
        builder.setCancelable(true);

        try {
            JSONObject json = new JSONObject(response);
            // Without a content key nothing is shown and the day is not recorded, so a later reply
            // on the same day can still show the dialog.
            if (json.has("content")) {
                // Html.fromHtml with a flags argument needs API level 24 or higher.
                termsTextView.setText(Html.fromHtml(json.getString("content"), Html.FROM_HTML_MODE_COMPACT));

                final AlertDialog termsDialog = builder.create();
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                termsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                termsDialog.show();

                // Mark as shown for today
                prefs.edit().putString("terms_shown_day", today).apply();

                // The accept view gets its listener after the dialog is shown, and that listener
                // is handed the dialog itself.
                acceptTextView.setOnClickListener(new DialogClickListener(termsDialog, 8));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // If the response cannot be parsed here either, it is reported as a failed request.
                AppConfig.handleError(activity, new JSONObject(response));
            } catch (JSONException e1) {
                new DepositErrorListener(activity).onErrorResponse(new ParseError(e1));
            }
        }
    }

    private static String getTodayString() {
        // Counts whole days since the epoch in UTC: 1,000,000,000,000 ms divided by 86,400,000
        // gives 11574, so the stored day changes at UTC midnight, not at local midnight.
        long daysSinceEpoch = System.currentTimeMillis() / (1000L * 60 * 60 * 24);
        return String.valueOf(daysSinceEpoch);
    }

    /**
     * Builds and shows the welcome bonus dialog, wires its close and pay buttons, and starts two
     * endless animations around the pay button.
     */
    private static void showWelcomeBonusPopup(deposit_money activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.welcome_bonus_pop_up, null);

        builder.setView(view);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // Close button
        view.findViewById(R.id.wb_close)
                .setOnClickListener(new WelcomeBonusCloseClick(dialog));

        // Pay button
        View payButton = view.findViewById(R.id.wb_pay_button);
        payButton.setOnClickListener(new WelcomeBonusPayClick(activity, dialog));

        // Shimmer effect
        View payContainer = (ViewGroup) payButton.getParent();
        // The shimmer is looked up in the pay button's parent, so it must sit inside that
        // container.
        View shimmer = payContainer.findViewById(R.id.wb_pay_shimmer);
        // Slides the shimmer from 200 px left to 500 px right in 1.5 s, jumping back to the start
        // on each repeat because restart is the default repeat mode.
        ObjectAnimator shimmerAnim = ObjectAnimator.ofFloat(shimmer, "translationX", -200f, 500f);
        shimmerAnim.setDuration(1500);
        shimmerAnim.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnim.start();

        // Button pulse
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(payContainer, "scaleX", 1f, 1.05f);
        // Grows the container's width from 100% to 105% in 700 ms and back again in REVERSE mode,
        // a full pulse every 1.4 s.
        scaleX.setDuration(700);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.start();
    }
}
