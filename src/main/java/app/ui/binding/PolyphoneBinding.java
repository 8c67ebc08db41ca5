/*
 * Binds the record_activity_polyphone layout: a LinearLayout root with a status bar, a title bar,
 * a content view and a confirm view. inflate builds the root view and hands it to bind, which
 * looks up the five children by id and stops with an exception at the first one missing. The
 * resulting object only carries these references, exposed as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;
import com.selbera.recording.module.audiofuc.texttoa.pages.widget.SwrdPolyphoneTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * PolyphoneBinding - View绑定类
 */
public final class PolyphoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView polyphoneConfirmView;

  /**
   * Declared as SwrdPolyphoneTextView, so the view under polyphone_content_view must be that class
   * or a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final SwrdPolyphoneTextView polyphoneContentView;

  @NonNull
  public final View polyphoneStatusBar;

  @NonNull
  public final JBUIAlphaImageView polyphoneTitleBack;

  @NonNull
  public final TextView polyphoneTitleView;

  /**
   * Copies the arguments into fields without validation. bind supplies only non-null views.
   */
  public PolyphoneBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIRoundTextView polyphoneConfirmView,
      @NonNull SwrdPolyphoneTextView polyphoneContentView,
      @NonNull View polyphoneStatusBar, @NonNull JBUIAlphaImageView polyphoneTitleBack,
      @NonNull TextView polyphoneTitleView) {
    this.rootView = rootView;
    this.polyphoneConfirmView = polyphoneConfirmView;
    this.polyphoneContentView = polyphoneContentView;
    this.polyphoneStatusBar = polyphoneStatusBar;
    this.polyphoneTitleBack = polyphoneTitleBack;
    this.polyphoneTitleView = polyphoneTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyphoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attachment happens below only when requested, so the value
    // passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.record_activity_polyphone, parent, false);
    // attachToParent true requires a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyphoneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    // The five lookups run in order, and the first missing view breaks out with its id.
    missingId: {
      id = R.id.polyphone_confirm_view;
      JBUIRoundTextView polyphoneConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneConfirmView == null) {
        break missingId;
      }

      id = R.id.polyphone_content_view;
      SwrdPolyphoneTextView polyphoneContentView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneContentView == null) {
        break missingId;
      }

      id = R.id.polyphone_status_bar;
      View polyphoneStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneStatusBar == null) {
        break missingId;
      }

      id = R.id.polyphone_title_back;
      JBUIAlphaImageView polyphoneTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneTitleBack == null) {
        break missingId;
      }

      id = R.id.polyphone_title_view;
      TextView polyphoneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (polyphoneTitleView == null) {
        break missingId;
      }

      // Runs only once all five views are found. rootView must actually be a LinearLayout for the
      // cast to succeed.
      return new PolyphoneBinding((LinearLayout) rootView, polyphoneConfirmView,
          polyphoneContentView, polyphoneStatusBar, polyphoneTitleBack, polyphoneTitleView);
    }
    // If polyphone_title_back were missing, three lookups would succeed and the fourth would
    // break. The exception message would then end with the full resource name of
    // polyphone_title_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
