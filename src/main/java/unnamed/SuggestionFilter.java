/*
 * Filter that does no matching. performFiltering returns the adapter's whole current list whatever
 * the constraint, first replacing a null list with an empty one. publishResults refreshes the
 * adapter, or invalidates it when the count is zero.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

final class SuggestionFilter extends Filter {

    final SuggestionAdapter adapter;

    SuggestionFilter(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }


    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (adapter.items == null) {
            adapter.items = new ArrayList();
        }
        results.values = adapter.items;
        results.count = adapter.items.size();
        return results;
    }

    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
