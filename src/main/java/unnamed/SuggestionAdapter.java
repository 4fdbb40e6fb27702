/*
 * Shows a list of strings in an AdapterView. Each row is inflated from the sdk37wanwan_list_item
 * layout, looked up by name. Its text view is cached in a ViewHolder on the row's tag, so recycled
 * rows skip findViewById. items is public, so the rows shown are whatever list was last assigned
 * there.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quadaria.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter backing a filterable list of strings
 */
public final class SuggestionAdapter extends BaseAdapter implements Filterable {

    public List items;
    private Context context;
    private SuggestionFilter filter;

    public SuggestionAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public final int getCount() {
        // A null list counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int position) {
        // Elements must be Strings or the cast throws, and position must lie between 0 and size
        // minus 1.
        return this.items == null ? null : (String) this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params on the row layout's root element are not
            // applied.
            convertView = LayoutInflater.from(this.context).inflate(Utils.getLayoutId(this.context, "sdk37wanwan_list_item"), null);
            holder.textView = (TextView) convertView.findViewById(Utils.getId(this.context, "sdk37wanwan_text"));
            convertView.setTag(holder);
        } else {
            // A reused row must come from this method, since its tag is cast to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getCount, this line needs items to be non-null.
        holder.textView.setText((CharSequence) this.items.get(position));
        return convertView;
    }

    public final Filter getFilter() {
        if (this.filter == null) {
            // Created on the first call and reused afterwards.
            this.filter = new SuggestionFilter(this);
        }

        return this.filter;
    }
}
