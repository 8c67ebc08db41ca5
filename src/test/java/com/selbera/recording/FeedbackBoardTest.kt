/*
 * Posts to the feedback board and reads the post back from two lists. The manager is configured
 * with the session token as user id, then the board is opened. A PNG drawn in the cache is
 * returned as the gallery pick, and the test waits for its upload before typing and submitting the
 * text. The new row must show the text and a visible picture, and the "mine" page must list the
 * same post. Every list check waits on item counts, because each page fills from an asynchronous
 * request.
 */
package com.selbera.recording

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.zalnevan.feedback.activity.FeedbackMainActivity
import com.zalnevan.feedback.activity.FeedbackMineActivity
import com.zalnevan.feedback.R as FR
import feedback.databinding.FeedbackListItemBinding
import feedback.facade.FeedbackManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 留言板 as the mine tab opens it: a post with a picture shows in the list and in "mine". */
@RunWith(RobolectricTestRunner::class)
class FeedbackBoardTest {

    /** The post of the list's row at [position] (after the header), laid out. */
    private fun row(list: RecyclerView, position: Int): FeedbackListItemBinding {
        // Exact 1080x4000 specs give the list a fixed, tall size, so the header and the following
        // posts all get laid out and have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return FeedbackListItemBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    @Test
    fun aPostWithAPictureIsListedAndAmongMine() {
        val app = RuntimeEnvironment.getApplication()
        login("13800000081")
        // The manager is set up before openFeedback is called: mode, then the session token as
        // user id, then a theme resource.
        FeedbackManager.setMode(1)
        FeedbackManager.setUserId(UserCenter.getSessionToken())
        FeedbackManager.setTheme(2131820844)
        FeedbackManager.openFeedback(app)
        val page = Robolectric.buildActivity(FeedbackMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(FR.id.feedback_main_recycler_view)!!
        // Two items before posting; the new post must raise the count to exactly 3.
        await("first page") { list.adapter!!.itemCount == 2 }

        page.findViewById<View>(FR.id.feedback_upload_image_image)!!.performClick()
        // The upload button asks for a picture with ACTION_PICK for a result; the test answers
        // with the drawn PNG's uri as if a gallery returned it.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(drawLine(File(app.cacheDir, "screen.png"), "Export fails")))
        // The upload counts as done once the progress view is gone and the close button on the
        // picture shows.
        await("picture uploaded") {
            page.findViewById<View>(FR.id.feedback_upload_image_progress)!!.visibility != View.VISIBLE &&
                page.findViewById<View>(FR.id.feedback_upload_image_close)!!.visibility == View.VISIBLE
        }
        page.findViewById<EditText>(FR.id.feedback_edit_content)!!.setText("导出的录音打不开")
        page.findViewById<View>(FR.id.feedback_edit_submit)!!.performClick()
        await("post listed") { list.adapter!!.itemCount == 3 }
        // Position 1 is the first row after the header, where the newest post is expected.
        val posted = row(list, 1)
        assertEquals("导出的录音打不开", posted.commentContent.text.toString())
        // A visible first image view shows that the uploaded picture is attached to the post.
        assertEquals(View.VISIBLE, posted.imageView1.visibility)

        page.findViewById<View>(FR.id.feedback_main_mine_view)!!.performClick()
        // The "mine" page is built from the intent the board itself started.
        val mine = Robolectric.buildActivity(FeedbackMineActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val mineList = mine.findViewById<RecyclerView>(FR.id.feedback_mine_recycler_view)!!
        await("mine") { mineList.adapter!!.itemCount == 2 }
        assertEquals("导出的录音打不开", row(mineList, 0).commentContent.text.toString())
    }
}
