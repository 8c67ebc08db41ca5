/*
 * Binds the five children of the record_view_category_tab_view layout, rooted at a
 * ConstraintLayout: a count text, a description container, an image, a JBUIRoundView indicator and
 * a label. inflate creates the layout detached, optionally adds it to a parent, and hands the root
 * to bind. bind looks each child up by id in field order. It builds the holder only when all are
 * found, and otherwise throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.round.JBUIRoundView;

import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewCategoryTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView viewCategoryTabCount;

  @NonNull
  public final LinearLayout viewCategoryTabDescContainer;

  @NonNull
  public final ImageView viewCategoryTabImage;

  @NonNull
  public final JBUIRoundView viewCategoryTabIndicator;

  @NonNull
  public final TextView viewCategoryTabText;

  public ViewCategoryTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewCategoryTabCount,
      @NonNull LinearLayout viewCategoryTabDescContainer, @NonNull ImageView viewCategoryTabImage,
      @NonNull JBUIRoundView viewCategoryTabIndicator, @NonNull TextView viewCategoryTabText) {
    this.rootView = rootView;
    this.viewCategoryTabCount = viewCategoryTabCount;
    this.viewCategoryTabDescContainer = viewCategoryTabDescContainer;
    this.viewCategoryTabImage = viewCategoryTabImage;
    this.viewCategoryTabIndicator = viewCategoryTabIndicator;
    this.viewCategoryTabText = viewCategoryTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the tab's root, which bind casts. With true it would
    // return parent.
    View root = inflater.inflate(R.layout.record_view_category_tab_view, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryTabBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so a break leaves it on the failing one. For example, if
    // only the indicator is missing, count, container and image were found and id holds
    // R.id.view_category_tab_indicator.
    int id;
    missingId: {
      id = R.id.view_category_tab_count;
      TextView viewCategoryTabCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryTabCount == null) {
        break missingId;
      }

      id = R.id.view_category_tab_desc_container;
      LinearLayout viewCategoryTabDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryTabDescContainer == null) {
        break missingId;
      }

      id = R.id.view_category_tab_image;
      ImageView viewCategoryTabImage = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryTabImage == null) {
        break missingId;
      }

      id = R.id.view_category_tab_indicator;
      JBUIRoundView viewCategoryTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryTabIndicator == null) {
        break missingId;
      }

      id = R.id.view_category_tab_text;
      TextView viewCategoryTabText = ViewBindings.findChildViewById(rootView, id);
      if (viewCategoryTabText == null) {
        break missingId;
      }

      // All children were found. The cast requires a ConstraintLayout root and throws
      // ClassCastException for any other type.
      return new ViewCategoryTabBinding((ConstraintLayout) rootView, viewCategoryTabCount,
          viewCategoryTabDescContainer, viewCategoryTabImage, viewCategoryTabIndicator,
          viewCategoryTabText);
    }
    // getResourceName expands the stored id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
