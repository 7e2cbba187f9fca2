package app.listeners;

import android.widget.Toast;

import com.evveza.androidmatkaa.deposit_money;

/**
 * On any request failure, shows a connection toast. Unlike the other error listeners, it hides no
 * progress dialog.
 */
public final class DepositErrorListener implements x3.p_2.a_2 {
    public final deposit_money depositActivity;

    public DepositErrorListener(deposit_money activity) {
        this.depositActivity = activity;
    }

    @Override
    public void f(x3.t_2 error) {
        error.printStackTrace();
        deposit_money activity = this.depositActivity;
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
