/*
 * Binds the same set of views as AudioTransDetailBinding: source and destination text, a play
 * icon, a divider, a content container and a "more" menu. The difference is that this class
 * inflates record_item_audio_trans_right. Both inflate overloads end in bind, which finds the
 * eleven children by ID in a fixed order and builds the binding only when none is missing. The
 * right and left layouts must declare the same IDs with compatible view types, or one of the two
 * bindings fails at bind time.
 */
package app.ui.binding;

import com.selbera.recording.R;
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

public final class AudioTransPanelBinding implements ViewBinding {
    /**
     * The root is typed as a ConstraintLayout. getRoot returns this same reference, so callers can
     * add it to a container or use it as the item view.
     */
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
     * Stores the given views without checking them. bind passes them in exactly this order, so
     * direct callers must keep the same order, or a view lands in the wrong field.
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
        // No parent means no layout params are generated for the root, so its layout attributes
        // take effect only once it is added to a parent with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioTransPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attach set to false still uses parent to create fitting layout params.
        // Attaching is left to the next step so that bind always gets the inflated root itself.
        View root = inflater.inflate(R.layout.record_item_audio_trans_right, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true ends in a NullPointerException at
            // this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioTransPanelBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being looked up right now. A null result breaks out of the block, and
        // the throw reports that ID. For example, a layout without the divider fails with
        // audio_trans_divider_view, even if later views are also absent.
        missingId: {
            id = R.id.audio_trans_content_container;
            JBUIRoundConstraintLayout audioTransContentContainer = ViewBindings.findChildViewById(rootView, R.id.audio_trans_content_container);
            if (audioTransContentContainer == null) {
                break missingId;
            }

            id = R.id.audio_trans_divider_view;
            View audioTransDividerView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_divider_view);
            if (audioTransDividerView == null) {
                break missingId;
            }

            id = R.id.audio_trans_dst_play_view;
            ImageView audioTransDstPlayView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_dst_play_view);
            if (audioTransDstPlayView == null) {
                break missingId;
            }

            id = R.id.audio_trans_dst_text_view;
            TextView audioTransDstTextView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_dst_text_view);
            if (audioTransDstTextView == null) {
                break missingId;
            }

            id = R.id.audio_trans_more_container;
            JBUIRoundLinearLayout audioTransMoreContainer = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_container);
            if (audioTransMoreContainer == null) {
                break missingId;
            }

            id = R.id.audio_trans_more_copy;
            TextView audioTransMoreCopy = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_copy);
            if (audioTransMoreCopy == null) {
                break missingId;
            }

            id = R.id.audio_trans_more_delete;
            TextView audioTransMoreDelete = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_delete);
            if (audioTransMoreDelete == null) {
                break missingId;
            }

            id = R.id.audio_trans_more_edit;
            TextView audioTransMoreEdit = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_edit);
            if (audioTransMoreEdit == null) {
                break missingId;
            }

            id = R.id.audio_trans_more_fullscreen;
            TextView audioTransMoreFullscreen = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_fullscreen);
            if (audioTransMoreFullscreen == null) {
                break missingId;
            }

            id = R.id.audio_trans_more_view;
            // Looked up as the alpha image view type. A view with this ID but a different class
            // would make the lookup's assignment fail with ClassCastException, not a missing-view
            // error.
            JBUIAlphaImageView audioTransMoreView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_view);
            if (audioTransMoreView == null) {
                break missingId;
            }

            id = R.id.audio_trans_src_text_view;
            TextView audioTransSrcTextView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_src_text_view);
            // The final lookup returns on success. A null result leaves the block with id already
            // pointing at the source text view.
            if (audioTransSrcTextView != null) {
                // The root cast requires a ConstraintLayout at the top of the layout. Another root
                // type raises ClassCastException here.
                return new AudioTransPanelBinding((ConstraintLayout) rootView, audioTransContentContainer,
                    audioTransDividerView, audioTransDstPlayView, audioTransDstTextView, audioTransMoreContainer,
                    audioTransMoreCopy, audioTransMoreDelete, audioTransMoreEdit, audioTransMoreFullscreen,
                    audioTransMoreView, audioTransSrcTextView);
            }
        }
        // Turns the numeric ID into a readable resource name, so the error tells which view the
        // layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
