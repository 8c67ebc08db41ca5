/*
 * A dialog whose title, content and confirm text the setters store and onInitializeView applies,
 * once. An empty title or confirm text falls back to a built-in default, while content is shown as
 * given, even when null. The listener interface gives both methods empty defaults, so a caller
 * overrides only the callback it needs. A null listener turns every path into a plain close.
 */
package com.selbera.recording.usual.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordenia.common.app.KiiBaseDialog;

import app.ui.binding.TrailLimitBinding;

/**
 * 试用限制弹窗：标题、内容和一个确认按钮（如“立即开通”），右上角关闭。
 * Confirm dismisses the dialog and then calls onConfirm; every dismissal calls onDismiss.
 */
public class SwRecordTrailLimitDialog extends KiiBaseDialog<TrailLimitBinding> {

    public interface TrailLimitListener {
        default void onConfirm() {
        }

        default void onDismiss() {
        }
    }

    private CharSequence titleString;
    private CharSequence contentString;
    private CharSequence confirmString;
    private TrailLimitListener listener;

    @Override
    protected TrailLimitBinding inflateBinding(LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return TrailLimitBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    protected void onInitializeView(@Nullable Bundle bundle) {
        TrailLimitBinding binding = getBinding();
        // TextUtils.isEmpty treats null and zero length the same way, so either one gives the
        // default title.
        binding.titleView.setText(TextUtils.isEmpty(titleString) ? "试用限制" : titleString);
        binding.contentView.setText(contentString);
        binding.confirmView.setText(TextUtils.isEmpty(confirmString) ? "立即开通" : confirmString);
        // The close button only dismisses, so it reaches the onDismiss override below but never
        // onConfirm.
        binding.closeView.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirmView.setOnClickListener(v -> {
            // Dismissal is requested before onConfirm runs. A confirm therefore produces both
            // callbacks, because every dismissal ends in the onDismiss override.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal handling before the
        // listener hears of it.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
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

    public CharSequence getConfirmString() {
        return confirmString;
    }

    public void setConfirmString(CharSequence confirmString) {
        this.confirmString = confirmString;
    }

    public TrailLimitListener getListener() {
        return listener;
    }

    public void setListener(TrailLimitListener listener) {
        this.listener = listener;
    }
}
