/*
 * Wraps one inflated layout and keeps typed references to its image, title and tag views, so
 * callers do not repeat view lookups. Both inflate overloads lead into bind. bind checks that each
 * of the three required children exists before it calls the constructor, so an instance built that
 * way never holds a null view. The object keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;

public final class AudioMoreBinding implements ViewBinding {
    @NonNull
    public final JBUIAlphaConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView vipTagView;

    public AudioMoreBinding(
        @NonNull JBUIAlphaConstraintLayout rootView,
        @NonNull ImageView audioMoreImageView,
        @NonNull TextView audioMoreTitleView,
        @NonNull ImageView audioMoreViptagView
    ) {
        this.rootView = rootView;
        this.imageView = audioMoreImageView;
        this.titleView = audioMoreTitleView;
        this.vipTagView = audioMoreViptagView;
    }

    @Override
    @NonNull
    public JBUIAlphaConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioMoreBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent lets the inflater build layout params suited to it, while false keeps the
        // root detached. Attaching is done by hand below, so when attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.record_item_audio_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioMoreBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the single throw below. id is set
        // before each lookup, so it names the first absent view. For example, if the title is
        // missing, the break happens with id equal to audio_more_title_view.
        missingId: {
            id = R.id.audio_more_image_view;
            ImageView audioMoreImageView = ViewBindings.findChildViewById(rootView, R.id.audio_more_image_view);
            if (audioMoreImageView == null) {
                break missingId;
            }

            id = R.id.audio_more_title_view;
            TextView audioMoreTitleView = ViewBindings.findChildViewById(rootView, R.id.audio_more_title_view);
            if (audioMoreTitleView == null) {
                break missingId;
            }

            id = R.id.audio_more_viptag_view;
            ImageView audioMoreViptagView = ViewBindings.findChildViewById(rootView, R.id.audio_more_viptag_view);
            if (audioMoreViptagView != null) {
                // The cast requires the layout's root to be that alpha constraint layout. Any
                // other root type raises ClassCastException here instead of the missing-view
                // error.
                return new AudioMoreBinding((JBUIAlphaConstraintLayout) rootView, audioMoreImageView,
                    audioMoreTitleView, audioMoreViptagView);
            }
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the message
        // shows a readable view name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
