package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for the design library's NavigationView: shows the items of the menu given as
 * app:menu, one row each, and reports a tapped item to its listener.
 */
public class NavigationView extends LinearLayout
{
    private au listener;

    public NavigationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        final Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        for (int i = 0; i < menu.size(); ++i) {
            final MenuItem item = menu.getItem(i);
            final TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(18);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(view -> {
                if (this.listener != null) {
                    // The listener's boolean answer is ignored here; in the design library,
                    // returning true shows the tapped item as selected.
                    this.listener.a(item);
                }
            });
            this.addView(row);
        }
    }

    public void setNavigationItemSelectedListener(final au listener) {
        this.listener = listener;
    }
}
