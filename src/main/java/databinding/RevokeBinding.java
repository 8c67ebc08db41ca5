/*
 * Holds typed references to the views of the account-deletion SMS dialog, so the dialog's code
 * reads fields instead of searching the view tree again. The views are looked up once, by id, when
 * the layout is inflated. inflate is the only way to build one: it inflates without attaching,
 * optionally adds the root to parent, then finds the five child views under that root. getRoot
 * returns the LinearLayout the dialog shows as its content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

/** Binds jbuser_dialog_revoke (JBUserCenterRevokeDialog: the SMS check before deleting the account). */
public final class RevokeBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView tipsTextView;
    @NonNull public final EditText smsCodeEditText;
    @NonNull public final TextView smsCodeButton;
    @NonNull public final TextView confirmButton;
    @NonNull public final TextView cancelButton;

    private RevokeBinding(@NonNull LinearLayout rootView, @NonNull TextView tipsTextView,
            @NonNull EditText smsCodeEditText, @NonNull TextView smsCodeButton,
            @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.tipsTextView = tipsTextView;
        this.smsCodeEditText = smsCodeEditText;
        this.smsCodeButton = smsCodeButton;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RevokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, which the cast to
        // LinearLayout below relies on; inflating with attachment would return parent instead.
        View root = inflater.inflate(R.layout.jbuser_dialog_revoke, parent, false);
        if (attachToParent) parent.addView(root);
        return new RevokeBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_tips),
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_sms_code_edit),
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_sms_code_button),
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_confirm),
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_cancel));
    }
}
