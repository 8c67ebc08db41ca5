/*
 * Walks the home screen from a cold start. startHome gets past the splash's consent dialog and the
 * novice guide when they appear, then builds the tab page from the intent the splash started. tab
 * clicks a tab by its enum position and checks that the activity reports it as current. Lists are
 * read by forcing a 1080×1920 layout and collecting every TextView string per row, because a
 * RecyclerView has no children until it is laid out. The tests cover the first-start sample
 * through rename and delete, every tab and tool, and the mine tab's account and VIP views.
 */
package com.selbera.recording

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.login
import com.selbera.recording.StandInLogin.standIn
import com.selbera.recording.home.SwrdTabBaseFragment
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.module.file.SwrdHomeFileFragment
import com.selbera.recording.home.module.main.SwrdHomeMainFragment
import com.selbera.recording.home.module.mine.SwrdHomeMineFragment
import com.selbera.recording.home.module.tool.SwrdHomeToolFragment
import com.selbera.recording.home.module.file.fragment.SwNotConvertTabFragment
import com.selbera.recording.home.module.file.widget.SwRecordAudioMoreDialog
import com.selbera.recording.home.tablet.SwHomeTabLayout
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioRenameDialog
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.splash.novice.SwrdNoviceGuideFragment
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import com.selbera.recording.tools.idleUntil
import com.selbera.recording.tools.onWorker
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import eventbus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AudioEntityRepository
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/**
 * Advances the main looper's clock by 600 ms and runs whatever was posted up to then. A fixed step
 * suits the short delays the splash and tabs use.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

/** From the launcher to the home page; consent and the guide come only on the first start. */
fun startHome(): SwrdTabPageActivity {
    val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
    idle()
    (splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog?)?.let {
        // Confirming consent lets the splash go on. The dialog is only found on a first start, and
        // the safe call skips it otherwise.
        it.binding.confirmView.performClick()
        idle()
    }
    // The guide is looked up once. singleOrNull gives null when the guide is absent, and the loop
    // below is then skipped.
    val guide = splash.supportFragmentManager.fragments.filterIsInstance<SwrdNoviceGuideFragment>().singleOrNull()
    // Each click moves the guide on. The loop ends when the splash finishes itself after the last
    // guide page.
    while (guide != null && !splash.isFinishing) {
        guide.binding.buttonView.performClick()
        idle()
    }
    // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
    idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(SwrdTabPageActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

fun tab(home: SwrdTabPageActivity, type: SwHomeTabTypes) {
    // The bar's first child holds the tab views. The code relies on their order matching the enum,
    // so the ordinal picks the view.
    val bar = home.findViewById<SwHomeTabLayout>(R.id.tab_page_tab_container)!!
    (bar.getChildAt(0) as ViewGroup).getChildAt(type.ordinal).performClick()
    idle()
    // Checks that the click really switched tabs, so a mismatch surfaces here and not in a later
    // lookup.
    assertEquals(type, home.getCurrentTab())
}

/**
 * The home page's tabs, reached from the launcher as a new user reaches them (consent, the novice
 * guide), over the sample recording that the first start stores.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /**
     * Lists the classes of the visible tab fragments. The tests expect exactly one, the page of
     * the current tab.
     */
    private fun shown(home: SwrdTabPageActivity) =
        home.supportFragmentManager.fragments.filter { it is SwrdTabBaseFragment<*> && it.isVisible }.map { it.javaClass }

    /**
     * Walks the view tree in child order and collects every TextView string. A row holding a name
     * and a size label yields both. Other views add nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Exact specs lay the list out as a phone-sized screen. Only rows that fit become children,
     * not every adapter item.
     */
    private fun rows(view: RecyclerView?): List<View> {
        val list = view!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun Fragment.dialog(tag: String) = childFragmentManager.findFragmentByTag(tag)

    @Test
    fun storedRecordingIsInTheRecentListAndTheFilesTabWhereRenameAndDeleteTakeEffect() {
        val home = startHome()
        // fileTag -1 marks the sample the first start stores. It is saved in the background, hence
        // the wait before reading it.
        idleUntil { onWorker { AudioEntityRepository.getAll().orEmpty().any { it.fileTag == -1 } } }
        val sample = onWorker { AudioEntityRepository.getAll().orEmpty().single { it.fileTag == -1 } }
        val recent = home.supportFragmentManager.findFragmentByTag(SwHomeTabTypes.TAB_TYPE_HOME.name)!!
            .requireView().findViewById<RecyclerView>(R.id.home_recent_recycler_view)!!
        // The recent list on the home tab must show the sample by its file name.
        idleUntil { rows(recent).any { sample.fileName in texts(it) } }
        tab(home, SwHomeTabTypes.TAB_TYPE_FILE)
        // A lambda looks the page up again on each call. The exact-class check in first skips
        // subclasses of SwNotConvertTabFragment.
        val page = { home.supportFragmentManager.findFragmentByTag(SwHomeTabTypes.TAB_TYPE_FILE.name)!!
            .childFragmentManager.fragments.filterIsInstance<SwNotConvertTabFragment>().first { it.javaClass == SwNotConvertTabFragment::class.java } }
        // runCatching absorbs the exceptions from !! and first until the files tab has added its
        // child page.
        idleUntil { runCatching { page() }.isSuccess }
        val list = page().requireView().findViewById<RecyclerView>(R.id.not_convert_recycler_view)!!
        idleUntil { rows(list).any { sample.fileName in texts(it) } }

        fun more(action: String) {
            // A double tap opens one dialog.
            rows(list).single().findViewById<View>(R.id.audio_item_more_view)!!.run { performClick(); performClick() }
            // Waits briefly for the dialog, then checks that two quick taps left only one dialog
            // in the child manager.
            idleUntil(5) { page().dialog("audio_more_dialog") != null }
            assertEquals(1, page().childFragmentManager.fragments.count { it is SwRecordAudioMoreDialog })
            val dialog = page().dialog("audio_more_dialog") as SwRecordAudioMoreDialog
            // The menu row is chosen by its label, so the order of actions in the menu does not
            // matter.
            rows(dialog.binding.audioMoreRecyclerView).single { action in texts(it) }.performClick()
            idle()
        }

        more("重命名")
        val rename = page().dialog("rename_dialog") as SwrdAudioRenameDialog
        rename.binding.audioRenameEditView.setText("会议记录")
        rename.binding.audioRenameConfirmView.performClick()
        // The typed base name keeps the sample's .mp3 extension.
        idleUntil { rows(list).any { "会议记录.mp3" in texts(it) } }
        val renamed = onWorker { AudioEntityRepository.findById(sample.id)!! }
        assertEquals("会议记录.mp3", renamed.fileName)
        assertTrue(File(renamed.filePath).exists())
        // The old path must be gone: the file was moved, not copied.
        assertTrue(!File(sample.filePath).exists())
        // The home tab's recent list must pick up the new name as well.
        idleUntil { rows(recent).any { "会议记录.mp3" in texts(it) } }

        more("删除")
        (page().dialog("delete_confirm") as SwrdCommonUsualDialog).binding.dialogCommonConfirmView.performClick()
        // Deletion must remove both the stored entity and the file list's only row.
        idleUntil { onWorker { AudioEntityRepository.findById(sample.id) } == null && rows(list).isEmpty() }
        // With no recordings left, the recent list is hidden.
        idleUntil { recent.visibility == View.GONE }
    }

    @Test
    fun eachTabShowsItsPageAndEveryToolOpensTheScreenItNames() {
        val home = startHome()
        // mapOf keeps insertion order, so the tabs are visited in this order.
        val pages = mapOf(
            SwHomeTabTypes.TAB_TYPE_HOME to SwrdHomeMainFragment::class.java,
            SwHomeTabTypes.TAB_TYPE_FILE to SwrdHomeFileFragment::class.java,
            SwHomeTabTypes.TAB_TYPE_MINE to SwrdHomeMineFragment::class.java,
            SwHomeTabTypes.TAB_TYPE_TOOL to SwrdHomeToolFragment::class.java,
        )
        for ((type, page) in pages) {
            tab(home, type)
            // Exactly one tab fragment must be visible, and it must be the page of the clicked
            // tab.
            assertEquals(listOf(page), shown(home))
        }
        // Maps each tool label to the simple class name of the activity it should start.
        val screens = mapOf(
            "实时录音转文字" to "SwRecordingRealTimeActivity", "音频转文字" to "SwrdAudioToTextActivity",
            "文字转语音" to "SwrdTelroLixActivity", "视频转文字" to "SwrdVideoToTextActivity",
            "视频转音频" to "SwrdVideoToAudioActivity",
            "格式转换" to "SwAudioFucFormatActivity", "音频合并" to "SwAudioFucMergeActivity",
            "音频裁剪" to "SwAudioFucCutActivity", "音频分割" to "SwrdAudioFucSplitActivity",
            "音频降噪" to "SwAudioFucDenoiseActivity", "录音" to "SwRecordingLocalityActivity",
            "文本翻译" to "SwrdTextTranslateActivity", "音频导入" to "SwAudioImportActivity",
            "图片转文字" to "SwrdImageToTextActivity", "同声传译" to "SwrdSimultaneousTransActivity",
            "语音翻译" to "SwrdAudioTranslateActivity",
        )
        val tools = home.supportFragmentManager.fragments.single { it is SwrdHomeToolFragment }.requireView()
        val opened = mutableMapOf<String, String?>()
        // The three tool groups each hold their own recycler view of tool rows.
        for (group in listOf(R.id.tools_record_text_view, R.id.tools_audio_tools_view, R.id.tools_other_tools_view)) {
            for (row in rows(tools.findViewById<ViewGroup>(group)!!.findViewById(R.id.home_tools_view_recycler_view))) {
                row.performClick()
                // Some tools fetch a speech or OCR token before they start their screen.
                var next: android.content.Intent? = null
                // nextStartedActivity removes the intent, so each row sees only its own start. If
                // nothing starts within the limit, next stays null.
                idleUntil(20) { shadowOf(home).nextStartedActivity?.also { next = it } != null }
                // Each row must hold exactly one text, its label. shortClassName may begin with a
                // dot, so only the part after the last dot is kept.
                opened[texts(row).single()] = next?.component?.shortClassName?.substringAfterLast('.')
            }
        }
        // Tools missing from the map are ignored. A listed tool that was never clicked, or that
        // opened another screen, fails the comparison.
        assertEquals(screens, opened.filterKeys { it in screens })

        // An import started from the tools tab ends on the files page, as the import page reports it.
        RxBus.post(SwAudioImportEvent(true, SwrdFuncType.AUDIO_IMPORT))
        // One idle lets the tab page handle the posted import event.
        idle()
        assertEquals(listOf(SwrdHomeFileFragment::class.java), shown(home))
    }

    @Test
    fun theMineTabShowsANewSmsAccountUnboundFromWechatAndItsVipExpiryAfterATabSwitch() {
        val home = startHome()
        val account = login("13600000231")
        // The mine tab reads the profile, so the test waits until the login has stored one.
        idleUntil(10) { UserCenter.getAccountProfile() != null }
        tab(home, SwHomeTabTypes.TAB_TYPE_MINE)
        val mine = home.supportFragmentManager.fragments.single { it is SwrdHomeMineFragment } as SwrdHomeMineFragment
        // A new SMS account has no WeChat bound, so the row offers to bind it.
        assertEquals("绑定微信", mine.binding.phoneText.text.toString())

        // The test switches away, grants the VIP, then switches back so the mine tab requests VIP
        // info again.
        tab(home, SwHomeTabTypes.TAB_TYPE_HOME)
        standIn("/standin/vip?accountId=$account&days=30")
        Thread.sleep(6100) // past the 6 s (wall clock) throttle of VIP requests since the login
        tab(home, SwHomeTabTypes.TAB_TYPE_MINE)
        val date = mine.binding.userVipEndDateView
        // The expiry shows only once the refreshed VIP info has arrived.
        idleUntil(10) { date.text.endsWith("到期") }
        // Parsed with the same pattern it is shown in. The expiry date must lie in the future.
        assertTrue(SimpleDateFormat("yyyy-MM-dd到期", Locale.getDefault()).parse(date.text.toString())!!.time > System.currentTimeMillis())
    }
}
