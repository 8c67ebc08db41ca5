/*
 * Binds a screen layout whose root is a LinearLayout holding a title, a status-bar placeholder
 * view, three tool views of the same custom type and a top banner. inflate inflates the layout and
 * hands the root to bind. bind checks all six children by ID and only then calls the constructor,
 * so fields are never null after a successful bind. Field declaration order differs from
 * constructor parameter order, so a direct construction must follow the parameter list.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.selbera.recording.home.module.tool.widget.SwrdHomeToolsView;

public final class HomeToolsBinding2 implements ViewBinding {
    /**
     * Root of the layout, kept so getRoot can hand it to the host for display.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SwrdHomeToolsView audioToolsView;

    @NonNull
    public final SwrdHomeToolsView otherToolsView;

    @NonNull
    public final SwrdHomeToolsView recordTextView;

    /**
     * A plain View bound by ID. Any view type with tool_status_view_holder satisfies it.
     */
    @NonNull
    public final View statusViewHolder;

    @NonNull
    public final JBUIAlphaConstraintLayout topBannerView;

    @NonNull
    public final TextView titleView;

    /**
     * Parameters come title first, then the status holder, the three tool views and the banner.
     * This is the order bind uses, not the order the fields are declared in. Swapping two of the
     * same-typed tool views still compiles but fills the wrong fields.
     */
    public HomeToolsBinding2(
        @NonNull LinearLayout rootView,
        @NonNull TextView homeToolsTitleView,
        @NonNull View toolStatusViewHolder,
        @NonNull SwrdHomeToolsView toolsAudioToolsView,
        @NonNull SwrdHomeToolsView toolsOtherToolsView,
        @NonNull SwrdHomeToolsView toolsRecordTextView,
        @NonNull JBUIAlphaConstraintLayout toolsTopBannerView
    ) {
        this.rootView = rootView;
        this.titleView = homeToolsTitleView;
        this.statusViewHolder = toolStatusViewHolder;
        this.audioToolsView = toolsAudioToolsView;
        this.otherToolsView = toolsOtherToolsView;
        this.recordTextView = toolsRecordTextView;
        this.topBannerView = toolsTopBannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeToolsBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout params on the root are not generated until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeToolsBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false keeps the inflater from attaching. The manual addView below is what attaches the
        // root, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.record_fragment_home_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeToolsBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, and a null result jumps out of the
        // block. The exception then names the first missing view, for example
        // tools_audio_tools_view if only the tool views are absent.
        missingId: {
            id = R.id.home_tools_title_view;
            TextView homeToolsTitleView = ViewBindings.findChildViewById(rootView, R.id.home_tools_title_view);
            if (homeToolsTitleView == null) {
                break missingId;
            }

            id = R.id.tool_status_view_holder;
            View toolStatusViewHolder = ViewBindings.findChildViewById(rootView, R.id.tool_status_view_holder);
            if (toolStatusViewHolder == null) {
                break missingId;
            }

            id = R.id.tools_audio_tools_view;
            SwrdHomeToolsView toolsAudioToolsView = ViewBindings.findChildViewById(rootView, R.id.tools_audio_tools_view);
            if (toolsAudioToolsView == null) {
                break missingId;
            }

            id = R.id.tools_other_tools_view;
            SwrdHomeToolsView toolsOtherToolsView = ViewBindings.findChildViewById(rootView, R.id.tools_other_tools_view);
            if (toolsOtherToolsView == null) {
                break missingId;
            }

            id = R.id.tools_record_text_view;
            SwrdHomeToolsView toolsRecordTextView = ViewBindings.findChildViewById(rootView, R.id.tools_record_text_view);
            if (toolsRecordTextView == null) {
                break missingId;
            }

            id = R.id.tools_top_banner_view;
            JBUIAlphaConstraintLayout toolsTopBannerView = ViewBindings.findChildViewById(rootView, R.id.tools_top_banner_view);
            // Success on the last lookup returns at once. Failure falls through with id left on
            // tools_top_banner_view.
            if (toolsTopBannerView != null) {
                // The cast expects a LinearLayout root. A layout with another root type fails here
                // with ClassCastException.
                return new HomeToolsBinding2((LinearLayout) rootView, homeToolsTitleView, toolStatusViewHolder,
                    toolsAudioToolsView, toolsOtherToolsView, toolsRecordTextView, toolsTopBannerView);
            }
        }
        // Builds the message from the resource name of the first ID that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
