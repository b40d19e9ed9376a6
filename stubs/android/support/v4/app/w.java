package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Stand-in for the support library's DialogFragment: the fragment's view is the content of the
 * dialog made by {@link #c(Bundle)}, shown while the fragment is started; dismissing the dialog
 * removes the fragment.
 */
public class w extends x implements DialogInterface.OnDismissListener
{
    private Dialog dialog;

    /** Creates the dialog. */
    public Dialog c(final Bundle savedInstanceState) {
        return new Dialog(this.getActivity());
    }

    /** The dialog. */
    public Dialog a() {
        return this.dialog;
    }

    /** Adds this fragment to the manager under the tag, which shows the dialog. */
    public void a(final ah manager, final String tag) {
        manager.a().a(0, this, tag).a();
    }

    @Override
    public void d(final Bundle savedInstanceState) {
        super.d(savedInstanceState);
        this.dialog = this.c(savedInstanceState);
        if (this.p() != null) {
            this.dialog.setContentView(this.p());
        }
        this.dialog.setOnDismissListener(this);
    }

    /**
     * Unlike the library's DialogFragment, stopping does not hide the dialog here.
     */
    @Override
    public void d() {
        super.d();
        this.dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dialog.setOnDismissListener(null);
        this.dialog.dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (this.isAdded()) {
            this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
