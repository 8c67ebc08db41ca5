/*
 * Binds the audio-split screen layout's views to typed fields. inflate builds the tree from the
 * layout resource and hands the root to bind, which searches for twelve required children in a
 * fixed order. It either constructs the binding from the found views or throws an exception
 * carrying the name of the first missing id. The binding holds no state beyond these final view
 * references.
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
import com.selbera.recording.module.audiofuc.split.widget.SwAudioWaveSplitSelectView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets shared code obtain the root through getRoot without knowing the
 * field set.
 */
public final class AudioSplitBinding2 implements ViewBinding {

    /**
     * Holds the tree's top; bind requires it to be a LinearLayout.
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
    public final JBUIAlphaImageView playView;

    @NonNull
    public final TextView rightTimeView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIRoundTextView tipsView;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * The split selection view is the last id checked in bind, so it is reported missing only when
     * all eleven earlier views exist.
     */
    @NonNull
    public final SwAudioWaveSplitSelectView waveView;

    /**
     * Copies each found view into its field with no checks; many parameters are TextView, so a
     * direct caller who swaps two compiles fine but gets mislabeled fields.
     */
    public AudioSplitBinding2(
            @NonNull final LinearLayout rootView,
            @NonNull final TextView audioSplitCancelView,
            @NonNull final TextView audioSplitConfirmView,
            @NonNull final TextView audioSplitDescView,
            @NonNull final TextView audioSplitLeftTimeView,
            @NonNull final TextView audioSplitNameView,
            @NonNull final JBUIAlphaImageView audioSplitPlayView,
            @NonNull final TextView audioSplitRightTimeView,
            @NonNull final View audioSplitStatusBar,
            @NonNull final JBUIRoundTextView audioSplitTipsView,
            @NonNull final JBUIAlphaImageView audioSplitTitleBack,
            @NonNull final TextView audioSplitTitleView,
            @NonNull final SwAudioWaveSplitSelectView audioSplitWaveView) {
        this.rootView = rootView;
        this.cancelView = audioSplitCancelView;
        this.confirmView = audioSplitConfirmView;
        this.descView = audioSplitDescView;
        this.leftTimeView = audioSplitLeftTimeView;
        this.nameView = audioSplitNameView;
        this.playView = audioSplitPlayView;
        this.rightTimeView = audioSplitRightTimeView;
        this.statusBar = audioSplitStatusBar;
        this.tipsView = audioSplitTipsView;
        this.titleBack = audioSplitTitleBack;
        this.titleView = audioSplitTitleView;
        this.waveView = audioSplitWaveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each nested if runs one lookup only after every earlier one succeeded, so the search stops
     * at the first null. id is written before every lookup; when a check fails, control falls off
     * the end of the labeled block with id still naming that view.
     */
    @NonNull
    public static AudioSplitBinding2 bind(@NonNull final View rootView) {
        int id;
        // The label only marks the block whose normal end means failure; success leaves through
        // the return inside.
        missingId:
        {
            id = R.id.audio_split_cancel_view;
            // findChildViewById looks among rootView's descendants; the root itself is never
            // matched.
            final TextView audioSplitCancelView = ViewBindings.findChildViewById(rootView, id);
            if (audioSplitCancelView != null) {
                id = R.id.audio_split_confirm_view;
                final TextView audioSplitConfirmView = ViewBindings.findChildViewById(rootView, id);
                if (audioSplitConfirmView != null) {
                    id = R.id.audio_split_desc_view;
                    final TextView audioSplitDescView = ViewBindings.findChildViewById(rootView, id);
                    if (audioSplitDescView != null) {
                        id = R.id.audio_split_left_time_view;
                        final TextView audioSplitLeftTimeView = ViewBindings.findChildViewById(rootView, id);
                        if (audioSplitLeftTimeView != null) {
                            id = R.id.audio_split_name_view;
                            final TextView audioSplitNameView = ViewBindings.findChildViewById(rootView, id);
                            if (audioSplitNameView != null) {
                                id = R.id.audio_split_play_view;
                                final JBUIAlphaImageView audioSplitPlayView = ViewBindings.findChildViewById(rootView, id);
                                if (audioSplitPlayView != null) {
                                    id = R.id.audio_split_right_time_view;
                                    final TextView audioSplitRightTimeView = ViewBindings.findChildViewById(rootView, id);
                                    if (audioSplitRightTimeView != null) {
                                        id = R.id.audio_split_status_bar;
                                        final View audioSplitStatusBar = ViewBindings.findChildViewById(rootView, id);
                                        if (audioSplitStatusBar != null) {
                                            id = R.id.audio_split_tips_view;
                                            final JBUIRoundTextView audioSplitTipsView = ViewBindings.findChildViewById(rootView, id);
                                            if (audioSplitTipsView != null) {
                                                id = R.id.audio_split_title_back;
                                                final JBUIAlphaImageView audioSplitTitleBack = ViewBindings.findChildViewById(rootView, id);
                                                if (audioSplitTitleBack != null) {
                                                    id = R.id.audio_split_title_view;
                                                    final TextView audioSplitTitleView = ViewBindings.findChildViewById(rootView, id);
                                                    if (audioSplitTitleView != null) {
                                                        id = R.id.audio_split_wave_view;
                                                        final SwAudioWaveSplitSelectView audioSplitWaveView = ViewBindings.findChildViewById(rootView, id);
                                                        if (audioSplitWaveView != null) {
                                                            // Runs only after all twelve lookups returned views;
                                                            // the cast throws ClassCastException when the root
                                                            // is not a LinearLayout.
                                                            return new AudioSplitBinding2((LinearLayout) rootView, audioSplitCancelView, audioSplitConfirmView, audioSplitDescView, audioSplitLeftTimeView, audioSplitNameView, audioSplitPlayView, audioSplitRightTimeView, audioSplitStatusBar, audioSplitTipsView, audioSplitTitleBack, audioSplitTitleView, audioSplitWaveView);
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
        // getResourceName converts the integer id into its package, type and entry name, which
        // lets the exception identify the view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attach forced to false so the root takes layout parameters from parent but is
     * not added yet; it is then added by hand when attachToParent is set, which requires a
     * non-null parent.
     */
    @NonNull
    public static AudioSplitBinding2 inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.record_activity_audio_do_split, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws while the root may already be
        // inside parent.
        return bind(root);
    }

    /**
     * Parentless form: passes null and false, so the root is unattached and gets no parent layout
     * parameters.
     */
    @NonNull
    public static AudioSplitBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

}
