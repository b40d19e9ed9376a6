package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog; the framework AlertDialog does the work.
 */
public class ae extends AlertDialog
{
    ae(final Context context) {
        super(context);
    }

    /** Sets the message. */
    public void a(final CharSequence message) {
        this.setMessage(message);
    }

    /** Sets a button: -1 positive, -2 negative. */
    public void a(final int which, final CharSequence text, final DialogInterface.OnClickListener listener) {
        this.setButton(which, text, listener);
    }
}
