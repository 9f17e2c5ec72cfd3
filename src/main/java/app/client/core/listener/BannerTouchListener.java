package app.client.core.listener;

import android.view.MotionEvent;
import android.view.View;

import com.cylalix.masclient.view.AutoBannerView;

/**
 * Touch listener of the banner pager: hands the touch to the banner's gesture detector, holds the
 * auto-scroll while a finger is down and starts it again when the finger is lifted.
 */
public class BannerTouchListener implements View.OnTouchListener {
    public final AutoBannerView view;

    public BannerTouchListener(AutoBannerView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the gesture detector first, whatever happens to the auto-scroll.
        view.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                AutoBannerView.stopAuto(view);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled touch restarts the scroll too, so it is never left stopped.
            case MotionEvent.ACTION_CANCEL:
                AutoBannerView.startAuto(view);
                break;
        }
        // Returns false, so the pager still gets the touch and can swipe.
        return false;
    }
}
