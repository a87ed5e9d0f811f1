/*
 * Feeds an ExpandableListView with categories as groups and Ukrainian companies as children,
 * reusing convertView for both. Data arrives through setmCategoriesList, which must run before the
 * list view queries the adapter because mCategoriesList is null until then. filterData narrows the
 * shown list from mOriginalList and notifies the view, while getGroupId(Category) maps a category
 * back to its index in the unfiltered list. Each company row is bound with the fragment tagged
 * UKRAINIAN_TAB_TAG, which receives that row's like announcement.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.Companies.Company;
import com.norterix.boycottrussia.ukr.Companies.UkrainianCompany;
import com.norterix.boycottrussia.ukr.Fragments.UkrainianCompaniesFragment;
import com.norterix.boycottrussia.ukr.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.FragmentByTag;

@EBean
public class UkrainianExpListViewAdapter extends FilterableAdapter {
	/**
	 * Returned by getGroupId(Category) when no original category has the given name.
	 */
	public static final int NO_GROUP_FOUND = -1;
	protected Context mContext;

	/**
	 * Set by the subclass's onViewChanged. It stays null until that runs, and also when the
	 * context is not a FragmentActivity.
	 */
	@FragmentByTag("UKRAINIAN_TAB_TAG")
	protected UkrainianCompaniesFragment fragment;

	private ArrayList<Category> mCategoriesList;

	/**
	 * Holds every category as last set, and filtering only reads from it. Because the field is
	 * final, setmCategoriesList refills it in place rather than assigning a new list.
	 */
	private final ArrayList<Category> mOriginalList;


	public UkrainianExpListViewAdapter(Context context) {
		this.mContext = context;
		mOriginalList = new ArrayList<Category>();
	}

	/**
	 * Both the shown list and mOriginalList are replaced on each call.
	 */
	public void setmCategoriesList(ArrayList<Category> categoriesList) {

		this.mCategoriesList = new ArrayList<Category>();
		this.mCategoriesList.addAll(categoriesList);

		mOriginalList.clear();
		mOriginalList.addAll(categoriesList);
	}

	@Override
	public UkrainianCompany getChild(int groupPosition, int childPosition) {
		ArrayList<UkrainianCompany> companiesList = mCategoriesList
				.get(groupPosition).getCompaniesList();

		return companiesList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		UkrainianCompaniesListItem ukrainianListItem;

		if (convertView == null) {
			ukrainianListItem = UkrainianCompaniesListItem_.build(mContext);
		} else {
			ukrainianListItem = (UkrainianCompaniesListItem) convertView;
		}
		final UkrainianCompany child = getChild(groupPosition, childPosition);

		ukrainianListItem.bind(child, fragment);


		return ukrainianListItem;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		ArrayList<Company> companiesList = mCategoriesList.get(groupPosition)
				.getCompaniesList();
		return companiesList.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return mCategoriesList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mCategoriesList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Returns the group position of a specific category.
	 */
	public int getGroupId(Category mCategory) {
		// Names are compared against mOriginalList, so the result is a position in the unfiltered
		// list and the first match wins. For example, with originals [Food, Drinks] and a filter
		// showing only Drinks, Drinks still yields 1, not 0.
		String mName = mCategory.getName();
		
		for (int i = 0; i < mOriginalList.size(); i++) {
			Category category = mOriginalList.get(i);
			String name = category.getName();
			if (name != null && name.equals(mName)) {
				return i;
			}
		}
		return NO_GROUP_FOUND;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		final Category category = (Category) getGroup(groupPosition);
		if (convertView == null) {

			LayoutInflater inf = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated with no parent, so the layout parameters on its root element
			// are not applied.
			convertView = inf.inflate(R.layout.ukrainian_list_group, null);
		}

		TextView header = (TextView) convertView
				.findViewById(R.id.group_view_name);

		header.setText(category.getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change when filterData runs.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Filter the data to present only brands that contain the char sequence in their name
	 */
	@Override
	public void filterData(String query) {
		query = query.toLowerCase();
		Log.v("CategoriesExpLIstViewAdapter", String.valueOf(mCategoriesList
				.size()));
		mCategoriesList.clear();
		// The query must be non-null, and every company needs a non-null name. An empty query
		// gives back every original category as a fresh list. Otherwise "ZA" becomes "za" and
		// keeps only Bazar from [Bazar, Milk], while categories with no match are left out.
		if (query.length() == 0) {
			synchronized (mOriginalList) {
				mCategoriesList = new ArrayList<Category>(mOriginalList);
			}
		} else {

			for (Category category : mOriginalList) {
				ArrayList<Company> companiesList = category
						.getCompaniesList();
				ArrayList<Company> newList = new ArrayList<Company>();
				for (Company company : companiesList) {
					if (company.getName().toLowerCase()
							.contains(query)) {
						newList.add(company);
					}
				}

				if (newList.size() > 0) {
					Category nCategory = new Category(
							category.getName(), newList);
					mCategoriesList.add(nCategory);
				}
			}
		}
		notifyDataSetChanged();
	}

}
