package common;

import android.view.View;

import com.evveza.androidmatkaa.AllInOneBulk;

/**
 * The add button. A number that is not offered gets an error; otherwise the number is set again so
 * that the number field's watcher applies its amount rule and adds the bid.
 */
public final class AddBidClickListener implements View.OnClickListener {
    public final AllInOneBulk bulkActivity;
    public final int index;

    public AddBidClickListener(AllInOneBulk activity, int index) {
        this.bulkActivity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        String number = bulkActivity.numberField.getText().toString();
        if (!bulkActivity.validNumbers.contains(number)) {
            bulkActivity.numberField.setError("Invalid number");
            return;
        }
        bulkActivity.numberField.setText(number);
    }
}
