package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbera.recording.usual.widget.SwRecordCircleProgress;

import dy.h_2;
import dy.i_2;

import g.dn_2;

import java.util.Objects;

/**
 * Holds the views of a layout whose root is supplied by the caller rather than created by this
 * class. Each field is resolved once in bind.
 */
public final class LoadingDataBinding implements h_2 {
  @dn_2
  public final View rootView;

  @dn_2
  public final SwRecordCircleProgress loadingDataProgressBar;

  @dn_2
  public final TextView loadingDataTextView;

  public LoadingDataBinding(@dn_2 View rootView,
      @dn_2 SwRecordCircleProgress loadingDataProgressBar,
      @dn_2 TextView loadingDataTextView) {
    this.rootView = rootView;
    this.loadingDataProgressBar = loadingDataProgressBar;
    this.loadingDataTextView = loadingDataTextView;
  }

  @Override
  @dn_2
  public View o() {
    return rootView;
  }

  @dn_2
  public static LoadingDataBinding bind(@dn_2 View rootView) {
    // Keeps the ID last looked up, so the exception below names the first required view that was
    // not found.
    int id;
    missingId: {
      id = R.id.loadingDataProgressBar;
      SwRecordCircleProgress loadingDataProgressBar = i_2.o(rootView, id);
      if (loadingDataProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingDataTextView;
      TextView loadingDataTextView = i_2.o(rootView, id);
      if (loadingDataTextView == null) {
        break missingId;
      }

      return new LoadingDataBinding(rootView, loadingDataProgressBar, loadingDataTextView);
    }
    // Reached only through a break, once a lookup has returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * The layout is inflated straight into parent and parent becomes the root, so parent must not be
   * null.
   */
  @dn_2
  public static LoadingDataBinding inflateInto(@dn_2 LayoutInflater inflater,
      @dn_2 ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131427544, parent);
    // The views are searched under parent, which also holds any children it had before.
    return bind(parent);
  }
}
