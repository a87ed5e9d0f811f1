/*
 * Row view for one Russian company in the expandable list. RussianCompaniesListItem_ attaches its
 * name and logo views, and bind then copies the company name into the row.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterix.boycottrussia.ukr.Companies.RussianCompany;
import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.russian_companies_list_item)
public class RussianCompaniesListItem extends RelativeLayout {

	
	@ViewById(R.id.russian_company_name_textview)
	protected TextView nameTextView;
	
	@ViewById(R.id.russian_company_logo_imageview)
	protected ImageView logoImageView;
	
	@StringRes(R.string.log_key)
	protected String logKey;
	
	public RussianCompaniesListItem(Context context) {
		super(context);
	}

	/**
	 * Bind to the view UI
	 */
	public void bind(RussianCompany company){
		
		// The view fields are only set once the row has been built through
		// RussianCompaniesListItem_.build. A null name leaves whatever text the view already
		// shows.
		String name = company.getName();
		if (name != null) {
			nameTextView.setText(name);
		}
	}

	
}
