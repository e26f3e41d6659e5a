/*
 * Shows a themed modal dialog with a title, HTML content, two buttons and an icon area that
 * switches among error, success, warning, progress, input and custom-image panels according to a
 * type code. Each setter stores its value in a field and, once onCreate has looked up the views,
 * also pushes it into the matching view; onCreate then replays every stored value, so setters work
 * before or after show. applyType shows the panel for the current type; outside onCreate it first
 * hides the other panels and then starts the entry animation. cancel and dismissNormally play an
 * exit animation instead of closing at once, and the static callSuper helpers reach the plain
 * Dialog close methods.
 */
package com.bb.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import res.lookup.util.ResUtil;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    /**
     * TYPE_NONE (0) is the default from the one-argument constructor and has no case in applyType,
     * so it shows no icon panel.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_WARNING = 3;
    public static final int TYPE_CUSTOM = 4;
    public static final int TYPE_PROGRESS = 5;
    public static final int TYPE_INPUT = 6;


    /**
     * Window content root found in onCreate; it stays null until then, which is how applyType
     * tells that the views do not exist yet. The modal in and out animations run on it.
     */
    View contentView;
    private Context context;
    private Drawable customDrawable;
    /**
     * Current type code, written by the constructor and applyType and read again by onCreate and
     * startTypeAnim.
     */
    private int dialogType;
    /**
     * Link handler for the content text, chosen once in onCreate; setTitle and setSubtitle forward
     * their text to it when it is a ClickableLinkMethod.
     */
    private MovementMethod movementMethod;
    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown to have any
     * effect.
     */
    private boolean useSingletonMovement;
    /**
     * Pending text values: each setter keeps the latest one here so onCreate can apply it to views
     * that did not exist when the setter ran.
     */
    private String title;
    private String content;
    private String subtitle;
    private String cancelText;
    private String confirmText;
    private String inputStrHint;
    private String inputNumHint;
    /**
     * Mirror of the cancel button's visibility, kept even before the button exists; setCancelText
     * and TYPE_PROGRESS change it.
     */
    private boolean cancelButtonVisible;
    private boolean contentVisible;
    private DialogButtonListener cancelListener;
    private DialogButtonListener confirmListener;
    private InputConfirmListener inputListener;

    private FrameLayout errorFrame;
    private FrameLayout successFrame;
    private FrameLayout warningFrame;
    private FrameLayout progressFrame;
    private FrameLayout editFrame;

    private ImageView errorX;
    private View maskLeft, maskRight;
    private ImageView customImage;
    private SuccessTickView successTick;

    private TextView titleText, contentText;
    private Button confirmButton, cancelButton;
    private EditText inputStrEdit, inputNumEdit;

    private ProgressController progressController;

    private AnimationSet modalInAnim;
    private AnimationSet modalOutAnim;

    private Animation errorFrameInAnim;
    private AnimationSet errorXInAnim;
    private Animation successBowAnim;
    private AnimationSet successLayoutAnim;
    private Animation buttonPressAnim;

    /**
     * True when the running exit animation was started by cancel(), false when by
     * dismissNormally(); package-visible so code given this dialog, such as the exit-animation
     * listener, can read it.
     */
    boolean cancelling;


    public FeedbackDialog(Context context) {

        this(context, 0);

    }

    /**
     * Loads every animation up front so type changes and closes only start them; modalOutAnim gets
     * its end listener here once, so both exit paths share it.
     */
    public FeedbackDialog(Context context, int dialogType) {

        super(context, ResUtil.getStyleId(context, "bb_dialog_alert_dialog"));
        this.context = context;

        // The back key cancels through the animated cancel() override; touches outside the window
        // do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        progressController = new ProgressController(context);
        this.dialogType = dialogType;

        errorFrameInAnim = AnimationLoader.load(getContext(), ResUtil.getAnimId(context, "bb_dialog_error_frame_in"));
        errorXInAnim = (AnimationSet) AnimationLoader.load(getContext(), ResUtil.getAnimId(context, "bb_dialog_error_x_in"));
        // On API 10 and below only the first AlphaAnimation inside the error-X set is dropped;
        // when there is none the loop leaves found equal to the list size and nothing is removed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) { // 删除 alphaAnimation 影响
            List<Animation> anims = errorXInAnim.getAnimations();
            int found;
            for (found = 0; found < anims.size(); found++) {
                if (anims.get(found) instanceof AlphaAnimation)
                    break;
            }

            if (found < anims.size())
                anims.remove(found);
        }

        successBowAnim = AnimationLoader.load(getContext(), ResUtil.getAnimId(context, "bb_dialog_success_bow_roate"));
        // Cast requires an AnimationSet; applyType uses its first two children for the left and
        // right success masks.
        successLayoutAnim = (AnimationSet) AnimationLoader.load(getContext(), ResUtil.getAnimId(context, "bb_dialog_success_mask_layout"));

        modalInAnim = (AnimationSet) AnimationLoader.load(getContext(), ResUtil.getAnimId(context, "bb_dialog_modal_in"));
        modalOutAnim = (AnimationSet) AnimationLoader.load(getContext(), ResUtil.getAnimId(context, "bb_dialog_modal_out"));
        modalOutAnim.setAnimationListener(new AnimationEndListener(this));

        // Press feedback played on the confirm button during each animated close, lasting 120 ms.
        buttonPressAnim = new ButtonPressAnimation(this);
        buttonPressAnim.setDuration(120);

    }

    /**
     * Before onCreate this only stores the type. onCreate calls it again with fromCreate true,
     * which skips the reset because the views are fresh from the layout, and skips the entry
     * animation because onStart plays it.
     */
    private void applyType(int type, boolean fromCreate) {

        dialogType = type;

        if (contentView != null) {
            if (!fromCreate) {
                resetViews();
            }

            // Content and cancel visibility are not reset, so after TYPE_PROGRESS hides them they
            // stay hidden until setContent, setCancelText or the visibility setters show them
            // again.
            switch (dialogType) {

                case TYPE_SUCCESS:

                    successFrame.setVisibility(View.VISIBLE);
                    // Children 0 and 1 of the success layout set go to the left and right masks,
                    // so that set needs at least two animations.
                    maskLeft.startAnimation(successLayoutAnim.getAnimations().get(0));
                    maskRight.startAnimation(successLayoutAnim.getAnimations().get(1));
                    break;

                case TYPE_CUSTOM:

                    // With no stored drawable, setCustomImage leaves the image hidden.
                    setCustomImage(customDrawable);
                    break;

                case TYPE_PROGRESS:

                    // Only the wheel remains visible. In onCreate this runs after setContent and
                    // setCancelText, so it overrides the visibility those calls just set.
                    progressFrame.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    setContentVisible(false);
                    setCancelButtonVisible(false);
                    break;

                case TYPE_INPUT:

                    editFrame.setVisibility(View.VISIBLE);
                    break;

                case TYPE_ERROR:

                    errorFrame.setVisibility(View.VISIBLE);
                    break;

                case TYPE_WARNING:

                    // Warning swaps the confirm background to red; resetViews restores the blue
                    // one on the next type change.
                    confirmButton.setBackgroundResource(ResUtil.getDrawableId(context, "bb_dialog_red_button_background"));
                    warningFrame.setVisibility(View.VISIBLE);
                    break;

            }

            if (!fromCreate)
                startTypeAnim();

        }

    }

    // Bypasses the animated cancel() override.
    static void callSuperCancel(FeedbackDialog dialog) {
        dialog.superCancel();
    }

    // Bypasses the animated dismiss path.
    static void callSuperDismiss(FeedbackDialog dialog) {
        dialog.superDismiss();
    }

    /**
     * Only starts animations and records cancelling, leaving the close itself to the exit
     * animation's end listener. Needs onCreate to have run, since confirmButton and contentView
     * are used directly.
     */
    private void animateDismiss(boolean fromCancel) {

        cancelling = fromCancel;
        confirmButton.startAnimation(buttonPressAnim);
        contentView.startAnimation(modalOutAnim);

    }

    /**
     * Returns the panels and confirm button to a neutral state and stops running icon animations,
     * so a new type starts from clean views.
     */
    private void resetViews() {

        customImage.setVisibility(View.GONE);
        errorFrame.setVisibility(View.GONE);
        successFrame.setVisibility(View.GONE);
        warningFrame.setVisibility(View.GONE);
        progressFrame.setVisibility(View.GONE);
        editFrame.setVisibility(View.GONE);

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(ResUtil.getDrawableId(context, "bb_dialog_blue_button_background"));
        errorFrame.clearAnimation();
        errorX.clearAnimation();
        successTick.clearAnimation();
        maskLeft.clearAnimation();
        maskRight.clearAnimation();

    }

    /**
     * Only error and success have entry animations. Called from onStart on each show and from
     * applyType when the type changes after creation.
     */
    private void startTypeAnim() {

        if (dialogType == TYPE_ERROR) {
            errorFrame.startAnimation(errorFrameInAnim);
            errorX.startAnimation(errorXInAnim);
        } else if (dialogType == TYPE_SUCCESS) {
            successTick.startTickAnim();
            maskRight.startAnimation(successBowAnim);
        }

    }


    /**
     * get the current type.
     *
     * @return dialog type.
     */
    public int getType() {
        return dialogType;
    }

    /**
     * change the dialog type.
     *
     * @param dialogType {@see #TYPE_ERROR @see #TYPE_SUCCESS @see #TYPE_INPUT ...}
     */
    public void setType(int dialogType) {
        // Example: setType(TYPE_ERROR) on a showing success dialog hides the success frame, shows
        // the error frame and plays the frame and X animations.
        applyType(dialogType, false);
    }

    /**
     * set custom image when use TYPE_CUSTOM.
     *
     * @param res drawable res id
     * @return self
     */
    public FeedbackDialog setCustomImageResource(int res) {
        // Resolves the id through Resources.getDrawable and hands off to setCustomImage, which
        // stores the drawable even before the views exist.
        return setCustomImage(getContext().getResources().getDrawable(res));
    }

    /**
     * Stores the drawable and shows it once the views exist; a null drawable is stored but leaves
     * the current image as it is.
     */
    public FeedbackDialog setCustomImageDrawable(Drawable drawable) {

        customDrawable = drawable;

        if (customImage != null && customDrawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }

        return this;

    }

    /**
     * set custom image when use TYPE_CUSTOM.
     *
     * @param resourceId image res id
     * @return self
     */
    public FeedbackDialog setCustomImageResourceId(int resourceId) {
        return setCustomImage(getContext().getResources().getDrawable(resourceId));
    }

    public FeedbackDialog setCustomImage(Drawable drawable) {

        customDrawable = drawable;

        if (customImage != null && customDrawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(customDrawable);
        }

        return this;

    }


    /**
     * set the title text.
     *
     * @param title text
     * @return self
     */
    public FeedbackDialog setTitle(String title) {
        this.title = title;
        // A null title leaves the text view unchanged but is still passed on to a
        // ClickableLinkMethod.
        if (titleText != null && this.title != null) {
            titleText.setText(title);
        }
        if (movementMethod != null && movementMethod instanceof ClickableLinkMethod)
            ((ClickableLinkMethod) movementMethod).setTitle(title);
        return this;
    }

    /**
     * get the title text.
     *
     * @return title text. null-capable.
     */
    public String getTitle() {
        return title;
    }

    /**
     * set the subtitle text.
     *
     * @param subtitle text
     * @return self
     */
    public FeedbackDialog setSubtitle(String subtitle) {
        // The subtitle has no view of its own and only reaches the link movement method, so before
        // onCreate it is just stored until onCreate forwards it.
        this.subtitle = subtitle;
        if (movementMethod != null && movementMethod instanceof ClickableLinkMethod)
            ((ClickableLinkMethod) movementMethod).setSubtitle(this.subtitle);
        return this;
    }

    /**
     * choose whether the content uses the shared link movement method.
     *
     * @param useSingletonMovement true-shared instance , false-new one
     * @return self
     */
    public FeedbackDialog setUseSingletonMovement(boolean useSingletonMovement) {
        // Has no effect after onCreate, because the method instance is picked there.
        this.useSingletonMovement = useSingletonMovement;
        return this;
    }

    public FeedbackDialog setContent(String content) {
        this.content = content;
        // Content is parsed as HTML: API 24 and up use FROM_HTML_MODE_COMPACT, older levels the
        // one-argument form. A non-null value also forces the content visible, while null keeps
        // the old text.
        if (contentText != null && this.content != null) {
            setContentVisible(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                contentText.setText(Html.fromHtml(this.content, Html.FROM_HTML_MODE_COMPACT));
            else
                contentText.setText(Html.fromHtml(this.content));
        }
        return this;
    }

    public String getContent() {
        return content;
    }

    /**
     * set the cancel-button text.
     *
     * @param text button text
     * @return self
     */
    public FeedbackDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null && cancelText != null) { // 非空才显现
            setCancelButtonVisible(true);
            cancelButton.setText(this.cancelText);
        }
        return this;
    }

    /**
     * get the cancel-button text.
     *
     * @return cancel text. null-capable.
     */
    public String getCancelText() {
        return cancelText;
    }

    /**
     * set the confirm-button text.
     *
     * @param text button text
     * @return self
     */
    public FeedbackDialog setConfirmText(String text) {
        confirmText = text;
        // Null keeps the label the layout already has.
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }

    /**
     * set the input-str hint text.
     *
     * @param text hint
     * @return self
     */
    public FeedbackDialog setInputStrHint(String text) {
        inputStrHint = text;
        if (inputStrEdit != null && inputStrHint != null)
            inputStrEdit.setHint(inputStrHint);
        return this;
    }

    /**
     * Reads the field directly, so it is valid only after onCreate has found it.
     */
    public String getInputStr() {
        return inputStrEdit.getText().toString();
    }

    /**
     * set the input-num hint text.
     *
     * @param text hint
     * @return self
     */
    public FeedbackDialog setInputNumHint(String text) {
        inputNumHint = text;
        if (inputNumEdit != null && inputNumHint != null)
            inputNumEdit.setHint(inputNumHint);
        return this;
    }

    public String getInputNum() {
        return inputNumEdit.getText().toString();
    }

    /**
     * whether the cancel-button is visible.
     *
     * @return true-visible , false-not
     */
    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    /**
     * set the cancel-button visibility.
     *
     * @param visible visibility
     * @return self
     */
    public FeedbackDialog setCancelButtonVisible(boolean visible) {
        cancelButtonVisible = visible;
        // onCreate does not reapply this flag by itself; only setCancelText with non-null text or
        // TYPE_PROGRESS sets it there.
        if (cancelButton != null)
            cancelButton.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * whether the content is visible.
     *
     * @return true-visible , false-not
     */
    public boolean isContentVisible() {
        return contentVisible;
    }

    /**
     * set the content visibility.
     *
     * @param contentVisible visibility
     * @return self
     */
    public FeedbackDialog setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
        // As with the cancel button, only setContent with non-null text or TYPE_PROGRESS reapplies
        // this in onCreate.
        if (contentText != null)
            contentText.setVisibility(this.contentVisible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * set the cancel-button click listener.
     *
     * @param listener listener
     * @return self
     */
    public FeedbackDialog setCancelListener(DialogButtonListener listener) {
        cancelListener = listener;
        return this;
    }


    /**
     * set the confirm-button click listener.
     *
     * @param listener listener
     * @return self
     */
    public FeedbackDialog setConfirmListener(DialogButtonListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * set the confirm-button click listener.
     *
     * @param listener 明确规定了确定键的参数回调
     * @return self
     */
    public FeedbackDialog setInputListener(InputConfirmListener listener) {
        // When set, a confirm click passes the text of both input fields to it, and the dialog no
        // longer closes on its own.
        inputListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Views are found by resource name through ResUtil; the input fields and success parts are
        // searched inside their own frames.
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(context, "bb_alert_dialog"));

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleText = findViewById(ResUtil.getId(context, "bb_dialog_title_text"));
        contentText = findViewById(ResUtil.getId(context, "bb_dialog_content_text"));
        errorFrame = findViewById(ResUtil.getId(context, "bb_dialog_error_frame"));
        errorX = errorFrame.findViewById(ResUtil.getId(context, "bb_dialog_error_x"));
        successFrame = findViewById(ResUtil.getId(context, "bb_dialog_success_frame"));
        progressFrame = findViewById(ResUtil.getId(context, "bb_dialog_progress_dialog"));
        editFrame = findViewById(ResUtil.getId(context, "bb_dialog_edit_frame"));
        successTick = successFrame.findViewById(ResUtil.getId(context, "bb_dialog_success_tick"));
        maskLeft = successFrame.findViewById(ResUtil.getId(context, "bb_dialog_mask_left"));
        maskRight = successFrame.findViewById(ResUtil.getId(context, "bb_dialog_mask_right"));
        customImage = findViewById(ResUtil.getId(context, "bb_dialog_custom_image"));
        warningFrame = findViewById(ResUtil.getId(context, "bb_dialog_warning_frame"));
        confirmButton = findViewById(ResUtil.getId(context, "bb_dialog_confirm_button"));
        cancelButton = findViewById(ResUtil.getId(context, "bb_dialog_cancel_button"));
        inputStrEdit = editFrame.findViewById(ResUtil.getId(context, "bb_dialog_input_str_edit"));
        inputNumEdit = editFrame.findViewById(ResUtil.getId(context, "bb_dialog_input_num_edit"));
        progressController.setProgressWheel(findViewById(ResUtil.getId(context, "bb_dialog_progressWheel")));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Picks, once, between a new ClickableLinkMethod for this dialog and the shared instance.
        if (!useSingletonMovement)
            movementMethod = ClickableLinkMethod.create(context);
        else
            movementMethod = ClickableLinkMethod.getInstance();

        contentText.setMovementMethod(movementMethod);
        contentText.setLinkTextColor(Color.parseColor("#00BFFF"));
        // Stored values are replayed in this order for a reason: movementMethod already exists, so
        // the title and subtitle reach it, and applyType runs after the content and cancel text so
        // TYPE_PROGRESS can hide them again.
        setTitle(title);
        setSubtitle(subtitle);
        setContent(content);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        applyType(dialogType, true);
        setInputStrHint(inputStrHint);
        setInputNumHint(inputNumHint);

    }

    @Override
    public void cancel() {
        // Overrides Dialog.cancel so back-key cancellation also animates; the plain cancel is
        // reachable only through callSuperCancel.
        animateDismiss(true);
    }

    /**
     * Dismiss the dialog.
     */
    public void dismissNormally() {
        // Same animated path as cancel, but with cancelling set to false.
        animateDismiss(false);
    }

    /**
     * get the loading wheel controller.
     *
     * @return loading wheel controller
     */
    public ProgressController getLoadingWheel() {
        return progressController;
    }

    @Override
    public void onClick(View v) {

        // Buttons are told apart by comparing the view id with the id looked up by name. A cancel
        // listener replaces the automatic close.
        if (v.getId() == ResUtil.getId(context, "bb_dialog_cancel_button")) {
            if (cancelListener != null) {
                cancelListener.onClick(this);
            } else {
                dismissNormally();
            }
        } else if (v.getId() == ResUtil.getId(context, "bb_dialog_confirm_button")) {
            // confirmListener runs first, then inputListener; the dialog closes itself only when
            // neither is set. Example: with only confirmListener set, it runs and the dialog stays
            // open until that listener closes it.
            if (confirmListener != null) {
                confirmListener.onClick(this);
            }
            if (inputListener != null) {
                inputListener.onConfirm(this, inputStrEdit.getText().toString(), inputNumEdit.getText().toString());
            } else if (confirmListener == null) {
                dismissNormally();
            }
        }

    }

    protected void onStart() {
        // Plays the modal entry animation and the type entry animation each time the dialog
        // starts.
        contentView.startAnimation(modalInAnim);
        startTypeAnim();
    }

    /**
     * Private route to Dialog.cancel, used through callSuperCancel.
     */
    private void superCancel() {
        super.cancel();
    }

    private void superDismiss() {
        super.dismiss();
    }

}
