/*
 * Wraps an ActivityResultLauncher taking Object input, and launch hands its input straight to that
 * launcher.
 */
package result;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Starts the contract it was registered with.
 */
public final class ResultLauncher {
    public final ActivityResultLauncher<Object> launcher;

    public ResultLauncher(ActivityResultLauncher<Object> launcher) {
        this.launcher = launcher;
    }

    public void launch(Object input) {
        launcher.launch(input);
    }
}
