/*
 * Relays a cursor's data-set events to one of two targets. For a suggestions adapter it flips
 * dataValid and notifies the adapter's own observers. For a drop-down popup it re-shows the popup
 * on change and dismisses it on invalidation.
 */
package app.cursor;

import android.database.DataSetObserver;

import widget.DropDownPopup;
import widget.SuggestionsAdapter;

/**
 * kind 0 drives a SuggestionsAdapter and any other kind a DropDownPopup.
 */
public final class DataSetChangeObserver extends DataSetObserver {
    // Selects which of the observer behaviours below this instance performs.
    public final int kind;
    public final Object target;

    public DataSetChangeObserver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (kind) {
            case 0:
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) target;
                // dataValid is set before notifying, so listeners that call getCount see the
                // cursor's rows.
                suggestionsAdapter.dataValid = true;
                suggestionsAdapter.notifyDataSetChanged();
                return;
            default:
                DropDownPopup dropDownPopup = (DropDownPopup) target;
                // A hidden popup stays hidden; only one already on screen is shown again to pick
                // up the new rows.
                if (dropDownPopup.popup.isShowing()) {
                    dropDownPopup.show();
                    return;
                }
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) target;
                // Cleared first, so getCount returns 0 while listeners react.
                suggestionsAdapter.dataValid = false;
                suggestionsAdapter.notifyDataSetInvalidated();
                return;
            default:
                ((DropDownPopup) target).dismiss();
                return;
        }
    }
}
