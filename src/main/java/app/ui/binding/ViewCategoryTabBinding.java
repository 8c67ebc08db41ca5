package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.round.JBUIRoundView;

import dy.h_2;
import dy.i_2;

import g.dn_2;
import g.dq_2;

/**
 * Binding for a tab layout with a ConstraintLayout root and five required children.
 */
public final class ViewCategoryTabBinding implements h_2 {
  @dn_2
  public final ConstraintLayout rootView;

  @dn_2
  public final TextView viewCategoryTabCount;

  @dn_2
  public final LinearLayout viewCategoryTabDescContainer;

  @dn_2
  public final ImageView viewCategoryTabImage;

  @dn_2
  public final JBUIRoundView viewCategoryTabIndicator;

  @dn_2
  public final TextView viewCategoryTabText;

  public ViewCategoryTabBinding(@dn_2 ConstraintLayout rootView,
      @dn_2 TextView viewCategoryTabCount,
      @dn_2 LinearLayout viewCategoryTabDescContainer, @dn_2 ImageView viewCategoryTabImage,
      @dn_2 JBUIRoundView viewCategoryTabIndicator, @dn_2 TextView viewCategoryTabText) {
    this.rootView = rootView;
    this.viewCategoryTabCount = viewCategoryTabCount;
    this.viewCategoryTabDescContainer = viewCategoryTabDescContainer;
    this.viewCategoryTabImage = viewCategoryTabImage;
    this.viewCategoryTabIndicator = viewCategoryTabIndicator;
    this.viewCategoryTabText = viewCategoryTabText;
  }

  @Override
  @dn_2
  public ConstraintLayout o() {
    return rootView;
  }

  @dn_2
  public static ViewCategoryTabBinding inflate(@dn_2 LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static ViewCategoryTabBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Attaching stays off here so the returned view is the inflated root and not parent.
    View root = inflater.inflate(2131427542, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static ViewCategoryTabBinding bind(@dn_2 View rootView) {
    // Tracks the current ID so the failure message names the first view that could not be found.
    int id;
    missingId: {
      id = R.id.viewCategoryTabCount;
      TextView viewCategoryTabCount = i_2.o(rootView, id);
      if (viewCategoryTabCount == null) {
        break missingId;
      }

      id = R.id.viewCategoryTabDescContainer;
      LinearLayout viewCategoryTabDescContainer = i_2.o(rootView, id);
      if (viewCategoryTabDescContainer == null) {
        break missingId;
      }

      id = R.id.viewCategoryTabImage;
      ImageView viewCategoryTabImage = i_2.o(rootView, id);
      if (viewCategoryTabImage == null) {
        break missingId;
      }

      id = R.id.viewCategoryTabIndicator;
      JBUIRoundView viewCategoryTabIndicator = i_2.o(rootView, id);
      if (viewCategoryTabIndicator == null) {
        break missingId;
      }

      id = R.id.viewCategoryTabText;
      TextView viewCategoryTabText = i_2.o(rootView, id);
      if (viewCategoryTabText == null) {
        break missingId;
      }

      // Casts the root; a root of any other type throws ClassCastException.
      return new ViewCategoryTabBinding((ConstraintLayout) rootView, viewCategoryTabCount,
          viewCategoryTabDescContainer, viewCategoryTabImage, viewCategoryTabIndicator,
          viewCategoryTabText);
    }
    // Only reachable through a break from a null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
