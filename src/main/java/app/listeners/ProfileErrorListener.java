package app.listeners;

import android.widget.Toast;

import com.evveza.androidmatkaa.profile;

/**
 * On any request failure, hides the profile progress dialog and shows a connection toast.
 */
public final class ProfileErrorListener implements x3.p_2.a_2 {
    public final profile profileActivity;

    public ProfileErrorListener(profile activity) {
        this.profileActivity = activity;
    }

    @Override
    public void f(x3.t_2 error) {
        error.printStackTrace();
        profile p = profileActivity;
        p.progress.hideDialog();
        Toast.makeText(p, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
