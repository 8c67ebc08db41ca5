/*
 * Binds a small layout whose FrameLayout root holds an empty-state view and a RecyclerView.
 * inflate inflates the layout and hands the root to bind. bind checks both children by ID before
 * constructing, so a bound instance never has a null field.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selbera.recording.usual.widget.SwrdCommonEmptyView;

public final class TtaSpeakerEmptyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SwrdCommonEmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the views as given. bind passes the empty view first and the list second.
     */
    public TtaSpeakerEmptyBinding(
        @NonNull FrameLayout rootView,
        @NonNull SwrdCommonEmptyView ttaSpeakerEmptyView,
        @NonNull RecyclerView ttaSpeakerRecyclerView
    ) {
        this.rootView = rootView;
        this.emptyView = ttaSpeakerEmptyView;
        this.recyclerView = ttaSpeakerRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtaSpeakerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no layout params are generated for the root until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtaSpeakerEmptyBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attach stays false, so parent only supplies layout params. When attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.record_fragment_tta_speaker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtaSpeakerEmptyBinding bind(@NonNull View rootView) {
        int id;
        // A null from the first lookup breaks straight to the throw with id on
        // tta_speaker_empty_view. Only a found empty view lets the list lookup run, so the
        // reported ID is always the first one missing.
        missingId: {
            id = R.id.tta_speaker_empty_view;
            SwrdCommonEmptyView ttaSpeakerEmptyView = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_empty_view);
            if (ttaSpeakerEmptyView == null) {
                break missingId;
            }

            id = R.id.tta_speaker_recycler_view;
            RecyclerView ttaSpeakerRecyclerView = ViewBindings.findChildViewById(rootView, R.id.tta_speaker_recycler_view);
            if (ttaSpeakerRecyclerView != null) {
                // The cast requires a FrameLayout root. Another root type raises
                // ClassCastException here.
                return new TtaSpeakerEmptyBinding((FrameLayout) rootView, ttaSpeakerEmptyView,
                    ttaSpeakerRecyclerView);
            }
        }
        // Names the missing view by converting its numeric ID to a resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
