/*
 * Holds typed references to the views of one item layout. These are a rounded content container
 * with source and destination text, a play icon, a divider, and a rounded "more" container with
 * copy, delete, edit and fullscreen entries plus a separate more view. Callers normally go through
 * inflate, which inflates the layout and passes the root to bind. bind looks up all eleven
 * children in a fixed order and calls the constructor only when each one is found.
 * AudioTransPanelBinding expects the same ID set from a different layout, so both layouts must
 * keep every one of these IDs.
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

public final class AudioTransDetailBinding implements ViewBinding {
    /**
     * Every field is final and is set once in the constructor, so a binding stays tied to the view
     * tree it was built from. Inflating again gives a new instance.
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
     * The constructor does no checks of its own. Direct callers must pass views from a single
     * tree, in this parameter order, which matches the order bind finds them.
     */
    public AudioTransDetailBinding(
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
    public static AudioTransDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to generate layout params from, so layout
        // attributes on the root element are not applied until the root is added somewhere with
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioTransDetailBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false stops the inflater from attaching the root itself, but parent is still used to
        // create matching layout params. When attachToParent is true, parent must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.record_item_audio_trans_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root whether it was attached or not, so the lookups behave the same in
        // both cases.
        return bind(root);
    }

    @NonNull
    public static AudioTransDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id and then breaks out of this block on null. The
        // throw after the block therefore reports the first missing child in lookup order. For
        // example, if both copy and edit are absent, the message names audio_trans_more_copy.
        missingId: {
            id = R.id.audio_trans_content_container;
            JBUIRoundConstraintLayout audioTransContentContainer = ViewBindings.findChildViewById(rootView, R.id.audio_trans_content_container);
            if (audioTransContentContainer == null) {
                break missingId;
            }

            id = R.id.audio_trans_divider_view;
            // This child is bound as a plain View, so any view type with this ID satisfies the
            // lookup.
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
            JBUIAlphaImageView audioTransMoreView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_more_view);
            if (audioTransMoreView == null) {
                break missingId;
            }

            id = R.id.audio_trans_src_text_view;
            TextView audioTransSrcTextView = ViewBindings.findChildViewById(rootView, R.id.audio_trans_src_text_view);
            // The last lookup reverses the test: a found view leads straight to the return, and
            // null falls through to the throw with id still set to this view's ID.
            if (audioTransSrcTextView != null) {
                // The cast requires the layout's root to be a ConstraintLayout. A root of another
                // type raises ClassCastException here, even when all eleven children exist.
                return new AudioTransDetailBinding((ConstraintLayout) rootView, audioTransContentContainer,
                    audioTransDividerView, audioTransDstPlayView, audioTransDstTextView, audioTransMoreContainer,
                    audioTransMoreCopy, audioTransMoreDelete, audioTransMoreEdit, audioTransMoreFullscreen,
                    audioTransMoreView, audioTransSrcTextView);
            }
        }
        // Reached only through a break or a failed last lookup. getResourceName converts the
        // numeric ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
