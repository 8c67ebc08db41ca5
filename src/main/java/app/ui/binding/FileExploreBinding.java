/*
 * Binds the record_activity_file_explore layout to final fields. Its LinearLayout root holds two
 * RecyclerViews, a SwrdCommonEmptyView, a JBUIRoundTextView and the title views. Either inflate
 * overload ends in bind. bind resolves the seven child ids in a fixed order and builds the
 * instance only once all are found; otherwise it throws a NullPointerException naming the missing
 * resource.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FileExploreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SwrdCommonEmptyView emptyView;

    /**
     * indicatorView and recyclerView share the RecyclerView type, so only their ids keep them
     * apart. Swapping the ids in bind would swap the fields without any error.
     */
    @NonNull
    public final RecyclerView indicatorView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final JBUIRoundTextView rootDirectoryButton;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * Assigns each argument unchanged. The two RecyclerView parameters are adjacent and of the
     * same type, so a call that reorders them would compile and silently cross them; bind passes
     * them in declaration order.
     */
    public FileExploreBinding(@NonNull LinearLayout rootView,
            @NonNull SwrdCommonEmptyView emptyView, @NonNull RecyclerView indicatorView,
            @NonNull RecyclerView recyclerView, @NonNull JBUIRoundTextView rootDirectoryButton,
            @NonNull View statusBar, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.indicatorView = indicatorView;
        this.recyclerView = recyclerView;
        this.rootDirectoryButton = rootDirectoryButton;
        this.statusBar = statusBar;
        this.titleBack = titleBack;
        this.titleView = titleView;
    }

    /**
     * Returns the same LinearLayout instance that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileExploreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileExploreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the inflated root itself rather than parent.
        View root = inflater.inflate(R.layout.record_activity_file_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileExploreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Any missing id skips the remaining lookups, so this order decides which name the
            // exception reports.
            id = R.id.file_explore_empty_view;
            SwrdCommonEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.file_explore_indicator_view;
            RecyclerView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.file_explore_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.file_explore_root_directory;
            JBUIRoundTextView rootDirectoryButton = ViewBindings.findChildViewById(rootView, id);
            if (rootDirectoryButton == null) {
                break missingId;
            }

            id = R.id.file_explore_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.file_explore_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.file_explore_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is not type-checked before this cast, so a non-LinearLayout root passes
            // every lookup and fails only here.
            return new FileExploreBinding((LinearLayout) rootView, emptyView, indicatorView,
                recyclerView, rootDirectoryButton, statusBar, titleBack, titleView);
        }
        // Converts the int id back to its resource name for the message. An id unknown to these
        // resources would make getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
