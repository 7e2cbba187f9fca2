package app.listeners;

import android.widget.Toast;

import com.evveza.androidmatkaa.WithdrawRequests;

/**
 * On any request failure, hides the withdraw requests progress dialog and shows a connection
 * toast.
 */
public final class WithdrawErrorListener implements x3.p_2.a_2 {
    public final WithdrawRequests requestsActivity;

    public WithdrawErrorListener(WithdrawRequests activity) {
        this.requestsActivity = activity;
    }

    @Override
    public void f(x3.t_2 error) {
        error.printStackTrace();
        WithdrawRequests p = requestsActivity;
        p.progress.hideDialog();
        Toast.makeText(p, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
