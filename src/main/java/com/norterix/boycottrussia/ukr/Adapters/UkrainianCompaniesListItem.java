/*
 * Row view for one Ukrainian company. bind shows the company name, shadows the like icon, and
 * makes a tap on that icon build a Facebook Open Graph story about the company for the owning
 * fragment's handleAnnounce. The string fields hold resource values (namespace, class and action
 * names, store link, logo link and description) that UkrainianCompaniesListItem_ fills in before
 * bind can use them.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.model.GraphObject;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.norterix.boycottrussia.ukr.Companies.UkrainianCompany;
import com.norterix.boycottrussia.ukr.Fragments.UkrainianCompaniesFragment;
import com.norterix.boycottrussia.ukr.Helpers.HighlightHelper;
import com.norterix.boycottrussia.ukr.R;

import java.util.Arrays;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.ukrainian_companies_list_item)
public class UkrainianCompaniesListItem extends RelativeLayout {

	@ViewById(R.id.ukrainian_company_name_textview)
	protected TextView nameTextView;
	
	@ViewById(R.id.ukrainian_company_logo_imageview)
	protected ImageView logoImageView;
	
	@ViewById(R.id.ukrainian_company_like_imageview)
	protected ImageView likeImageView;
	
	@StringRes(R.string.support_string)
	protected String supportUkrainianBrands;
	
	@StringRes(R.string.fb_action_name)
	protected String fbActionName;
	
	@StringRes(R.string.fb_classname)
	protected String fbClassName;
	
	@StringRes(R.string.google_play_url)
	protected String googlePlayUrl;
	
	@StringRes(R.string.fb_namespace)
	protected String fbNamespace;
	
	@StringRes(R.string.logo_url)
	protected String logoUrl;
	
	@StringRes(R.string.log_key)
	protected String logKey;
	
	public UkrainianCompaniesListItem(Context context) {
		super(context);
		
	}

	/**
	 * Bind to the view UI
	 */
	public void bind(final UkrainianCompany company, final UkrainianCompaniesFragment fragment){
		
		String name = company.getName();
		if (name != null) {
			nameTextView.setText(name);
		}
		HighlightHelper.setShadow(likeImageView);
		
		// Each bind replaces any earlier listener. The new one captures this company and fragment,
		// so a recycled row always shares the company it currently shows.
		likeImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Object type and action type are both written as namespace:name; for example,
				// namespace ns with class brand gives type ns:brand. The same class name is also
				// the action property that points at this object.
				OpenGraphObject product = OpenGraphObject.Factory.createForPost(fbNamespace + ":" + fbClassName);
				product.setUrl(googlePlayUrl);
				
				product.setImageUrls(Arrays.asList(logoUrl));
				product.setTitle(company.getName());
				product.setDescription(supportUkrainianBrands);

				// create action referencing the product object.
				OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
				action.setProperty(fbClassName, product);
				action.setType(fbNamespace + ":"+ fbActionName);

				fragment.handleAnnounce(action);
				
				
			}
		});
	}

	
}
