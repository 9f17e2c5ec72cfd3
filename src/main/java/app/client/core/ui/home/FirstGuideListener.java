package app.client.core.ui.home;

import com.cylalix.masclient.ui.newui.HomeActivity;

import app.client.core.widget.GuideView;

/**
 * The first step of the other version's home guide: a tap on it moves on to the second step.
 */
public class FirstGuideListener implements GuideView.OnClickCallback {
    public final HomeActivity activity;

    public FirstGuideListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        // This step is hidden before the next is shown, so only one overlay is on the window.
        activity.firstGuide.hide();
        activity.secondGuide.show();
    }
}
