/*
 * Builds a RussianListHeader by inflating the russian_list_group layout into itself and then
 * binding the group name text view and the alternative layout. The constructor swaps in this
 * object's own notifier only long enough to register itself, then puts the previous notifier back,
 * so other objects' listeners stay where they were. Later, onFinishInflate inflates the layout
 * once and fires that notifier, and the notifier calls onViewChanged.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.neopixl.pixlui.components.textview.TextView;
import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RussianListHeader_
    extends RussianListHeader
    implements OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final HasViews views_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            return RussianListHeader_.this.findViewById(id);
        }
    };

    public RussianListHeader_(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * An instance made in code rather than from XML never receives onFinishInflate from the
     * system, so it is called here. Without this call the two view fields would stay null.
     */
    public static RussianListHeader build(Context context) {
        RussianListHeader_ instance = new RussianListHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to the first call. A second onFinishInflate would otherwise
        // add the layout's children again and rebind the fields to the copies.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.russian_list_group, this);
            onViewChangedNotifier_.notifyViewChanged(views_);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        groupNameTextView = ((TextView) hasViews.findViewById(R.id.russian_group_view_name));
        alternativeLayout = ((RelativeLayout) hasViews.findViewById(R.id.russian_group_alternative_layout));
    }

}
