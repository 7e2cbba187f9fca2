/*
 * Adapts the app's ResultContract to androidx's ActivityResultContract and registers it with the
 * activity's result registry, returning the launcher wrapped in a ResultLauncher. As with any
 * registerForActivityResult call, it must run before the activity reaches STARTED.
 */
package compat;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import contract.ResultContract;
import result.ResultLauncher;

/**
 * Registers the app's result contracts with the activity's own result registry.
 */
public class CompatActivity extends ComponentActivity {
    public ResultLauncher registerForResult(ActivityResultCallback callback, ResultContract contract) {
        return new ResultLauncher(registerForActivityResult(new ActivityResultContract<Object, Object>() {
            @Override
            public Intent createIntent(Context context, Object input) {
                return contract.createIntent((ComponentActivity) context, input);
            }

            @Override
            public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
                // A null immediate result makes androidx start the intent; otherwise its value
                // goes straight to the callback and nothing is started.
                ResultContract.ImmediateResult result = contract.immediateResult((ComponentActivity) context, input);
                return result == null ? null : new SynchronousResult<>(result.value);
            }

            @Override
            public Object parseResult(int resultCode, Intent intent) {
                // The app's contract takes the intent first and the result code second, the
                // reverse of the androidx order.
                return contract.parseResult(intent, resultCode);
            }
        }, callback));
    }
}
