/*
 * Holds typed references to the thirteen required views of the local-recording layout: text views,
 * image views, round text views, a wave view and a plain View. Creation runs inflate then bind, or
 * bind alone for an existing root. bind fetches each id from the root's descendants in a fixed
 * order. It either returns a fully populated instance or throws a NullPointerException carrying
 * the resource name of the first id it could not find. No field is reassigned after the
 * constructor, so a binding stays tied to the views of the root it was built from.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.usual.widget.SwrdCommonWaveView;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class RecordingLocalBinding implements ViewBinding {
    /**
     * This is the view getRoot returns. bind fills it with the view it was given, cast to
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final JBUIRoundTextView cancelView;

    @NonNull
    public final JBUIAlphaImageView denoiseView;

    @NonNull
    public final TextView hourInd;

    @NonNull
    public final TextView minuteInd;

    @NonNull
    public final JBUIRoundTextView saveView;

    @NonNull
    public final JBUIAlphaImageView startView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView timeHour;

    @NonNull
    public final TextView timeMinute;

    @NonNull
    public final TextView timeSecond;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final SwrdCommonWaveView waveView;

    /**
     * Takes every view already resolved and checks none of them. A caller building an instance
     * directly must supply real, non-null views itself.
     */
    public RecordingLocalBinding(@NonNull LinearLayout rootView,
            @NonNull JBUIRoundTextView cancelView, @NonNull JBUIAlphaImageView denoiseView,
            @NonNull TextView hourInd, @NonNull TextView minuteInd,
            @NonNull JBUIRoundTextView saveView, @NonNull JBUIAlphaImageView startView,
            @NonNull View statusBar, @NonNull TextView timeHour,
            @NonNull TextView timeMinute, @NonNull TextView timeSecond,
            @NonNull JBUIAlphaImageView titleBack, @NonNull TextView titleView,
            @NonNull SwrdCommonWaveView waveView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.denoiseView = denoiseView;
        this.hourInd = hourInd;
        this.minuteInd = minuteInd;
        this.saveView = saveView;
        this.startView = startView;
        this.statusBar = statusBar;
        this.timeHour = timeHour;
        this.timeMinute = timeMinute;
        this.timeSecond = timeSecond;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.waveView = waveView;
    }

    /**
     * Returns the narrower LinearLayout type rather than View, which the interface method allows
     * as a covariant return.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordingLocalBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordingLocalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here. With true it would return the parent rather than
        // the new root, and bind must receive the root.
        View root = inflater.inflate(R.layout.record_activity_recording_local, parent, false);
        // A null parent with attachToParent true fails on addView. The root is added before bind
        // runs, so a failing bind leaves it already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordingLocalBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block; id then names it in the exception.
        int id;
        missingId: {
            // The lookup order fixes which id is named when more than one view is absent.
            // Reordering these blocks changes the reported id but not the success case.
            id = R.id.recording_local_cancel_view;
            JBUIRoundTextView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.id.recording_local_denoise_view;
            JBUIAlphaImageView denoiseView = ViewBindings.findChildViewById(rootView, id);
            if (denoiseView == null) {
                break missingId;
            }

            id = R.id.recording_local_hour_ind;
            // Each text view is a separate, independent lookup. Removing any one of them from the
            // layout makes bind throw, even if the others remain.
            TextView hourInd = ViewBindings.findChildViewById(rootView, id);
            if (hourInd == null) {
                break missingId;
            }

            id = R.id.recording_local_minute_ind;
            TextView minuteInd = ViewBindings.findChildViewById(rootView, id);
            if (minuteInd == null) {
                break missingId;
            }

            id = R.id.recording_local_save_view;
            JBUIRoundTextView saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) {
                break missingId;
            }

            id = R.id.recording_local_start_view;
            JBUIAlphaImageView startView = ViewBindings.findChildViewById(rootView, id);
            if (startView == null) {
                break missingId;
            }

            id = R.id.recording_local_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.recording_local_time_hour;
            TextView timeHour = ViewBindings.findChildViewById(rootView, id);
            if (timeHour == null) {
                break missingId;
            }

            id = R.id.recording_local_time_minute;
            TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
            if (timeMinute == null) {
                break missingId;
            }

            id = R.id.recording_local_time_second;
            TextView timeSecond = ViewBindings.findChildViewById(rootView, id);
            if (timeSecond == null) {
                break missingId;
            }

            id = R.id.recording_local_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.recording_local_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.recording_local_wave_view;
            // Resolved last, so a layout lacking both this and an earlier view reports the earlier
            // one.
            SwrdCommonWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null. The LinearLayout cast
            // comes after them, so a root of another type that holds every view fails with
            // ClassCastException rather than the missing-view error.
            return new RecordingLocalBinding((LinearLayout) rootView, cancelView, denoiseView,
                    hourInd, minuteInd, saveView, startView, statusBar, timeHour, timeMinute,
                    timeSecond, titleBack, titleView, waveView);
        }
        // getResourceName turns the integer id into its package:type/entry name. Example: a
        // missing save view gives a message ending in id/recording_local_save_view. An id unknown
        // to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
