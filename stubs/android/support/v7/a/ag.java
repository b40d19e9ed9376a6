package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.ah;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's toolbar activity base; hands on to the framework Activity.
 */
public class ag extends Activity
{
    /** Makes the toolbar the action bar. */
    public void a(final Toolbar toolbar) {
        this.setActionBar(toolbar);
    }

    /** The activity's fragment manager. */
    public ah f() {
        return new ah(this.getFragmentManager());
    }
}
