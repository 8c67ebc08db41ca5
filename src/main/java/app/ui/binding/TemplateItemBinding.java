/*
 * Inflates one text-template row and exposes its arrow image, choose button, description and name
 * views as typed fields. Both inflate overloads end in bind. bind finds the four children under
 * the root in a fixed order and builds the binding only when none is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selbera.recording.R;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;

public final class TemplateItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final JBUIAlphaTextView chooseView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  public TemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateItemArrowView, @NonNull JBUIAlphaTextView templateItemChooseView,
      @NonNull TextView templateItemDescView, @NonNull TextView templateItemNameView) {
    this.rootView = rootView;
    this.arrowView = templateItemArrowView;
    this.chooseView = templateItemChooseView;
    this.descView = templateItemDescView;
    this.nameView = templateItemNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row whose root layout params are not resolved, because no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view is added with addView only when asked. If
    // attachToParent is true and parent is null, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.record_item_text_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labeled block so the
    // error path can still read it after a break.
    int id;
    missingId: {
      id = R.id.template_item_arrow_view;
      ImageView templateItemArrowView = ViewBindings.findChildViewById(rootView, id);
      if (templateItemArrowView == null) {
        break missingId;
      }

      id = R.id.template_item_choose_view;
      JBUIAlphaTextView templateItemChooseView = ViewBindings.findChildViewById(rootView, id);
      if (templateItemChooseView == null) {
        break missingId;
      }

      id = R.id.template_item_desc_view;
      TextView templateItemDescView = ViewBindings.findChildViewById(rootView, id);
      if (templateItemDescView == null) {
        break missingId;
      }

      id = R.id.template_item_name_view;
      TextView templateItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (templateItemNameView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the row layout.
      return new TemplateItemBinding((ConstraintLayout) rootView, templateItemArrowView,
          templateItemChooseView, templateItemDescView, templateItemNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name. A missing description view, for
    // example, yields the prefix followed by the package:id/template_item_desc_view entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
