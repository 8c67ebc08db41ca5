/*
 * Holds typed references to a layout's root LinearLayout, its category tab widget and its
 * ViewPager2, all resolved at once. Both inflate overloads build the tree from
 * R.layout.record_fragment_bgm_local and pass its root to bind. bind looks up each child by id and
 * builds an instance only when both are present; otherwise it throws. Callers then read the public
 * final fields or getRoot without any further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selbera.recording.R;
import com.selbera.recording.module.imported.widget.SwCategoryTabWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaImportBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwCategoryTabWidget mediaImportCategoryTab;

  @NonNull
  public final ViewPager2 mediaImportViewPager;

  public MediaImportBinding2(@NonNull LinearLayout rootView,
      @NonNull SwCategoryTabWidget mediaImportCategoryTab,
      @NonNull ViewPager2 mediaImportViewPager) {
    this.rootView = rootView;
    this.mediaImportCategoryTab = mediaImportCategoryTab;
    this.mediaImportViewPager = mediaImportViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaImportBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaImportBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it, but still
    // return the inflated root rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.record_fragment_bgm_local, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaImportBinding2 bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.media_import_category_tab;
      SwCategoryTabWidget mediaImportCategoryTab = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportCategoryTab == null) {
        break missingId;
      }

      id = R.id.media_import_view_pager;
      ViewPager2 mediaImportViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaImportViewPager == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MediaImportBinding2((LinearLayout) rootView, mediaImportCategoryTab,
          mediaImportViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
