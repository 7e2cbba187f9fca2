package callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.evveza.androidmatkaa.AllInOneBulk;

import common.AppConfig;

/**
 * Receives the result of a screen started for a result. The bid screen shows the balance again,
 * since the started screen may have changed it.
 */
public final class ResultCallback implements ActivityResultCallback<Object> {
    public final int index;
    public final Object host;

    public ResultCallback(int index, Object host) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onActivityResult(Object result) {
        if (host instanceof AllInOneBulk) {
            AllInOneBulk activity = (AllInOneBulk) host;
            activity.balanceView.setText(AppConfig.getBalance(activity));
        }
    }
}
