package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Holds the root and each required child view of one inflated layout. The fields are final and all
 * of them are set once, in the constructor.
 */
public final class BackdoorBinding implements h_2 {
    @dn_2
    public final LinearLayout rootView;

    @dn_2
    public final TextView androidIdView;

    @dn_2
    public final LinearLayout androidIdContainer;

    @dn_2
    public final TextView channelValueView;

    @dn_2
    public final JBUIRoundLinearLayout debugSwitch;

    @dn_2
    public final JBUIRoundLinearLayout debugToastSwitch;

    @dn_2
    public final JBUIRoundLinearLayout exportLoggerButton;

    @dn_2
    public final JBUIRoundLinearLayout fileExploreButton;

    @dn_2
    public final TextView loggerDetailView;

    @dn_2
    public final TextView oaidCodeView;

    @dn_2
    public final LinearLayout oaidCodeContainer;

    @dn_2
    public final JBUIRoundLinearLayout resetTrailButton;

    @dn_2
    public final JBUIRoundLinearLayout signatureContainer;

    @dn_2
    public final TextView signatureView;

    @dn_2
    public final View statusBar;

    @dn_2
    public final JBUIAlphaImageView titleBack;

    @dn_2
    public final TextView titleView;

    @dn_2
    public final TextView versionCodeView;

    @dn_2
    public final TextView versionNameView;

    public BackdoorBinding(@dn_2 LinearLayout rootView, @dn_2 TextView androidIdView,
            @dn_2 LinearLayout androidIdContainer, @dn_2 TextView channelValueView,
            @dn_2 JBUIRoundLinearLayout debugSwitch,
            @dn_2 JBUIRoundLinearLayout debugToastSwitch,
            @dn_2 JBUIRoundLinearLayout exportLoggerButton,
            @dn_2 JBUIRoundLinearLayout fileExploreButton, @dn_2 TextView loggerDetailView,
            @dn_2 TextView oaidCodeView, @dn_2 LinearLayout oaidCodeContainer,
            @dn_2 JBUIRoundLinearLayout resetTrailButton,
            @dn_2 JBUIRoundLinearLayout signatureContainer, @dn_2 TextView signatureView,
            @dn_2 View statusBar, @dn_2 JBUIAlphaImageView titleBack,
            @dn_2 TextView titleView, @dn_2 TextView versionCodeView,
            @dn_2 TextView versionNameView) {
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
     * Returns the root view that bind() received, typed as the layout's LinearLayout root.
     */
    @Override
    @dn_2
    public LinearLayout o() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @dn_2
    public static BackdoorBinding inflate(@dn_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @dn_2
    public static BackdoorBinding inflate(@dn_2 LayoutInflater inflater,
            @dq_2 ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false. A non-null parent still supplies layout
        // params, and attaching is done by hand below so that bind() always receives the inflated
        // root itself.
        View root = inflater.inflate(2131427467, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding can throw after the root has already been added to parent. In that case the view
        // stays attached.
        return bind(root);
    }

    /**
     * Looks up every required child in the order of the steps below. The first child that is not
     * found stops the lookup, and bind() throws NullPointerException naming that id, so a layout
     * with several missing ids reports only the earliest one. rootView must itself be a
     * LinearLayout, or the cast at the end throws ClassCastException.
     */
    @dn_2
    public static BackdoorBinding bind(@dn_2 View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that failed.
        // Code after the block runs only on failure, because success returns from inside the
        // block.
        missingId: {
            id = R.id.backdoor_android_id;
            TextView androidIdView = i_2.o(rootView, id);
            if (androidIdView == null) {
                break missingId;
            }

            id = R.id.backdoor_android_id_container;
            LinearLayout androidIdContainer = i_2.o(rootView, id);
            if (androidIdContainer == null) {
                break missingId;
            }

            id = R.id.backdoor_channel_value;
            TextView channelValueView = i_2.o(rootView, id);
            if (channelValueView == null) {
                break missingId;
            }

            id = R.id.backdoor_debug_switch;
            JBUIRoundLinearLayout debugSwitch = i_2.o(rootView, id);
            if (debugSwitch == null) {
                break missingId;
            }

            id = R.id.backdoor_debug_toast_switch;
            JBUIRoundLinearLayout debugToastSwitch = i_2.o(rootView, id);
            if (debugToastSwitch == null) {
                break missingId;
            }

            id = R.id.backdoor_export_logger;
            JBUIRoundLinearLayout exportLoggerButton = i_2.o(rootView, id);
            if (exportLoggerButton == null) {
                break missingId;
            }

            id = R.id.backdoor_file_explore;
            JBUIRoundLinearLayout fileExploreButton = i_2.o(rootView, id);
            if (fileExploreButton == null) {
                break missingId;
            }

            id = R.id.backdoor_logger_detail;
            TextView loggerDetailView = i_2.o(rootView, id);
            if (loggerDetailView == null) {
                break missingId;
            }

            id = R.id.backdoor_oaid_code;
            TextView oaidCodeView = i_2.o(rootView, id);
            if (oaidCodeView == null) {
                break missingId;
            }

            id = R.id.backdoor_oaid_code_container;
            LinearLayout oaidCodeContainer = i_2.o(rootView, id);
            if (oaidCodeContainer == null) {
                break missingId;
            }

            id = R.id.backdoor_reset_trail;
            JBUIRoundLinearLayout resetTrailButton = i_2.o(rootView, id);
            if (resetTrailButton == null) {
                break missingId;
            }

            id = R.id.backdoor_signature_container;
            JBUIRoundLinearLayout signatureContainer = i_2.o(rootView, id);
            if (signatureContainer == null) {
                break missingId;
            }

            id = R.id.backdoor_signature_view;
            TextView signatureView = i_2.o(rootView, id);
            if (signatureView == null) {
                break missingId;
            }

            id = R.id.backdoor_status_bar;
            View statusBar = i_2.o(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.backdoor_title_back;
            JBUIAlphaImageView titleBack = i_2.o(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.backdoor_title_view;
            TextView titleView = i_2.o(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.backdoor_version_code;
            TextView versionCodeView = i_2.o(rootView, id);
            if (versionCodeView == null) {
                break missingId;
            }

            id = R.id.backdoor_version_name;
            TextView versionNameView = i_2.o(rootView, id);
            if (versionNameView == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups returned non-null, so no field of the
            // binding is null.
            return new BackdoorBinding((LinearLayout) rootView, androidIdView, androidIdContainer,
                channelValueView, debugSwitch, debugToastSwitch, exportLoggerButton,
                fileExploreButton, loggerDetailView, oaidCodeView, oaidCodeContainer,
                resetTrailButton, signatureContainer, signatureView, statusBar, titleBack,
                titleView, versionCodeView, versionNameView);
        }
        // Turns the id into its resource name for the error message. An id unknown to these
        // resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
