/*
 * Prepares AddBrandActivity in two stages. Before the superclass onCreate runs, it registers
 * itself with a private notifier and loads the strings the form uses. Setting the
 * add_brand_activity layout then fires that notifier, which binds the ad view, the name and
 * category fields and the origin radio buttons, hooks the send button to sendMessage and finally
 * calls createActivity. The private notifier is current only around init_ and the superclass
 * onCreate, and the previous notifier is restored afterwards.
 */
package com.norterix.boycottrussia.ukr;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddBrandActivity_
    extends AddBrandActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in first makes the registerOnViewChangedListener call in init_
        // attach to this activity's notifier rather than to whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the superclass onCreate, so the string fields are set by then but views are
        // not bound yet. The setContentView override below does the binding.
        setContentView(R.layout.add_brand_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        logKey = resources_.getString(R.string.log_key);
        messageReceiver = resources_.getString(R.string.add_brand_message_to);
        messageTitle = resources_.getString(R.string.add_brand_message_title);
        ukrainianOrigin = resources_.getString(R.string.ukraine);
        russianOrigin = resources_.getString(R.string.russia);
        namePrefix = resources_.getString(R.string.brand_name_prefix);
        categoryPrefix = resources_.getString(R.string.brand_category_prefix);
        originPrefix = resources_.getString(R.string.origin_prefix);
        pleaseFillAllFields = resources_.getString(R.string.please_fill_all_fields);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView with a layout id fires the notifier again, so the view fields
        // follow whichever layout was set last.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adView = ((AdView) hasViews.findViewById(R.id.add_brand_activity_adview));
        nameEditText = ((EditText) hasViews.findViewById(R.id.add_brand_name_edittext));
        categoryEditText = ((EditText) hasViews.findViewById(R.id.add_brand_category_edittext));
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.add_brand_origin_radiogroup));
        ukrainianRadioButton = ((RadioButton) hasViews.findViewById(R.id.ukrainian_origin_radiobutton));
        russianRadioButton = ((RadioButton) hasViews.findViewById(R.id.russian_origin_radiobutton));
        hasViews.findViewById(R.id.add_brand_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddBrandActivity_.this.sendMessage();
            }
        });
        // Runs last, after every field above is assigned and the click listener is in place.
        createActivity();
    }

}
