/*
 * Gives an adapter typed access to one delete-reason row: its text and its check icon. inflate
 * builds the row from its layout, adds it to the parent only when asked, finds the two children by
 * id and passes them with the root to the private constructor. getRoot returns that LinearLayout
 * for the row's holder.
 */
package com.zalnevan.uc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.uc.R;

/** Binds jbuser_item_revoke_reason, one row of RevokeReasonAdapter. */
public final class ItemRevokeReasonBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView reasonText;
    @NonNull public final ImageView checkIcon;

    private ItemRevokeReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView reasonText, @NonNull ImageView checkIcon) {
        this.rootView = rootView;
        this.reasonText = reasonText;
        this.checkIcon = checkIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRevokeReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with false and added by hand afterwards, so root is always the
        // row itself and not the parent, and the LinearLayout cast below holds for either flag
        // value.
        View root = inflater.inflate(R.layout.jbuser_item_revoke_reason, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemRevokeReasonBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_reason_text),
                ViewBindings.findChildViewById(root, R.id.jbuser_revoke_reason_check));
    }
}
