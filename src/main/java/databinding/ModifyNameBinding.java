/*
 * Gives the modify-name dialog typed access to its name field and its confirm and cancel buttons.
 * inflate builds the layout, adds it to the parent only when asked, looks up the three children by
 * id and passes them with the root LinearLayout to the private constructor. getRoot hands back
 * that root.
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

/** Binds jbuser_dialog_modify_name (JBUserCenterModifyNameDialog). */
public final class ModifyNameBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final EditText nameEditText;
    @NonNull public final TextView confirmButton;
    @NonNull public final TextView cancelButton;

    private ModifyNameBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEditText,
            @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.nameEditText = nameEditText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModifyNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand afterwards means root is always the layout's own
        // LinearLayout, so the cast below holds whatever attachToParent says.
        View root = inflater.inflate(R.layout.jbuser_dialog_modify_name, parent, false);
        if (attachToParent) parent.addView(root);
        return new ModifyNameBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.jbuser_modify_name_edit),
                ViewBindings.findChildViewById(root, R.id.jbuser_modify_name_confirm),
                ViewBindings.findChildViewById(root, R.id.jbuser_modify_name_cancel));
    }
}
