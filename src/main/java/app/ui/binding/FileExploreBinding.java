package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Binds the root and seven required children. The two RecyclerView fields are separate views with
 * separate ids.
 */
public final class FileExploreBinding implements h_2 {
    @dn_2
    public final LinearLayout rootView;

    @dn_2
    public final SwrdCommonEmptyView emptyView;

    @dn_2
    public final RecyclerView indicatorView;

    @dn_2
    public final RecyclerView recyclerView;

    @dn_2
    public final JBUIRoundTextView rootDirectoryButton;

    @dn_2
    public final View statusBar;

    @dn_2
    public final JBUIAlphaImageView titleBack;

    @dn_2
    public final TextView titleView;

    public FileExploreBinding(@dn_2 LinearLayout rootView,
            @dn_2 SwrdCommonEmptyView emptyView, @dn_2 RecyclerView indicatorView,
            @dn_2 RecyclerView recyclerView, @dn_2 JBUIRoundTextView rootDirectoryButton,
            @dn_2 View statusBar, @dn_2 JBUIAlphaImageView titleBack,
            @dn_2 TextView titleView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.indicatorView = indicatorView;
        this.recyclerView = recyclerView;
        this.rootDirectoryButton = rootDirectoryButton;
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
     * Inflates with no parent and without attaching.
     */
    @dn_2
    public static FileExploreBinding inflate(@dn_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @dn_2
    public static FileExploreBinding inflate(@dn_2 LayoutInflater inflater,
            @dq_2 ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind() receives the inflated root. A non-null parent
        // still supplies layout params.
        View root = inflater.inflate(2131427470, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order. The first null result ends binding with a
     * NullPointerException naming that id, so later missing ids go unreported. rootView must be a
     * LinearLayout.
     */
    @dn_2
    public static FileExploreBinding bind(@dn_2 View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // A failed lookup breaks out of this block with id left at the id that failed.
        missingId: {
            id = R.id.file_explore_empty_view;
            SwrdCommonEmptyView emptyView = i_2.o(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.file_explore_indicator_view;
            RecyclerView indicatorView = i_2.o(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.file_explore_recycler_view;
            RecyclerView recyclerView = i_2.o(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.file_explore_root_directory;
            JBUIRoundTextView rootDirectoryButton = i_2.o(rootView, id);
            if (rootDirectoryButton == null) {
                break missingId;
            }

            id = R.id.file_explore_status_bar;
            View statusBar = i_2.o(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.file_explore_title_back;
            JBUIAlphaImageView titleBack = i_2.o(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.file_explore_title_view;
            TextView titleView = i_2.o(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new FileExploreBinding((LinearLayout) rootView, emptyView, indicatorView,
                recyclerView, rootDirectoryButton, statusBar, titleBack, titleView);
        }
        // Runs only after a break. getResourceName throws if the id is not present in these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
