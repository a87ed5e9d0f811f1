/*
 * Group header view for one category that shows its name. alternativeLayout is public so the
 * adapter can attach a click handler to it.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.widget.RelativeLayout;

import com.neopixl.pixlui.components.textview.TextView;
import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.russian_list_group)
public class RussianListHeader extends RelativeLayout {

	@ViewById(R.id.russian_group_view_name)
    protected TextView groupNameTextView;
	
	@ViewById(R.id.russian_group_alternative_layout)
    public RelativeLayout alternativeLayout;

	public RussianListHeader(Context context) {
		super(context);
	}

	/**
	 * The views must already be attached, as they are for headers built through
	 * RussianListHeader_.build.
	 */
	public void bind(Category category) {
		groupNameTextView.setText(category.getName());

		
	}

}
