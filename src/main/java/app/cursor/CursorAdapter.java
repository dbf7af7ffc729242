/*
 * Exposes a Cursor's rows to an Android list or drop-down. changeCursor swaps the backing cursor,
 * moves both observers from the old cursor to the new one and closes the old one. dataValid gates
 * every read, so an invalidated cursor shows as empty. Each row is positioned with moveToPosition
 * and handed to the subclass's newView and bindView. Filtering goes through a lazily built
 * SuggestionFilter, whose published results come back into changeCursor.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import text.TextUtils;

import widget.SuggestionsAdapter;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {
    /**
     * Read by the content observer: when true, a content change requeries the current cursor.
     */
    public boolean autoRequery;
    public Cursor cursor;
    public ContentChangeObserver changeObserver;
    public DataSetChangeObserver dataSetObserver;
    public boolean dataValid;
    public SuggestionFilter filter;
    /**
     * Index of the _id column in the current cursor, or -1 when there is none.
     */
    public int rowIdColumn;

    public void changeCursor(Cursor cursor) {
        Cursor cursorToClose;
        ContentChangeObserver contentObserver;
        // Passing the current cursor again does nothing and, in particular, does not close it.
        if (cursor == this.cursor) {
            cursorToClose = null;
        } else {
            Cursor oldCursor = this.cursor;
            // Observers come off the old cursor before going onto the new one, so later
            // notifications from the old cursor never reach this adapter.
            if (oldCursor != null && (contentObserver = this.changeObserver) != null) {
                oldCursor.unregisterContentObserver(contentObserver);
            }
            Cursor replacedCursor = this.cursor;
            if (replacedCursor != null) {
                DataSetChangeObserver dataSetChangeObserver = this.dataSetObserver;
                if (dataSetChangeObserver != null) {
                    replacedCursor.unregisterDataSetObserver(dataSetChangeObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                ContentChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    cursor.registerContentObserver(changeObserver);
                }
                DataSetChangeObserver dataSetChangeObserver = this.dataSetObserver;
                if (dataSetChangeObserver != null) {
                    cursor.registerDataSetObserver(dataSetChangeObserver);
                }
                // The new cursor must have an _id column; getColumnIndexOrThrow throws
                // IllegalArgumentException otherwise.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
            cursorToClose = replacedCursor;
        }
        // The replaced cursor is closed last, after the adapter already points at the new one, so
        // callers must not keep using a cursor they have swapped out.
        if (cursorToClose != null) {
            cursorToClose.close();
        }
    }

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    @Override // android.widget.Adapter
    public final int getCount() {
        Cursor cursor;
        // Reports 0 rows whenever the data is marked invalid, even if a cursor is still held.
        return (!this.dataValid || (cursor = this.cursor) == null) ? 0 : cursor.getCount();
    }

    @Override // android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        if (!this.dataValid) {
            return null;
        }
        this.cursor.moveToPosition(position);
        if (view == null) {
            // Drop-down views are inflated through SuggestionsAdapter, so this path works only for
            // that subclass.
            SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this;
            view = suggestionsAdapter.inflater.inflate(suggestionsAdapter.dropDownLayout, viewGroup, false);
        }
        bindView(view, this.cursor);
        return view;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // Built once on first use, bound to this adapter, and reused afterwards.
        if (this.filter == null) {
            SuggestionFilter suggestionFilter = new SuggestionFilter();
            suggestionFilter.adapter = this;
            this.filter = suggestionFilter;
        }
        return this.filter;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return null;
        }
        cursor.moveToPosition(position);
        // The shared cursor itself is returned, moved to the row. A later call moves it again, so
        // read the row before asking for another.
        return this.cursor;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        Cursor cursor;
        // Returns 0 for invalid data, a missing cursor or an out-of-range position, for example
        // position 5 on a 3-row cursor.
        if (!this.dataValid || (cursor = this.cursor) == null || !cursor.moveToPosition(position)) {
            return 0L;
        }
        return this.cursor.getLong(this.rowIdColumn);
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Both failure cases report the problem and return null instead of throwing.
        if (!this.dataValid) {
            com.unity3d.ads.adplayer.b_2.m("this should only be called when the cursor is valid");
            return null;
        }
        if (!this.cursor.moveToPosition(position)) {
            com.unity3d.ads.adplayer.b_2.m(TextUtils.concat(position, "couldn't move cursor to position "));
            return null;
        }
        if (view == null) {
            view = newView(viewGroup);
        }
        bindView(view, this.cursor);
        return view;
    }

    public abstract View newView(ViewGroup viewGroup);
}
