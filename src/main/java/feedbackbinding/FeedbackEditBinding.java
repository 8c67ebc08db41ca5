/*
 * Gives the feedback edit view typed fields for its post box, found by id under the view that
 * holds the merged layout. inflate adds the layout's children straight into parent and then binds
 * parent itself, so getRoot returns that parent. bind can also be used on a view that already
 * holds the layout. Each picture slot is wrapped in its own FeedbackUploadImageBinding.
 */
package feedbackbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.feedback.R;

import feedback.databinding.FeedbackUploadImageBinding;

/**
 * The post box at the head of the feedback list (FeedbackEditView): text, four picture slots,
 * the notice with its copy button, and the submit button. Inflated into its parent (a merge).
 */
public final class FeedbackEditBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView actionTitleView;
    @NonNull
    public final TextView actionContentView;
    @NonNull
    public final EditText contentEditText;
    @NonNull
    public final FeedbackUploadImageBinding pictureItem1;
    @NonNull
    public final FeedbackUploadImageBinding pictureItem2;
    @NonNull
    public final FeedbackUploadImageBinding pictureItem3;
    @NonNull
    public final FeedbackUploadImageBinding pictureItem4;
    @NonNull
    public final LinearLayout noticeLayout;
    @NonNull
    public final TextView noticeTextView;
    @NonNull
    public final TextView noticeCopyView;
    @NonNull
    public final TextView submitButton;

    private FeedbackEditBinding(@NonNull View rootView, @NonNull TextView actionTitleView,
            @NonNull TextView actionContentView, @NonNull EditText contentEditText,
            @NonNull FeedbackUploadImageBinding pictureItem1, @NonNull FeedbackUploadImageBinding pictureItem2,
            @NonNull FeedbackUploadImageBinding pictureItem3, @NonNull FeedbackUploadImageBinding pictureItem4,
            @NonNull LinearLayout noticeLayout, @NonNull TextView noticeTextView,
            @NonNull TextView noticeCopyView, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.actionTitleView = actionTitleView;
        this.actionContentView = actionContentView;
        this.contentEditText = contentEditText;
        this.pictureItem1 = pictureItem1;
        this.pictureItem2 = pictureItem2;
        this.pictureItem3 = pictureItem3;
        this.pictureItem4 = pictureItem4;
        this.noticeLayout = noticeLayout;
        this.noticeTextView = noticeTextView;
        this.noticeCopyView = noticeCopyView;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Given a parent and no attach flag, the inflater attaches, which a merge layout needs;
        // the merged children become parent's own, so binding parent finds them.
        inflater.inflate(R.layout.feedback_edit_view, parent);
        return bind(parent);
    }

    @NonNull
    public static FeedbackEditBinding bind(@NonNull View rootView) {
        // The order of these ids sets the indices used in the constructor call below: 0–2 are the
        // title, content and edit text, 3–6 the picture slots, 7 the notice layout, 8–9 the notice
        // text and copy view, and 10 the submit button. Reordering one list without the other
        // breaks the casts.
        int[] ids = {R.id.feedback_edit_action_title, R.id.feedback_edit_action_content,
                R.id.feedback_edit_content, R.id.feedback_edit_picture1, R.id.feedback_edit_picture2,
                R.id.feedback_edit_picture3, R.id.feedback_edit_picture4, R.id.feedback_edit_notice_layout,
                R.id.feedback_edit_notice_text, R.id.feedback_edit_notice_copy, R.id.feedback_edit_submit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first id that is not found stops the bind with a NullPointerException naming
            // that resource, so a layout change shows up at once rather than as a null field
            // later.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The four slot views are each passed to FeedbackUploadImageBinding.bind, so those fields
        // hold nested bindings rather than views.
        return new FeedbackEditBinding(rootView, (TextView) views[0], (TextView) views[1],
                (EditText) views[2], FeedbackUploadImageBinding.bind(views[3]),
                FeedbackUploadImageBinding.bind(views[4]), FeedbackUploadImageBinding.bind(views[5]),
                FeedbackUploadImageBinding.bind(views[6]), (LinearLayout) views[7],
                (TextView) views[8], (TextView) views[9], (TextView) views[10]);
    }
}
