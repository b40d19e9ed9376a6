package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog builder; it builds an {@link ae}.
 */
public class af
{
    private final Context context;
    private CharSequence message;
    private boolean cancelable = true;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public af(final Context context) {
        this.context = context;
    }

    /** Sets the message. */
    public af b(final CharSequence message) {
        this.message = message;
        return this;
    }

    /** Sets whether back and outside taps cancel the dialog. */
    public af a(final boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Sets the positive button. */
    public af a(final CharSequence text, final DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** Sets the negative button. */
    public af b(final CharSequence text, final DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Creates the dialog. */
    public ae b() {
        final ae dialog = new ae(this.context);
        dialog.setMessage(this.message);
        dialog.setCancelable(this.cancelable);
        if (this.positiveText != null) {
            dialog.a(DialogInterface.BUTTON_POSITIVE, this.positiveText, this.positiveListener);
        }
        if (this.negativeText != null) {
            dialog.a(DialogInterface.BUTTON_NEGATIVE, this.negativeText, this.negativeListener);
        }
        return dialog;
    }
}
