/*
 * Connects a CursorAdapter to Android's Filter. performFiltering, which Filter runs on a worker
 * thread, asks the suggestions adapter for a cursor that matches the typed text. publishResults,
 * run on the UI thread, installs that cursor through changeCursor. performFiltering casts the
 * adapter to SuggestionsAdapter, so the adapter must be one.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import widget.SuggestionsAdapter;

public final class SuggestionFilter extends Filter {
    public CursorAdapter adapter;

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object resultValue) {
        // resultValue is the cursor from getItem, already moved to the chosen row.
        return this.adapter.convertToString((Cursor) resultValue);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor;
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this.adapter;
        View view = suggestionsAdapter.searchView;
        // A null constraint is queried as the empty string.
        String query = charSequence == null ? "" : charSequence.toString();
        // Nothing is queried unless both the search view and its window are
        // visible, and the result is then empty.
        if (view.getVisibility() != View.VISIBLE || view.getWindowVisibility() != View.VISIBLE) {
            cursor = null;
        } else {
            try {
                Cursor queried = suggestionsAdapter.querySuggestions(suggestionsAdapter.searchable, query);
                cursor = queried;
                if (queried != null) {
                    // Calling getCount inside the try means any exception it throws is logged and
                    // treated as no result, just like a failed query.
                    queried.getCount();
                    cursor = queried;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorAdapter cursorAdapter = this.adapter;
        Cursor cursor = cursorAdapter.cursor;
        Object filteredCursor = filterResults.values;
        // Null results leave the current suggestions in place rather than clearing them, and an
        // identical cursor needs no swap.
        if (filteredCursor == null || filteredCursor == cursor) {
            return;
        }
        cursorAdapter.changeCursor((Cursor) filteredCursor);
    }
}
