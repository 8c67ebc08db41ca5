/*
 * Holds the circular progress widget and label of the data-loading layout. inflateInto attaches
 * the layout's views into a caller-provided parent and then runs bind on that parent, so the
 * parent becomes the root. bind fetches the progress view before the label and throws, naming
 * whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbera.recording.usual.widget.SwRecordCircleProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

import java.util.Objects;
import com.selbera.recording.R;

public final class LoadingDataBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SwRecordCircleProgress loadingDataProgressBar;

  @NonNull
  public final TextView loadingDataTextView;

  public LoadingDataBinding(@NonNull View rootView,
      @NonNull SwRecordCircleProgress loadingDataProgressBar,
      @NonNull TextView loadingDataTextView) {
    this.rootView = rootView;
    this.loadingDataProgressBar = loadingDataProgressBar;
    this.loadingDataTextView = loadingDataTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_data_progress_bar;
      // The result is cast to SwRecordCircleProgress on assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      SwRecordCircleProgress loadingDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingDataProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_data_text_view;
      TextView loadingDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingDataTextView == null) {
        break missingId;
      }

      return new LoadingDataBinding(rootView, loadingDataProgressBar, loadingDataTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static LoadingDataBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the return value is dropped and the children
    // are found under parent.
    inflater.inflate(R.layout.record_view_data_loading, parent);
    return bind(parent);
  }
}
