package app.client.core.widget;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of text: a tap on it runs the given listener.
 */
public class SpanClickListener extends ClickableSpan {
    public final View.OnClickListener listener;

    public SpanClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // listener must not be null; it is given the view that holds the span.
        listener.onClick(widget);
    }
}
