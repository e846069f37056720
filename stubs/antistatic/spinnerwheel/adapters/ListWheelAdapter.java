// Stand-in for the android-spinnerwheel library: wheel items taken from a list, shown by their toString().
package antistatic.spinnerwheel.adapters;

import android.content.Context;

import java.util.List;

public class ListWheelAdapter<T> {
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        T item = items.get(index);
        return item == null ? "" : item.toString();
    }
}
