/*
 * Gives typed access to the LinearLayout root and four child views of the
 * record_activity_direct_push layout. Both inflate overloads reduce to bind. bind looks up each
 * view by id, throws naming the first one absent, and otherwise builds an instance whose final
 * fields hold the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.kyleduo.switchbutton.SwitchButton;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DirectPushBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View statusBar;

    /**
     * Typed as SwitchButton, so the view under direct_push_switch_view must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final SwitchButton switchView;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * No null checks here; bind makes sure every argument was found before calling.
     */
    public DirectPushBinding(@NonNull LinearLayout rootView, @NonNull View statusBar,
            @NonNull SwitchButton switchView, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.switchView = switchView;
        this.titleBack = titleBack;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DirectPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DirectPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which bind needs. parent
        // then only supplies layout params, is attached explicitly below, and must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.record_activity_direct_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DirectPushBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when several ids are absent the message names
            // direct_push_status_bar first.
            id = R.id.direct_push_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.direct_push_switch_view;
            SwitchButton switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.direct_push_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.direct_push_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout, or it throws
            // ClassCastException after all four lookups passed.
            return new DirectPushBinding((LinearLayout) rootView, statusBar, switchView, titleBack,
                titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
