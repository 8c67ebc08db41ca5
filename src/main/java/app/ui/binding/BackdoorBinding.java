/*
 * Collects the LinearLayout root and eighteen child views of the record_activity_backdoor_view
 * layout into final public fields, so callers can reach them without their own lookups. Both
 * inflate overloads end in bind. bind can also take a tree that was inflated elsewhere. It
 * resolves each child id in a fixed order, throws as soon as one is absent, and otherwise passes
 * every view to the constructor. An instance holds no other state, and its fields are never
 * reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class BackdoorBinding implements ViewBinding {
    /**
     * bind casts the inflated root to LinearLayout, so this layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView androidIdView;

    @NonNull
    public final LinearLayout androidIdContainer;

    @NonNull
    public final TextView channelValueView;

    /**
     * Declared as JBUIRoundLinearLayout, so the view under this id must be that class or a
     * subclass. The generic lookup in bind casts on assignment and would otherwise throw
     * ClassCastException.
     */
    @NonNull
    public final JBUIRoundLinearLayout debugSwitch;

    @NonNull
    public final JBUIRoundLinearLayout debugToastSwitch;

    @NonNull
    public final JBUIRoundLinearLayout exportLoggerButton;

    @NonNull
    public final JBUIRoundLinearLayout fileExploreButton;

    @NonNull
    public final TextView loggerDetailView;

    @NonNull
    public final TextView oaidCodeView;

    @NonNull
    public final LinearLayout oaidCodeContainer;

    @NonNull
    public final JBUIRoundLinearLayout resetTrailButton;

    @NonNull
    public final JBUIRoundLinearLayout signatureContainer;

    @NonNull
    public final TextView signatureView;

    /**
     * Kept as a plain View, so whatever view class sits under backdoor_status_bar passes bind
     * without a cast failure.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView versionCodeView;

    @NonNull
    public final TextView versionNameView;

    public BackdoorBinding(@NonNull LinearLayout rootView, @NonNull TextView androidIdView,
            @NonNull LinearLayout androidIdContainer, @NonNull TextView channelValueView,
            @NonNull JBUIRoundLinearLayout debugSwitch,
            @NonNull JBUIRoundLinearLayout debugToastSwitch,
            @NonNull JBUIRoundLinearLayout exportLoggerButton,
            @NonNull JBUIRoundLinearLayout fileExploreButton, @NonNull TextView loggerDetailView,
            @NonNull TextView oaidCodeView, @NonNull LinearLayout oaidCodeContainer,
            @NonNull JBUIRoundLinearLayout resetTrailButton,
            @NonNull JBUIRoundLinearLayout signatureContainer, @NonNull TextView signatureView,
            @NonNull View statusBar, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView, @NonNull TextView versionCodeView,
            @NonNull TextView versionNameView) {
        this.rootView = rootView;
        this.androidIdView = androidIdView;
        this.androidIdContainer = androidIdContainer;
        this.channelValueView = channelValueView;
        this.debugSwitch = debugSwitch;
        this.debugToastSwitch = debugToastSwitch;
        this.exportLoggerButton = exportLoggerButton;
        this.fileExploreButton = fileExploreButton;
        this.loggerDetailView = loggerDetailView;
        this.oaidCodeView = oaidCodeView;
        this.oaidCodeContainer = oaidCodeContainer;
        this.resetTrailButton = resetTrailButton;
        this.signatureContainer = signatureContainer;
        this.signatureView = signatureView;
        this.statusBar = statusBar;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.versionCodeView = versionCodeView;
        this.versionNameView = versionNameView;
    }

    /**
     * Narrows the ViewBinding return type from View to LinearLayout, so callers get LinearLayout
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_ attributes on the root element have nothing to resolve against
     * and are ignored. The caller has to set layout params when adding the root somewhere.
     */
    @NonNull
    public static BackdoorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. A null parent with attachToParent true
     * fails at addView with NullPointerException.
     */
    @NonNull
    public static BackdoorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the root by hand keeps the result pointing at the inflated
        // root. With attachToRoot true, LayoutInflater would return parent, and bind would search
        // and cast that instead. A non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.record_activity_backdoor_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws only once the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches beneath rootView, and they
     * run in field order. If several ids are missing, the exception names the earliest one, e.g.
     * backdoor_android_id rather than backdoor_version_name.
     */
    @NonNull
    public static BackdoorBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Assigning id before each lookup is what leaves the failing id in place when the
            // block is left. An assignment moved after its lookup would report the previous view's
            // id.
            id = R.id.backdoor_android_id;
            // The generic lookup casts on assignment. A view found under this id with another
            // class therefore throws ClassCastException here rather than being reported as
            // missing.
            TextView androidIdView = ViewBindings.findChildViewById(rootView, id);
            if (androidIdView == null) {
                break missingId;
            }

            id = R.id.backdoor_android_id_container;
            LinearLayout androidIdContainer = ViewBindings.findChildViewById(rootView, id);
            if (androidIdContainer == null) {
                break missingId;
            }

            id = R.id.backdoor_channel_value;
            TextView channelValueView = ViewBindings.findChildViewById(rootView, id);
            if (channelValueView == null) {
                break missingId;
            }

            id = R.id.backdoor_debug_switch;
            JBUIRoundLinearLayout debugSwitch = ViewBindings.findChildViewById(rootView, id);
            if (debugSwitch == null) {
                break missingId;
            }

            id = R.id.backdoor_debug_toast_switch;
            JBUIRoundLinearLayout debugToastSwitch = ViewBindings.findChildViewById(rootView, id);
            if (debugToastSwitch == null) {
                break missingId;
            }

            id = R.id.backdoor_export_logger;
            JBUIRoundLinearLayout exportLoggerButton = ViewBindings.findChildViewById(rootView, id);
            if (exportLoggerButton == null) {
                break missingId;
            }

            id = R.id.backdoor_file_explore;
            JBUIRoundLinearLayout fileExploreButton = ViewBindings.findChildViewById(rootView, id);
            if (fileExploreButton == null) {
                break missingId;
            }

            id = R.id.backdoor_logger_detail;
            TextView loggerDetailView = ViewBindings.findChildViewById(rootView, id);
            if (loggerDetailView == null) {
                break missingId;
            }

            id = R.id.backdoor_oaid_code;
            TextView oaidCodeView = ViewBindings.findChildViewById(rootView, id);
            if (oaidCodeView == null) {
                break missingId;
            }

            id = R.id.backdoor_oaid_code_container;
            LinearLayout oaidCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (oaidCodeContainer == null) {
                break missingId;
            }

            id = R.id.backdoor_reset_trail;
            JBUIRoundLinearLayout resetTrailButton = ViewBindings.findChildViewById(rootView, id);
            if (resetTrailButton == null) {
                break missingId;
            }

            id = R.id.backdoor_signature_container;
            JBUIRoundLinearLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
            if (signatureContainer == null) {
                break missingId;
            }

            id = R.id.backdoor_signature_view;
            TextView signatureView = ViewBindings.findChildViewById(rootView, id);
            if (signatureView == null) {
                break missingId;
            }

            id = R.id.backdoor_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.backdoor_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.backdoor_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.backdoor_version_code;
            TextView versionCodeView = ViewBindings.findChildViewById(rootView, id);
            if (versionCodeView == null) {
                break missingId;
            }

            id = R.id.backdoor_version_name;
            TextView versionNameView = ViewBindings.findChildViewById(rootView, id);
            if (versionNameView == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned a view. The cast of rootView is the
            // one check left, and it throws ClassCastException for a non-LinearLayout root.
            return new BackdoorBinding((LinearLayout) rootView, androidIdView, androidIdContainer,
                channelValueView, debugSwitch, debugToastSwitch, exportLoggerButton,
                fileExploreButton, loggerDetailView, oaidCodeView, oaidCodeContainer,
                resetTrailButton, signatureContainer, signatureView, statusBar, titleBack,
                titleView, versionCodeView, versionNameView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view, e.g. ending in id/backdoor_version_name instead of showing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as this NullPointerException carrying the resource name, never
        // as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
