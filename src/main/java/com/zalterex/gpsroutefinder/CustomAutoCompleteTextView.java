/*
 * Auto-complete text field that changes only how a chosen suggestion becomes text; construction
 * and all other behaviour come from AutoCompleteTextView.
 */
package com.zalterex.gpsroutefinder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextView extends AutoCompleteTextView
{
    public CustomAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    
    // Suggestions are maps; show their "description" entry in the text field
    @Override
    protected CharSequence convertSelectionToString(Object object) {
        // Each suggestion must be a HashMap with a CharSequence value, or a ClassCastException is
        // thrown; a map without "description" yields null.
        return (CharSequence)((HashMap)object).get("description");
    }
}
