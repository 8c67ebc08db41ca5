/*
 * Gives typed access to the twenty-seven required views of the realtime-recording layout. Among
 * them are a scroll container holding an editable text view, round and alpha text and image
 * controls, several plain text views and a wave view. Callers build an instance through inflate,
 * which creates the layout and passes its root to bind, or through bind on an existing root. bind
 * resolves each id among the root's descendants one after another, stops at the first absent view
 * and throws a NullPointerException with that id's resource name. When every view exists, it casts
 * the root to LinearLayout and hands all views to the constructor, whose final fields then never
 * change.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundEditText;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.usual.widget.SwrdCommonWaveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Adding a view means adding a field, a constructor parameter, an assignment and a lookup in bind.
 * Those four are kept in the same order throughout this class.
 */
public final class RecordingRealtBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * contentView is found by its own id wherever it sits below this container, so it does not
     * depend on being a direct child.
     */
    @NonNull
    public final NestedScrollView contentScrollView;

    @NonNull
    public final JBUIRoundEditText contentView;

    @NonNull
    public final JBUIRoundTextView copyView;

    @NonNull
    public final ImageView crownView;

    @NonNull
    public final JBUIAlphaImageView denoiseView;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView hourInd;

    @NonNull
    public final TextView minuteInd;

    @NonNull
    public final TextView noVipDesc1View;

    @NonNull
    public final TextView noVipDesc2View;

    @NonNull
    public final TextView noVipLeftTime;

    /**
     * This field and vipTipsContainer have different types, a rounded ConstraintLayout and a
     * TextView. Each is bound with its own class and id.
     */
    @NonNull
    public final JBUIRoundConstraintLayout novipTipsContainer;

    @NonNull
    public final JBUIAlphaImageView openvipView;

    @NonNull
    public final JBUIRoundTextView saveView;

    @NonNull
    public final JBUIAlphaTextView sceneView;

    @NonNull
    public final ImageView startImage;

    @NonNull
    public final TextView startText;

    @NonNull
    public final JBUIRoundLinearLayout startView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final LinearLayout timeContainer;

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

    /**
     * Typed as TextView, so callers get only TextView methods on it.
     */
    @NonNull
    public final TextView vipTipsContainer;

    @NonNull
    public final SwrdCommonWaveView waveView;

    /**
     * Many parameters share the TextView type. If two arguments are swapped in a call, it still
     * compiles and silently binds the wrong view to a field, so argument order must follow
     * parameter order exactly.
     */
    public RecordingRealtBinding(@NonNull LinearLayout rootView,
            @NonNull NestedScrollView contentScrollView, @NonNull JBUIRoundEditText contentView,
            @NonNull JBUIRoundTextView copyView, @NonNull ImageView crownView,
            @NonNull JBUIAlphaImageView denoiseView, @NonNull LinearLayout emptyContainer,
            @NonNull TextView hourInd, @NonNull TextView minuteInd,
            @NonNull TextView noVipDesc1View, @NonNull TextView noVipDesc2View,
            @NonNull TextView noVipLeftTime,
            @NonNull JBUIRoundConstraintLayout novipTipsContainer,
            @NonNull JBUIAlphaImageView openvipView, @NonNull JBUIRoundTextView saveView,
            @NonNull JBUIAlphaTextView sceneView, @NonNull ImageView startImage,
            @NonNull TextView startText, @NonNull JBUIRoundLinearLayout startView,
            @NonNull View statusBar, @NonNull LinearLayout timeContainer,
            @NonNull TextView timeHour, @NonNull TextView timeMinute,
            @NonNull TextView timeSecond, @NonNull JBUIAlphaImageView titleBack,
            @NonNull TextView titleView, @NonNull TextView vipTipsContainer,
            @NonNull SwrdCommonWaveView waveView) {
        this.rootView = rootView;
        this.contentScrollView = contentScrollView;
        this.contentView = contentView;
        this.copyView = copyView;
        this.crownView = crownView;
        this.denoiseView = denoiseView;
        this.emptyContainer = emptyContainer;
        this.hourInd = hourInd;
        this.minuteInd = minuteInd;
        this.noVipDesc1View = noVipDesc1View;
        this.noVipDesc2View = noVipDesc2View;
        this.noVipLeftTime = noVipLeftTime;
        this.novipTipsContainer = novipTipsContainer;
        this.openvipView = openvipView;
        this.saveView = saveView;
        this.sceneView = sceneView;
        this.startImage = startImage;
        this.startText = startText;
        this.startView = startView;
        this.statusBar = statusBar;
        this.timeContainer = timeContainer;
        this.timeHour = timeHour;
        this.timeMinute = timeMinute;
        this.timeSecond = timeSecond;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.vipTipsContainer = vipTipsContainer;
        this.waveView = waveView;
    }

    /**
     * Returns the same LinearLayout that bind cast from the view it received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordingRealtBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordingRealtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root rather than the parent, which bind needs.
        // Passing parent still lets the inflater build layout params for the root.
        View root = inflater.inflate(R.layout.record_activity_recording_realtime, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it. The
        // add happens before bind, so a bind failure leaves the root already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordingRealtBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block; id then names it in the exception.
        int id;
        missingId: {
            // Lookups follow the constructor's parameter order. The first null ends the search, so
            // views after it are never looked up.
            id = R.id.recording_realt_content_scroll_view;
            // The lookup is generic, so the declared type drives an implicit cast. A view with
            // this id but an unrelated class throws ClassCastException here rather than breaking
            // out with the missing-view error.
            NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.recording_realt_content_view;
            JBUIRoundEditText contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.recording_realt_copy_view;
            JBUIRoundTextView copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }

            id = R.id.recording_realt_crown_view;
            ImageView crownView = ViewBindings.findChildViewById(rootView, id);
            if (crownView == null) {
                break missingId;
            }

            id = R.id.recording_realt_denoise_view;
            JBUIAlphaImageView denoiseView = ViewBindings.findChildViewById(rootView, id);
            if (denoiseView == null) {
                break missingId;
            }

            id = R.id.recording_realt_empty_container;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.recording_realt_hour_ind;
            TextView hourInd = ViewBindings.findChildViewById(rootView, id);
            if (hourInd == null) {
                break missingId;
            }

            id = R.id.recording_realt_minute_ind;
            TextView minuteInd = ViewBindings.findChildViewById(rootView, id);
            if (minuteInd == null) {
                break missingId;
            }

            id = R.id.recording_realt_no_vip_desc1_view;
            TextView noVipDesc1View = ViewBindings.findChildViewById(rootView, id);
            if (noVipDesc1View == null) {
                break missingId;
            }

            id = R.id.recording_realt_no_vip_desc2_view;
            TextView noVipDesc2View = ViewBindings.findChildViewById(rootView, id);
            if (noVipDesc2View == null) {
                break missingId;
            }

            id = R.id.recording_realt_no_vip_left_time;
            TextView noVipLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (noVipLeftTime == null) {
                break missingId;
            }

            id = R.id.recording_realt_novip_tips_container;
            // The declared class must match what the layout puts at this id. If the view there is
            // not a JBUIRoundConstraintLayout, this assignment throws ClassCastException instead
            // of reporting a missing id.
            JBUIRoundConstraintLayout novipTipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (novipTipsContainer == null) {
                break missingId;
            }

            id = R.id.recording_realt_openvip_view;
            JBUIAlphaImageView openvipView = ViewBindings.findChildViewById(rootView, id);
            if (openvipView == null) {
                break missingId;
            }

            id = R.id.recording_realt_save_view;
            JBUIRoundTextView saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) {
                break missingId;
            }

            id = R.id.recording_realt_scene_view;
            JBUIAlphaTextView sceneView = ViewBindings.findChildViewById(rootView, id);
            if (sceneView == null) {
                break missingId;
            }

            // The image, the text and the start container are three separate lookups. Each needs
            // its own id in the layout, and any one missing stops bind.
            id = R.id.recording_realt_start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = R.id.recording_realt_start_text;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
                break missingId;
            }

            id = R.id.recording_realt_start_view;
            JBUIRoundLinearLayout startView = ViewBindings.findChildViewById(rootView, id);
            if (startView == null) {
                break missingId;
            }

            id = R.id.recording_realt_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.recording_realt_time_container;
            LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            id = R.id.recording_realt_time_hour;
            TextView timeHour = ViewBindings.findChildViewById(rootView, id);
            if (timeHour == null) {
                break missingId;
            }

            id = R.id.recording_realt_time_minute;
            TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
            if (timeMinute == null) {
                break missingId;
            }

            id = R.id.recording_realt_time_second;
            TextView timeSecond = ViewBindings.findChildViewById(rootView, id);
            if (timeSecond == null) {
                break missingId;
            }

            id = R.id.recording_realt_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.recording_realt_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.recording_realt_vip_tips_container;
            TextView vipTipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (vipTipsContainer == null) {
                break missingId;
            }

            // Last lookup, so this id is reported only when every earlier view was found.
            id = R.id.recording_realt_wave_view;
            SwrdCommonWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // Reached only after all twenty-seven lookups returned non-null. The root's
            // LinearLayout cast is the final check and throws ClassCastException for another root
            // type.
            return new RecordingRealtBinding((LinearLayout) rootView, contentScrollView,
                    contentView, copyView, crownView, denoiseView, emptyContainer, hourInd,
                    minuteInd, noVipDesc1View, noVipDesc2View, noVipLeftTime, novipTipsContainer,
                    openvipView, saveView, sceneView, startImage, startText, startView, statusBar,
                    timeContainer, timeHour, timeMinute, timeSecond, titleBack, titleView,
                    vipTipsContainer, waveView);
        }
        // Example: if the scroll container and content view are found but the copy view is absent,
        // id holds R.id.recording_realt_copy_view. The message then ends with
        // id/recording_realt_copy_view, and the crown view and everything after it were never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so code that catches it around bind or
        // inflate also catches missing layout views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
