package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;

import dy.h_2;
import dy.i_2;

import g.dn_2;
import g.dq_2;

/**
 * Binding whose root must be a JBUIRoundConstraintLayout, with a title view and a content view.
 */
public final class DialogCommonBinding implements h_2 {
  @dn_2
  public final JBUIRoundConstraintLayout rootView;

  @dn_2
  public final TextView dialogCommonContentView;

  @dn_2
  public final TextView dialogCommonTitleView;

  public DialogCommonBinding(@dn_2 JBUIRoundConstraintLayout rootView,
      @dn_2 TextView dialogCommonContentView, @dn_2 TextView dialogCommonTitleView) {
    this.rootView = rootView;
    this.dialogCommonContentView = dialogCommonContentView;
    this.dialogCommonTitleView = dialogCommonTitleView;
  }

  @Override
  @dn_2
  public JBUIRoundConstraintLayout o() {
    return rootView;
  }

  @dn_2
  public static DialogCommonBinding inflate(@dn_2 LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static DialogCommonBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Attaching stays off so the returned view is the inflated root; parent only shapes its layout
    // parameters.
    View root = inflater.inflate(2131427558, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static DialogCommonBinding bind(@dn_2 View rootView) {
    // Tracks the current ID so the exception names the first view that could not be found.
    int id;
    missingId: {
      id = R.id.dialogCommonContentView;
      TextView dialogCommonContentView = i_2.o(rootView, id);
      if (dialogCommonContentView == null) {
        break missingId;
      }

      id = R.id.dialogCommonTitleView;
      TextView dialogCommonTitleView = i_2.o(rootView, id);
      if (dialogCommonTitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is of any other type.
      return new DialogCommonBinding((JBUIRoundConstraintLayout) rootView, dialogCommonContentView,
          dialogCommonTitleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
