/*
 * Collects the views of the record_activity_sound_effect layout into one object, so screen code
 * reaches each child through a typed final field instead of looking it up again. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds the seven children by id and
 * stops at the first absent one; otherwise it hands all eight views to the constructor. getRoot
 * returns that same root, which bind requires to be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SeChooseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final SwrdCommonLoadingView loadingView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TabLayout tabView;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores each argument as given, with no null checks; bind is the path that makes every one
     * non-null. rootView and contentView share the LinearLayout type, so swapping them in a call
     * still compiles and binds the wrong views.
     */
    public SeChooseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView,
            @NonNull SwrdCommonLoadingView loadingView, @NonNull View statusBar,
            @NonNull TabLayout tabView, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.loadingView = loadingView;
        this.statusBar = statusBar;
        this.tabView = tabView;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params for the root, so the layout_
        // attributes on the root element are not applied at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params, and attaching is left to the addView
        // below. That call needs a non-null parent whenever attachToParent is true, and otherwise
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.record_activity_sound_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeChooseBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported by resource name.
        int id;
        // Lookups run in a fixed order and only the first failure is reported: if the tab view and
        // the view pager are both absent, the message names se_choose_tab_view. Each result is
        // assigned to a declared type, so a view of another class at an id throws
        // ClassCastException instead of breaking out.
        missingId: {
            id = R.id.se_choose_content_view;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.se_choose_loading_view;
            SwrdCommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.se_choose_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.se_choose_tab_view;
            TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.se_choose_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.se_choose_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.se_choose_view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast still throws
            // ClassCastException if the root is not a LinearLayout.
            return new SeChooseBinding((LinearLayout) rootView, contentView, loadingView, statusBar,
                    tabView, titleBack, titleView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
