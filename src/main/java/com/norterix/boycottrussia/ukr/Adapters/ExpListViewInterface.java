package com.norterix.boycottrussia.ukr.Adapters;

import android.widget.ExpandableListView;

/**
 * Interface for classes that have an Expandable list view and adapter.
 */
public interface ExpListViewInterface<T extends FilterableAdapter> {
	
	/**
	 * Get a filterable adapter.
	 */
	public T getAdapter();
	
	/**
	 * Gets the adapter's expandable list view.
	 */
	public ExpandableListView getExpListView();

}
