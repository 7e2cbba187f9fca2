package contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

/**
 * A contract to start something for a result: the intent to start, an answer that makes starting
 * unnecessary, and how the returned intent is read.
 */
public abstract class ResultContract<I, O> {
    public abstract Intent createIntent(ComponentActivity componentActivity, Object input);

    /** Null means the intent must be started. */
    public ImmediateResult immediateResult(ComponentActivity componentActivity, Object input) {
        return null;
    }

    public abstract Object parseResult(Intent intent, int resultCode);

    public static final class ImmediateResult {
        public final Object value;

        public ImmediateResult(Object value) {
            this.value = value;
        }
    }
}
