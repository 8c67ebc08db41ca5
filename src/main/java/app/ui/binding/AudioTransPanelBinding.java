package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;

/**
 * Shares its ids and fields with AudioTransDetailBinding but inflates its own layout, so both
 * layouts must keep all twelve ids.
 */
public final class AudioTransPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final JBUIRoundConstraintLayout contentContainer;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView dstPlayView;

    @NonNull
    public final TextView dstTextView;

    @NonNull
    public final JBUIRoundLinearLayout moreContainer;

    @NonNull
    public final TextView moreCopyView;

    @NonNull
    public final TextView moreDeleteView;

    @NonNull
    public final TextView moreEditView;

    @NonNull
    public final TextView moreFullscreenView;

    @NonNull
    public final JBUIAlphaImageView moreView;

    @NonNull
    public final TextView srcTextView;

    /**
     * Views are passed positionally; fields drop the audioTrans prefix of each parameter.
     */
    public AudioTransPanelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull JBUIRoundConstraintLayout audioTransContentContainer,
        @NonNull View audioTransDividerView,
        @NonNull ImageView audioTransDstPlayView,
        @NonNull TextView audioTransDstTextView,
        @NonNull JBUIRoundLinearLayout audioTransMoreContainer,
        @NonNull TextView audioTransMoreCopy,
        @NonNull TextView audioTransMoreDelete,
        @NonNull TextView audioTransMoreEdit,
        @NonNull TextView audioTransMoreFullscreen,
        @NonNull JBUIAlphaImageView audioTransMoreView,
        @NonNull TextView audioTransSrcTextView
    ) {
        this.rootView = rootView;
        this.contentContainer = audioTransContentContainer;
        this.dividerView = audioTransDividerView;
        this.dstPlayView = audioTransDstPlayView;
        this.dstTextView = audioTransDstTextView;
        this.moreContainer = audioTransMoreContainer;
        this.moreCopyView = audioTransMoreCopy;
        this.moreDeleteView = audioTransMoreDelete;
        this.moreEditView = audioTransMoreEdit;
        this.moreFullscreenView = audioTransMoreFullscreen;
        this.moreView = audioTransMoreView;
        this.srcTextView = audioTransSrcTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioTransPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioTransPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Detached inflation keeps the returned view as the layout root expected by the cast in
        // bind.
        View root = inflater.inflate(2131427514, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioTransPanelBinding bind(@NonNull View rootView) {
        int id;
        // Lookup stops at the first null, leaving id set to that view for the error; order only
        // affects which missing view is reported.
        missingId: {
            id = 2131230932;
            JBUIRoundConstraintLayout audioTransContentContainer = ViewBindings.findChildViewById(rootView, 2131230932);
            if (audioTransContentContainer == null) {
                break missingId;
            }

            id = 2131230934;
            // Accepted as a plain View of any type.
            View audioTransDividerView = ViewBindings.findChildViewById(rootView, 2131230934);
            if (audioTransDividerView == null) {
                break missingId;
            }

            id = 2131230935;
            ImageView audioTransDstPlayView = ViewBindings.findChildViewById(rootView, 2131230935);
            if (audioTransDstPlayView == null) {
                break missingId;
            }

            id = 2131230936;
            TextView audioTransDstTextView = ViewBindings.findChildViewById(rootView, 2131230936);
            if (audioTransDstTextView == null) {
                break missingId;
            }

            id = 2131230946;
            JBUIRoundLinearLayout audioTransMoreContainer = ViewBindings.findChildViewById(rootView, 2131230946);
            if (audioTransMoreContainer == null) {
                break missingId;
            }

            id = 2131230947;
            TextView audioTransMoreCopy = ViewBindings.findChildViewById(rootView, 2131230947);
            if (audioTransMoreCopy == null) {
                break missingId;
            }

            id = 2131230948;
            TextView audioTransMoreDelete = ViewBindings.findChildViewById(rootView, 2131230948);
            if (audioTransMoreDelete == null) {
                break missingId;
            }

            id = 2131230949;
            TextView audioTransMoreEdit = ViewBindings.findChildViewById(rootView, 2131230949);
            if (audioTransMoreEdit == null) {
                break missingId;
            }

            id = 2131230950;
            TextView audioTransMoreFullscreen = ViewBindings.findChildViewById(rootView, 2131230950);
            if (audioTransMoreFullscreen == null) {
                break missingId;
            }

            id = 2131230951;
            JBUIAlphaImageView audioTransMoreView = ViewBindings.findChildViewById(rootView, 2131230951);
            if (audioTransMoreView == null) {
                break missingId;
            }

            id = 2131230961;
            TextView audioTransSrcTextView = ViewBindings.findChildViewById(rootView, 2131230961);
            if (audioTransSrcTextView != null) {
                // Built only when all eleven children exist; the root must be a ConstraintLayout.
                return new AudioTransPanelBinding((ConstraintLayout) rootView, audioTransContentContainer,
                    audioTransDividerView, audioTransDstPlayView, audioTransDstTextView, audioTransMoreContainer,
                    audioTransMoreCopy, audioTransMoreDelete, audioTransMoreEdit, audioTransMoreFullscreen,
                    audioTransMoreView, audioTransSrcTextView);
            }
        }
        // Reached only after a failed lookup; reports that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
