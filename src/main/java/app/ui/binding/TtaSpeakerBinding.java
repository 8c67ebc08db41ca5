/*
 * Binds a screen layout with a LinearLayout root containing a status-bar view, a back button, a
 * title, a tab strip, a ViewPager2 and a loading view, plus an inner LinearLayout that holds
 * content. inflate inflates the layout and passes the root to bind. bind looks up all seven
 * children by ID in a fixed order and only then calls the constructor, so a bound instance has
 * every field set. The tab strip and pager are bound as separate fields, so linking tabs to pages
 * is up to the caller.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

public final class TtaSpeakerBinding implements ViewBinding {
    /**
     * The root is itself a LinearLayout, distinct from contentLayout, which is the inner one found
     * by tta_speaker_content_view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SwrdCommonLoadingView loadingView;

    /**
     * A plain View bound by ID, so any view type with tta_speaker_status_bar satisfies it.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final TabLayout tabView;

    @NonNull
    public final JBUIAlphaImageView titleBackView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameters are stored as given, in the order bind finds them. Two parameters share the
     * LinearLayout type, so swapping the root and content layout still compiles but fills the
     * wrong fields.
     */
    public TtaSpeakerBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout ttaSpeakerContentView,
        @NonNull SwrdCommonLoadingView ttaSpeakerLoadingView,
        @NonNull View ttaSpeakerStatusBar,
        @NonNull TabLayout ttaSpeakerTabView,
        @NonNull JBUIAlphaImageView ttaSpeakerTitleBack,
        @NonNull TextView ttaSpeakerTitleView,
        @NonNull ViewPager2 ttaSpeakerViewPager
    ) {
        this.rootView = rootView;
        this.contentLayout = ttaSpeakerContentView;
        this.loadingView = ttaSpeakerLoadingView;
        this.statusBar = ttaSpeakerStatusBar;
        this.tabView = ttaSpeakerTabView;
        this.titleBackView = ttaSpeakerTitleBack;
        this.titleView = ttaSpeakerTitleView;
        this.viewPager = ttaSpeakerViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtaSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no generated layout params, and its layout attributes
        // apply only after it is added with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtaSpeakerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attach set to false still uses parent for layout params. The addView
        // below attaches the root only when asked, and it needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.record_activity_tta_speaker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtaSpeakerBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the ID being searched, and a null result breaks to the
        // throw. The first missing view in this order is the one reported. For example, a layout
        // without tabs fails with tta_speaker_tab_view even if the pager is also missing.
        missingId: {
            id = R.id.tta_speaker_content_view;
            LinearLayout ttaSpeakerContentView = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_content_view);
            if (ttaSpeakerContentView == null) {
                break missingId;
            }

            id = R.id.tta_speaker_loading_view;
            SwrdCommonLoadingView ttaSpeakerLoadingView = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_loading_view);
            if (ttaSpeakerLoadingView == null) {
                break missingId;
            }

            id = R.id.tta_speaker_status_bar;
            View ttaSpeakerStatusBar = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_status_bar);
            if (ttaSpeakerStatusBar == null) {
                break missingId;
            }

            id = R.id.tta_speaker_tab_view;
            // Bound as a Material TabLayout, so the layout must use that class, or a subclass, for
            // this ID.
            TabLayout ttaSpeakerTabView = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_tab_view);
            if (ttaSpeakerTabView == null) {
                break missingId;
            }

            id = R.id.tta_speaker_title_back;
            JBUIAlphaImageView ttaSpeakerTitleBack = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_title_back);
            if (ttaSpeakerTitleBack == null) {
                break missingId;
            }

            id = R.id.tta_speaker_title_view;
            TextView ttaSpeakerTitleView = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_title_view);
            if (ttaSpeakerTitleView == null) {
                break missingId;
            }

            id = R.id.tta_speaker_view_pager;
            ViewPager2 ttaSpeakerViewPager = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_view_pager);
            // The pager is the last lookup. Finding it returns the binding, and a null result
            // falls through with id on tta_speaker_view_pager.
            if (ttaSpeakerViewPager != null) {
                // The cast requires the root to be a LinearLayout. Any other root type fails here
                // with ClassCastException.
                return new TtaSpeakerBinding((LinearLayout) rootView, ttaSpeakerContentView,
                    ttaSpeakerLoadingView, ttaSpeakerStatusBar, ttaSpeakerTabView, ttaSpeakerTitleBack,
                    ttaSpeakerTitleView, ttaSpeakerViewPager);
            }
        }
        // The exception message carries the resource name of the missing ID, derived from the
        // integer with getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
