/*
 * Gives typed access to the views of the record_activity_storage layout: the LinearLayout root and
 * six children held in final fields. Either inflate overload inflates the layout and passes its
 * root to bind. bind resolves each child by id in order and throws on the first one it cannot
 * find; otherwise it builds the instance through the constructor, and getRoot then returns that
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 储存目录
 */
public final class StorageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final JBUIAlphaConstraintLayout directoryContainer;

    @NonNull
    public final TextView directoryDesc;

    @NonNull
    public final TextView directoryTitle;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * Assigns the arguments unchecked; only bind ensures they are non-null. directoryDesc,
     * directoryTitle and titleView are all TextView, so an argument-order slip among them compiles
     * silently.
     */
    public StorageBinding(@NonNull LinearLayout rootView,
            @NonNull JBUIAlphaConstraintLayout directoryContainer,
            @NonNull TextView directoryDesc, @NonNull TextView directoryTitle,
            @NonNull View statusBar, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.directoryContainer = directoryContainer;
        this.directoryDesc = directoryDesc;
        this.directoryTitle = directoryTitle;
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
    public static StorageBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false: the root gets no parent-derived layout
        // params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the addView below attaches instead
        // and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.record_activity_storage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorageBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported by resource name.
        int id;
        // The directory container is checked first, so a layout missing every child reports
        // storage_directory_container. A found view of the wrong class throws ClassCastException
        // at its assignment rather than taking this break path.
        missingId: {
            id = R.id.storage_directory_container;
            JBUIAlphaConstraintLayout directoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (directoryContainer == null) {
                break missingId;
            }

            id = R.id.storage_directory_desc;
            TextView directoryDesc = ViewBindings.findChildViewById(rootView, id);
            if (directoryDesc == null) {
                break missingId;
            }

            id = R.id.storage_directory_title;
            TextView directoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (directoryTitle == null) {
                break missingId;
            }

            id = R.id.storage_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.storage_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.storage_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root cast is checked last, after all six children were found.
            return new StorageBinding((LinearLayout) rootView, directoryContainer, directoryDesc,
                    directoryTitle, statusBar, titleBack, titleView);
        }
        // getResourceName gives the full package:type/entry name, so the message shows which
        // layout id is missing rather than its integer value. The local variable may share the
        // label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
