/*
 * Gives typed access to the views of the record_activity_permission layout: a LinearLayout root, a
 * status bar and title bar, and two matching rows named by permission_record and
 * permission_storage ids. Each row has a container, title, description, status text and arrow. The
 * inflate overloads produce the root view and delegate to bind. bind finds all thirteen children
 * or throws, then passes them to the constructor, which stores each in a public final field.
 * Unlike some bindings, every field name here is the camel-case form of its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaConstraintLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * PermissionBinding - View绑定类
 */
public final class PermissionBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView permissionRecordArrow;

  /**
   * The two containers are JBUIAlphaConstraintLayout, while the arrows beside them are plain
   * ImageView. bind casts each found view to the declared type, so changing a view class in the
   * layout means changing it here too.
   */
  @NonNull
  public final JBUIAlphaConstraintLayout permissionRecordContainer;

  @NonNull
  public final TextView permissionRecordDesc;

  @NonNull
  public final TextView permissionRecordStatus;

  @NonNull
  public final TextView permissionRecordTitle;

  /**
   * A plain View, so any view class under permission_status_bar satisfies bind.
   */
  @NonNull
  public final View permissionStatusBar;

  @NonNull
  public final ImageView permissionStorageArrow;

  @NonNull
  public final JBUIAlphaConstraintLayout permissionStorageContainer;

  @NonNull
  public final TextView permissionStorageDesc;

  @NonNull
  public final TextView permissionStorageStatus;

  @NonNull
  public final TextView permissionStorageTitle;

  @NonNull
  public final JBUIAlphaImageView permissionTitleBack;

  @NonNull
  public final TextView permissionTitleView;

  /**
   * Performs assignment only and checks nothing. The non-null guarantee comes from bind, which
   * calls this only after every lookup has returned a view.
   */
  public PermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionRecordArrow,
      @NonNull JBUIAlphaConstraintLayout permissionRecordContainer,
      @NonNull TextView permissionRecordDesc, @NonNull TextView permissionRecordStatus,
      @NonNull TextView permissionRecordTitle, @NonNull View permissionStatusBar,
      @NonNull ImageView permissionStorageArrow,
      @NonNull JBUIAlphaConstraintLayout permissionStorageContainer,
      @NonNull TextView permissionStorageDesc, @NonNull TextView permissionStorageStatus,
      @NonNull TextView permissionStorageTitle,
      @NonNull JBUIAlphaImageView permissionTitleBack, @NonNull TextView permissionTitleView) {
    this.rootView = rootView;
    this.permissionRecordArrow = permissionRecordArrow;
    this.permissionRecordContainer = permissionRecordContainer;
    this.permissionRecordDesc = permissionRecordDesc;
    this.permissionRecordStatus = permissionRecordStatus;
    this.permissionRecordTitle = permissionRecordTitle;
    this.permissionStatusBar = permissionStatusBar;
    this.permissionStorageArrow = permissionStorageArrow;
    this.permissionStorageContainer = permissionStorageContainer;
    this.permissionStorageDesc = permissionStorageDesc;
    this.permissionStorageStatus = permissionStorageStatus;
    this.permissionStorageTitle = permissionStorageTitle;
    this.permissionTitleBack = permissionTitleBack;
    this.permissionTitleView = permissionTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which leaves the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. The root is added below only when asked, and bind receives the same view either way.
    View root = inflater.inflate(R.layout.record_activity_permission, parent, false);
    // A true flag with a null parent cannot work, because parent.addView is then called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    // Ids are checked top to bottom, and the first absent one breaks out of the block. The storage
    // row is never examined if a record row view is missing.
    missingId: {
      id = R.id.permission_record_arrow;
      ImageView permissionRecordArrow = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordArrow == null) {
        break missingId;
      }

      id = R.id.permission_record_container;
      JBUIAlphaConstraintLayout permissionRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordContainer == null) {
        break missingId;
      }

      id = R.id.permission_record_desc;
      TextView permissionRecordDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordDesc == null) {
        break missingId;
      }

      id = R.id.permission_record_status;
      TextView permissionRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordStatus == null) {
        break missingId;
      }

      id = R.id.permission_record_title;
      TextView permissionRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordTitle == null) {
        break missingId;
      }

      id = R.id.permission_status_bar;
      View permissionStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatusBar == null) {
        break missingId;
      }

      id = R.id.permission_storage_arrow;
      ImageView permissionStorageArrow = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageArrow == null) {
        break missingId;
      }

      id = R.id.permission_storage_container;
      JBUIAlphaConstraintLayout permissionStorageContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageContainer == null) {
        break missingId;
      }

      id = R.id.permission_storage_desc;
      TextView permissionStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageDesc == null) {
        break missingId;
      }

      id = R.id.permission_storage_status;
      TextView permissionStorageStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageStatus == null) {
        break missingId;
      }

      id = R.id.permission_storage_title;
      TextView permissionStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageTitle == null) {
        break missingId;
      }

      id = R.id.permission_title_back;
      JBUIAlphaImageView permissionTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleBack == null) {
        break missingId;
      }

      id = R.id.permission_title_view;
      TextView permissionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleView == null) {
        break missingId;
      }

      // Only reachable when none of the thirteen lookups returned null. The cast fails with
      // ClassCastException if the bound root is not a LinearLayout.
      return new PermissionBinding((LinearLayout) rootView, permissionRecordArrow,
          permissionRecordContainer, permissionRecordDesc, permissionRecordStatus,
          permissionRecordTitle, permissionStatusBar, permissionStorageArrow,
          permissionStorageContainer, permissionStorageDesc, permissionStorageStatus,
          permissionStorageTitle, permissionTitleBack, permissionTitleView);
    }
    // Resolves the id where the scan stopped into a readable resource name. If
    // permission_storage_status were absent, ten lookups would pass, the eleventh would break, and
    // the message would name permission_storage_status in package:id/ form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
