/*
 * Gives typed, final access to the seven child views of the record_activity_text_import layout,
 * together with its LinearLayout root. The inflate overloads inflate the layout and pass the root
 * to bind. bind resolves every required child by ID, one at a time, and calls the constructor only
 * when all seven are found. If a lookup fails, the ID that was last set is turned into a resource
 * name and thrown in a NullPointerException. The fields are final and the class keeps no other
 * state, so a binding reflects the view tree exactly as it was when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.widget.JBUILoadingView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextImportBinding implements ViewBinding {
  /**
   * This is the View object given to bind, cast to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwrdCommonEmptyView textImportEmptyView;

  @NonNull
  public final SwrdCommonLoadingView textImportLoadingView;

  @NonNull
  public final RecyclerView textImportResultView;

  @NonNull
  public final View textImportStatusBar;

  @NonNull
  public final JBUIAlphaImageView textImportTitleBack;

  @NonNull
  public final JBUILoadingView textImportTitleLoading;

  @NonNull
  public final TextView textImportTitleView;

  public TextImportBinding(@NonNull LinearLayout rootView,
      @NonNull SwrdCommonEmptyView textImportEmptyView,
      @NonNull SwrdCommonLoadingView textImportLoadingView,
      @NonNull RecyclerView textImportResultView, @NonNull View textImportStatusBar,
      @NonNull JBUIAlphaImageView textImportTitleBack,
      @NonNull JBUILoadingView textImportTitleLoading, @NonNull TextView textImportTitleView) {
    this.rootView = rootView;
    this.textImportEmptyView = textImportEmptyView;
    this.textImportLoadingView = textImportLoadingView;
    this.textImportResultView = textImportResultView;
    this.textImportStatusBar = textImportStatusBar;
    this.textImportTitleBack = textImportTitleBack;
    this.textImportTitleLoading = textImportTitleLoading;
    this.textImportTitleView = textImportTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the view returned is always the layout root. Any parent
    // given still decides the root's layout params, and the attaching, if requested, is done by
    // the addView that follows.
    View root = inflater.inflate(R.layout.record_activity_text_import, parent, false);
    // parent has to be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImportBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned just before each lookup, breaking out of missingId carries the
    // failing ID down to the throw. Example: if the empty, loading and result views resolve but
    // the status bar does not, id is R.id.text_import_status_bar and the last three lookups are
    // never made.
    missingId: {
      id = R.id.text_import_empty_view;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this ID but of another class throws ClassCastException instead of
      // taking the missing-view path. This holds for every lookup below as well.
      SwrdCommonEmptyView textImportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (textImportEmptyView == null) {
        break missingId;
      }

      id = R.id.text_import_loading_view;
      SwrdCommonLoadingView textImportLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (textImportLoadingView == null) {
        break missingId;
      }

      id = R.id.text_import_result_view;
      RecyclerView textImportResultView = ViewBindings.findChildViewById(rootView, id);
      if (textImportResultView == null) {
        break missingId;
      }

      id = R.id.text_import_status_bar;
      View textImportStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textImportStatusBar == null) {
        break missingId;
      }

      id = R.id.text_import_title_back;
      JBUIAlphaImageView textImportTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textImportTitleBack == null) {
        break missingId;
      }

      id = R.id.text_import_title_loading;
      JBUILoadingView textImportTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (textImportTitleLoading == null) {
        break missingId;
      }

      id = R.id.text_import_title_view;
      TextView textImportTitleView = ViewBindings.findChildViewById(rootView, id);
      if (textImportTitleView == null) {
        break missingId;
      }

      // This is reached only when all seven lookups returned views. Casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new TextImportBinding((LinearLayout) rootView, textImportEmptyView,
          textImportLoadingView, textImportResultView, textImportStatusBar, textImportTitleBack,
          textImportTitleLoading, textImportTitleView);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the
    // missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
