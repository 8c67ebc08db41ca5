/*
 * STAND-IN for com.kyleduo.switchbutton.SwitchButton (kyleduo's SwitchButton view library), which
 * no registry here serves: a plain AppCompat switch with the one extra member the app calls,
 * setCheckedImmediatelyNoEvent (set the state without telling the listener).
 */
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        // SwitchCompat.setChecked may animate the thumb; the library's call switches at once,
        // without animation.
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
