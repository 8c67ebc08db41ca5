/*
 * Gives typed, final access to the fourteen child views of the record_activity_text_translate
 * layout, together with its LinearLayout root. The inflate overloads create the view tree and hand
 * its root to bind. bind finds each child by ID in a fixed order, and the constructor is called
 * only after all fourteen lookups have succeeded. A failed lookup leaves its ID in a shared local
 * variable, and the code after the labelled block turns that ID into a resource name and throws a
 * NullPointerException with it. The language labels, their containers, the two text views and the
 * title-bar views are kept as separate fields, so callers reach each one directly rather than
 * searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalnevan.jbui.alpha.JBUIAlphaFrameLayout;
import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextTranslateBinding implements ViewBinding {
  /**
   * This is the View object passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JBUIAlphaImageView textTransLanguageExchange;

  @NonNull
  public final TextView textTransLanguageFrom;

  /**
   * This is a separate view from textTransLanguageFrom and is found by its own ID, so the label
   * and its container each need their own entry in the layout.
   */
  @NonNull
  public final JBUIAlphaFrameLayout textTransLanguageFromContainer;

  @NonNull
  public final TextView textTransLanguageTo;

  @NonNull
  public final JBUIAlphaFrameLayout textTransLanguageToContainer;

  @NonNull
  public final JBUIAlphaTextView textTransShareButton;

  @NonNull
  public final View textTransStatusBar;

  @NonNull
  public final JBUIAlphaTextView textTransTextCopy;

  /**
   * Typed as AppCompatEditText, so the view under this ID must be that class or a subclass of it,
   * or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatEditText textTransTextFrom;

  /**
   * The matching result field is an AppCompatTextView and not an edit text, so the same type rule
   * applies to it.
   */
  @NonNull
  public final AppCompatTextView textTransTextTo;

  @NonNull
  public final JBUIAlphaImageView textTransTitleBack;

  @NonNull
  public final TextView textTransTitleView;

  @NonNull
  public final JBUIAlphaTextView textTransTransButton;

  @NonNull
  public final ImageView textTransVipTag;

  /**
   * The parameters follow the same order as the lookups in bind, which passes them straight
   * through. The constructor stores them without any check.
   */
  public TextTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull JBUIAlphaImageView textTransLanguageExchange,
      @NonNull TextView textTransLanguageFrom,
      @NonNull JBUIAlphaFrameLayout textTransLanguageFromContainer,
      @NonNull TextView textTransLanguageTo,
      @NonNull JBUIAlphaFrameLayout textTransLanguageToContainer,
      @NonNull JBUIAlphaTextView textTransShareButton, @NonNull View textTransStatusBar,
      @NonNull JBUIAlphaTextView textTransTextCopy, @NonNull AppCompatEditText textTransTextFrom,
      @NonNull AppCompatTextView textTransTextTo, @NonNull JBUIAlphaImageView textTransTitleBack,
      @NonNull TextView textTransTitleView, @NonNull JBUIAlphaTextView textTransTransButton,
      @NonNull ImageView textTransVipTag) {
    this.rootView = rootView;
    this.textTransLanguageExchange = textTransLanguageExchange;
    this.textTransLanguageFrom = textTransLanguageFrom;
    this.textTransLanguageFromContainer = textTransLanguageFromContainer;
    this.textTransLanguageTo = textTransLanguageTo;
    this.textTransLanguageToContainer = textTransLanguageToContainer;
    this.textTransShareButton = textTransShareButton;
    this.textTransStatusBar = textTransStatusBar;
    this.textTransTextCopy = textTransTextCopy;
    this.textTransTextFrom = textTransTextFrom;
    this.textTransTextTo = textTransTextTo;
    this.textTransTitleBack = textTransTitleBack;
    this.textTransTitleView = textTransTitleView;
    this.textTransTransButton = textTransTransButton;
    this.textTransVipTag = textTransVipTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that the method returns the layout root and
    // the view is added only once, by addView. A non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.record_activity_text_translate, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTranslateBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id first, so a failed lookup that breaks out of missingId leaves id naming
    // that view. For example, if the first five views are found but the share button is not, id is
    // R.id.text_trans_share_button and the remaining eight lookups never run.
    missingId: {
      id = R.id.text_trans_language_exchange;
      // findChildViewById is generic, so each result is cast to its declared type as it is
      // assigned. A view with the right ID but the wrong class throws ClassCastException, not the
      // NullPointerException below.
      JBUIAlphaImageView textTransLanguageExchange = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageExchange == null) {
        break missingId;
      }

      id = R.id.text_trans_language_from;
      TextView textTransLanguageFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageFrom == null) {
        break missingId;
      }

      id = R.id.text_trans_language_from_container;
      // The container is looked up separately from the label above it. The label and its container
      // must both exist under their own IDs, and neither one stands in for the other.
      JBUIAlphaFrameLayout textTransLanguageFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageFromContainer == null) {
        break missingId;
      }

      id = R.id.text_trans_language_to;
      TextView textTransLanguageTo = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageTo == null) {
        break missingId;
      }

      id = R.id.text_trans_language_to_container;
      JBUIAlphaFrameLayout textTransLanguageToContainer = ViewBindings.findChildViewById(rootView, id);
      if (textTransLanguageToContainer == null) {
        break missingId;
      }

      id = R.id.text_trans_share_button;
      JBUIAlphaTextView textTransShareButton = ViewBindings.findChildViewById(rootView, id);
      if (textTransShareButton == null) {
        break missingId;
      }

      id = R.id.text_trans_status_bar;
      View textTransStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (textTransStatusBar == null) {
        break missingId;
      }

      id = R.id.text_trans_text_copy;
      JBUIAlphaTextView textTransTextCopy = ViewBindings.findChildViewById(rootView, id);
      if (textTransTextCopy == null) {
        break missingId;
      }

      id = R.id.text_trans_text_from;
      AppCompatEditText textTransTextFrom = ViewBindings.findChildViewById(rootView, id);
      if (textTransTextFrom == null) {
        break missingId;
      }

      id = R.id.text_trans_text_to;
      AppCompatTextView textTransTextTo = ViewBindings.findChildViewById(rootView, id);
      if (textTransTextTo == null) {
        break missingId;
      }

      id = R.id.text_trans_title_back;
      JBUIAlphaImageView textTransTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (textTransTitleBack == null) {
        break missingId;
      }

      id = R.id.text_trans_title_view;
      TextView textTransTitleView = ViewBindings.findChildViewById(rootView, id);
      if (textTransTitleView == null) {
        break missingId;
      }

      id = R.id.text_trans_trans_button;
      JBUIAlphaTextView textTransTransButton = ViewBindings.findChildViewById(rootView, id);
      if (textTransTransButton == null) {
        break missingId;
      }

      id = R.id.text_trans_vip_tag;
      ImageView textTransVipTag = ViewBindings.findChildViewById(rootView, id);
      if (textTransVipTag == null) {
        break missingId;
      }

      // This is reached only when all fourteen views were found. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new TextTranslateBinding((LinearLayout) rootView, textTransLanguageExchange,
          textTransLanguageFrom, textTransLanguageFromContainer, textTransLanguageTo,
          textTransLanguageToContainer, textTransShareButton, textTransStatusBar,
          textTransTextCopy, textTransTextFrom, textTransTextTo, textTransTitleBack,
          textTransTitleView, textTransTransButton, textTransVipTag);
    }
    // getResourceName gives the readable package:type/entry name for the ID left by the failing
    // step, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
