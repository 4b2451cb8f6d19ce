/*
 * Bottom-sheet adapter base that tracks one selected content index. It resolves the selected and
 * normal text colors once from the context at construction, for subclasses to apply when binding.
 */
package app.sheet.menu.base;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;

public abstract class SelectableMenuAdapter extends BottomSheetAdapter {
    /**
     * The -1 initializer is always replaced by the constructor argument; an index matching no row
     * leaves every row in the normal color.
     */
    public int selectedIndex = -1;

    public int selectedColor;

    public int textColor;

    public final Context context;

    public SelectableMenuAdapter(Context context, View.OnClickListener clickListener, int selectedIndex) {
        super(clickListener);
        this.context = context;
        setHasStableIds(true);

        this.selectedIndex = selectedIndex;

        this.selectedColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.drawer_list_item_selected);
        this.textColor = this.context.getColor(R.color.drawer_list_item_text);
    }
}
