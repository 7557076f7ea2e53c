package app.elrenia.videoplayer.Utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class ShowSnackbar {

    /**
     * Shows the message for the given Snackbar length, e.g. Snackbar.LENGTH_LONG.
     */
    public static void showMessage(View view, String message, int length) {
        Snackbar.make(view, message, length).show();
    }
}
