/*
 * Gives typed access to the five child views of the record_activity_audio_trans_edit layout,
 * rooted at a LinearLayout. inflate builds the tree, adds it to a parent by hand when asked, and
 * passes the root to bind. bind looks each child up by id in a fixed order and constructs the
 * binding only when all five exist. If one is missing, it throws a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;

/**
 * Fields are final and set once, so a binding cannot be pointed at another tree after it is made.
 */
public final class TransEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final JBUIAlphaTextView titleCancel;

  @NonNull
  public final JBUIAlphaTextView titleConfirm;

  @NonNull
  public final TextView titleView;

  /**
   * Stores each view as passed, without checks. The non-null promise of the fields comes from
   * bind, not from this constructor.
   */
  public TransEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText transEditEditView, @NonNull View transEditStatusBar,
      @NonNull JBUIAlphaTextView transEditTitleCancel,
      @NonNull JBUIAlphaTextView transEditTitleConfirm, @NonNull TextView transEditTitleView) {
    this.rootView = rootView;
    this.editView = transEditEditView;
    this.statusBar = transEditStatusBar;
    this.titleCancel = transEditTitleCancel;
    this.titleConfirm = transEditTitleConfirm;
    this.titleView = transEditTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the stored root with no lookup, so every call returns the same LinearLayout.
    return rootView;
  }

  @NonNull
  public static TransEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params, and attachToRoot
    // stays false. The add below happens by hand and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_audio_trans_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its resource name.
    int id;
    // Breaking out of this block skips the return, so the constructor runs only after all five
    // lookups succeed.
    missingId: {
      id = R.id.trans_edit_edit_view;
      // The lookup searches the children of rootView and casts the result to AppCompatEditText. A
      // view of another class under this id throws ClassCastException instead of the missing-id
      // error.
      AppCompatEditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.trans_edit_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.trans_edit_title_cancel;
      JBUIAlphaTextView titleCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleCancel == null) {
        break missingId;
      }

      // Order decides the error text. If both the confirm and title views are missing, the message
      // names trans_edit_title_confirm because it is checked first.
      id = R.id.trans_edit_title_confirm;
      JBUIAlphaTextView titleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirm == null) {
        break missingId;
      }

      id = R.id.trans_edit_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws after all five
      // children were found.
      return new TransEditBinding((LinearLayout) rootView, editView, statusBar, titleCancel,
          titleConfirm, titleView);
    }
    // id still holds the failing lookup's value, and getResourceName turns it into the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
