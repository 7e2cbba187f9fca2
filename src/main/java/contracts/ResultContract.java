package contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

/**
 * Starts the given intent as an activity; the result is its code and intent.
 */
public final class ResultContract extends contract.ResultContract<Intent, ActivityResult> {
    @Override
    public Intent createIntent(ComponentActivity componentActivity, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(Intent intent, int resultCode) {
        return new ActivityResult(resultCode, intent);
    }
}
