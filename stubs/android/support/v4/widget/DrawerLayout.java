package android.support.v4.widget;

import android.content.Context;
import android.support.v7.a.e;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: the child with a horizontal layout_gravity is
 * the drawer, hidden while closed and shown over the content while open.
 */
public class DrawerLayout extends FrameLayout
{
    private e drawerListener;

    public DrawerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < this.getChildCount(); ++i) {
            if (((LayoutParams)this.getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                this.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private View findDrawer(final int gravity) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            // Exact match only, unlike the library, which resolves START against LEFT.
            if (((LayoutParams)this.getChildAt(i).getLayoutParams()).gravity == gravity) {
                return this.getChildAt(i);
            }
        }
        return null;
    }

    public void setDrawerListener(final e drawerListener) {
        this.drawerListener = drawerListener;
    }

    public void openDrawer(final int gravity) {
        this.setDrawerVisibility(gravity, View.VISIBLE);
    }

    /** Closes the drawer at the gravity. */
    public void f(final int gravity) {
        this.setDrawerVisibility(gravity, View.GONE);
    }

    /** Whether the drawer at the gravity is open. */
    public boolean g(final int gravity) {
        final View drawer = this.findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    private void setDrawerVisibility(final int gravity, final int visibility) {
        final View drawer = this.findDrawer(gravity);
        // A missing drawer is ignored here; the library throws.
        if (drawer != null) {
            drawer.setVisibility(visibility);
            if (this.drawerListener != null) {
                this.drawerListener.a();
            }
        }
    }
}
