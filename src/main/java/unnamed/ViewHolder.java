/*
 * Caches a list row's TextView so SuggestionAdapter does not look it up again.
 */
package unnamed;

import android.widget.TextView;

final class ViewHolder {
    TextView textView;
}
