/*
 * Feeds an ExpandableListView with categories as groups and Russian companies as children,
 * building headers via RussianListHeader_ and rows via RussianCompaniesListItem_ and reusing
 * convertView when given. mOriginalList is fixed at construction, and mCategoriesList is the shown
 * subset that filterData rebuilds from it before calling notifyDataSetChanged. A tap on a header's
 * alternative area calls findAlternative on the context, so the context must be a
 * CompanyListActivity.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.Companies.Company;
import com.norterix.boycottrussia.ukr.Companies.RussianCompany;
import com.norterix.boycottrussia.ukr.CompanyListActivity;

import java.util.ArrayList;

public class RussianExpListViewAdapter extends FilterableAdapter {
	/**
	 * The categories currently shown. Every group and child lookup indexes this list, so positions
	 * refer to the filtered view.
	 */
	private ArrayList<Category> mCategoriesList;
	
	private Context mContext;
	private final ArrayList<Category> mOriginalList;
	

	public RussianExpListViewAdapter(Context context,
			ArrayList<Category> categoriesList) {

		mContext = context;
		// Both lists take their own copy of the caller's list, so later changes to the caller's
		// list do not alter what is shown, though the Category objects themselves are shared.
		this.mCategoriesList = new ArrayList<Category>();
		this.mCategoriesList.addAll(categoriesList);
		
		mOriginalList = new ArrayList<Category>();
		mOriginalList.addAll(categoriesList);
	}
	
	@Override
	public RussianCompany getChild(int groupPosition, int childPosition) {
		ArrayList<RussianCompany> companiesList = mCategoriesList.get(groupPosition).getCompaniesList();

		return companiesList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		RussianCompaniesListItem russianListItem;

		if (convertView == null) {
			russianListItem = RussianCompaniesListItem_.build(mContext);
		} else {
			russianListItem = (RussianCompaniesListItem) convertView;
		}

		RussianCompany child = getChild(groupPosition, childPosition);
		russianListItem.bind(child);
		return russianListItem;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		ArrayList<Company> companiesList = mCategoriesList.get(groupPosition).getCompaniesList();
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


	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RussianListHeader headerView;

		if (convertView == null) {
			headerView = RussianListHeader_.build(mContext);
		} else {
			headerView = (RussianListHeader) convertView;
		}

		final Category category = (Category) getGroup(groupPosition);

		headerView.bind(category);
		// The listener is set again on every call, so a recycled header opens the alternative for
		// the category it now shows rather than the one it showed before.
		headerView.alternativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((CompanyListActivity)mContext).findAlternative( category);
				
			}
		});
		
		return headerView;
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
		// Matching ignores case because both the query and each name are lower-cased. The query
		// must be non-null, and every company must have a non-null name.
		query = query.toLowerCase();
		Log.v("CategoriesExpLIstViewAdapter", String.valueOf(mCategoriesList.size()));
		mCategoriesList.clear();
		// An empty query restores a fresh copy of all original categories. Otherwise each category
		// keeps only the companies whose name contains the query, and categories left empty are
		// dropped; for example, "Ab" against [Food: Abc, Xyz] and [Drinks: Qrs] leaves just [Food:
		// Abc].
		if (query.length()==0) {
			synchronized (mOriginalList) {
				mCategoriesList = new ArrayList<Category>(mOriginalList);
			}
		} else{

			for (Category category : mOriginalList) {
				ArrayList<Company> companiesList = category.getCompaniesList();
				ArrayList<Company> newList = new ArrayList<Company>();
				for (Company company : companiesList) {
					if (company.getName().toLowerCase().contains(query)){
						newList.add(company);
					}
				}

				if (newList.size()>0){
					Category nCategory = new Category(category.getName(), newList);
					mCategoriesList.add(nCategory);
				}
			}
		}				
		notifyDataSetChanged();
	}

}
