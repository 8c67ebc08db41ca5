package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.kyleduo.switchbutton.SwitchButton;
import com.selbera.recording.R;

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Binds the root and four required children, all final and non-null after a successful bind().
 */
public final class DirectPushBinding implements h_2 {
    @dn_2
    public final LinearLayout rootView;

    @dn_2
    public final View statusBar;

    @dn_2
    public final SwitchButton switchView;

    @dn_2
    public final JBUIAlphaImageView titleBack;

    @dn_2
    public final TextView titleView;

    public DirectPushBinding(@dn_2 LinearLayout rootView, @dn_2 View statusBar,
            @dn_2 SwitchButton switchView, @dn_2 JBUIAlphaImageView titleBack,
            @dn_2 TextView titleView) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.switchView = switchView;
        this.titleBack = titleBack;
        this.titleView = titleView;
    }

    @Override
    @dn_2
    public LinearLayout o() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given layout params from a
     * container.
     */
    @dn_2
    public static DirectPushBinding inflate(@dn_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null.
     */
    @dn_2
    public static DirectPushBinding inflate(@dn_2 LayoutInflater inflater,
            @dq_2 ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so bind() always gets the inflated root itself.
        View root = inflater.inflate(2131427469, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in this order and throws for the first one that is missing. rootView
     * must be a LinearLayout.
     */
    @dn_2
    public static DirectPushBinding bind(@dn_2 View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id keeps the value of the lookup that failed when control breaks out of this block.
        missingId: {
            id = R.id.direct_push_status_bar;
            View statusBar = i_2.o(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.direct_push_switch_view;
            SwitchButton switchView = i_2.o(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.direct_push_title_back;
            JBUIAlphaImageView titleBack = i_2.o(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.direct_push_title_view;
            TextView titleView = i_2.o(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new DirectPushBinding((LinearLayout) rootView, statusBar, switchView, titleBack,
                titleView);
        }
        // Runs only after a break. Success returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
