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

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Binds the root and its six required children. Every field is final and non-null once bind()
 * returns.
 */
public final class MyOrderBinding implements h_2 {
    @dn_2
    public final LinearLayout rootView;

    @dn_2
    public final RecyclerView contentView;

    @dn_2
    public final SwrdCommonEmptyView emptyView;

    @dn_2
    public final SwrdCommonLoadingView loadingView;

    @dn_2
    public final View statusBar;

    @dn_2
    public final JBUIAlphaImageView titleBack;

    @dn_2
    public final TextView titleView;

    public MyOrderBinding(@dn_2 LinearLayout rootView, @dn_2 RecyclerView contentView,
            @dn_2 SwrdCommonEmptyView emptyView, @dn_2 SwrdCommonLoadingView loadingView,
            @dn_2 View statusBar, @dn_2 JBUIAlphaImageView titleBack,
            @dn_2 TextView titleView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.statusBar = statusBar;
        this.titleBack = titleBack;
        this.titleView = titleView;
    }

    @Override
    @dn_2
    public LinearLayout o() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @dn_2
    public static MyOrderBinding inflate(@dn_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @dn_2
    public static MyOrderBinding inflate(@dn_2 LayoutInflater inflater,
            @dq_2 ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root to parent afterwards, so
        // bind() receives the inflated root rather than the parent.
        View root = inflater.inflate(2131427474, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, and the first null result ends binding. The thrown
     * NullPointerException names only that id. rootView must be a LinearLayout for the final cast
     * to succeed.
     */
    @dn_2
    public static MyOrderBinding bind(@dn_2 View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // A failed lookup breaks out of this block with id still set to the id that was not found.
        missingId: {
            id = R.id.my_order_content_view;
            RecyclerView contentView = i_2.o(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.my_order_empty_view;
            SwrdCommonEmptyView emptyView = i_2.o(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.my_order_loading_view;
            SwrdCommonLoadingView loadingView = i_2.o(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.my_order_status_bar;
            View statusBar = i_2.o(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.my_order_title_back;
            JBUIAlphaImageView titleBack = i_2.o(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.my_order_title_view;
            TextView titleView = i_2.o(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new MyOrderBinding((LinearLayout) rootView, contentView, emptyView, loadingView,
                statusBar, titleBack, titleView);
        }
        // Runs only on failure, because success returns from inside the block. The resource name
        // makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
