package com.selmetia.selmetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.common.WorkImageCollatorActivity;
import com.selmetia.selmetia.app.common.ui.activity.ModifyWorkActivity;
import com.selmetia.selmetia.app.poster.common.PosterQRCodeDownloadFragment;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;
import com.selmetia.selmetia.app.workbench.work.edit.WorkEditorPrivacyFragment;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorDescTemplateDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorTextEditorDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkLayoutSettingDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkPrivacySettingDialog;
import com.selmetia.selmetia.pages.work.edit.fragment.ModifyWorkFragment;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog;
import com.selmetia.selmetia.app.workbench.work.PlayWorkActivity;
import com.selmetia.selmetia.app.workbench.work.WorkDetailsMineActivity;
import com.selmetia.selmetia.app.workbench.work.WorkSettingActivity;
import com.selmetia.selmetia.app.workbench.statistics.ShowWorkStatisticsActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.pages.work.edit.dialog.VideoControllerDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.VideoTypeSelectorBottomDialog;
import com.selmetia.selmetia.pages.work.common.WorkPublicSettingActivity;
import com.selmetia.selmetia.pages.work.category.dialog.WorkCategoryCoverSubNameInputDialog;
import com.selmetia.selmetia.pages.work.detail.dialog.WorkDetailCollectDialog;
import com.selmetia.selmetia.pages.work.manage.dialog.WorkManageOptionMenuDialog;
import com.selmetia.selmetia.pages.work.popover.WorkExportSelectorDialog;
import com.selmetia.selmetia.pages.work.popover.WorkPopoverControllerDialog;
import com.selmetia.selmetia.pages.message.visitor.VisitorSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** Area G: works (客片 / albums), reached from the main screen. */
@RunWith(AppTestRunner.class)
public class WorksTest {

    private static final String WORKS = "[{\"id\":11,\"uuid\":\"u-11\",\"title\":\"婚纱客片\",\"show_waterfall_flow\":0},"
            + "{\"id\":12,\"uuid\":\"u-12\",\"title\":\"毕业照\",\"show_waterfall_flow\":0}]";

    @Before
    public void setUp() throws IOException {
        TestServer.start();
        // What the work list asks for besides the works: no VIP notice, no categories, no team.
        TestServer.answer("api/p/user/getWorkListVipNotification", "{\"show_notification\":false}");
        TestServer.answer("api/p/work/getWorkCategoryList/v3", "[]");
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[]");
    }

    @After
    public void tearDown() {
        TestServer.stop();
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
        TestServer.tap(main.findViewById(R.id.v_plus));
        TestServer.tap(shown(main, PlusMenuDialog.class).findViewById(R.id.v_create_work_by_mobile));
        RecyclerView rows = shown(main, CommonBottomListDialog.class).findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Job 65: the workbench's 客片 cell opens the work list, which asks the server for works and shows them. */
    @Test
    public void workbenchWorkCellOpensTheWorkListWithTheServersWorks() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        RecyclerView grid = workList(TestServer.mainScreen());
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2);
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

    /**
     * Job 63: a work made from two pictures of the phone and titled; its settings page's 发布 asks for
     * a category, which the category row gives; then both pictures go to the storage, and the new work
     * is sent with what the storage kept.
     */
    @Test
    public void newWorkFromTwoLocalImagesIsPublishedWithTheUploadedImages() {
        List<byte[]> pictures = PhoneGallery.fill(2);
        WorkImageCollatorActivity collator = collatorWithPictures(2);
        String body = published(collator, "海边婚纱");
        Matcher images = Pattern.compile("\"image_url\":\"([^\"]+)\"").matcher(body);
        for (byte[] picture : pictures) {
            assertTrue(body, images.find());
            assertArrayEquals(picture, TestServer.storage.files.get(images.group(1)));
        }
    }

    /** "+" → 客片 → 本地上传 → the collator, where the phone's first count pictures are picked. */
    private static WorkImageCollatorActivity collatorWithPictures(int count) {
        TestServer.answer("api/p/work/p/count", "3");
        TestServer.answer("api/p/qiniu/getImgUptoken", "{\"token\":\"up-1\"}");
        TestServer.answer("api/p/work/getWorkCategoryList/v3", CATEGORIES);
        MainActivity main = TestServer.mainScreen();
        plusWorkChoice(main, 0);
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WorkImageCollatorActivity collator = (WorkImageCollatorActivity) TestServer.next(main);
        TestServer.tap(collator.findViewById(R.id.ll_photo_empty));
        PhoneGallery.pick(TestServer.next(collator), count);
        TestServer.waitFor(() -> !collator.getMCoverLoading());
        return collator;
    }

    /**
     * From the collator: 下一步 → the editor, the title typed → 发布 → the settings page, whose 发布
     * first asks for a category; the 分类 row → the first category → 发布. Gives the new work's body.
     */
    private static String published(WorkImageCollatorActivity collator, String title) {
        TestServer.tap(collator.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        FragmentActivity editor = (FragmentActivity) TestServer.next(collator);
        RecyclerView rows = editor.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_title)).setText(title);
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        Dialog settings = shown(editor, WorkEditorPrivacyFragment.class);
        TestServer.tap(settings.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> ShadowToast.showedToast("请选择分类"));
        TestServer.tap(settings.findViewById(R.id.ll_category_edit));
        Activity choice = TestServer.next(editor);
        RecyclerView categories = choice.findViewById(R.id.category_recycler_view);
        TestServer.waitFor(() -> categories.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(categories.findViewHolderForAdapterPosition(0).itemView);
        TestServer.tap(choice.findViewById(R.id.tv_category_confirm));
        TestServer.tap(settings.findViewById(R.id.tv_commit));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/add/v3ForApp") != null);
        return TestServer.body("api/p/user/work/add/v3ForApp");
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
        TestServer.waitFor(() -> ShadowToast.showedToast("扫码成功"));
        assertTrue(TestServer.body("api/p/user/scan/createWork").contains("pc-code-42"));
    }

    /** Job 65 way in: the workbench's 客片 cell, with the server's works shown. */
    private static RecyclerView workList(MainActivity main) {
        TestServer.tap(main.findViewById(R.id.tv_work));
        WorkManageActivity list = (WorkManageActivity) TestServer.next(main);
        RecyclerView grid = list.findViewById(R.id.recycler);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    /**
     * Job 66: tapping a work in the list opens its details, which load the work by its id and uuid,
     * show its title and then offer sharing.
     */
    @Test
    public void tappingAWorkOpensItsDetailsFromTheServer() {
        Activity details = details();
        assertTrue(details instanceof WorkDetailsMineActivity);
        assertEquals("id=11&uuid=u-11", TestServer.body("api/p/work/p/details/v3"));
        RecyclerView rows = details.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("婚纱客片", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    private static final String DETAILS = "[{\"id\":11,\"uuid\":\"u-11\",\"title\":\"婚纱客片\",\"user_id\":7,\"videos\":[],"
            + "\"content\":[{\"content_type\":1,\"image_url\":\"https://img.example/1.jpg\"}]}]";

    /** A work tapped in the list: its details page, once the work has loaded. */
    private static Activity details() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", DETAILS);
        RecyclerView grid = workList(TestServer.mainScreen());
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Activity details = TestServer.next((Activity) grid.getContext());
        TestServer.waitFor(() -> details.findViewById(R.id.toolbar_share) != null && details.findViewById(R.id.tv_evaluation) != null);
        return details;
    }

    /** Job 66: a work played from its details and shared to WeChat links the share id that the share log got. */
    @Test
    public void playedWorkSharedToWechatLinksTheLoggedShareId() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity details = details();
        TestServer.tap(details.findViewById(R.id.tv_play));
        PlayWorkActivity play = (PlayWorkActivity) TestServer.next(details);
        // the page asks for the share panel through its bridge
        ((PlayWorkActivity.JsInterface) shadowOf(play.wvWorkPlayer).getJavascriptInterface("playControl")).workOnShare();
        TestServer.tap(play.findViewById(R.id.ib_wx));
        TestServer.waitFor(() -> TestServer.body("api/statistics/work/shareLog") != null);
        Matcher id = Pattern.compile("(^|&)id=([^&]+)").matcher(TestServer.body("api/statistics/work/shareLog"));
        assertTrue(id.find());
        Intent sent = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("%2F" + id.group(2) + "&response_type"));
    }

    /** Job 78: the like count under a work's details opens who favoured it, from the server; a row's call icon dials; its close control shuts it. */
    @Test
    public void detailsLikeCountListsWhoFavouredTheWork() {
        TestServer.answer("api/p/work/getFavorMessages", "[{\"actor_name\":\"小林\",\"type\":1,\"phone\":\"13900000000\"}]");
        Activity details = details();
        // the counts sit under the photos: once the page's rows have come, the user scrolls down
        // until they are in sight
        TestServer.settle();
        RecyclerView rows = details.findViewById(R.id.recycler);
        TestServer.waitFor(() -> {
            View count = details.findViewById(R.id.tv_like_count);
            if (count != null && count.isShown()) {
                return true;
            }
            rows.scrollBy(0, rows.getHeight() / 2);
            return false;
        });
        TestServer.tap(details.findViewById(R.id.tv_like_count));
        Dialog favoured = shown((FragmentActivity) details, WorkDetailCollectDialog.class);
        RecyclerView people = favoured.findViewById(R.id.rv_visitor);
        TestServer.waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertTrue(TestServer.body("api/p/work/getFavorMessages").contains("11"));
        TestServer.waitFor(() -> people.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_phone));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
        // its close control shuts it
        TestServer.tap(favoured.findViewById(R.id.ll_close));
        TestServer.waitFor(() -> dialog((FragmentActivity) details, WorkDetailCollectDialog.class) == null);
    }

    /** Job 77: the details page's 评价管理 opens the work's comments, marks them read and lists them. */
    @Test
    public void detailsCommentsListTheWorksComments() {
        TestServer.answer("api/p/workEvaluation/list", "[{\"id\":5,\"text\":\"拍得真好\",\"createdAt\":\"2024-05-01 10:00:00\",\"tb_wx_customer\":{\"nickname\":\"小林\"},\"replies\":[]}]");
        Activity details = details();
        TestServer.tap(details.findViewById(R.id.tv_evaluation));
        Activity comments = TestServer.next(details);
        RecyclerView rows = comments.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("小林", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_customer_name)).getText().toString());
        assertTrue(TestServer.paths().contains("api/p/workEvaluation/read"));
    }

    /** Job 66: the details page's 统计 opens the work's statistics page: a thin bar for its load, and 访客设置 opens the visitor settings. */
    @Test
    public void detailsStatisticsPageOpensVisitorSettings() {
        Activity details = details();
        TestServer.tap(details.findViewById(R.id.tv_statistics));
        Activity page = TestServer.next(details);
        assertFalse(((ProgressBar) page.findViewById(R.id.myProgressBar)).isIndeterminate());
        TestServer.tap(page.findViewById(R.id.img_setting));
        assertEquals(VisitorSettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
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
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        TextView stick = shown(list, WorkPopoverControllerDialog.class).findViewById(R.id.tv_operation_stick);
        TestServer.waitFor(() -> "置顶".contentEquals(stick.getText()));
        TestServer.tap(stick);
        TestServer.waitFor(() -> ShadowToast.showedToast("您的客片还未公开，无法置顶~"));
        assertNull(TestServer.body("api/p/work/p/modify/top"));

        dialog(list, WorkPopoverControllerDialog.class).dismiss();
        TestServer.answer("api/p/work/p/details/v3", "[" + work + "1}]");
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        TextView stick2 = shown(list, WorkPopoverControllerDialog.class).findViewById(R.id.tv_operation_stick);
        TestServer.waitFor(() -> "置顶".contentEquals(stick2.getText()));
        TestServer.tap(stick2);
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
        TestServer.tap(settings.findViewById(R.id.sw_download_permission));
        TestServer.waitFor(() -> dialog(settings, CommonVipDialog.class) != null);
        assertFalse(((Switch) settings.findViewById(R.id.sw_download_permission)).isChecked());
        TestServer.tap(settings.findViewById(R.id.sw_show_create_time));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyWorkDateShow") != null);
        assertEquals("is_show_work_date=1", TestServer.body("api/p/user/modifyWorkDateShow"));
        assertNull(TestServer.body("api/p/work/modifyWorkCanDownload"));
    }

    /** The work list's menu → 通用设置 (job 74's way in). */
    private static WorkSettingActivity workSettings() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        TestServer.tap(list.findViewById(R.id.tv_work_manager_more));
        TestServer.tap(shown(list, WorkManageOptionMenuDialog.class).findViewById(R.id.ll_work_setting));
        return (WorkSettingActivity) TestServer.next(list);
    }

    /** Job 71: the list menu's 置顶排序 asks first, then opens the pinned works' order, which is saved. */
    @Test
    public void pinnedOrderOpensFromTheListMenuAndIsSaved() {
        TestServer.answer("api/p/work/p/getTopList", "[{\"id\":11,\"title\":\"婚纱客片\"},{\"id\":12,\"title\":\"毕业照\"}]");
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        TestServer.tap(list.findViewById(R.id.tv_work_manager_more));
        TestServer.tap(shown(list, WorkManageOptionMenuDialog.class).findViewById(R.id.ll_work_sort));
        TestServer.tap(shown(list, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity sort = TestServer.next(list);
        RecyclerView rows = sort.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        TestServer.tap(sort.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/work/modify/top/sequence") != null);
        String body = TestServer.body("api/p/work/modify/top/sequence");
        assertTrue(body, body.contains("\"id\":11") && body.contains("\"id\":12"));
    }

    /** Job 72: the list's 分类 chip opens the category filter, whose 编辑分类 lists the server's categories. */
    @Test
    public void categoryFilterOpensTheCategoryManagement() {
        TestServer.answer("api/p/work/getWorkCategoryList/v3", "[{\"id\":3,\"name\":\"婚纱\",\"work_count\":2}]");
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        TestServer.tap(list.findViewById(R.id.ll_state1));
        assertTrue(list.getCategoryPopup().getPopup().isShowing());
        TestServer.tap((View) list.getCategoryPopup().getBinding().llAppendOption);
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity categories = TestServer.next(list);
        RecyclerView rows = categories.findViewById(R.id.category_recycler_view);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** The list's popover → 修改属性 for work 11, as a VIP user: the work's attribute page. */
    private static ModifyWorkFragment attributes() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"is_v\":1,\"vip_type\":3}");
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":11,\"uuid\":\"u-11\",\"title\":\"婚纱客片\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"user_set_category\":1,\"show_waterfall_flow\":0,\"is_infinite_capacity\":0,\"user_id\":7,"
                + "\"createdAt\":\"2024-05-01 10:00:00\",\"videos\":[],\"content\":[],\"member_list\":[]}]");
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        TestServer.tap(((RecyclerView) list.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        Dialog pop = shown(list, WorkPopoverControllerDialog.class);
        TestServer.waitFor(() -> ((TextView) pop.findViewById(R.id.tv_operation_stick)).getText().length() > 0);
        TestServer.tap(pop.findViewById(R.id.tv_operation_attribute));
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return ((ModifyWorkActivity) TestServer.next(list)).mModifyWorkFragment;
    }

    /** The dialog of the given type that a fragment shows, once it is there. */
    private static Dialog shownBy(Fragment host, Class<? extends DialogFragment> type) {
        TestServer.waitFor(() -> host.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return ((DialogFragment) host.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()).requireDialog();
    }

    /** Job 68: as a VIP, the view-count display and the downloads of a work are each sent after a confirmation. */
    @Test
    public void attributeSwitchesAreSentAfterConfirmation() {
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.sw_show_pv));
        TestServer.tap(shownBy(attributes, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyWorkPvShow") != null);
        assertEquals("is_show_work_pv=1", TestServer.body("api/p/user/modifyWorkPvShow"));
        TestServer.tap(attributes.requireView().findViewById(R.id.sw_can_download));
        TestServer.tap(shownBy(attributes, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/work/modifyWorkCanDownload") != null);
        String body = TestServer.body("api/p/work/modifyWorkCanDownload");
        assertTrue(body, body.contains("work_id=11") && body.contains("can_download=1"));
    }

    /** Job 68: the attributes' 访问密码 row opens the password screen, whose 保存 sends the typed password for the work. */
    @Test
    public void workPasswordIsSavedFromItsToolbar() {
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.group_pwd));
        Activity pwd = TestServer.next(attributes.requireActivity());
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("1234");
        TestServer.tap(pwd.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"id\":11") && body.contains("\"pwd\":\"1234\""));
    }

    /** Job 68: the attributes' 照片显示布局 row opens the layout choice; the layout picked there is saved to the work with 保存. */
    @Test
    public void workLayoutIsSavedFromItsToolbar() {
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.group_layout));
        Dialog layouts = shownBy(attributes, WorkLayoutSettingDialog.class);
        RecyclerView rows = layouts.findViewById(R.id.rv_layout_selector);
        TestServer.waitFor(() -> TestServer.withText(rows, "瀑布流") != null);
        View fall = TestServer.withText(rows, "瀑布流");
        while (fall.getParent() != rows) {
            fall = (View) fall.getParent();
        }
        TestServer.tap(fall);
        TestServer.tap(layouts.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"id\":11") && body.contains("\"show_waterfall_flow\":4"));
        assertEquals("瀑布流", ((TextView) attributes.requireView().findViewById(R.id.tv_layout)).getText().toString());
    }

    /** Job 68: the attributes' privacy row opens the choice, its title row above the rows, whose 不公开 row is sent as the work's category. */
    @Test
    public void workPrivacyIsSentFromItsChoice() {
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.group_privacy));
        Dialog privacy = shown(attributes.requireActivity(), WorkPrivacySettingDialog.class);
        // the title row, with its back image, stands above the rows
        assertTrue(privacy.findViewById(R.id.left_image).getHeight() > 0
                && privacy.findViewById(R.id.title_bar).getBottom() <= privacy.findViewById(R.id.public_type).getTop());
        TestServer.tap(privacy.findViewById(R.id.privacy_type));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"id\":11") && body.contains("\"user_set_category\":0"));
    }

    /** Job 68: the attributes' 作者 row lists the team; the member ticked there is sent as the work's author with 完成. */
    @Test
    public void workAuthorsAreSavedFromTheirToolbar() {
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[{\"id\":4,\"name\":\"小林\",\"job\":\"摄影师\"}]");
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.group_author));
        Activity authors = TestServer.next(attributes.requireActivity());
        RecyclerView rows = authors.findViewById(R.id.recycler);
        TestServer.waitFor(() -> TestServer.withText(rows, "小林") != null);
        View row = TestServer.withText(rows, "小林");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        TestServer.tap(row);
        TestServer.tap(authors.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/homepage/modifyTeamMembersForWork") != null);
        String body = TestServer.body("api/p/user/homepage/modifyTeamMembersForWork");
        assertTrue(body, body.contains("\"work_id\":11") && body.contains("\"team_member_ids\":[4]"));
        assertTrue(authors.isFinishing());
    }

    /**
     * Job 75: the attributes' 水印 row opens the watermark setting, which turns the watermark on after a confirmation.
     * The switch takes a tap once the setting has loaded: its sample then shows dimmed (off).
     */
    @Test
    public void watermarkRowTurnsTheWatermarkOn() {
        TestServer.answer("api/p/work/getUserWatermarkConfig", "[{\"id\":1}]");
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.group_watermark));
        FragmentActivity watermark = (FragmentActivity) TestServer.next(attributes.requireActivity());
        TestServer.waitFor(() -> watermark.findViewById(R.id.iv_watermark_sample).getAlpha() == 0.5f);
        TestServer.tap(watermark.findViewById(R.id.sw_watermark));
        TestServer.tap(shown(watermark, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyOpenWorkWaterMark") != null);
        assertEquals("{\"is_open_work_watermark\":1}", TestServer.body("api/p/user/modifyOpenWorkWaterMark"));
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
        TestServer.tap(settings.findViewById(R.id.ll_public_setting));
        TestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        WorkPublicSettingActivity bulk = (WorkPublicSettingActivity) TestServer.next(settings);
        TextView works = bulk.findViewById(R.id.tv_work_number);
        TestServer.waitFor(() -> "已公开2个，未公开3个".contentEquals(works.getText()));
        TestServer.tap(bulk.findViewById(R.id.tv_all_show));
        assertTrue(ShadowToast.showedToast("未选择作品"));
        assertNull(dialog(bulk, CommonDialog.class));
        TestServer.tap(bulk.findViewById(R.id.cl_all_works));
        TestServer.tap(bulk.findViewById(R.id.tv_all_show));
        TestServer.tap(shown(bulk, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/work/modifyAllWorkVisibility") != null);
        String body = TestServer.body("api/p/work/modifyAllWorkVisibility");
        assertTrue(body, body.contains("\"is_visible\":1") && body.contains("\"type\":1"));
    }

    /** A work's share page, opened from its details once the user's details have come back. */
    private Activity sharePage() {
        Activity details = details();
        TestServer.tap(details.findViewById(R.id.toolbar_share));
        Activity share = TestServer.next(details);
        // the page picks its default mode when the user's details come back: the user chooses after
        TestServer.settle();
        return share;
    }

    /** Job 69: from a work's details, sharing its H5 link copies the server's short link. */
    @Test
    public void sharingAWorksH5LinkCopiesTheShortLink() {
        TestServer.answer("api/p/wechat/getCustomerDwz", "{\"short_url\":\"https://s.example/w11\"}");
        Activity share = sharePage();
        TestServer.tap(share.findViewById(R.id.iv_share_link));
        TestServer.tap(share.findViewById(R.id.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        TestServer.waitFor(() -> clipboard.hasPrimaryClip());
        assertEquals("分享客片 https://s.example/w11（@示例相册）", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(TestServer.body("api/p/wechat/getCustomerDwz").contains("u-11"));
    }

    /** Job 69: a studio whose mini program is at 4.0 (the copy needs 3.7.6) copies a work's mini program link. */
    @Test
    public void miniProgramLinkIsCopiedForANewerMajorVersion() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"is_v\":1,\"vip_type\":3,\"tb_user_homepage_appends\":{\"wxapp_version\":\"4.0\"}}");
        TestServer.answer("api/p/wxapp/third/getWorkShareShortLink", "{\"thirdWxappLink\":\"pages/work/details?workId=11\",\"liteWxappLink\":\"pages/work/details?workId=11\"}");
        Activity share = sharePage();
        TestServer.tap(share.findViewById(R.id.iv_share_mini_program));
        TestServer.tap(share.findViewById(R.id.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        TestServer.waitFor(() -> clipboard.hasPrimaryClip());
        assertEquals("pages/work/details?workId=11", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 69: a work's 生成海报 shows the poster; its QR code opens the QR download card of the work. */
    @Test
    public void posterQrCodeOpensTheQrDownload() {
        Activity details = details();
        TestServer.tap(details.findViewById(R.id.toolbar_poster));
        WorkPosterActivity poster = (WorkPosterActivity) TestServer.next(details);
        TestServer.waitFor(() -> poster.mTemplateView != null);
        TestServer.tap(poster.mTemplateView.findViewById(R.id.qr_code));
        Dialog download = shown(poster, PosterQRCodeDownloadFragment.class);
        assertEquals("婚纱客片", ((TextView) download.findViewById(R.id.tv_top_title)).getText().toString());
    }

    /** Job 69: a poster template with a date field shows the work's day, month name and year. */
    @Test
    public void posterShowsTheWorksCreationDate() {
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", DETAILS.replace("\"user_id\":7,", "\"user_id\":7,\"createdAt\":\"2024-05-17T10:00:00.000Z\","));
        RecyclerView grid = workList(TestServer.mainScreen());
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Activity details = TestServer.next((Activity) grid.getContext());
        TestServer.waitFor(() -> details.findViewById(R.id.toolbar_poster) != null);
        TestServer.tap(details.findViewById(R.id.toolbar_poster));
        WorkPosterActivity poster = (WorkPosterActivity) TestServer.next(details);
        TestServer.waitFor(() -> poster.mTemplateView != null);
        RecyclerView thumbnails = poster.findViewById(R.id.recycler);
        TestServer.waitFor(() -> thumbnails.findViewHolderForAdapterPosition(2) != null);
        TestServer.tap(thumbnails.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("— 17 May/2024 —", ((TextView) poster.mTemplateView.findViewById(R.id.tv_date)).getText().toString());
    }

    /** Job 70: as a VIP, a work's share page 长图 offers the export sheet, whose 设置LOGO saves the stored logo for long images. */
    @Test
    public void longImageLogoIsSavedFromTheShareExport() {
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"is_v\":1,\"vip_type\":3,"
                + "\"export_logo_url\":\"https://img.example/logo.png\"}");
        Activity details = details();
        TestServer.tap(details.findViewById(R.id.toolbar_share));
        FragmentActivity share = (FragmentActivity) TestServer.next(details);
        TestServer.tap(share.findViewById(R.id.iv_share_long_photo));
        TestServer.tap(shown(share, WorkExportSelectorDialog.class).findViewById(R.id.tv_logo_setting));
        Activity logo = TestServer.next(share);
        TestServer.tap(logo.findViewById(R.id.sw_use_logo));
        TestServer.tap(logo.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modify") != null);
        String body = TestServer.body("api/p/user/modify");
        assertTrue(body, body.contains("\"is_use_export_logo\":1") && body.contains("https://img.example/logo.png"));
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

    /** Job 65: when the work list cannot be loaded, the list says so, and a tap on the message loads it again. */
    @Test
    public void failedWorkListShowsAMessageThatRetries() {
        TestServer.fail("api/p/work/p/getAllList/v2", "服务繁忙");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_work));
        Activity list = TestServer.next(main);
        TestServer.settle();
        View message = list.findViewById(R.id.message_container);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(TestServer.shown(message).contains("客片获取失败"));
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.tap(message);
        RecyclerView grid = list.findViewById(R.id.recycler);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 2);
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
        TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"id\":11") && body.contains("https://img.example/1.jpg"));
        assertTrue(TestServer.paths().contains("api/p/qiniu/getImgUptoken"));
        TestServer.waitFor(editor::isFinishing);
    }

    /** Job 67: a work saved on a phone set to China time keeps its image's shooting time as the server gave it. */
    @Test
    public void savingAWorkKeepsItsImagesShootingTime() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Activity editor = editor("", "\"photo_time\":\"2024-05-01T10:00:00.000Z\",");
            TestServer.tap(editor.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
            TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
            String body = TestServer.body("api/p/user/work/modify/v3ForApp");
            assertTrue(body, body.contains("\"photo_time\":\"2024-05-01T10:00:00.000Z\""));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The editor's 添加视频 → 本地视频 picks the phone's first clip; gives the editor's rows. */
    private static RecyclerView pickLocalVideo(FragmentActivity editor) {
        RecyclerView rows = editor.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_add));
        TestServer.tap(shown(editor, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.tap(shown(editor, VideoTypeSelectorBottomDialog.class).findViewById(R.id.tv_video_local));
        TestServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Activity picker = TestServer.next(editor);
        RecyclerView clips = picker.findViewById(R.id.recycler);
        TestServer.waitFor(() -> clips.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(clips.findViewHolderForAdapterPosition(0).itemView);
        return rows;
    }

    /** The list's popover → 编辑 (the work editor) for the server's work 11 with one image. */
    private static Activity editor() {
        return editor("");
    }

    /** The same, with more fields of the work (each followed by a comma). */
    private static Activity editor(String more) {
        return editor(more, "");
    }

    /** The same, with more fields of its image too (each followed by a comma). */
    private static Activity editor(String more, String image) {
        String work = "{" + more + "\"id\":11,\"uuid\":\"u-11\",\"title\":\"婚纱客片\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"show_waterfall_flow\":0,\"is_infinite_capacity\":0,\"user_set_category\":1,\"user_id\":7,"
                + "\"cover_url\":\"https://img.example/c.jpg\",\"content\":[{" + image + "\"content_type\":1,\"image_url\":\"https://img.example/1.jpg\"}]}";
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        TestServer.answer("api/p/work/p/details/v3", "[" + work + "]");
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        TestServer.tap(((RecyclerView) list.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        Dialog pop = shown(list, WorkPopoverControllerDialog.class);
        TestServer.waitFor(() -> ((TextView) pop.findViewById(R.id.tv_operation_stick)).getText().length() > 0);
        TestServer.tap(pop.findViewById(R.id.tv_operation_edit));
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return TestServer.next(list);
    }

    /** Job 80: the editor's 自动生成描述 lists the server's description templates, and its switch turns the automatic text on. */
    @Test
    public void editorDescriptionTemplatesTurnTheAutoTextOn() {
        TestServer.answer("api/p/h5/template/list", "[{\"id\":3,\"content\":\"美好的一天\",\"categories\":\"婚纱\"}]");
        TestServer.answer("api/p/dic/getWorkContentCategoryList", "[\"全部\",\"婚纱\"]");
        FragmentActivity editor = (FragmentActivity) editor();
        RecyclerView rows = editor.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_auto_description));
        Dialog templates = shown(editor, WorkEditorDescTemplateDialog.class);
        RecyclerView list = templates.findViewById(R.id.recycler);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TestServer.tap(templates.findViewById(R.id.sw_auto));
        TestServer.waitFor(() -> TestServer.body("api/p/user/modifyIsOpenWorkAutoText") != null);
        assertEquals("is_open_work_auto_text=1", TestServer.body("api/p/user/modifyIsOpenWorkAutoText"));
    }

    /** Job 76: the editor's 音乐 opens the background music screen, which lists the server's default library. */
    @Test
    public void editorMusicListsTheDefaultLibrary() {
        TestServer.answer("api/p/user/h5/bgmusic/getCategoriedList", "[{\"category_name\":\"浪漫\",\"musics\":["
                + "{\"id\":5,\"name\":\"婚礼进行曲\",\"url\":\"https://m.example/5.mp3\"},{\"id\":6,\"name\":\"小夜曲\",\"url\":\"https://m.example/6.mp3\"}]}]");
        TestServer.answer("api/p/user/music/list", "[]");
        Activity editor = editor();
        TestServer.tap(editor.findViewById(R.id.tv_music));
        Activity music = TestServer.next(editor);
        RecyclerView library = music.findViewById(R.id.recycler);
        TestServer.waitFor(() -> library.getAdapter() != null && library.getAdapter().getItemCount() == 2);
        assertNotNull(TestServer.body("api/p/user/h5/bgmusic/getCategoriedList"));
    }

    /** Jobs 63 and 67: the editor's description opens the text editor, whose 保存 puts the text into the work the editor saves. */
    @Test
    public void descriptionFromTheTextEditorIsSavedWithTheWork() {
        FragmentActivity editor = (FragmentActivity) editor();
        RecyclerView rows = editor.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty));
        Dialog text = shown(editor, WorkEditorTextEditorDialog.class);
        ((EditText) text.findViewById(R.id.et_content)).setText("海边的婚纱照");
        TestServer.tap(text.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.tap(editor.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"id\":11") && body.contains("海边的婚纱照"));
    }

    /** Job 76: music's 我的 page searches for a song; the song picked there is added to my music with 添加. */
    @Test
    public void searchedSongIsAddedToMyMusic() {
        TestServer.answer("api/p/user/h5/bgmusic/getCategoriedList", "[]");
        TestServer.answer("api/p/user/music/list", "[]");
        TestServer.answer("api/p/work/p/checkMusicModuleAvailable", "{\"is_available\":true}");
        TestServer.answer("api/p/work/searchMusic/v2", "{\"songs\":[{\"id\":801,\"name\":\"小幸运\",\"album\":{\"blurPicUrl\":\"\"},"
                + "\"artists\":[{\"id\":1,\"name\":\"田馥甄\"}]}]}");
        TestServer.answer("api/p/work/getMusicURL/v3", "{\"url\":\"\"}");
        TestServer.answer("api/p/user/order/storage/expired", "{}");
        TestServer.answer("api/p/user/music/addNeteaseMusic", "{\"id\":9,\"name\":\"小幸运\",\"netease_id\":801}");
        Activity editor = editor();
        TestServer.tap(editor.findViewById(R.id.tv_music));
        Activity music = TestServer.next(editor);
        com.google.android.material.tabs.TabLayout tabs = music.findViewById(R.id.tab);
        TestServer.waitFor(() -> tabs.getTabCount() == 2);
        TestServer.tap(tabs.getTabAt(1).view);
        androidx.viewpager.widget.ViewPager pager = music.findViewById(R.id.pager);
        // no frames are drawn here: the pager slides to the page as its computeScroll runs
        TestServer.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() && music.findViewById(R.id.search_music) != null;
        });
        TestServer.tap(music.findViewById(R.id.search_music));
        TestServer.waitFor(() -> shadowOf(music).peekNextStartedActivity() != null);
        Activity search = TestServer.next(music);
        ((EditText) search.findViewById(R.id.edt_search)).setText("小幸运");
        TestServer.tap(search.findViewById(R.id.btn_search));
        RecyclerView songs = search.findViewById(R.id.recycler);
        TestServer.waitFor(() -> TestServer.withText(songs, "田馥甄") != null);
        View song = TestServer.withText(songs, "田馥甄");
        while (song.getParent() != songs) {
            song = (View) song.getParent();
        }
        TestServer.tap(song);
        TestServer.tap(search.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/music/addNeteaseMusic") != null);
        String body = TestServer.body("api/p/user/music/addNeteaseMusic");
        assertTrue(body, body.contains("netease_id=801"));
        TestServer.waitFor(search::isFinishing);
    }

    /** Job 76: a track tapped in the library is played as a preview. */
    @Test
    public void tappedTrackIsPlayed() {
        TestServer.answer("api/p/user/h5/bgmusic/getCategoriedList", "[{\"category_name\":\"浪漫\",\"musics\":["
                + "{\"id\":5,\"name\":\"婚礼进行曲\",\"url\":\"https://m.example/5.mp3\"}]}]");
        TestServer.answer("api/p/user/music/list", "[]");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("https://m.example/5.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity editor = editor();
        TestServer.tap(editor.findViewById(R.id.tv_music));
        com.selmetia.selmetia.app.workbench.work.edit.BGMusicActivity music = (com.selmetia.selmetia.app.workbench.work.edit.BGMusicActivity) TestServer.next(editor);
        RecyclerView library = music.findViewById(R.id.recycler);
        TestServer.waitFor(() -> TestServer.withText(library, "婚礼进行曲") != null);
        View row = TestServer.withText(library, "婚礼进行曲");
        while (row.getParent() != library) {
            row = (View) row.getParent();
        }
        TestServer.tap(row.findViewById(R.id.cl_select));
        TestServer.waitFor(() -> music.mMediaPlayerTask.mMediaPlayer instanceof android.media.MediaPlayer
                && ((android.media.MediaPlayer) music.mMediaPlayerTask.mMediaPlayer).isPlaying());
    }

    /**
     * Job 79: the statistics page's toolbar item opens the per-work statistics, which asks for the works
     * and lays out a page for the public ones and one for the others.
     */
    @Test
    public void statisticsOpenWithAPageForPublicWorks() {
        TestServer.answer("api/p/work/p/list/v2", "[{\"id\":11,\"title\":\"婚纱客片\",\"user_set_category\":1,\"read_count\":9}]");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_statistics));
        Activity web = TestServer.next(main);
        TestServer.tap(web.findViewById(101));
        ShowWorkStatisticsActivity statistics = (ShowWorkStatisticsActivity) TestServer.next(web);
        TestServer.waitFor(() -> TestServer.body("api/p/work/p/list/v2") != null);
        assertNotNull(statistics.mPublicWorksFragment.requireView().findViewById(R.id.rv_works));
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) statistics.findViewById(R.id.tab)).getTabCount());
    }

    private static final String CATEGORIES = "[{\"id\":3,\"name\":\"婚纱\",\"sub_name\":\"WEDDING\",\"work_count\":2,\"total_work_count\":3,\"childrens\":[]},"
            + "{\"id\":4,\"name\":\"写真\",\"work_count\":1,\"total_work_count\":1,\"childrens\":[{\"id\":41,\"name\":\"室内\",\"work_count\":1,\"parent_id\":4}]}]";

    /** The work list's category filter → 编辑分类 → the first category's ⋯ → 编辑 (job 72's edit screen). */
    private static Activity categoryEdit() {
        TestServer.answer("api/p/work/getWorkCategoryList/v3", CATEGORIES);
        TestServer.answer("api/p/work/p/getAllList/v2", WORKS);
        WorkManageActivity list = (WorkManageActivity) workList(TestServer.mainScreen()).getContext();
        TestServer.tap(list.findViewById(R.id.ll_state1));
        TestServer.tap((View) list.getCategoryPopup().getBinding().llAppendOption);
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        FragmentActivity manage = (FragmentActivity) TestServer.next(list);
        RecyclerView rows = manage.findViewById(R.id.category_recycler_view);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more_clickView));
        RecyclerView options = shown(manage, CommonBottomListDialog.class).findViewById(R.id.recycler);
        TestServer.waitFor(() -> options.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(options.findViewHolderForAdapterPosition(0).itemView);
        return TestServer.next(manage);
    }

    /** Job 72: a category's edit screen shows its name and saves the new one. */
    @Test
    public void categoryEditSavesTheNewName() {
        TestServer.answer("api/p/work/modifyWorkCategory/v2", "{}");
        Activity edit = categoryEdit();
        EditText name = edit.findViewById(R.id.et_category_name);
        assertEquals("婚纱", name.getText().toString());
        name.setText("婚礼");
        TestServer.tap(edit.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/work/modifyWorkCategory/v2") != null);
        String body = TestServer.body("api/p/work/modifyWorkCategory/v2");
        assertTrue(body, body.contains("\"id\":3") && body.contains("\"name\":\"婚礼\""));
    }

    /** Job 72: the edit screen's sub-title opens its input; the name typed there and 确定 go out with the save. */
    @Test
    public void categorySubNameFromItsInputIsSaved() {
        TestServer.answer("api/p/work/modifyWorkCategory/v2", "{}");
        FragmentActivity edit = (FragmentActivity) categoryEdit();
        TestServer.tap(edit.findViewById(R.id.et_category_sub_name));
        Dialog input = shown(edit, WorkCategoryCoverSubNameInputDialog.class);
        ((EditText) input.findViewById(R.id.et_sub_name)).setText("婚礼");
        TestServer.tap(input.findViewById(R.id.tv_confirm));
        TestServer.tap(edit.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1));
        TestServer.waitFor(() -> TestServer.body("api/p/work/modifyWorkCategory/v2") != null);
        String body = TestServer.body("api/p/work/modifyWorkCategory/v2");
        assertTrue(body, body.contains("\"sub_name\":\"婚礼\""));
    }

    /** Job 72: moving a category's works lists the categories to move to; after a confirmation the works move to the chosen child. */
    @Test
    public void categoryMoveMovesTheWorksToTheChosenChild() {
        FragmentActivity edit = (FragmentActivity) categoryEdit();
        TestServer.tap(edit.findViewById(R.id.ll_category_move));
        Activity move = TestServer.next(edit);
        RecyclerView rows = move.findViewById(R.id.category_recycler_view);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        RecyclerView children = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_child);
        TestServer.waitFor(() -> children.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(children.findViewHolderForAdapterPosition(0).itemView);
        TestServer.tap(move.findViewById(R.id.tv_category_confirm));
        assertTrue(move.isFinishing());
        Dialog confirm = shown(edit, CommonDialog.class);
        assertTrue(TestServer.shown(confirm.getWindow().getDecorView()).contains("移动到“室内”分类中，是否确认？"));
        TestServer.tap(confirm.findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/work/moveWorkByCategoryId") != null);
        String body = TestServer.body("api/p/work/moveWorkByCategoryId");
        assertTrue(body, body.contains("\"old_id\":3") && body.contains("\"new_id\":41"));
    }

    /** Jobs 68 and 72: the attributes' 分类 row opens the category choice; the category ticked there is saved to the work. */
    @Test
    public void attributeCategoryChoiceIsSavedToTheWork() {
        TestServer.answer("api/p/work/getWorkCategoryList/v3", CATEGORIES);
        ModifyWorkFragment attributes = attributes();
        TestServer.tap(attributes.requireView().findViewById(R.id.ll_category_edit));
        Activity choice = TestServer.next(attributes.requireActivity());
        RecyclerView rows = choice.findViewById(R.id.category_recycler_view);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        TestServer.tap(choice.findViewById(R.id.tv_category_confirm));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("work_category_ids") && body.contains("3"));
    }

    /** Jobs 63 and 67: a video's ⋯ in the editor opens its options, whose 删除, once confirmed, takes the video out of the saved work. */
    @Test
    public void videoOptionsDeleteTheVideoFromTheWork() {
        FragmentActivity editor = (FragmentActivity) editor("\"videos\":[{\"id\":5,\"video_type\":2,\"video_url\":\"https://v.example/5\"}],");
        RecyclerView rows = editor.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_video_option));
        TestServer.tap(shown(editor, VideoControllerDialog.class).findViewById(R.id.ll_video_delete));
        TestServer.tap(shown(editor, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.tap(editor.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        assertTrue(body, body.contains("\"video_list\":[]") && !body.contains("https://v.example/5"));
    }

    /** Jobs 63 and 67: the editor's 添加视频 → 本地视频 picks a clip of the phone's; it goes to the storage and the saved work carries it. */
    @Test
    public void localVideoIsUploadedAndSavedWithTheWork() {
        byte[] clip = PhoneGallery.fillVideo();
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}");
        TestServer.answer("api/p/user/order/storage/expired", "{\"can_use_storage\":100,\"can_use_video_traffic\":100}");
        TestServer.answer("api/p/tencent/cos/getUptoken", "{\"credentials\":{\"tmpSecretId\":\"id-1\",\"tmpSecretKey\":\"key-1\","
                + "\"sessionToken\":\"s-1\"},\"startTime\":1,\"expiredTime\":2}");
        FragmentActivity editor = (FragmentActivity) editor();
        RecyclerView rows = pickLocalVideo(editor);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        TestServer.tap(editor.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/modify/v3ForApp") != null);
        String body = TestServer.body("api/p/user/work/modify/v3ForApp");
        Matcher video = Pattern.compile("\"video_list\":\\[\\{\"url\":\"https://videos.example/([^\"]+)\"").matcher(body);
        assertTrue(body, video.find());
        assertArrayEquals(clip, TestServer.storage.files.get(video.group(1)));
    }

    /** Jobs 63 and 67: a clip that the storage refuses ends its upload as failed: 上传失败 shows and the progress dialog closes. */
    @Test
    public void refusedVideoUploadIsReportedAsFailed() {
        PhoneGallery.fillVideo();
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}");
        TestServer.answer("api/p/user/order/storage/expired", "{\"can_use_storage\":100,\"can_use_video_traffic\":100}");
        // no session token: the storage refuses the upload
        TestServer.answer("api/p/tencent/cos/getUptoken", "{\"credentials\":{\"tmpSecretId\":\"id-1\",\"tmpSecretKey\":\"key-1\","
                + "\"sessionToken\":\"\"},\"startTime\":1,\"expiredTime\":2}");
        FragmentActivity editor = (FragmentActivity) editor();
        pickLocalVideo(editor);
        TestServer.waitFor(() -> ShadowToast.showedToast("上传失败"));
        assertNull(dialog(editor, CommonProgressDialog.class));
    }

    /**
     * Jobs 63 and 67: the collator's 添加视频 → 视频链接 opens the link form; the channel video typed
     * there and 确定 join the collator's videos, its row without the encoding panel's 保存, and 发布
     * sends it in video_list with its type.
     */
    @Test
    public void linkedVideoFromTheCollatorIsPublishedWithItsType() {
        PhoneGallery.fill(1);
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":2}");
        WorkImageCollatorActivity collator = collatorWithPictures(1);
        TestServer.tap(collator.findViewById(R.id.tv_video_module));
        TestServer.tap(((RecyclerView) collator.findViewById(R.id.rv_videos)).findViewHolderForAdapterPosition(0).itemView);
        TestServer.tap(shown(collator, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.tap(shown(collator, VideoTypeSelectorBottomDialog.class).findViewById(R.id.tv_video_link));
        Activity form = TestServer.next(collator);
        String[] typed = {"sphTeaHill2026", "export/sjTea1217morning"};
        int[] rows = {R.id.cl_account_id, R.id.cl_video_id};
        for (int i = 0; i < 2; i++) {
            TestServer.tap(form.findViewById(rows[i]));
            Activity input = TestServer.next(form);
            ((EditText) input.findViewById(R.id.et_content)).setText(typed[i]);
            TestServer.tap(input.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        }
        TestServer.tap(form.findViewById(R.id.btn_given));
        assertTrue(form.isFinishing());
        RecyclerView videos = collator.findViewById(R.id.rv_videos);
        TestServer.waitFor(() -> videos.findViewHolderForAdapterPosition(0) instanceof WorkImageCollatorActivity.VideoHolder);
        assertFalse(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_encoding_save).isShown());
        String body = published(collator, "茶山晨景");
        assertTrue(body, body.contains("\"video_list\":[{\"url\":\"https://links.example/channel/sphTeaHill2026/vid/export/sjTea1217morning\"")
                && body.contains("\"video_type\":3"));
    }
}
