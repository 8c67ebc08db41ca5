/*
 * Binds the audio-cut screen layout's views to typed final fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from the layout resource and
 * hands its root to bind, which finds all fourteen required children by id and fails fast if any
 * is absent. The binding keeps no other state: after construction every field refers to a view
 * inside the tree held by rootView. Callers use getRoot to get the top-level LinearLayout to set
 * as content or add to a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;
import com.selbera.recording.module.audiofuc.audcut.widget.SwAudioWaveCutSelectView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can take any binding and ask it only for its root view.
 */
public final class AudioCutBinding2 implements ViewBinding {

    /**
     * Top of the bound tree; bind casts its argument to LinearLayout, so the layout's root must be
     * one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancelView;

    @NonNull
    public final TextView confirmView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView leftTimeView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView playTimeView;

    @NonNull
    public final JBUIAlphaImageView playView;

    @NonNull
    public final TextView rightTimeView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final JBUIRoundTextView tipsView;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * Custom wave selection view found by the last lookup in bind, so its absence is reported only
     * after every other view was found.
     */
    @NonNull
    public final SwAudioWaveCutSelectView waveView;

    /**
     * Stores views that were already found; it does no lookup or null check itself. Several
     * parameters share the type TextView, so a direct caller who swaps two still compiles but gets
     * mislabeled fields.
     */
    public AudioCutBinding2(
            @NonNull final LinearLayout rootView,
            @NonNull final TextView audioCutCancelView,
            @NonNull final TextView audioCutConfirmView,
            @NonNull final TextView audioCutDescView,
            @NonNull final TextView audioCutLeftTimeView,
            @NonNull final TextView audioCutNameView,
            @NonNull final TextView audioCutPlayTimeView,
            @NonNull final JBUIAlphaImageView audioCutPlayView,
            @NonNull final TextView audioCutRightTimeView,
            @NonNull final View audioCutStatusBar,
            @NonNull final TextView audioCutTimeView,
            @NonNull final JBUIRoundTextView audioCutTipsView,
            @NonNull final JBUIAlphaImageView audioCutTitleBack,
            @NonNull final TextView audioCutTitleView,
            @NonNull final SwAudioWaveCutSelectView audioCutWaveView) {
        this.rootView = rootView;
        this.cancelView = audioCutCancelView;
        this.confirmView = audioCutConfirmView;
        this.descView = audioCutDescView;
        this.leftTimeView = audioCutLeftTimeView;
        this.nameView = audioCutNameView;
        this.playTimeView = audioCutPlayTimeView;
        this.playView = audioCutPlayView;
        this.rightTimeView = audioCutRightTimeView;
        this.statusBar = audioCutStatusBar;
        this.timeView = audioCutTimeView;
        this.tipsView = audioCutTipsView;
        this.titleBack = audioCutTitleBack;
        this.titleView = audioCutTitleView;
        this.waveView = audioCutWaveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Walks the required ids in a fixed order, nesting each lookup inside the previous success. id
     * is set before each lookup, so when one returns null, control leaves the labeled block with
     * id naming that first missing view, and later views are never searched.
     */
    @NonNull
    public static AudioCutBinding2 bind(@NonNull final View rootView) {
        int id;
        // The labeled block only marks the region whose normal end means failure; the sole success
        // exit is the return inside it.
        missingId:
        {
            id = R.id.audio_cut_cancel_view;
            // findChildViewById searches the views below rootView, never rootView itself.
            final TextView audioCutCancelView = ViewBindings.findChildViewById(rootView, id);
            if (audioCutCancelView != null) {
                id = R.id.audio_cut_confirm_view;
                final TextView audioCutConfirmView = ViewBindings.findChildViewById(rootView, id);
                if (audioCutConfirmView != null) {
                    id = R.id.audio_cut_desc_view;
                    final TextView audioCutDescView = ViewBindings.findChildViewById(rootView, id);
                    if (audioCutDescView != null) {
                        id = R.id.audio_cut_left_time_view;
                        final TextView audioCutLeftTimeView = ViewBindings.findChildViewById(rootView, id);
                        if (audioCutLeftTimeView != null) {
                            id = R.id.audio_cut_name_view;
                            final TextView audioCutNameView = ViewBindings.findChildViewById(rootView, id);
                            if (audioCutNameView != null) {
                                id = R.id.audio_cut_play_time_view;
                                final TextView audioCutPlayTimeView = ViewBindings.findChildViewById(rootView, id);
                                if (audioCutPlayTimeView != null) {
                                    id = R.id.audio_cut_play_view;
                                    final JBUIAlphaImageView audioCutPlayView = ViewBindings.findChildViewById(rootView, id);
                                    if (audioCutPlayView != null) {
                                        id = R.id.audio_cut_right_time_view;
                                        final TextView audioCutRightTimeView = ViewBindings.findChildViewById(rootView, id);
                                        if (audioCutRightTimeView != null) {
                                            id = R.id.audio_cut_status_bar;
                                            final View audioCutStatusBar = ViewBindings.findChildViewById(rootView, id);
                                            if (audioCutStatusBar != null) {
                                                id = R.id.audio_cut_time_view;
                                                final TextView audioCutTimeView = ViewBindings.findChildViewById(rootView, id);
                                                if (audioCutTimeView != null) {
                                                    id = R.id.audio_cut_tips_view;
                                                    final JBUIRoundTextView audioCutTipsView = ViewBindings.findChildViewById(rootView, id);
                                                    if (audioCutTipsView != null) {
                                                        id = R.id.audio_cut_title_back;
                                                        final JBUIAlphaImageView audioCutTitleBack = ViewBindings.findChildViewById(rootView, id);
                                                        if (audioCutTitleBack != null) {
                                                            id = R.id.audio_cut_title_view;
                                                            final TextView audioCutTitleView = ViewBindings.findChildViewById(rootView, id);
                                                            if (audioCutTitleView != null) {
                                                                id = R.id.audio_cut_wave_view;
                                                                final SwAudioWaveCutSelectView audioCutWaveView = ViewBindings.findChildViewById(rootView, id);
                                                                if (audioCutWaveView != null) {
                                                                    // Reached only when all fourteen lookups succeeded;
                                                                    // the cast throws ClassCastException if the supplied
                                                                    // root is not a LinearLayout.
                                                                    return new AudioCutBinding2((LinearLayout) rootView, audioCutCancelView, audioCutConfirmView, audioCutDescView, audioCutLeftTimeView, audioCutNameView, audioCutPlayTimeView, audioCutPlayView, audioCutRightTimeView, audioCutStatusBar, audioCutTimeView, audioCutTipsView, audioCutTitleBack, audioCutTitleView, audioCutWaveView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name so the message identifies the view; a
        // missing wave view, for example, is reported by name rather than as an integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attach forced to false so the parent only supplies layout parameters for the
     * root, then adds the root to parent itself when asked; passing true with a null parent fails
     * at addView.
     */
    @NonNull
    public static AudioCutBinding2 inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.record_activity_audio_do_cut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so if a view is missing the exception is thrown while
        // the root may already sit in the parent.
        return bind(root);
    }

    /**
     * Convenience form with no parent: the root is neither attached nor given layout parameters
     * from a container.
     */
    @NonNull
    public static AudioCutBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

}
