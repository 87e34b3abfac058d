package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The rewards card in landscape (layout-land/activity_rewards_card): the same views as the
 * portrait card, laid out side by side, so it binds them the same way.
 */
public class ActivityRewardsCardLandBinding extends ShimmerCardBinding2 {

    public ActivityRewardsCardLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
