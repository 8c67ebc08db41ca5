/*
 * Gives typed access to the views of the record_activity_about_us layout, so callers need no
 * findViewById calls or casts of their own. Either inflate builds the layout and passes its root
 * to bind, or bind is called directly on a view tree that is already inflated. bind resolves all
 * nine child views by ID before calling the constructor, so a binding it returns holds no null
 * field. The public final fields are set once in the constructor and never change afterwards.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AboutusBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the inflated top view to LinearLayout, so a
   * layout whose top element has another class fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final JBUIAlphaLinearLayout filedirContainer;

  @NonNull
  public final View filedirDivider;

  @NonNull
  public final TextView icpRecord;

  @NonNull
  public final JBUIAlphaLinearLayout permissionContainer;

  @NonNull
  public final JBUIAlphaLinearLayout protocolContainer;

  @NonNull
  public final JBUIAlphaLinearLayout secretContainer;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaImageView titleBack;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the views as given, without checking them; bind is the path that proves each argument
   * non-null before calling here.
   */
  public AboutusBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaLinearLayout aboutusFiledirContainer, @NonNull View aboutusFiledirDivider,
      @NonNull TextView aboutusIcpRecord,
      @NonNull JBUIAlphaLinearLayout aboutusPermissionContainer,
      @NonNull JBUIAlphaLinearLayout aboutusProtocolContainer,
      @NonNull JBUIAlphaLinearLayout aboutusSecretContainer, @NonNull View aboutusStatusBar,
      @NonNull JBUIAlphaImageView aboutusTitleBack, @NonNull TextView aboutusTitleView) {
    this.root = rootView;
    this.filedirContainer = aboutusFiledirContainer;
    this.filedirDivider = aboutusFiledirDivider;
    this.icpRecord = aboutusIcpRecord;
    this.permissionContainer = aboutusPermissionContainer;
    this.protocolContainer = aboutusProtocolContainer;
    this.secretContainer = aboutusSecretContainer;
    this.statusBar = aboutusStatusBar;
    this.titleBack = aboutusTitleBack;
    this.titleView = aboutusTitleView;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the concrete type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is left detached; the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so root stays the inflated
    // layout and is not replaced by parent, which inflate returns when it attaches. The parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.record_activity_about_us, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID that failed;
    // the return inside runs only after all nine succeed, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.aboutus_filedir_container;
      // The cast comes before the null check: null casts without error, but a view of another
      // class under this ID throws ClassCastException here instead of the missing-view error.
      JBUIAlphaLinearLayout filedirContainer = (JBUIAlphaLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filedirContainer == null) {
        break missingId;
      }

      id = R.id.aboutus_filedir_divider;
      View filedirDivider = ViewBindings.findChildViewById(rootView, id);
      if (filedirDivider == null) {
        break missingId;
      }

      id = R.id.aboutus_icp_record;
      TextView icpRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icpRecord == null) {
        break missingId;
      }

      id = R.id.aboutus_permission_container;
      JBUIAlphaLinearLayout permissionContainer = (JBUIAlphaLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.id.aboutus_protocol_container;
      JBUIAlphaLinearLayout protocolContainer = (JBUIAlphaLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (protocolContainer == null) {
        break missingId;
      }

      id = R.id.aboutus_secret_container;
      JBUIAlphaLinearLayout secretContainer = (JBUIAlphaLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secretContainer == null) {
        break missingId;
      }

      id = R.id.aboutus_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.aboutus_title_back;
      JBUIAlphaImageView titleBack = (JBUIAlphaImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.aboutus_title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new AboutusBinding((LinearLayout) rootView, filedirContainer, filedirDivider,
          icpRecord, permissionContainer, protocolContainer, secretContainer, statusBar, titleBack,
          titleView);
    }
    // Example: if the container and divider are found but aboutus_icp_record is not, id is still
    // R.id.aboutus_icp_record, and the message ends with its full name in
    // package:id/aboutus_icp_record form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
