/*
 * Tests FeedbackDialog under Robolectric by showing it on a bare activity, running the main
 * looper, and reading its views by resource name. The helpers work together: show() displays the
 * dialog and then calls idle() so posted and animated work has run, view() finds a child through
 * ResUtil, and animated() asks a view's shadow whether its latest animation has ended. The tests
 * cover each dialog type's visible parts, button backgrounds in normal and pressed states, custom
 * images, the input listener, changing type while shown, how buttons and cancel close the dialog,
 * and links in the content.
 */
package com.bb.dialog.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import res.lookup.util.ResUtil;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets a new, fully created activity as the dialog's context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FeedbackDialog show(FeedbackDialog dialog) {
        dialog.show();
        idle();
        return dialog;
    }

    private static void idle() {
        // Advances the main looper by one second and runs what is due; the tests rely on that
        // second covering the show and close animations.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private <T extends View> T view(FeedbackDialog dialog, String name) {
        // Generic so a caller can assign any View subtype; a wrong type throws ClassCastException
        // at the assignment.
        return dialog.findViewById(ResUtil.getId(activity, name));
    }

    private boolean shown(FeedbackDialog dialog, String name) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        return view(dialog, name).isShown();
    }

    private static int color(Drawable background) {
        // getCurrent picks the drawable for the current state out of a StateListDrawable, and that
        // drawable must be a GradientDrawable with a solid color or the cast fails.
        return ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor();
    }

    private static boolean animated(View view) {
        List<Animation> animations = shadowOf(view).getAnimations();
        // Only the latest animation counts, and it must have ended, so a view animated twice is
        // judged by its last run.
        return !animations.isEmpty() && animations.get(animations.size() - 1).hasEnded();
    }

    @Test
    public void messageDialogShowsTitleContentAndButtonsOnlyOnceSet() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity).setTitle("Saved").setConfirmText("Fine"));
        assertEquals("Saved", ((TextView) view(dialog, "bb_dialog_title_text")).getText().toString());
        assertEquals("Fine", ((TextView) view(dialog, "bb_dialog_confirm_button")).getText().toString());
        // Content and cancel stay hidden because no text was set for them; only the title and
        // confirm text were set.
        assertFalse(shown(dialog, "bb_dialog_content_text"));
        assertFalse(shown(dialog, "bb_dialog_cancel_button"));
        assertFalse(shown(dialog, "bb_dialog_error_frame") || shown(dialog, "bb_dialog_custom_image"));

        // The content is read as HTML, so the bold tag is dropped from the text; setting content
        // and cancel text on a dialog already shown reveals them at once.
        dialog.setContent("<b>All</b> done").setCancelText("Back");
        assertEquals("All done", ((TextView) view(dialog, "bb_dialog_content_text")).getText().toString());
        assertTrue(shown(dialog, "bb_dialog_content_text") && shown(dialog, "bb_dialog_cancel_button"));
        assertEquals("Back", ((TextView) view(dialog, "bb_dialog_cancel_button")).getText().toString());
    }

    @Test
    public void errorDialogShowsItsFrameAndAnimatesTheX() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_ERROR));
        assertTrue(shown(dialog, "bb_dialog_error_x"));
        assertTrue(animated(view(dialog, "bb_dialog_error_frame")) && animated(view(dialog, "bb_dialog_error_x")));
        assertFalse(shown(dialog, "bb_dialog_success_frame"));
    }

    @Test
    public void successDialogDrawsTheTickAndMovesTheMasks() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_SUCCESS));
        SuccessTickView tick = view(dialog, "bb_dialog_success_tick");
        assertTrue(tick.isShown() && animated(tick));
        // After the idle the tick animation has run to its end, so progress is back at 1.
        assertEquals(1, tick.progress, 0);
        assertTrue(animated(view(dialog, "bb_dialog_mask_right")));
    }

    @Test
    public void warningDialogTurnsTheConfirmButtonRed() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_WARNING));
        assertTrue(shown(dialog, "bb_dialog_warning_frame"));
        Drawable background = view(dialog, "bb_dialog_confirm_button").getBackground();
        // The warning type gives the confirm button a state list: 0xFFE53935 normally and
        // 0xFF8E1B18 when pressed.
        assertEquals(0xFFE53935, color(background));
        // Setting the pressed state switches the current drawable without any click.
        background.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0xFF8E1B18, color(background));
    }

    @Test
    public void customImageShowsWhatEachSetterGives() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_CUSTOM));
        ImageView image = view(dialog, "bb_dialog_custom_image");
        // A custom dialog shows no image until one of the image setters is called.
        assertFalse(image.isShown());
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        dialog.setCustomImageDrawable(drawable);
        assertTrue(image.isShown());
        assertSame(drawable, image.getDrawable());
        // The setters chain, and the last one wins: the named resource is a state list, so the
        // view then holds a StateListDrawable.
        dialog.setCustomImage(null).setCustomImageResource(ResUtil.getDrawableId(activity, "bb_dialog_red_button_background"));
        assertTrue(image.getDrawable() instanceof StateListDrawable);
        // This setter takes a platform drawable id directly, with no lookup by name.
        dialog.setCustomImageResourceId(android.R.drawable.ic_dialog_alert);
        assertNotSame(drawable, image.getDrawable());
        assertFalse(image.getDrawable() instanceof StateListDrawable);
    }

    @Test
    public void progressDialogTurnsItsWheelAndHidesTheRest() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_PROGRESS)
                .setContent("wait").setCancelText("Stop"));
        ProgressWheel wheel = view(dialog, "bb_dialog_progressWheel");
        // The controller from getLoadingWheel holds the same wheel that the layout has.
        assertSame(wheel, dialog.getLoadingWheel().progressWheel);
        assertTrue(wheel.isShown());
        // A 60 by 60 bitmap canvas lets the wheel draw without a screen; each draw runs onDraw,
        // which moves angle on by 6 degrees.
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        float angle = wheel.angle;
        wheel.draw(canvas);
        assertTrue(angle != wheel.angle);
        // In the progress type the confirm button, cancel button and content stay hidden even
        // though content and cancel text were set.
        assertFalse(shown(dialog, "bb_dialog_confirm_button") || shown(dialog, "bb_dialog_cancel_button")
                || shown(dialog, "bb_dialog_content_text"));
    }

    @Test
    public void inputDialogHandsBothTextsToItsListener() {
        List<String> got = new ArrayList<>();
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_INPUT)
                .setInputStrHint("name").setInputNumHint("age")
                .setInputListener((d, str, num) -> got.add(str + "/" + num)));
        EditText str = view(dialog, "bb_dialog_input_str_edit"), num = view(dialog, "bb_dialog_input_num_edit");
        assertTrue(str.isShown());
        assertEquals("name", str.getHint().toString());
        assertEquals("age", num.getHint().toString());
        str.setText("Ann");
        num.setText("42");
        // Confirm hands both texts to the listener, so Ann and 42 give Ann/42, and with an input
        // listener set the dialog stays open.
        view(dialog, "bb_dialog_confirm_button").performClick();
        idle();
        assertEquals(List.of("Ann/42"), got);
        assertEquals("Ann", dialog.getInputStr());
        assertEquals("42", dialog.getInputNum());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void setTypeOnAShownDialogResetsAndAnimatesTheNewType() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity, FeedbackDialog.TYPE_WARNING));
        // Changing type on a shown dialog hides the old frame, shows the new one, replays its
        // animation and sets that type's button color, 0xFF2196F3 for success.
        dialog.setType(FeedbackDialog.TYPE_SUCCESS);
        idle();
        assertEquals(FeedbackDialog.TYPE_SUCCESS, dialog.getType());
        assertFalse(shown(dialog, "bb_dialog_warning_frame"));
        assertTrue(shown(dialog, "bb_dialog_success_frame"));
        assertTrue(animated(view(dialog, "bb_dialog_success_tick")));
        assertEquals(0xFF2196F3, color(view(dialog, "bb_dialog_confirm_button").getBackground()));

        // A second change hides the success frame and replays the error type's X animation.
        dialog.setType(FeedbackDialog.TYPE_ERROR);
        idle();
        assertFalse(shown(dialog, "bb_dialog_success_frame"));
        assertTrue(animated(view(dialog, "bb_dialog_error_x")));
    }

    @Test
    public void buttonsAndCancelCloseTheDialogAfterItAnimatesOut() {
        List<String> got = new ArrayList<>();
        FeedbackDialog dialog = show(new FeedbackDialog(activity).setCancelText("No")
                .setCancelListener(d -> got.add("cancel")));
        // This platform OnCancelListener is separate from setCancelListener, and the test records
        // only real cancels through it.
        dialog.setOnCancelListener(d -> got.add("cancelled"));
        // With a cancel listener set, the cancel button only calls that listener and the dialog
        // stays open.
        view(dialog, "bb_dialog_cancel_button").performClick();
        idle();
        assertTrue(dialog.isShowing());

        // The confirm button works the same way: its listener runs and the dialog stays open.
        dialog.setCancelListener(null).setConfirmListener(d -> got.add("confirm"));
        view(dialog, "bb_dialog_confirm_button").performClick();
        idle();
        assertTrue(dialog.isShowing());

        dialog.setConfirmListener(null);
        view(dialog, "bb_dialog_confirm_button").performClick();
        // With no listener, confirm starts the out animation; the dialog keeps showing until the
        // looper runs that animation to its end.
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(animated(view(dialog, "bb_dialog_confirm_button")));
        // The fade has put the window's alpha back to 1, ready for the next show.
        assertEquals(1, dialog.getWindow().getAttributes().alpha, 0);

        // A listener that calls cancel() closes the dialog and fires the platform
        // OnCancelListener, which gives the third entry.
        show(dialog).setConfirmListener(d -> d.cancel());
        view(dialog, "bb_dialog_confirm_button").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("cancel", "confirm", "cancelled"), got);

        show(dialog);
        // With no cancel listener the cancel button closes the dialog, but the unchanged count
        // shows it does not fire OnCancelListener.
        view(dialog, "bb_dialog_cancel_button").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, got.size());
    }

    private Intent clickLink(FeedbackDialog dialog) {
        TextView content = view(dialog, "bb_dialog_content_text");
        long now = SystemClock.uptimeMillis();
        // A down and then an up at (1,1) in the content view; ClickableLinkMethod acts on the up,
        // and the whole content is the link, so the tap hits it.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Takes the next intent recorded as started through the activity, or null if there is
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void contentLinksOpenWithTheTitleAndSubtitle() {
        FeedbackDialog dialog = show(new FeedbackDialog(activity).setTitle("Help").setSubtitle("Pay")
                .setContent("<a href=\"https://example.org/help\">read more</a>"));
        Intent intent = clickLink(dialog);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/help", intent.getDataString());
        assertEquals("Help", intent.getStringExtra(ClickableLinkMethod.EXTRA_TITLE));
        assertEquals("Pay", intent.getStringExtra(ClickableLinkMethod.EXTRA_SUBTITLE));
        // A dialog made without setUseSingletonMovement gets its own ClickableLinkMethod rather
        // than the shared one.
        assertNotSame(ClickableLinkMethod.getInstance(), ((TextView) view(dialog, "bb_dialog_content_text")).getMovementMethod());

        FeedbackDialog shared = show(new FeedbackDialog(activity).setUseSingletonMovement(true).setTitle("Shared")
                .setContent("<a href=\"https://example.org/faq\">faq</a>"));
        // With the flag set the shared instance is used, and the extras carry this dialog's title,
        // Shared.
        assertSame(ClickableLinkMethod.getInstance(), ((TextView) view(shared, "bb_dialog_content_text")).getMovementMethod());
        intent = clickLink(shared);
        assertEquals("https://example.org/faq", intent.getDataString());
        assertEquals("Shared", intent.getStringExtra(ClickableLinkMethod.EXTRA_TITLE));
    }

}
