/*
 * Binds the record_item_privilege_view layout: a constraint-layout root holding a content text, an
 * image and a name text. inflate creates the tree and delegates to bind, which checks content,
 * image and name in that order and constructs the holder once all three are present; the first
 * absent one ends the search and is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PrivilegeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * content, image and name are bound to privilege_content, privilege_image and privilege_name
   * respectively.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  public PrivilegeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privilegeContentView, @NonNull ImageView privilegeImageView,
      @NonNull TextView privilegeNameView) {
    this.rootView = rootView;
    this.content = privilegeContentView;
    this.image = privilegeImageView;
    this.name = privilegeNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivilegeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps bind's argument as this
    // layout's root rather than parent; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.record_item_privilege_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivilegeItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.privilege_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.privilege_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.privilege_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Example: if all three children are found but the root is some other ViewGroup type, this
      // cast throws ClassCastException, not the missing-view error below.
      return new PrivilegeItemBinding((ConstraintLayout) rootView, content, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
