/*
 * Binds a screen layout made of a title, an import action, two tabs and a ViewPager2 below a
 * placeholder view. inflate builds the tree unattached and passes its root to bind. bind resolves
 * ten child views by ID in ID-name order and either constructs the binding or throws for the first
 * ID it could not resolve. Every field is final, so the binding always refers to the tree it was
 * bound to. It has no methods beyond inflation and lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;

public final class HomeFileBinding implements ViewBinding {

  /**
   * The root returned by getRoot; bind casts the inflated root to LinearLayout to fill it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as plain View, so any widget under file_status_view_holder satisfies the lookup.
   */
  @NonNull
  public final View statusViewHolder;

  @NonNull
  public final JBUIAlphaTextView importView;

  /**
   * This tab and the one below each come as a container, a text view and an indicator view, found
   * under separate IDs.
   */
  @NonNull
  public final View tabHasTransIndicator;

  @NonNull
  public final TextView tabHasTransTextView;

  @NonNull
  public final ConstraintLayout tabHasTransView;

  @NonNull
  public final View tabNotTransIndicator;

  @NonNull
  public final TextView tabNotTransTextView;

  @NonNull
  public final ConstraintLayout tabNotTransView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters map one-to-one onto the fields in declaration order; no lookup or validation
   * happens here.
   */
  public HomeFileBinding(@NonNull LinearLayout rootView, @NonNull View fileStatusViewHolder,
      @NonNull JBUIAlphaTextView homeFileImportView, @NonNull View homeFileTabHasTransIndicator,
      @NonNull TextView homeFileTabHasTransTextView,
      @NonNull ConstraintLayout homeFileTabHasTransView,
      @NonNull View homeFileTabNotTransIndicator, @NonNull TextView homeFileTabNotTransTextView,
      @NonNull ConstraintLayout homeFileTabNotTransView, @NonNull TextView homeFileTitleView,
      @NonNull ViewPager2 homeFileViewPager) {
    this.rootView = rootView;
    this.statusViewHolder = fileStatusViewHolder;
    this.importView = homeFileImportView;
    this.tabHasTransIndicator = homeFileTabHasTransIndicator;
    this.tabHasTransTextView = homeFileTabHasTransTextView;
    this.tabHasTransView = homeFileTabHasTransView;
    this.tabNotTransIndicator = homeFileTabNotTransIndicator;
    this.tabNotTransTextView = homeFileTabNotTransTextView;
    this.tabNotTransView = homeFileTabNotTransView;
    this.titleView = homeFileTitleView;
    this.viewPager = homeFileViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, for callers that place the root themselves.
   */
  @NonNull
  public static HomeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root; the parent, if any,
    // only lends its layout params.
    View root = inflater.inflate(R.layout.record_fragment_home_file, parent, false);
    // Attaching is done here by hand after inflation; a true flag with a null parent throws on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id keeps that ID for the message below.
    missingId: {
      id = R.id.file_status_view_holder;
      View fileStatusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (fileStatusViewHolder == null) {
        break missingId;
      }

      id = R.id.home_file_import_view;
      JBUIAlphaTextView homeFileImportView = ViewBindings.findChildViewById(rootView, id);
      if (homeFileImportView == null) {
        break missingId;
      }

      id = R.id.home_file_tab_has_trans_indicator;
      View homeFileTabHasTransIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTabHasTransIndicator == null) {
        break missingId;
      }

      id = R.id.home_file_tab_has_trans_text_view;
      TextView homeFileTabHasTransTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTabHasTransTextView == null) {
        break missingId;
      }

      // The tab container is looked up after its own text view and indicator because lookups
      // follow ID-name order. The search covers the root's descendants, so nesting does not affect
      // whether a child is found.
      id = R.id.home_file_tab_has_trans_view;
      ConstraintLayout homeFileTabHasTransView = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTabHasTransView == null) {
        break missingId;
      }

      id = R.id.home_file_tab_not_trans_indicator;
      View homeFileTabNotTransIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTabNotTransIndicator == null) {
        break missingId;
      }

      id = R.id.home_file_tab_not_trans_text_view;
      TextView homeFileTabNotTransTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTabNotTransTextView == null) {
        break missingId;
      }

      id = R.id.home_file_tab_not_trans_view;
      ConstraintLayout homeFileTabNotTransView = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTabNotTransView == null) {
        break missingId;
      }

      id = R.id.home_file_title_view;
      TextView homeFileTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeFileTitleView == null) {
        break missingId;
      }

      // A view of another class under this ID fails the implicit cast to ViewPager2 with
      // ClassCastException rather than a break.
      id = R.id.home_file_view_pager;
      ViewPager2 homeFileViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeFileViewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new HomeFileBinding((LinearLayout) rootView, fileStatusViewHolder, homeFileImportView,
          homeFileTabHasTransIndicator, homeFileTabHasTransTextView, homeFileTabHasTransView,
          homeFileTabNotTransIndicator, homeFileTabNotTransTextView, homeFileTabNotTransView,
          homeFileTitleView, homeFileViewPager);
    }
    // getResourceName returns the package:type/entry name, so a missing title view is reported by
    // its home_file_title_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
