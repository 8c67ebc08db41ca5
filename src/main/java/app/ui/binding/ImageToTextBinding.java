/*
 * Wraps the views of the image-to-text layout as typed final fields so callers avoid repeated id
 * lookups. Callers either inflate the layout, which hands the new root to bind, or call bind on a
 * root they already have. bind resolves ten descendant views by id and builds the object only when
 * all of them exist; otherwise it throws a NullPointerException naming the first id it could not
 * find. The fields never change after construction, and getRoot returns the same root that bind
 * was given.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ImageToTextBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the given view to FrameLayout, so a layout with
     * another root type fails at that cast.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final JBUIRoundTextView scanningCancel;

    @NonNull
    public final ConstraintLayout scanningView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final JBUIAlphaTextView toolsAuto;

    @NonNull
    public final JBUIAlphaTextView toolsScan;

    @NonNull
    public final JBUIAlphaTextView toolsTurnLeft;

    @NonNull
    public final JBUIAlphaTextView toolsTurnRight;

    /**
     * Stores the given views as they are, with no null check and no check that they share a root.
     * bind is the path that verifies each view exists first.
     */
    public ImageToTextBinding(@NonNull FrameLayout rootView, @NonNull CropImageView cropImageView,
            @NonNull JBUIRoundTextView scanningCancel,
            @NonNull ConstraintLayout scanningView, @NonNull View statusBar,
            @NonNull JBUIAlphaImageView titleBack, @NonNull TextView titleView,
            @NonNull JBUIAlphaTextView toolsAuto, @NonNull JBUIAlphaTextView toolsScan,
            @NonNull JBUIAlphaTextView toolsTurnLeft,
            @NonNull JBUIAlphaTextView toolsTurnRight) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.scanningCancel = scanningCancel;
        this.scanningView = scanningView;
        this.statusBar = statusBar;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.toolsAuto = toolsAuto;
        this.toolsScan = toolsScan;
        this.toolsTurnLeft = toolsTurnLeft;
        this.toolsTurnRight = toolsTurnRight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageToTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageToTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false stops it
        // from attaching. Attaching with true would make inflate return the parent instead of the
        // new root, which bind needs.
        View root = inflater.inflate(R.layout.record_activity_image_to_text, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it. The root
        // is added before bind runs, so it stays attached even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageToTextBinding bind(@NonNull View rootView) {
        // The first missing view breaks out of the block; id then names it in the exception.
        int id;
        missingId: {
            // Lookups run in constructor-parameter order. If several views are missing, only the
            // earliest one in this order is reported.
            id = R.id.image_to_text_crop_image_view;
            // findChildViewById searches the root's descendants at any depth. A view that has this
            // id but a different class fails with ClassCastException at this assignment instead of
            // yielding null.
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }

            id = R.id.image_to_text_scanning_cancel;
            JBUIRoundTextView scanningCancel = ViewBindings.findChildViewById(rootView, id);
            if (scanningCancel == null) {
                break missingId;
            }

            id = R.id.image_to_text_scanning_view;
            ConstraintLayout scanningView = ViewBindings.findChildViewById(rootView, id);
            if (scanningView == null) {
                break missingId;
            }

            id = R.id.image_to_text_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.image_to_text_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.image_to_text_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.image_to_text_tools_auto;
            JBUIAlphaTextView toolsAuto = ViewBindings.findChildViewById(rootView, id);
            if (toolsAuto == null) {
                break missingId;
            }

            id = R.id.image_to_text_tools_scan;
            JBUIAlphaTextView toolsScan = ViewBindings.findChildViewById(rootView, id);
            if (toolsScan == null) {
                break missingId;
            }

            id = R.id.image_to_text_tools_turn_left;
            JBUIAlphaTextView toolsTurnLeft = ViewBindings.findChildViewById(rootView, id);
            if (toolsTurnLeft == null) {
                break missingId;
            }

            id = R.id.image_to_text_tools_turn_right;
            JBUIAlphaTextView toolsTurnRight = ViewBindings.findChildViewById(rootView, id);
            if (toolsTurnRight == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast here is the last check on the
            // root's type.
            return new ImageToTextBinding((FrameLayout) rootView, cropImageView, scanningCancel,
                    scanningView, statusBar, titleBack, titleView, toolsAuto, toolsScan,
                    toolsTurnLeft, toolsTurnRight);
        }
        // Example: if the crop view is found but the cancel view is absent, id still holds
        // R.id.image_to_text_scanning_cancel, so the message ends with
        // id/image_to_text_scanning_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
