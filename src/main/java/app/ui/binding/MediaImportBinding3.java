/*
 * Binds a layout whose root is a FrameLayout holding two RecyclerViews, an empty-state view and a
 * loading view. Callers typically use inflate, which inflates the layout and passes its root to
 * bind. bind finds the four children by ID in order and builds the binding only if all are
 * present, otherwise it throws with the first missing ID. The fields are fixed at construction, so
 * toggling between loading, empty and list content is done on these same view objects.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

public final class MediaImportBinding3 implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Two RecyclerViews are bound separately, content and tips, so each needs its own adapter and
     * layout manager set by the caller.
     */
    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final SwrdCommonEmptyView emptyView;

    @NonNull
    public final SwrdCommonLoadingView loadingView;

    @NonNull
    public final RecyclerView tipsRecyclerView;

    /**
     * Stores the views exactly as given. bind supplies them in this parameter order, so a direct
     * call must keep the content list first and the tips list last.
     */
    public MediaImportBinding3(
        @NonNull FrameLayout rootView,
        @NonNull RecyclerView mediaImportContentRecyclerView,
        @NonNull SwrdCommonEmptyView mediaImportEmptyView,
        @NonNull SwrdCommonLoadingView mediaImportLoadingView,
        @NonNull RecyclerView mediaImportTipsRecyclerView
    ) {
        this.rootView = rootView;
        this.contentRecyclerView = mediaImportContentRecyclerView;
        this.emptyView = mediaImportEmptyView;
        this.loadingView = mediaImportLoadingView;
        this.tipsRecyclerView = mediaImportTipsRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaImportBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params for the root are not created, so its layout attributes
        // apply only once it is added with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaImportBinding3 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent only supplies layout params here, because attach is false. When attachToParent is
        // true, the next step calls addView on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.record_fragment_media_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaImportBinding3 bind(@NonNull View rootView) {
        int id;
        // The labeled block sends any failed lookup to the throw below, with id already set to the
        // view being searched. For example, a layout lacking the loading view fails with
        // media_import_loading_view, whether or not the tips list exists.
        missingId: {
            id = R.id.media_import_content_recycler_view;
            RecyclerView mediaImportContentRecyclerView = ViewBindings.findChildViewById(rootView, R.id.media_import_content_recycler_view);
            if (mediaImportContentRecyclerView == null) {
                break missingId;
            }

            id = R.id.media_import_empty_view;
            SwrdCommonEmptyView mediaImportEmptyView = ViewBindings.findChildViewById(rootView, R.id.media_import_empty_view);
            if (mediaImportEmptyView == null) {
                break missingId;
            }

            id = R.id.media_import_loading_view;
            SwrdCommonLoadingView mediaImportLoadingView = ViewBindings.findChildViewById(rootView, R.id.media_import_loading_view);
            if (mediaImportLoadingView == null) {
                break missingId;
            }

            id = R.id.media_import_tips_recycler_view;
            RecyclerView mediaImportTipsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.media_import_tips_recycler_view);
            // The tips list is found last. If it is found, the binding is returned. If not,
            // control leaves the block with id on media_import_tips_recycler_view.
            if (mediaImportTipsRecyclerView != null) {
                // The cast requires the root to be a FrameLayout. A different root raises
                // ClassCastException instead of the missing-view error.
                return new MediaImportBinding3((FrameLayout) rootView, mediaImportContentRecyclerView,
                    mediaImportEmptyView, mediaImportLoadingView, mediaImportTipsRecyclerView);
            }
        }
        // getResourceName turns the failing ID into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
