package app.client.core.ui.home;

import com.cylalix.masclient.ui.newui.HomeActivity;

import app.client.core.widget.GuideView;

/**
 * The last step of the other version's home guide: a tap on it closes the guide.
 */
public class SecondGuideListener implements GuideView.OnClickCallback {
    public final HomeActivity activity;

    public SecondGuideListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        // Only this overlay is taken off; the first step was hidden when this one was shown.
        activity.secondGuide.hide();
    }
}
