/*
 * Gives typed access to the views of the home recent layout. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, then hands the root to bind. bind looks up four
 * required children by id and throws on the first one it cannot find; otherwise it returns a
 * binding whose final fields point at the root and those children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;

public final class HomeRecentBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final JBUIAlphaTextView moreView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the views as given without checking them, so code that calls this directly instead of
   * bind must supply views from one tree.
   */
  public HomeRecentBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull TextView homeRecentEmptyView, @NonNull JBUIAlphaTextView homeRecentMoreView,
      @NonNull RecyclerView homeRecentRecyclerView, @NonNull TextView homeRecentTitleView) {
    this.rootView = rootView;
    this.emptyView = homeRecentEmptyView;
    this.moreView = homeRecentMoreView;
    this.recyclerView = homeRecentRecyclerView;
    this.titleView = homeRecentTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only shapes the root's
    // LayoutParams, and the add happens below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.record_view_home_recent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves it holding the first
    // missing id in check order; if the empty view is found but the more view is not, the message
    // names the more view's id.
    missingId: {
      id = R.id.home_recent_empty_view;
      TextView homeRecentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentEmptyView == null) {
        break missingId;
      }

      id = R.id.home_recent_more_view;
      JBUIAlphaTextView homeRecentMoreView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentMoreView == null) {
        break missingId;
      }

      id = R.id.home_recent_recycler_view;
      RecyclerView homeRecentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_recent_title_view;
      TextView homeRecentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecentTitleView == null) {
        break missingId;
      }

      // The cast requires the root to be a JBUIRoundConstraintLayout, and it runs only after all
      // four lookups succeed.
      return new HomeRecentBinding((JBUIRoundConstraintLayout) rootView, homeRecentEmptyView,
          homeRecentMoreView, homeRecentRecyclerView, homeRecentTitleView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
