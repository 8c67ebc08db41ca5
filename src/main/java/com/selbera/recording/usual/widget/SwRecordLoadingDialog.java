/*
 * A progress dialog whose description and percent live in fields. Before the view is built, the
 * setters only store values and onInitializeView applies them. After that, each setter also writes
 * straight to the views.
 */
package com.selbera.recording.usual.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dordenia.common.app.KiiBaseDialog;

import app.ui.binding.DialogLoadingBinding;

/**
 * 进度弹窗：描述文字、圆环进度和百分比。
 * The percent is a fraction from 0 to 1; a value given before the view exists is shown when it is
 * built.
 */
public class SwRecordLoadingDialog extends KiiBaseDialog<DialogLoadingBinding> {

    private CharSequence showDesc;
    private float percent;
    /**
     * Stays false until onInitializeView runs; the setters touch the binding only once it is true.
     */
    private boolean viewReady;

    @Override
    protected DialogLoadingBinding inflateBinding(LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return DialogLoadingBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    protected void onInitializeView(@Nullable Bundle bundle) {
        viewReady = true;
        getBinding().descView.setText(showDesc);
        // A null description hides the text view rather than leaving an empty row.
        getBinding().descView.setVisibility(showDesc == null ? View.GONE : View.VISIBLE);
        refreshPercent(percent);
    }

    public CharSequence getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(CharSequence showDesc) {
        this.showDesc = showDesc;
        if (viewReady) {
            getBinding().descView.setText(showDesc);
            getBinding().descView.setVisibility(showDesc == null ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshPercent(float percent) {
        // The value is clamped to 0..1 before it is stored, so the ring and the text always show
        // the same in-range value.
        this.percent = Math.max(0f, Math.min(1f, percent));
        if (viewReady) {
            getBinding().progressView.setProgress(this.percent);
            // The int cast truncates, so 0.456 shows as 45%, and only a value of exactly 1 shows
            // 100%.
            getBinding().percentView.setText((int) (this.percent * 100) + "%");
        }
    }
}
