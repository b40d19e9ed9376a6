package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

/**
 * Stand-in for the support library's drawer toggle: the toolbar's navigation button opens and
 * closes the drawer, and its description tells which it will do.
 */
public class e
{
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public e(final Activity activity, final DrawerLayout drawerLayout, final Toolbar toolbar, final int openRes, final int closeRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Syncs the navigation button with the drawer's state. */
    public void a() {
        // A fixed icon here; the library draws an animated hamburger-to-arrow drawable.
        this.toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        final boolean open = this.drawerLayout.g(Gravity.START);
        this.toolbar.setNavigationContentDescription(this.activity.getString(open ? this.closeRes : this.openRes));
        this.toolbar.setNavigationOnClickListener(view -> {
            if (this.drawerLayout.g(Gravity.START)) {
                this.drawerLayout.f(Gravity.START);
            }
            else {
                this.drawerLayout.openDrawer(Gravity.START);
            }
        });
    }
}
