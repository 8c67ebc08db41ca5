/*
 * Maps the record_activity_make_invoice layout to typed fields. These are a title area, a
 * JBUIRoundTextView, and three pairs of a TextView with an AppCompatEditText for email, suihao and
 * taitou. inflate builds the view tree and delegates to bind. bind finds the ten child views by id
 * in a fixed order, throws on the first one missing, and passes the rest to the constructor. All
 * fields are final, so an instance stays tied to the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Only holds references and adds no behaviour to the views.
 */
public final class MakeInvoiceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final JBUIRoundTextView buttonView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * Kept as AppCompatEditText rather than EditText, so the layout must use that class or a
     * subclass at this id for bind to succeed.
     */
    @NonNull
    public final AppCompatEditText emailEditView;

    @NonNull
    public final TextView emailTitleView;

    @NonNull
    public final AppCompatEditText suihaoEditView;

    @NonNull
    public final TextView suihaoTitleView;

    @NonNull
    public final AppCompatEditText taitouEditView;

    @NonNull
    public final TextView taitouTitleView;

    /**
     * Three AppCompatEditText and four TextView parameters share types, so a reordered call would
     * still compile. bind relies on this exact order.
     */
    public MakeInvoiceBinding(@NonNull LinearLayout rootView,
            @NonNull JBUIRoundTextView buttonView, @NonNull View statusBar,
            @NonNull JBUIAlphaImageView titleBack, @NonNull TextView titleView,
            @NonNull AppCompatEditText emailEditView, @NonNull TextView emailTitleView,
            @NonNull AppCompatEditText suihaoEditView, @NonNull TextView suihaoTitleView,
            @NonNull AppCompatEditText taitouEditView, @NonNull TextView taitouTitleView) {
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.statusBar = statusBar;
        this.titleBack = titleBack;
        this.titleView = titleView;
        this.emailEditView = emailEditView;
        this.emailTitleView = emailTitleView;
        this.suihaoEditView = suihaoEditView;
        this.suihaoTitleView = suihaoTitleView;
        this.taitouEditView = taitouEditView;
        this.taitouTitleView = taitouTitleView;
    }

    /**
     * Covariant override that returns LinearLayout where ViewBinding declares View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MakeInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MakeInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the layout root, which bind expects.
        // parent, when given, still provides the root's layout params.
        View root = inflater.inflate(R.layout.record_activity_make_invoice, parent, false);
        if (attachToParent) {
            // parent must be non-null on this branch, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MakeInvoiceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The lookups follow the constructor's argument order. If both
            // make_invoice_button_view and mi_email_edit_view are missing, only
            // make_invoice_button_view is reported.
            id = R.id.make_invoice_button_view;
            JBUIRoundTextView buttonView = ViewBindings.findChildViewById(rootView, id);
            if (buttonView == null) {
                break missingId;
            }

            id = R.id.make_invoice_status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.make_invoice_title_back;
            JBUIAlphaImageView titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.make_invoice_title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.mi_email_edit_view;
            // A view found under this id with a class other than AppCompatEditText throws
            // ClassCastException on this assignment, not the missing-view exception.
            AppCompatEditText emailEditView = ViewBindings.findChildViewById(rootView, id);
            if (emailEditView == null) {
                break missingId;
            }

            id = R.id.mi_email_title_view;
            TextView emailTitleView = ViewBindings.findChildViewById(rootView, id);
            if (emailTitleView == null) {
                break missingId;
            }

            id = R.id.mi_suihao_edit_view;
            AppCompatEditText suihaoEditView = ViewBindings.findChildViewById(rootView, id);
            if (suihaoEditView == null) {
                break missingId;
            }

            id = R.id.mi_suihao_title_view;
            TextView suihaoTitleView = ViewBindings.findChildViewById(rootView, id);
            if (suihaoTitleView == null) {
                break missingId;
            }

            id = R.id.mi_taitou_edit_view;
            AppCompatEditText taitouEditView = ViewBindings.findChildViewById(rootView, id);
            if (taitouEditView == null) {
                break missingId;
            }

            id = R.id.mi_taitou_title_view;
            TextView taitouTitleView = ViewBindings.findChildViewById(rootView, id);
            if (taitouTitleView == null) {
                break missingId;
            }

            // Reached only after all ten lookups returned non-null views.
            return new MakeInvoiceBinding((LinearLayout) rootView, buttonView, statusBar, titleBack,
                titleView, emailEditView, emailTitleView, suihaoEditView, suihaoTitleView,
                taitouEditView, taitouTitleView);
        }
        // Recovers the resource name of the failing id, so the message reads as a name rather than
        // an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
