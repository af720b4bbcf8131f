/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served): a popup that is itself a view.
 * On its first show() its content layout (getImplLayoutId()) is inflated into it and the create
 * hook p() runs, so a subclass finds its views there. It is shown in a dialog window over a shade;
 * a tap on the shade or Back closes it, as does dismiss(), and every close calls the callback's
 * onDismiss. The popup can be shown again after it is closed.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    /** Set by XPopup.Builder.asCustom. */
    public PopupInfo popupInfo = new PopupInfo();

    private Dialog mDialog;
    private boolean mCreated;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Taps on the popup itself must not reach the shade behind it, which closes the popup.
        setClickable(true);
    }

    /** The layout inflated into the popup on its first show; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The create hook: runs once, on the first show, after the content layout is inflated. */
    public void p() {
    }

    public BasePopupView show() {
        if (mDialog != null && mDialog.isShowing()) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                inflate(getContext(), getImplLayoutId(), this);
            }
            p();
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        placeWindow(mDialog.getWindow());
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout shade = new FrameLayout(getContext());
        shade.setBackgroundColor(0x66000000);
        shade.setOnClickListener(v -> dismiss());
        shade.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        dialog.setContentView(shade);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (popupInfo.popupAnimation == PopupAnimation.NoAnimation) {
            window.setWindowAnimations(0);
        }
        dialog.setOnDismissListener(d -> {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onDismiss(this);
            }
        });
        return dialog;
    }

    /** Sizes and places the popup's window before each show. */
    protected abstract void placeWindow(Window window);
}
