package callback;

import android.view.View;

/**
 * The click listener that generated bindings attach to their views: it hands the click to the
 * binding together with the number of the listener, so one binding can tell its views apart.
 */
public final class ClickListenerImpl implements View.OnClickListener {

    /** Implemented by a binding; receives every click of the listeners it created. */
    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListenerImpl(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
