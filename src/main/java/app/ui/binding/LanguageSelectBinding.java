/*
 * Wraps the language select dialog layout in a binding with typed fields for its root and four
 * children. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * by hand if asked, and pass the root to bind. bind searches for the cancel, confirm, recycler and
 * title views in that order and builds the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

public final class LanguageSelectBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIAlphaTextView cancelView;

  @NonNull
  public final JBUIAlphaTextView confirmView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameter names differ from the field names they fill, but their order matches the argument
   * order used in bind.
   */
  public LanguageSelectBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIAlphaTextView languageSelectCancelView,
      @NonNull JBUIAlphaTextView languageSelectConfirmView,
      @NonNull RecyclerView languageSelectRecyclerView,
      @NonNull TextView languageSelectTitleView) {
    this.rootView = rootView;
    this.cancelView = languageSelectCancelView;
    this.confirmView = languageSelectConfirmView;
    this.recyclerView = languageSelectRecyclerView;
    this.titleView = languageSelectTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach yield a detached root whose layout_ attributes are not yet
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching; the parent, when non-null, still
    // supplies LayoutParams, and the explicit addView below does the attach, so attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.swrd_dialog_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the return and reaches the throw with id still set to
    // the view that was not found, so only the first missing view is reported.
    missingId: {
      id = R.id.language_select_cancel_view;
      JBUIAlphaTextView languageSelectCancelView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectCancelView == null) {
        break missingId;
      }

      id = R.id.language_select_confirm_view;
      JBUIAlphaTextView languageSelectConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectConfirmView == null) {
        break missingId;
      }

      id = R.id.language_select_recycler_view;
      RecyclerView languageSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.language_select_title_view;
      TextView languageSelectTitleView = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectTitleView == null) {
        break missingId;
      }

      // The root must be a JBUIRoundLinearLayout for this cast to succeed.
      return new LanguageSelectBinding((JBUIRoundLinearLayout) rootView, languageSelectCancelView,
          languageSelectConfirmView, languageSelectRecyclerView, languageSelectTitleView);
    }
    // The missing id is turned into its resource name, and the failure is raised as a
    // NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
