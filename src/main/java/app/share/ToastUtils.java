package app.share;

import android.widget.Toast;

import app.util.AppContextHolder;

/**
 * Short toasts for the share results, shown on the application context.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
