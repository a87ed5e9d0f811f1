package com.norterix.boycottrussia.ukr.Adapters;

import android.widget.BaseExpandableListAdapter;

/**
 * Filterable Adapter. Filterable adapters extend this class.
 *
 */
public abstract class FilterableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Filters data according to a given string.
	 */
	public abstract void filterData(String charText);
}
