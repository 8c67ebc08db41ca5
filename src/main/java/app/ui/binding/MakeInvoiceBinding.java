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

import dy.h_2;
import dy.i_2;
import g.dn_2;
import g.dq_2;

/**
 * Binds the root and ten required children. The title and edit views come in pairs for email,
 * suihao and taitou, each looked up by its own id.
 */
public final class MakeInvoiceBinding implements h_2 {
    @dn_2
    public final LinearLayout rootView;

    @dn_2
    public final JBUIRoundTextView buttonView;

    @dn_2
    public final View statusBar;

    @dn_2
    public final JBUIAlphaImageView titleBack;

    @dn_2
    public final TextView titleView;

    @dn_2
    public final AppCompatEditText emailEditView;

    @dn_2
    public final TextView emailTitleView;

    @dn_2
    public final AppCompatEditText suihaoEditView;

    @dn_2
    public final TextView suihaoTitleView;

    @dn_2
    public final AppCompatEditText taitouEditView;

    @dn_2
    public final TextView taitouTitleView;

    public MakeInvoiceBinding(@dn_2 LinearLayout rootView,
            @dn_2 JBUIRoundTextView buttonView, @dn_2 View statusBar,
            @dn_2 JBUIAlphaImageView titleBack, @dn_2 TextView titleView,
            @dn_2 AppCompatEditText emailEditView, @dn_2 TextView emailTitleView,
            @dn_2 AppCompatEditText suihaoEditView, @dn_2 TextView suihaoTitleView,
            @dn_2 AppCompatEditText taitouEditView, @dn_2 TextView taitouTitleView) {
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

    @Override
    @dn_2
    public LinearLayout o() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @dn_2
    public static MakeInvoiceBinding inflate(@dn_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @dn_2
    public static MakeInvoiceBinding inflate(@dn_2 LayoutInflater inflater,
            @dq_2 ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the root by hand, so bind() always sees the
        // inflated root and not the parent.
        View root = inflater.inflate(2131427472, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If binding throws here, a root that was already added to parent stays attached.
        return bind(root);
    }

    /**
     * Looks up the children in the order below and stops at the first one that is missing. Its id
     * alone is named in the NullPointerException. rootView must be a LinearLayout, or the final
     * cast throws ClassCastException.
     */
    @dn_2
    public static MakeInvoiceBinding bind(@dn_2 View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each failed lookup breaks out of this block with id holding the id that failed.
        missingId: {
            id = R.id.make_invoice_button_view;
            JBUIRoundTextView buttonView = i_2.o(rootView, id);
            if (buttonView == null) {
                break missingId;
            }

            id = R.id.make_invoice_status_bar;
            View statusBar = i_2.o(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.make_invoice_title_back;
            JBUIAlphaImageView titleBack = i_2.o(rootView, id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.make_invoice_title_view;
            TextView titleView = i_2.o(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.mi_email_edit_view;
            AppCompatEditText emailEditView = i_2.o(rootView, id);
            if (emailEditView == null) {
                break missingId;
            }

            id = R.id.mi_email_title_view;
            TextView emailTitleView = i_2.o(rootView, id);
            if (emailTitleView == null) {
                break missingId;
            }

            id = R.id.mi_suihao_edit_view;
            AppCompatEditText suihaoEditView = i_2.o(rootView, id);
            if (suihaoEditView == null) {
                break missingId;
            }

            id = R.id.mi_suihao_title_view;
            TextView suihaoTitleView = i_2.o(rootView, id);
            if (suihaoTitleView == null) {
                break missingId;
            }

            id = R.id.mi_taitou_edit_view;
            AppCompatEditText taitouEditView = i_2.o(rootView, id);
            if (taitouEditView == null) {
                break missingId;
            }

            id = R.id.mi_taitou_title_view;
            TextView taitouTitleView = i_2.o(rootView, id);
            if (taitouTitleView == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null.
            return new MakeInvoiceBinding((LinearLayout) rootView, buttonView, statusBar, titleBack,
                titleView, emailEditView, emailTitleView, suihaoEditView, suihaoTitleView,
                taitouEditView, taitouTitleView);
        }
        // Runs only on failure, because success returns from inside the block. The id is turned
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
