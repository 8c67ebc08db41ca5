package app.ui.binding;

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

/**
 * Holds the three children of a single item layout whose root is a JBUIAlphaConstraintLayout.
 */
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
        // Detached inflation keeps the returned view equal to the layout root that bind casts.
        View root = inflater.inflate(2131427511, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioMoreBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits on the first null lookup with id still holding that view's id
        // for the message below.
        missingId: {
            id = 2131230908;
            ImageView audioMoreImageView = ViewBindings.findChildViewById(rootView, 2131230908);
            if (audioMoreImageView == null) {
                break missingId;
            }

            id = 2131230910;
            TextView audioMoreTitleView = ViewBindings.findChildViewById(rootView, 2131230910);
            if (audioMoreTitleView == null) {
                break missingId;
            }

            id = 2131230911;
            ImageView audioMoreViptagView = ViewBindings.findChildViewById(rootView, 2131230911);
            if (audioMoreViptagView != null) {
                // Casting fails if the layout root is not a JBUIAlphaConstraintLayout.
                return new AudioMoreBinding((JBUIAlphaConstraintLayout) rootView, audioMoreImageView,
                    audioMoreTitleView, audioMoreViptagView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
