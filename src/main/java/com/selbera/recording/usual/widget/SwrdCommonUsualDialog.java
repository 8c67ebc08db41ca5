/*
 * Fields hold every setting, onInitializeView is the one place that copies them to the binding,
 * and the two click handlers are the only places that reach the callback. Without any setter call,
 * the dialog shows its title and cancel button, aligns content to the start, and uses built-in
 * labels for the title and both buttons.
 */
package com.selbera.recording.usual.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dordenia.common.app.KiiBaseDialog;

import app.ui.binding.DialogCommonBinding2;

/**
 * 通用确认弹窗：标题、内容、取消和确认按钮。
 * Texts, gravity and visibility are read when the view is built, so they are set before show.
 * Either button dismisses the dialog, then calls the callback.
 */
public class SwrdCommonUsualDialog extends KiiBaseDialog<DialogCommonBinding2> {

    /**
     * onConfirm must be implemented; onCancel is optional and does nothing by default.
     */
    public interface DialogCallback {
        void onConfirm();

        default void onCancel() {
        }
    }

    private CharSequence titleString;
    private CharSequence contentString;
    /**
     * Any TextView gravity works here; Gravity.CENTER, for example, centres a short message.
     */
    private int contentGravity = Gravity.START;
    private boolean showTitle = true;
    private boolean showCancel = true;
    private CharSequence cancelString;
    private CharSequence confirmString;
    private DialogCallback onDialogCallback;

    @Override
    protected DialogCommonBinding2 inflateBinding(LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return DialogCommonBinding2.inflate(inflater, parent, attachToParent);
    }

    @Override
    protected void onInitializeView(@Nullable Bundle bundle) {
        DialogCommonBinding2 binding = getBinding();
        // A hidden title still gets its text set; it just isn't shown.
        binding.dialogCommonTitleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty is true for null and for zero length, so either gives the default
        // title.
        binding.dialogCommonTitleView.setText(TextUtils.isEmpty(titleString) ? "温馨提示" : titleString);
        // Content has no default, so null content leaves the body empty.
        binding.dialogCommonContentView.setText(contentString);
        binding.dialogCommonContentView.setGravity(contentGravity);
        binding.dialogCommonCancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // The holder view follows the cancel button's visibility, so setShowCancel(false) removes
        // both from the layout.
        binding.dialogCommonHolderView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        binding.dialogCommonCancelView.setText(TextUtils.isEmpty(cancelString) ? "取消" : cancelString);
        binding.dialogCommonConfirmView.setText(TextUtils.isEmpty(confirmString) ? "确定" : confirmString);
        // With no callback set, each button only closes the dialog.
        binding.dialogCommonCancelView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onDialogCallback != null) {
                onDialogCallback.onCancel();
            }
        });
        // Works like cancel, but calls the required onConfirm.
        binding.dialogCommonConfirmView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onDialogCallback != null) {
                onDialogCallback.onConfirm();
            }
        });
    }

    public CharSequence getTitleString() {
        return titleString;
    }

    public void setTitleString(CharSequence titleString) {
        this.titleString = titleString;
    }

    public CharSequence getContentString() {
        return contentString;
    }

    public void setContentString(CharSequence contentString) {
        this.contentString = contentString;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean getShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public CharSequence getCancelString() {
        return cancelString;
    }

    public void setCancelString(CharSequence cancelString) {
        this.cancelString = cancelString;
    }

    public CharSequence getConfirmString() {
        return confirmString;
    }

    public void setConfirmString(CharSequence confirmString) {
        this.confirmString = confirmString;
    }

    public DialogCallback getOnDialogCallback() {
        return onDialogCallback;
    }

    public void setOnDialogCallback(DialogCallback onDialogCallback) {
        // May be null. The handlers read this field at click time, so a callback set after the
        // dialog is built still takes effect.
        this.onDialogCallback = onDialogCallback;
    }
}
