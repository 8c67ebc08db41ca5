/*
 * Gives typed, final access to the six child views of the record_activity_text_detail layout,
 * together with its LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * looks up each view by ID in declaration order and builds an instance only when every one is
 * found. Otherwise it throws a NullPointerException naming the first missing ID, so a caller never
 * gets a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextDetailBinding implements ViewBinding {
  /**
   * This is the same View object that was given to bind, cast to LinearLayout, and getRoot returns
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText textDetailContentView;

  @NonNull
  public final View textDetailStatusBar;

  @NonNull
  public final JBUIAlphaImageView textDetailTitleBack;

  @NonNull
  public final JBUIAlphaTextView textDetailTitleSave;

  @NonNull
  public final JBUIAlphaTextView textDetailTitleView;

  @NonNull
  public final RecyclerView textDetailToolsView;

  /**
   * Assigns the views as passed without checking them; bind is where their presence is proved.
   */
  public TextDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText textDetailContentView, @NonNull View textDetailStatusBar,
      @NonNull JBUIAlphaImageView textDetailTitleBack,
      @NonNull JBUIAlphaTextView textDetailTitleSave,
      @NonNull JBUIAlphaTextView textDetailTitleView,
      @NonNull RecyclerView textDetailToolsView) {
    this.rootView = rootView;
    this.textDetailContentView = textDetailContentView;
    this.textDetailStatusBar = textDetailStatusBar;
    this.textDetailTitleBack = textDetailTitleBack;
    this.textDetailTitleSave = textDetailTitleSave;
    this.textDetailTitleView = textDetailTitleView;
    this.textDetailToolsView = textDetailToolsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root out of parent during inflation, so the returned view is the
    // layout root and is added at most once, by the addView below. A parent given here still
    // provides the root's layout params.
    View root = inflater.inflate(R.layout.record_activity_text_detail, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. If, say, the content, status bar and back views are found
    // but the save view is not, the break leaves id equal to R.id.text_detail_title_save, and the
    // two lookups after it are skipped.
    missingId: {
      id = R.id.text_detail_content_view;
      EditText textDetailContentView = ViewBindings.findChildViewById(rootView, id);
      if (textDetailContentView == null) {
        break missingId;
      }

      id = R.id.text_detail_status_bar;
      View textDetailStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textDetailStatusBar == null) {
        break missingId;
      }

      id = R.id.text_detail_title_back;
      JBUIAlphaImageView textDetailTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textDetailTitleBack == null) {
        break missingId;
      }

      id = R.id.text_detail_title_save;
      JBUIAlphaTextView textDetailTitleSave = ViewBindings.findChildViewById(rootView, id);
      if (textDetailTitleSave == null) {
        break missingId;
      }

      id = R.id.text_detail_title_view;
      JBUIAlphaTextView textDetailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (textDetailTitleView == null) {
        break missingId;
      }

      id = R.id.text_detail_tools_view;
      RecyclerView textDetailToolsView = ViewBindings.findChildViewById(rootView, id);
      if (textDetailToolsView == null) {
        break missingId;
      }

      // This is reached only when all six views were found. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new TextDetailBinding((LinearLayout) rootView, textDetailContentView,
          textDetailStatusBar, textDetailTitleBack, textDetailTitleSave, textDetailTitleView,
          textDetailToolsView);
    }
    // Converts the integer ID into its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
