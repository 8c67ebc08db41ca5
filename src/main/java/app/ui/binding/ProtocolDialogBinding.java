package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import dy.h_2;
import dy.i_2;

import g.dn_2;
import g.dq_2;

/**
 * Binding whose root must be a JBUIRoundLinearLayout, with four required child views.
 */
public final class ProtocolDialogBinding implements h_2 {
  @dn_2
  public final JBUIRoundLinearLayout rootView;

  @dn_2
  public final JBUIRoundTextView protocolDialogCancelView;

  @dn_2
  public final JBUIRoundTextView protocolDialogConfirmView;

  @dn_2
  public final TextView protocolDialogContentView;

  @dn_2
  public final TextView protocolDialogTitleView;

  public ProtocolDialogBinding(@dn_2 JBUIRoundLinearLayout rootView,
      @dn_2 JBUIRoundTextView protocolDialogCancelView,
      @dn_2 JBUIRoundTextView protocolDialogConfirmView,
      @dn_2 TextView protocolDialogContentView, @dn_2 TextView protocolDialogTitleView) {
    this.rootView = rootView;
    this.protocolDialogCancelView = protocolDialogCancelView;
    this.protocolDialogConfirmView = protocolDialogConfirmView;
    this.protocolDialogContentView = protocolDialogContentView;
    this.protocolDialogTitleView = protocolDialogTitleView;
  }

  @Override
  @dn_2
  public JBUIRoundLinearLayout o() {
    return rootView;
  }

  @dn_2
  public static ProtocolDialogBinding inflate(@dn_2 LayoutInflater inflater) {
    // No parent means no layout parameters from a container for the root.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static ProtocolDialogBinding inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so the inflated root, and not parent, is what gets bound.
    View root = inflater.inflate(2131427569, parent, false);
    // Calling this with true and a null parent throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static ProtocolDialogBinding bind(@dn_2 View rootView) {
    // Holds the ID of the current lookup so the exception names the first view that is missing.
    int id;
    missingId: {
      id = R.id.protocolDialogCancelView;
      JBUIRoundTextView protocolDialogCancelView = i_2.o(rootView, id);
      if (protocolDialogCancelView == null) {
        break missingId;
      }

      id = R.id.protocolDialogConfirmView;
      JBUIRoundTextView protocolDialogConfirmView = i_2.o(rootView, id);
      if (protocolDialogConfirmView == null) {
        break missingId;
      }

      id = R.id.protocolDialogContentView;
      TextView protocolDialogContentView = i_2.o(rootView, id);
      if (protocolDialogContentView == null) {
        break missingId;
      }

      id = R.id.protocolDialogTitleView;
      TextView protocolDialogTitleView = i_2.o(rootView, id);
      if (protocolDialogTitleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of any other type.
      return new ProtocolDialogBinding((JBUIRoundLinearLayout) rootView,
          protocolDialogCancelView, protocolDialogConfirmView, protocolDialogContentView,
          protocolDialogTitleView);
    }
    // Reached only when a lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
