/*
 * Binds the denoise screen layout's views to typed fields. inflate builds the tree from its layout
 * resource and passes the root to bind, which looks up seven required children by id and either
 * returns a binding holding them or throws naming the first absent one. The list, empty and
 * loading views are all bound together; nothing here sets which of them is visible.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.selbera.recording.R;
import com.selbera.recording.usual.widget.SwrdCommonEmptyView;
import com.selbera.recording.usual.widget.SwrdCommonLoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioDenoiseBinding implements ViewBinding {

    /**
     * Root of the tree; it must be a LinearLayout or the cast in bind fails.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SwrdCommonEmptyView emptyView;

    @NonNull
    public final JBUIAlphaTextView importView;

    @NonNull
    public final SwrdCommonLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final JBUIAlphaImageView titleBack;

    @NonNull
    public final TextView titleView;

    /**
     * Assigns views that were already found, without checks; no lookup happens here, so each
     * argument must be the view its position stands for.
     */
    public AudioDenoiseBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final SwrdCommonEmptyView audioDenoiseEmptyView,
            @NonNull final JBUIAlphaTextView audioDenoiseImportView,
            @NonNull final SwrdCommonLoadingView audioDenoiseLoadingView,
            @NonNull final RecyclerView audioDenoiseRecyclerView,
            @NonNull final View audioDenoiseStatusBar,
            @NonNull final JBUIAlphaImageView audioDenoiseTitleBack,
            @NonNull final TextView audioDenoiseTitleView) {
        this.rootView = rootView;
        this.emptyView = audioDenoiseEmptyView;
        this.importView = audioDenoiseImportView;
        this.loadingView = audioDenoiseLoadingView;
        this.recyclerView = audioDenoiseRecyclerView;
        this.statusBar = audioDenoiseStatusBar;
        this.titleBack = audioDenoiseTitleBack;
        this.titleView = audioDenoiseTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks ids in the order empty, import, loading, recycler, status bar, back, title. id is
     * updated before each lookup, so when the labeled block ends early it holds the first id whose
     * view was not found.
     */
    @NonNull
    public static AudioDenoiseBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.audio_denoise_empty_view;
            final SwrdCommonEmptyView audioDenoiseEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (audioDenoiseEmptyView != null) {
                id = R.id.audio_denoise_import_view;
                final JBUIAlphaTextView audioDenoiseImportView = ViewBindings.findChildViewById(rootView, id);
                if (audioDenoiseImportView != null) {
                    id = R.id.audio_denoise_loading_view;
                    final SwrdCommonLoadingView audioDenoiseLoadingView = ViewBindings.findChildViewById(rootView, id);
                    if (audioDenoiseLoadingView != null) {
                        id = R.id.audio_denoise_recycler_view;
                        // The RecyclerView is only located here; no adapter or layout manager is
                        // set on it.
                        final RecyclerView audioDenoiseRecyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (audioDenoiseRecyclerView != null) {
                            id = R.id.audio_denoise_status_bar;
                            final View audioDenoiseStatusBar = ViewBindings.findChildViewById(rootView, id);
                            if (audioDenoiseStatusBar != null) {
                                id = R.id.audio_denoise_title_back;
                                final JBUIAlphaImageView audioDenoiseTitleBack = ViewBindings.findChildViewById(rootView, id);
                                if (audioDenoiseTitleBack != null) {
                                    id = R.id.audio_denoise_title_view;
                                    final TextView audioDenoiseTitleView = ViewBindings.findChildViewById(rootView, id);
                                    if (audioDenoiseTitleView != null) {
                                        // Reached only with all seven views non-null; the root
                                        // cast assumes a LinearLayout.
                                        return new AudioDenoiseBinding((LinearLayout) rootView, audioDenoiseEmptyView, audioDenoiseImportView, audioDenoiseLoadingView, audioDenoiseRecyclerView, audioDenoiseStatusBar, audioDenoiseTitleBack, audioDenoiseTitleView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing id to its resource name so the exception message is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching so layout parameters come from parent, then attaches by hand if
     * requested; attachToParent true needs a non-null parent.
     */
    @NonNull
    public static AudioDenoiseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.record_activity_audio_fuc_denoise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent: the root stays detached and has no container layout parameters.
     */
    @NonNull
    public static AudioDenoiseBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

}
