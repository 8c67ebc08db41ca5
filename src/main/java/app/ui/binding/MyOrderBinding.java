/*
 * Binds the record_activity_my_order layout to final public fields. Its LinearLayout root holds a
 * RecyclerView, a SwrdCommonEmptyView, a SwrdCommonLoadingView and the title views. Both inflate
 * overloads inflate the layout unattached and hand the root to bind. bind checks the six child ids
 * in order and either throws naming the first absent one or constructs the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MyOrderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView contentView;

    @NonNull
    public final SwrdCommonEmptyView emptyView;

    @NonNull
    public final SwrdCommonLoadingView loadingView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    public MyOrderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentView,
            @NonNull SwrdCommonEmptyView emptyView, @NonNull SwrdCommonLoadingView loadingView,
            @NonNull View statusBar, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.statusBar = statusBar;
        this.titleBack = titleBack;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are ignored, and the caller must supply
        // params when adding the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value at the layout root. If it were true, inflate
        // would return parent, and bind would search and cast parent instead.
        View root = inflater.inflate(R.layout.record_activity_my_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyOrderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Each id is assigned before its lookup, so when the block is left early, id still
            // holds the id that failed.
            id = R.id.my_order_content_view;
            RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.my_order_empty_view;
            SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.my_order_loading_view;
            SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.my_order_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.my_order_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.my_order_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root cast comes last. It throws ClassCastException rather than the missing-view
            // exception when the root is not a LinearLayout.
            return new MyOrderBinding((LinearLayout) rootView, contentView, emptyView, loadingView,
                statusBar, titleBack, titleView);
        }
        // The message joins the fixed prefix with the full resource name, e.g. one ending in
        // id/my_order_title_view when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
