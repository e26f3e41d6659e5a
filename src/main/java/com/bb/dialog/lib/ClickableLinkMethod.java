/*
 * Turns a tap released on a link in a TextView into an ACTION_VIEW intent for that link's URL,
 * with the title and subtitle last set attached as extras. create() gives an instance bound to a
 * context. getInstance() gives one shared instance with no context, which starts the activity
 * through the tapped widget's context instead. Touches that miss a link, and every action other
 * than ACTION_UP, go on to LinkMovementMethod.
 */
package com.bb.dialog.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens a clicked link of the content, handing the dialog's title and subtitle on with it.
 */
public class ClickableLinkMethod extends LinkMovementMethod {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";

    /**
     * Created lazily on first use and then kept, so the title and subtitle set on it are whatever
     * the last caller set.
     */
    private static ClickableLinkMethod instance;

    private final Context context;
    private String title;
    private String subtitle;

    private ClickableLinkMethod(Context context) {
        this.context = context;
    }

    public static ClickableLinkMethod create(Context context) {
        return new ClickableLinkMethod(context);
    }

    public static ClickableLinkMethod getInstance() {
        if (instance == null)
            instance = new ClickableLinkMethod(null);
        return instance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            // Moves the touch point into text-layout coordinates by removing padding and adding
            // scroll; a tap at x=40 with 16 of left padding and no scroll gives 24.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            // When several URL spans cover the offset, only the first one is opened.
            if (links.length > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL()));
                intent.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_SUBTITLE, subtitle);
                // the shared instance has no context of its own
                (context != null ? context : widget.getContext()).startActivity(intent);
                return true;
            }
        }
        // Returning true above consumes the tap; every other case keeps LinkMovementMethod's own
        // handling.
        return super.onTouchEvent(widget, buffer, event);
    }

}
