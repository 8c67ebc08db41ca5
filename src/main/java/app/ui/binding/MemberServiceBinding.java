/*
 * Binds the member service dialog layout, holding a round text button, a close image, a title and
 * a WebView. Creation goes through inflate, which inflates the layout detached and then calls
 * bind. bind resolves the four children in order and returns a binding only when all are present;
 * otherwise it throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MemberServiceBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final JBUIRoundTextView buttonView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView titleView;

  /**
   * The binding only stores the WebView; no page is loaded and no settings are changed here.
   */
  @NonNull
  public final WebView webView;

  /**
   * The memberServ-prefixed parameters map to the shorter fields buttonView, closeView, titleView
   * and webView.
   */
  public MemberServiceBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull JBUIRoundTextView memberServButtonView, @NonNull ImageView memberServCloseView,
      @NonNull TextView memberServTitleView, @NonNull WebView memberServWebView) {
    this.rootView = rootView;
    this.buttonView = memberServButtonView;
    this.closeView = memberServCloseView;
    this.titleView = memberServTitleView;
    this.webView = memberServWebView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment: the caller receives a parentless root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root, which bind
    // casts.
    View root = inflater.inflate(R.layout.swrd_dialog_member_serv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberServiceBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.member_serv_buttonView;
      JBUIRoundTextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.member_serv_closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.member_serv_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Checked after the title, so if both the title and the WebView are missing, the message
      // names the title id.
      id = R.id.member_serv_webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All four children were found; the root is then cast, and a root other than a round linear
      // layout throws ClassCastException.
      return new MemberServiceBinding((JBUIRoundLinearLayout) rootView, buttonView, closeView,
          titleView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
