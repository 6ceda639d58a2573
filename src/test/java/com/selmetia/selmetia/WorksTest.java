package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog;
import com.selmetia.selmetia.app.workbench.work.WorkDetailsMineActivity;
import com.selmetia.selmetia.app.workbench.work.WorkSettingActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity;
import com.selmetia.selmetia.pages.work.manage.dialog.WorkManageOptionMenuDialog;
import com.selmetia.selmetia.pages.work.popover.WorkPopoverControllerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Area G: works (客片 / albums), reached from the main screen. */
@RunWith(AppTestRunner.class)
public class WorksTest {

    private static final String WORKS = "[{\"id\":11,\"title\":\"婚纱客片\",\"show_waterfall_flow\":0},"
            + "{\"id\":12,\"title\":\"毕业照\",\"show_waterfall_flow\":0}]";

    @Before
    public void setUp() throws IOException {
        TestServer.start();
        // What the work list asks for besides the works: no VIP notice, no categories, no team.
        TestServer.answer("api/p/user/getWorkListVipNotification", "{\"show_notification\":false}");
        TestServer.answer("api/p/work/getWorkCategoryList/v3", "[]");
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[]");
    }

    /** Runs what the test's screens left queued (a chat service connection) while this test's service is bound. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog fragment of the given type, or null. */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static Dialog shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        TestServer.waitFor(() -> dialog(activity, type) != null);
        return dialog(activity, type).requireDialog();
    }

    /** "+" then 客片 then the bottom list's row (0 本地上传, 1 电脑上传). */
    private static void plusWorkChoice(MainActivity main, int row) {
        main.findViewById(R.id.v_plus).performClick();
        shown(main, PlusMenuDialog.class).findViewById(R.id.v_create_work_by_mobile).performClick();
        RecyclerView rows = shown(main, CommonBottomListDialog.class).findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Job 65: the workbench's 客片 cell opens the work list, which asks the server for works and shows them. */
    @Test
    public void workbenchWorkCellOpensTheWorkListWithTheServersWorks() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        MainActivity main = TestServer.mainScreen();
        main.findViewById(R.id.tv_work).performClick();
        WorkManageActivity list = (WorkManageActivity) TestServer.next(main);
        RecyclerView grid = list.findViewById(R.id.recycler);
        TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertTrue(TestServer.body("api/p/work/p/getAllList/v2").contains("\"page_num\":1"));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    /** Jobs 12 and 63: "+" → 客片 → 本地上传 counts the works, then opens the image collator to start a work. */
    @Test
    public void plusLocalUploadOpensTheImageCollatorBelowTheWorkLimit() {
        TestServer.answer("api/p/work/p/count", "3");
        MainActivity main = TestServer.mainScreen();
        plusWorkChoice(main, 0);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(TestServer.body("api/p/work/p/count"));
        Activity collator = TestServer.next(main);
        assertTrue(collator instanceof WorkImageCollatorActivity);
    }

    /** Jobs 12 and 64: "+" → 客片 → 电脑上传 opens the scanner; the scanned PC code is sent to create the work. */
    @Test
    public void plusPcUploadSendsTheScannedCodeToCreateTheWork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestServer.answer("api/p/work/p/count", "3");
        TestServer.answer("api/p/user/scan/createWork", "{}");
        MainActivity main = TestServer.mainScreen();
        plusWorkChoice(main, 1);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals("com.selmetia.selmetia.app.common.qrcode.CaptureActivity", scan.getComponent().getClassName());
        Bundle result = new Bundle();
        result.putString("result", "pc-code-42");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", result));
        TestServer.waitFor(() -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.body("api/p/user/scan/createWork").contains("pc-code-42"));
    }

    /** Job 65 way in: the workbench's 客片 cell, with the server's works shown. */
    private static RecyclerView workList(MainActivity main) {
        main.findViewById(R.id.tv_work).performClick();
        WorkManageActivity list = (WorkManageActivity) TestServer.next(main);
        RecyclerView grid = list.findViewById(R.id.recycler);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    /** Job 66: tapping a work in the list opens its details, which load the work and then offer sharing. */
    @Test
    public void tappingAWorkOpensItsDetailsFromTheServer() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":11,\"title\":\"婚纱客片\",\"user_id\":7}]");
        RecyclerView grid = workList(TestServer.mainScreen());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = TestServer.next((Activity) grid.getContext());
        assertTrue(details instanceof WorkDetailsMineActivity);
        TestServer.waitFor(() -> details.findViewById(R.id.toolbar_share) != null);
        assertTrue(TestServer.body("api/p/work/p/details/v3").contains("id=11"));
    }

    /**
     * Job 67: the list's popover loads the work; pinning a private work is refused without a request,
     * pinning a public one sends the new pin state.
     */
    @Test
    public void popoverPinsOnlyPublicWorks() {
        String work = "{\"id\":11,\"title\":\"婚纱客片\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"show_waterfall_flow\":0,\"is_infinite_capacity\":0,\"user_set_category\":";
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", "[" + work + "0}]");
        RecyclerView grid = workList(TestServer.mainScreen());
        WorkManageActivity list = (WorkManageActivity) grid.getContext();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller).performClick();
        TextView stick = shown(list, WorkPopoverControllerDialog.class).findViewById(R.id.tv_operation_stick);
        TestServer.waitFor(() -> "置顶".contentEquals(stick.getText()));
        stick.performClick();
        TestServer.waitFor(() -> "您的客片还未公开，无法置顶~".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestServer.body("api/p/work/p/modify/top"));

        dialog(list, WorkPopoverControllerDialog.class).dismiss();
        TestServer.answer("api/p/work/p/details/v3", "[" + work + "1}]");
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller).performClick();
        TextView stick2 = shown(list, WorkPopoverControllerDialog.class).findViewById(R.id.tv_operation_stick);
        TestServer.waitFor(() -> "置顶".contentEquals(stick2.getText()));
        stick2.performClick();
        TestServer.waitFor(() -> TestServer.body("api/p/work/p/modify/top") != null);
        assertEquals("{\"id\":11,\"is_top\":1}", TestServer.body("api/p/work/p/modify/top"));
    }

    /** Jobs 12 and 63: at 20 works a user without VIP gets the VIP offer instead of the collator. */
    @Test
    public void plusLocalUploadAtTwentyWorksAsksForVipInstead() {
        TestServer.answer("api/p/work/p/count", "20");
        MainActivity main = TestServer.mainScreen();
        plusWorkChoice(main, 0);
        TestServer.waitFor(() -> dialog(main, CommonVipDialog.class) != null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Job 74: the list's menu opens the general settings; letting customers download needs VIP and
     * is switched back unsent, while showing the date is sent at once.
     */
    @Test
    public void workSettingsSendTheDateDisplayButKeepDownloadsForVip() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"is_show_work_pv\":1}");
        WorkSettingActivity settings = workSettings();
        TestServer.waitFor(() -> ((Switch) settings.findViewById(R.id.sw_show_like_number)).isChecked());
        ((Switch) settings.findViewById(R.id.sw_download_permission)).setChecked(true);
        TestServer.waitFor(() -> dialog(settings, CommonVipDialog.class) != null);
        assertFalse(((Switch) settings.findViewById(R.id.sw_download_permission)).isChecked());
        ((Switch) settings.findViewById(R.id.sw_show_create_time)).setChecked(true);
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyWorkDateShow") != null);
        assertEquals("is_show_work_date=1", TestServer.body("api/p/user/modifyWorkDateShow"));
        assertNull(TestServer.body("api/p/work/modifyWorkCanDownload"));
    }

    /** The work list's menu → 通用设置 (job 74's way in). */
    private static WorkSettingActivity workSettings() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        list.findViewById(R.id.tv_work_manager_more).performClick();
        shown(list, WorkManageOptionMenuDialog.class).findViewById(R.id.ll_work_setting).performClick();
        return (WorkSettingActivity) TestServer.next(list);
    }

    /**
     * Job 73: bulk visibility shows the public/private counts, refuses to send with nothing chosen,
     * and after a confirmation makes all works public.
     */
    @Test
    public void bulkVisibilityMakesTheChosenWorksPublicAfterConfirmation() {
        TestServer.answer("api/p/work/count", "{\"work_info\":{\"count\":5,\"public_count\":2,\"private_count\":3},"
                + "\"live_info\":{\"count\":0,\"public_count\":0,\"private_count\":0}}");
        WorkSettingActivity settings = workSettings();
        settings.findViewById(R.id.ll_public_setting).performClick();
        TestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        WorkPublicSettingActivity bulk = (WorkPublicSettingActivity) TestServer.next(settings);
        TextView works = bulk.findViewById(R.id.tv_work_number);
        TestServer.waitFor(() -> "已公开2个，未公开3个".contentEquals(works.getText()));
        bulk.findViewById(R.id.tv_all_show).performClick();
        assertEquals("未选择作品", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(bulk, CommonDialog.class));
        bulk.findViewById(R.id.cl_all_works).performClick();
        bulk.findViewById(R.id.tv_all_show).performClick();
        shown(bulk, CommonDialog.class).findViewById(R.id.tv_positive).performClick();
        TestServer.waitFor(() -> TestServer.body("api/p/work/modifyAllWorkVisibility") != null);
        String body = TestServer.body("api/p/work/modifyAllWorkVisibility");
        assertTrue(body, body.contains("\"is_visible\":1") && body.contains("\"type\":1"));
    }

    /** Job 69: from a work's details, sharing its H5 link copies the server's short link. */
    @Test
    public void sharingAWorksH5LinkCopiesTheShortLink() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":11,\"uuid\":\"u-11\",\"title\":\"婚纱客片\",\"user_id\":7}]");
        TestServer.answer("api/p/wechat/getCustomerDwz", "{\"short_url\":\"https://s.example/w11\"}");
        RecyclerView grid = workList(TestServer.mainScreen());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = TestServer.next((Activity) grid.getContext());
        TestServer.waitFor(() -> details.findViewById(R.id.toolbar_share) != null);
        details.findViewById(R.id.toolbar_share).performClick();
        Activity share = TestServer.next(details);
        share.findViewById(R.id.iv_share_link).performClick();
        share.findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        TestServer.waitFor(() -> clipboard.hasPrimaryClip());
        assertEquals("分享客片 https://s.example/w11（@示例相册）", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(TestServer.body("api/p/wechat/getCustomerDwz").contains("u-11"));
    }

    /** Job 65: a user without VIP sees the server's notice above the work list. */
    @Test
    public void workListShowsTheVipNoticeToUsersWithoutVip() {
        TestServer.answer("api/p/user/getWorkListVipNotification", "{\"notification_content\":\"免费版最多20个客片\",\"show_notification\":true}");
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        Activity list = (Activity) workList(TestServer.mainScreen()).getContext();
        TextView tips = list.findViewById(R.id.tv_tips);
        TestServer.waitFor(() -> "免费版最多20个客片".contentEquals(tips.getText()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_tips).getVisibility());
    }

    /** Job 65: searching the work list sends the keyword to the search endpoint and shows only its matches. */
    @Test
    public void searchingTheWorkListShowsOnlyTheServersMatches() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/user/work/search/v2", "[{\"id\":12,\"title\":\"毕业照\",\"show_waterfall_flow\":0}]");
        RecyclerView grid = workList(TestServer.mainScreen());
        EditText search = ((Activity) grid.getContext()).findViewById(R.id.et_work_manager_search);
        search.setText("毕业");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(TestServer.body("api/p/user/work/search/v2").contains("\"keywords\":\"毕业\""));
    }
    /**
     * Jobs 67 and 63: the popover's 编辑 opens the editor with the server's work; saving uploads the
     * cover through the storage token, sends the work with its images and closes the editor.
     */
    @Test
    public void editingAWorkFromThePopoverSavesItsImages() {
        Activity editor = editor();
        assertEquals("编辑作品", editor.getTitle().toString());
        editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1).performClick();
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"id\":11") && body.contains("https://img.example/1.jpg"));
        assertTrue(TestServer.paths().contains("api/p/qiniu/getImgUptoken"));
        TestServer.waitFor(editor::isFinishing);
    }

    /** The list's popover → 编辑 (the work editor) for the server's work 11 with one image. */
    private static Activity editor() {
        String work = "{\"id\":11,\"uuid\":\"u-11\",\"title\":\"婚纱客片\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"show_waterfall_flow\":0,\"is_infinite_capacity\":0,\"user_set_category\":1,\"user_id\":7,"
                + "\"cover_url\":\"https://img.example/c.jpg\",\"content\":[{\"content_type\":1,\"image_url\":\"https://img.example/1.jpg\"}]}";
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", "[" + work + "]");
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        ((RecyclerView) list.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller).performClick();
        Dialog pop = shown(list, WorkPopoverControllerDialog.class);
        TestServer.waitFor(() -> ((TextView) pop.findViewById(R.id.tv_operation_stick)).getText().length() > 0);
        pop.findViewById(R.id.tv_operation_edit).performClick();
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return TestServer.next(list);
    }

    /** Job 76: the editor's 音乐 opens the background music screen, which lists the server's default library. */
    @Test
    public void editorMusicListsTheDefaultLibrary() {
        TestServer.answer("api/p/user/h5/bgmusic/getCategoriedList", "[{\"category_name\":\"浪漫\",\"musics\":["
                + "{\"id\":5,\"name\":\"婚礼进行曲\",\"url\":\"https://m.example/5.mp3\"},{\"id\":6,\"name\":\"小夜曲\",\"url\":\"https://m.example/6.mp3\"}]}]");
        TestServer.answer("api/p/user/music/list", "[]");
        Activity editor = editor();
        editor.findViewById(R.id.tv_music).performClick();
        Activity music = TestServer.next(editor);
        RecyclerView library = music.findViewById(R.id.recycler);
        TestServer.waitFor(() -> library.getAdapter() != null && library.getAdapter().getItemCount() == 2);
        assertNotNull(TestServer.body("api/p/user/h5/bgmusic/getCategoriedList"));
    }
}
