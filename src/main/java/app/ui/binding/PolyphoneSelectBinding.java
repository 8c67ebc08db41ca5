/*
 * Binds the seven children of the swrd_dialog_polyphone_select layout, whose root is a
 * JBUIRoundLinearLayout: six text views and one recycler view. inflate creates the layout without
 * attaching it, adds it to a parent by hand when asked, and passes the root to bind. bind searches
 * for each child by id in the order the fields are declared. It builds the holder only if all are
 * present, and otherwise throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selbera.recording.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PolyphoneSelectBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final TextView polyphoneChooseCustom;

  @NonNull
  public final TextView polyphoneReplaceAllView;

  @NonNull
  public final TextView polyphoneSelectCancelView;

  @NonNull
  public final TextView polyphoneSelectConfirmView;

  @NonNull
  public final RecyclerView polyphoneSelectRecyclerView;

  @NonNull
  public final TextView polyphoneSelectTextView;

  @NonNull
  public final TextView polyphoneSelectTitleView;

  public PolyphoneSelectBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView polyphoneChooseCustom, @NonNull TextView polyphoneReplaceAllView,
      @NonNull TextView polyphoneSelectCancelView, @NonNull TextView polyphoneSelectConfirmView,
      @NonNull RecyclerView polyphoneSelectRecyclerView, @NonNull TextView polyphoneSelectTextView,
      @NonNull TextView polyphoneSelectTitleView) {
    this.rootView = rootView;
    this.polyphoneChooseCustom = polyphoneChooseCustom;
    this.polyphoneReplaceAllView = polyphoneReplaceAllView;
    this.polyphoneSelectCancelView = polyphoneSelectCancelView;
    this.polyphoneSelectConfirmView = polyphoneSelectConfirmView;
    this.polyphoneSelectRecyclerView = polyphoneSelectRecyclerView;
    this.polyphoneSelectTextView = polyphoneSelectTextView;
    this.polyphoneSelectTitleView = polyphoneSelectTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyphoneSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog root with no parent, so no container layout params apply and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyphoneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root that bind expects; with true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.swrd_dialog_polyphone_select, parent, false);
    // When the flag is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyphoneSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the seven lookups, so a break leaves it on the one that
    // returned null. For example, if the recycler view is missing, the four text views before it
    // were found and the two after it are never searched.
    missingId: {
      id = R.id.polyphone_choose_custom;
      TextView polyphoneChooseCustom = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneChooseCustom == null) {
        break missingId;
      }

      id = R.id.polyphone_replace_all_view;
      TextView polyphoneReplaceAllView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneReplaceAllView == null) {
        break missingId;
      }

      id = R.id.polyphone_select_cancel_view;
      TextView polyphoneSelectCancelView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneSelectCancelView == null) {
        break missingId;
      }

      id = R.id.polyphone_select_confirm_view;
      TextView polyphoneSelectConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneSelectConfirmView == null) {
        break missingId;
      }

      id = R.id.polyphone_select_recycler_view;
      // The recycler view is the only non-text child. A view of another class under this id throws
      // ClassCastException on assignment rather than returning null.
      RecyclerView polyphoneSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.polyphone_select_text_view;
      TextView polyphoneSelectTextView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneSelectTextView == null) {
        break missingId;
      }

      id = R.id.polyphone_select_title_view;
      TextView polyphoneSelectTitleView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneSelectTitleView == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the root to be a JBUIRoundLinearLayout and
      // throws ClassCastException otherwise.
      return new PolyphoneSelectBinding((JBUIRoundLinearLayout) rootView, polyphoneChooseCustom,
          polyphoneReplaceAllView, polyphoneSelectCancelView, polyphoneSelectConfirmView,
          polyphoneSelectRecyclerView, polyphoneSelectTextView, polyphoneSelectTitleView);
    }
    // Only a break reaches this line. getResourceName expands the stored id into its full name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
