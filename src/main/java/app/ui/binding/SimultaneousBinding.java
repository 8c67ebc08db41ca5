/*
 * Holds the views of the record_activity_simultaneous_trans layout, the LinearLayout root plus 32
 * children, as final fields, so screen code can update them without its own lookups. The inflate
 * overloads create the tree and give its root to bind. bind resolves the children one at a time
 * and throws on the first id it cannot find; otherwise it passes all 33 views to the constructor
 * in parameter order. getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnevan.jbui.alpha.JBUIAlphaFrameLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonWaveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 同传界面
 */
public final class SimultaneousBinding implements ViewBinding {
    /**
     * This is both the constructor's first parameter and the object getRoot returns; bind gets it
     * by casting the inflated root, so the layout's root element has to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Shares the LinearLayout type with emptyContainer and rootView, so these three can be swapped
     * in a constructor call without a compile error.
     */
    @NonNull
    public final LinearLayout contentContainer;

    /**
     * contentFromView and contentToView are typed AppCompatTextView, so bind needs a view of that
     * class or a subclass at each id; anything else throws ClassCastException at its lookup.
     */
    @NonNull
    public final AppCompatTextView contentFromView;

    @NonNull
    public final AppCompatTextView contentToView;

    /**
     * Same JBUIRoundTextView type as saveView; only argument position tells the pair apart.
     */
    @NonNull
    public final JBUIRoundTextView copyView;

    @NonNull
    public final ImageView crownView;

    /**
     * denoiseView, languageExchange, openvipView and titleBack are all JBUIAlphaImageView, another
     * group that only argument order keeps apart.
     */
    @NonNull
    public final JBUIAlphaImageView denoiseView;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView hourInd;

    @NonNull
    public final JBUIAlphaImageView languageExchange;

    @NonNull
    public final TextView languageFrom;

    /**
     * languageFromContainer and languageToContainer share the JBUIAlphaFrameLayout type, and
     * languageFrom and languageTo are both TextView, so each from/to pair relies on position
     * alone.
     */
    @NonNull
    public final JBUIAlphaFrameLayout languageFromContainer;

    @NonNull
    public final TextView languageTo;

    @NonNull
    public final JBUIAlphaFrameLayout languageToContainer;

    @NonNull
    public final TextView minuteInd;

    @NonNull
    public final TextView noVipDesc1View;

    @NonNull
    public final TextView noVipDesc2View;

    @NonNull
    public final TextView noVipLeftTime;

    /**
     * Typed JBUIRoundConstraintLayout, while vipTipsContainer is declared as a TextView, so the
     * two tip views expose different APIs to callers.
     */
    @NonNull
    public final JBUIRoundConstraintLayout novipTipsContainer;

    @NonNull
    public final JBUIAlphaImageView openvipView;

    /**
     * Typed LottieAnimationView, so callers reach its animation methods without a cast.
     */
    @NonNull
    public final LottieAnimationView recordingLottieView;

    @NonNull
    public final JBUIRoundTextView saveView;

    /**
     * startImage and crownView are both ImageView; only their position in the constructor tells
     * them apart.
     */
    @NonNull
    public final ImageView startImage;

    @NonNull
    public final TextView startText;

    @NonNull
    public final JBUIRoundLinearLayout startView;

    /**
     * Declared as a plain View, so any view class at simultaneous_status_bar satisfies bind.
     */
    @NonNull
    public final View statusBar;

    /**
     * timeHour, timeMinute and timeSecond, like hourInd and minuteInd, are TextView fields, so
     * their constructor arguments must stay in the matching order.
     */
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
    public final TextView vipTipsContainer;

    /**
     * Its lookup is the last of the 32, so its id appears in the error only when every earlier
     * child was found.
     */
    @NonNull
    public final SwrdCommonWaveView waveView;

    /**
     * Stores each argument without checks; bind is what makes every field non-null. Thirteen
     * parameters are TextView, so reordering arguments among them compiles and silently binds the
     * wrong views.
     */
    public SimultaneousBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView contentFromView,
            @NonNull AppCompatTextView contentToView, @NonNull JBUIRoundTextView copyView,
            @NonNull ImageView crownView, @NonNull JBUIAlphaImageView denoiseView,
            @NonNull LinearLayout emptyContainer, @NonNull TextView hourInd,
            @NonNull JBUIAlphaImageView languageExchange, @NonNull TextView languageFrom,
            @NonNull JBUIAlphaFrameLayout languageFromContainer, @NonNull TextView languageTo,
            @NonNull JBUIAlphaFrameLayout languageToContainer, @NonNull TextView minuteInd,
            @NonNull TextView noVipDesc1View, @NonNull TextView noVipDesc2View,
            @NonNull TextView noVipLeftTime,
            @NonNull JBUIRoundConstraintLayout novipTipsContainer,
            @NonNull JBUIAlphaImageView openvipView,
            @NonNull LottieAnimationView recordingLottieView, @NonNull JBUIRoundTextView saveView,
            @NonNull ImageView startImage, @NonNull TextView startText,
            @NonNull JBUIRoundLinearLayout startView, @NonNull View statusBar,
            @NonNull TextView timeHour, @NonNull TextView timeMinute, @NonNull TextView timeSecond,
            @NonNull JBUIAlphaImageView titleBack, @NonNull TextView titleView,
            @NonNull TextView vipTipsContainer, @NonNull SwrdCommonWaveView waveView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.contentFromView = contentFromView;
        this.contentToView = contentToView;
        this.copyView = copyView;
        this.crownView = crownView;
        this.denoiseView = denoiseView;
        this.emptyContainer = emptyContainer;
        this.hourInd = hourInd;
        this.languageExchange = languageExchange;
        this.languageFrom = languageFrom;
        this.languageFromContainer = languageFromContainer;
        this.languageTo = languageTo;
        this.languageToContainer = languageToContainer;
        this.minuteInd = minuteInd;
        this.noVipDesc1View = noVipDesc1View;
        this.noVipDesc2View = noVipDesc2View;
        this.noVipLeftTime = noVipLeftTime;
        this.novipTipsContainer = novipTipsContainer;
        this.openvipView = openvipView;
        this.recordingLottieView = recordingLottieView;
        this.saveView = saveView;
        this.startImage = startImage;
        this.startText = startText;
        this.startView = startView;
        this.statusBar = statusBar;
        this.timeHour = timeHour;
        this.timeMinute = timeMinute;
        this.timeSecond = timeSecond;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.vipTipsContainer = vipTipsContainer;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root bind was given. When inflated without attaching, this is the view a
        // caller must add to a parent itself.
        return rootView;
    }

    @NonNull
    public static SimultaneousBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a null parent and no attaching, so the root receives no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimultaneousBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; the addView below does the attaching. That
        // call throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.record_activity_simultaneous_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimultaneousBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is then reported by resource name.
        int id;
        // The 32 lookups run in alphabetical order of id name, and only the first failure is
        // reported: with simultaneous_start_view and simultaneous_wave_view both absent, the
        // message names start_view. A new child needs its own id assignment before its lookup, or
        // a failure would report the previous id.
        missingId: {
            id = R.id.simultaneous_content_container;
            // findChildViewById returns null when none of rootView's children or their descendants
            // has the id, which is the case each if below tests. The declared type of each local
            // is enforced by a cast at the assignment.
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.simultaneous_content_from_view;
            AppCompatTextView contentFromView = ViewBindings.findChildViewById(rootView, id);
            if (contentFromView == null) {
                break missingId;
            }

            id = R.id.simultaneous_content_to_view;
            AppCompatTextView contentToView = ViewBindings.findChildViewById(rootView, id);
            if (contentToView == null) {
                break missingId;
            }

            id = R.id.simultaneous_copy_view;
            JBUIRoundTextView copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }

            id = R.id.simultaneous_crown_view;
            ImageView crownView = ViewBindings.findChildViewById(rootView, id);
            if (crownView == null) {
                break missingId;
            }

            id = R.id.simultaneous_denoise_view;
            JBUIAlphaImageView denoiseView = ViewBindings.findChildViewById(rootView, id);
            if (denoiseView == null) {
                break missingId;
            }

            id = R.id.simultaneous_empty_container;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.simultaneous_hour_ind;
            TextView hourInd = ViewBindings.findChildViewById(rootView, id);
            if (hourInd == null) {
                break missingId;
            }

            id = R.id.simultaneous_language_exchange;
            JBUIAlphaImageView languageExchange = ViewBindings.findChildViewById(rootView, id);
            if (languageExchange == null) {
                break missingId;
            }

            id = R.id.simultaneous_language_from;
            TextView languageFrom = ViewBindings.findChildViewById(rootView, id);
            if (languageFrom == null) {
                break missingId;
            }

            id = R.id.simultaneous_language_from_container;
            JBUIAlphaFrameLayout languageFromContainer = ViewBindings.findChildViewById(rootView, id);
            if (languageFromContainer == null) {
                break missingId;
            }

            id = R.id.simultaneous_language_to;
            TextView languageTo = ViewBindings.findChildViewById(rootView, id);
            if (languageTo == null) {
                break missingId;
            }

            id = R.id.simultaneous_language_to_container;
            JBUIAlphaFrameLayout languageToContainer = ViewBindings.findChildViewById(rootView, id);
            if (languageToContainer == null) {
                break missingId;
            }

            id = R.id.simultaneous_minute_ind;
            TextView minuteInd = ViewBindings.findChildViewById(rootView, id);
            if (minuteInd == null) {
                break missingId;
            }

            // The two description lookups and noVipLeftTime all expect TextView, so bind cannot
            // tell these ids apart by type.
            id = R.id.simultaneous_no_vip_desc_1_view;
            TextView noVipDesc1View = ViewBindings.findChildViewById(rootView, id);
            if (noVipDesc1View == null) {
                break missingId;
            }

            id = R.id.simultaneous_no_vip_desc_2_view;
            TextView noVipDesc2View = ViewBindings.findChildViewById(rootView, id);
            if (noVipDesc2View == null) {
                break missingId;
            }

            id = R.id.simultaneous_no_vip_left_time;
            TextView noVipLeftTime = ViewBindings.findChildViewById(rootView, id);
            if (noVipLeftTime == null) {
                break missingId;
            }

            // This id must resolve to a JBUIRoundConstraintLayout, while
            // simultaneous_vip_tips_container further down must resolve to a TextView.
            id = R.id.simultaneous_novip_tips_container;
            JBUIRoundConstraintLayout novipTipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (novipTipsContainer == null) {
                break missingId;
            }

            id = R.id.simultaneous_openvip_view;
            JBUIAlphaImageView openvipView = ViewBindings.findChildViewById(rootView, id);
            if (openvipView == null) {
                break missingId;
            }

            id = R.id.simultaneous_recording_lottie_view;
            LottieAnimationView recordingLottieView = ViewBindings.findChildViewById(rootView, id);
            if (recordingLottieView == null) {
                break missingId;
            }

            id = R.id.simultaneous_save_view;
            JBUIRoundTextView saveView = ViewBindings.findChildViewById(rootView, id);
            if (saveView == null) {
                break missingId;
            }

            id = R.id.simultaneous_start_image;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = R.id.simultaneous_start_text;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
                break missingId;
            }

            id = R.id.simultaneous_start_view;
            JBUIRoundLinearLayout startView = ViewBindings.findChildViewById(rootView, id);
            if (startView == null) {
                break missingId;
            }

            id = R.id.simultaneous_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.simultaneous_time_hour;
            TextView timeHour = ViewBindings.findChildViewById(rootView, id);
            if (timeHour == null) {
                break missingId;
            }

            id = R.id.simultaneous_time_minute;
            TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
            if (timeMinute == null) {
                break missingId;
            }

            id = R.id.simultaneous_time_second;
            TextView timeSecond = ViewBindings.findChildViewById(rootView, id);
            if (timeSecond == null) {
                break missingId;
            }

            id = R.id.simultaneous_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.simultaneous_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.simultaneous_vip_tips_container;
            TextView vipTipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (vipTipsContainer == null) {
                break missingId;
            }

            id = R.id.simultaneous_wave_view;
            SwrdCommonWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // Arguments follow the same order as the lookups and the parameter list, which makes a
            // misplaced argument easier to spot.
            return new SimultaneousBinding((LinearLayout) rootView, contentContainer,
                    contentFromView, contentToView, copyView, crownView, denoiseView, emptyContainer,
                    hourInd, languageExchange, languageFrom, languageFromContainer, languageTo,
                    languageToContainer, minuteInd, noVipDesc1View, noVipDesc2View, noVipLeftTime,
                    novipTipsContainer, openvipView, recordingLottieView, saveView, startImage,
                    startText, startView, statusBar, timeHour, timeMinute, timeSecond, titleBack,
                    titleView, vipTipsContainer, waveView);
        }
        // Resolves the stored id to its full package:type/entry name, so the message identifies
        // the missing view by its layout id instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
