package android.support.design.widget;

import android.view.MenuItem;

/**
 * Stand-in for the design library's navigation item-selected listener.
 */
public interface au
{
    boolean a(MenuItem item);
}
