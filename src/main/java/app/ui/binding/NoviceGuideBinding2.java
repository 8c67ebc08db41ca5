/*
 * Gives typed access to the novice_guide_fragment layout: a ConstraintLayout root holding a
 * ViewPager2, a page indicator and two JBUIRoundTextView views. inflate builds the layout and
 * passes its root to bind, which finds the four children by ID and constructs the binding only if
 * all four are present.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.zalnevan.jbui.widget.JBUIPagerIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NoviceGuideBinding2 implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, and bind casts to it, so changing the layout's top
   * element to another class breaks binding with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final JBUIRoundTextView buttonView;

  @NonNull
  public final JBUIPagerIndicator pageIndicator;

  @NonNull
  public final JBUIRoundTextView skipView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * buttonView and skipView share the type JBUIRoundTextView, so swapping those two arguments
   * compiles but binds each field to the other view.
   */
  public NoviceGuideBinding2(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView noviceGuideButtonView,
      @NonNull JBUIPagerIndicator noviceGuidePageIndicator,
      @NonNull JBUIRoundTextView noviceGuideSkipView, @NonNull ViewPager2 noviceGuideViewPager) {
    this.root = rootView;
    this.buttonView = noviceGuideButtonView;
    this.pageIndicator = noviceGuidePageIndicator;
    this.skipView = noviceGuideSkipView;
    this.viewPager = noviceGuideViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoviceGuideBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceGuideBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the binding wraps the inflated layout; parent must be
    // non-null if attachToParent is true, because it is added to below.
    View root = inflater.inflate(R.layout.novice_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceGuideBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A null lookup breaks out with id naming the failed child; the return inside runs only when
    // all four are found.
    missingId: {
      id = R.id.novice_guide_button_view;
      JBUIRoundTextView buttonView = (JBUIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.novice_guide_page_indicator;
      JBUIPagerIndicator pageIndicator = (JBUIPagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.novice_guide_skip_view;
      JBUIRoundTextView skipView = (JBUIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.novice_guide_view_pager;
      // A view of another class under this ID throws ClassCastException in the cast, before the
      // null check.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new NoviceGuideBinding2((ConstraintLayout) rootView, buttonView, pageIndicator,
          skipView, viewPager);
    }
    // Example: if novice_guide_view_pager alone is missing, the first three lookups pass and the
    // message names novice_guide_view_pager by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
