/*
 * Inflates or wraps the record_item_file_explore layout and exposes its JBUIAlphaConstraintLayout
 * root plus five required children: two images and three text views. The inflate overloads create
 * the tree, and bind verifies each child in a fixed order before the constructor stores them. A
 * binding is therefore either complete or not created at all, since any missing child makes bind
 * throw a NullPointerException with that child's resource name. The holder keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FileExploreItemBinding implements ViewBinding {
  /**
   * Same instance as getRoot; bind's cast requires the layout's top element to be a
   * JBUIAlphaConstraintLayout, or a ClassCastException follows.
   */
  @NonNull
  public final JBUIAlphaConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaImageView arrowView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final JBUIAlphaImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView typeView;

  /**
   * Takes the views as given; nothing here checks that they are non-null or share one root, which
   * is why bind is the normal entry point.
   */
  public FileExploreItemBinding(@NonNull JBUIAlphaConstraintLayout rootView,
      @NonNull JBUIAlphaImageView arrowView, @NonNull TextView descView,
      @NonNull JBUIAlphaImageView iconView, @NonNull TextView nameView,
      @NonNull TextView typeView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.descView = descView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public JBUIAlphaConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExploreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the layout root, and the parent is
    // used only for its layout params. When attachToParent is true, the root is added below and
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.record_item_file_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExploreItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // Lookups run in the order arrow, desc, icon, name, type; a break leaves id at the first one
    // that failed, and only full success reaches the return.
    missingId: {
      id = R.id.file_explore_item_arrow_view;
      JBUIAlphaImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.file_explore_item_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.file_explore_item_icon_view;
      JBUIAlphaImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.file_explore_item_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.file_explore_item_type_view;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      return new FileExploreItemBinding((JBUIAlphaConstraintLayout) rootView, arrowView, descView,
          iconView, nameView, typeView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
