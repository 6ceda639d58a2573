/*
 * Drives the package screens end to end under Robolectric, with TestServer as a scripted backend.
 * Each test registers canned replies for API paths, walks the UI by tapping views and following
 * started activities, then checks the recorded request bodies, toasts, clipboard text or the
 * editor's mSeriesInfo fields. Setup and teardown start and stop the server around every test, so
 * replies never carry over. The helpers chain into one path: seriesList opens the list,
 * weddingDetail taps the wedding row into its detail, and edit opens the editor from the detail's
 * menu. A reply must be registered before the tap that sends its request, and a later reply on the
 * same path replaces the earlier one.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmetia.selmetia.app.workbench.groupbuy.GroupBuyShareActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity;
import com.selmetia.selmetia.app.workbench.series.SeriesServiceLocationEditActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonVipDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.series.center.SeriesManageActivity;
import com.selmetia.selmetia.pages.series.dialog.SeriesAlbumPaperPreviewDialog;
import com.selmetia.selmetia.pages.series.center.SeriesSortActivity;
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationDetailActivity;
import com.selmetia.selmetia.pages.series.edit.specification.SeriesSpecificationTypeActivity;
import com.selmetia.selmetia.pages.series.poster.SeriesGeneratePosterActivity;
import com.selmetia.selmetia.pages.series.share.SeriesShareActivity;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.pages.module.common.CommonVideoSelectorActivity;
import com.selmetia.selmetia.pages.work.category.CategorySeriesManageActivity;
import com.selmetia.selmetia.pages.work.edit.dialog.VideoTypeSelectorBottomDialog;
import com.selmetia.selmetia.base.config.share.helper.ShareMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Series (套系): the package list, editor, detail and their settings screens. */
@RunWith(AppTestRunner.class)
public class SeriesTest {

    /**
     * The wedding package fixture and the source of most checked values: id 11 comes back as
     * "id=11" in form bodies, uuid "wed-11" ends the shared link, and modify_num 30 shows as "30张"
     * on the service sheet. Several tests derive variants with String.replace on exact substrings
     * such as "\"price\":1999" or "{\"id\":11,". If this text is reformatted, replace quietly
     * returns it unchanged and those tests run on the plain fixture.
     */
    private static final String WEDDING = "{\"id\":11,\"uuid\":\"wed-11\",\"name\":\"婚纱套系\",\"price\":1999,\"work_time_text\":\"2小时\",\"modify_num\":30,\"album_num\":1,"
            + "\"dic_series_category\":{\"id\":3,\"name\":\"婚纱\"}}";
    /**
     * The list reply holds two packages in a fixed order, wedding (11) then children's (12). The
     * sort tests depend on that order for their expected sequence numbers.
     */
    private static final String SERIES = "[" + WEDDING + ",{\"id\":12,\"name\":\"儿童套系\",\"price\":699,\"is_offline\":1,\"dic_series_category\":{\"id\":4,\"name\":\"儿童\"}}]";

    /**
     * The account reply for every test unless one re-answers the path before the first screen
     * opens. is_v 1 makes the account pass the VIP gate for adding packages, and unit_symbol "¥"
     * is prefixed to prices, which is why price 1999 shows as "¥ 1999".
     */
    private static final String VIP = "{\"id\":7,\"user_name\":\"影楼\",\"is_v\":1,\"vip_type\":2,\"dic_currency_unit\":{\"unit_symbol\":\"¥\"}}";

    /**
     * Runs before each test, so every test starts with a running server and a VIP account.
     */
    @Before
    public void setUp() throws IOException {
        TestServer.start();
        // Registered before any screen opens because the main screen asks for the user's details
        // while it loads; a test can still override it with a later answer.
        TestServer.answer("api/p/user/details", VIP);
    }

    @After
    public void tearDown() {
        // Stopping after each test drops its recorded bodies and answers, so one test's replies
        // cannot satisfy another's waits.
        TestServer.stop();
    }

    /**
     * The list reply must be registered before the tap, because the list screen requests it as it
     * is created.
     */
    private static SeriesManageActivity seriesList() {
        TestServer.answer("api/p/user/series/list", SERIES);
        MainActivity main = TestServer.mainScreen();
        // The workbench's package cell on the main screen is the entry point to the list; the
        // started activity is taken and cast, so a different screen fails here with
        // ClassCastException.
        TestServer.tap(main.findViewById(R.id.tv_series));
        SeriesManageActivity list = (SeriesManageActivity) TestServer.next(main);
        // The wedding name appearing anywhere in the window is the sign that the list reply has
        // been bound, so callers can read mRecycler at once.
        TestServer.waitFor(() -> TestServer.withText(list.getWindow().getDecorView(), "婚纱套系") != null);
        return list;
    }


    /** The text shows in the window of the last dialog fragment on the activity (false while there is none). */
    private static boolean dialogShows(FragmentActivity activity, String text) {
        // Only the last matching fragment counts, so an earlier dialog still in the manager does
        // not answer for the newest one.
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A DialogFragment whose dialog is still null is skipped, which lets this run inside
            // waitFor while a dialog is being built, returning false instead of throwing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                last = f;
            }
        }
        // Searches the dialog window's decor view, not the activity's, because a dialog's views
        // live in their own window.
        return last != null && TestServer.withText(((DialogFragment) last).getDialog().getWindow().getDecorView(), text) != null;
    }

    /** The dialog fragment shown last on the activity. */
    private static android.app.Dialog dialog(FragmentActivity activity) {
        // Unlike dialogShows, this takes the last DialogFragment even before its dialog exists, so
        // callers use it right after a tap that opens the dialog synchronously.
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                last = f;
            }
        }
        // Fails with a clear "no dialog" message when nothing was shown, instead of a
        // NullPointerException on the cast below.
        assertNotNull("no dialog", last);
        // requireDialog throws IllegalStateException if the fragment has no dialog yet, so a
        // dialog built asynchronously must be awaited with dialogShows first.
        return ((DialogFragment) last).requireDialog();
    }

    /** Taps the screen's toolbar item with the menu id (the items take their menu ids). */
    private static void tapItem(Activity activity, int itemId) {
        // The lookup is scoped to the toolbar view, so an item id that also occurs elsewhere in
        // the layout still resolves to the toolbar's item; a screen without R.id.toolbar fails
        // here with a NullPointerException.
        TestServer.tap(activity.findViewById(R.id.toolbar).findViewById(itemId));
    }

    /** Job 86: the workbench's package cell opens the package list; a search asks again with the keyword. */
    @Test
    public void packageListShowsThePackagesAndSearchesByKeyword() {
        SeriesManageActivity list = seriesList();
        // The list request carries promotion_type 1, checked on the first load the helper already
        // awaited.
        assertTrue(TestServer.body("api/p/user/series/list").contains("\"promotion_type\":1"));
        assertNotNull(TestServer.withText(list.mRecycler, "儿童套系"));
        // Checks the price is rendered with the account's currency symbol and a space, per VIP's
        // unit_symbol.
        assertNotNull(TestServer.withText(list.mRecycler, "¥ 1999"));
        // The next list reply is empty so the search lands on the empty state, whose text repeats
        // the keyword.
        TestServer.answer("api/p/user/series/list", "[]");
        // The keyword is typed with spaces on both sides; the wait below expects "婚纱" without
        // them, so the search trims its input before sending.
        list.mEtSearch.setText(" 婚纱 ");
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/list").contains("\"keyword\":\"婚纱\""));
        // The empty-state text quotes the trimmed keyword, confirming the same trimmed value
        // reaches both request and display.
        TestServer.waitFor(() -> TestServer.withText(list.mRecycler, "未搜索到与「婚纱」相关的套系") != null);
    }

    /** The wedding package's detail, opened by tapping its row in the package list. */
    private static SeriesDetailsActivity weddingDetail() {
        // Uses the unmodified fixture as the detail reply.
        return weddingDetail(WEDDING);
    }

    /** The wedding package's detail, as the server gives it in answer. */
    private static SeriesDetailsActivity weddingDetail(String answer) {
        // The detail reply is answered after the list loads but before the row tap, since the
        // detail requests it when it is created.
        SeriesManageActivity list = seriesList();
        TestServer.answer("api/p/user/plaza/series/v2", answer);
        View row = TestServer.withText(list.mRecycler, "婚纱套系");
        // withText returns the text view itself; climbing to the ancestor with id layout_root
        // reaches the clickable row. If no ancestor has that id, the climb runs out of parents and
        // fails with a ClassCastException or NullPointerException.
        while (row.getId() != R.id.layout_root) {
            row = (View) row.getParent();
        }
        TestServer.tap(row);
        SeriesDetailsActivity detail = (SeriesDetailsActivity) TestServer.next(list);
        TestServer.waitFor(() -> TestServer.body("api/p/user/plaza/series/v2") != null);
        // The detail asks for the package by a form-encoded id, so the body is exactly "id=11".
        assertEquals("id=11", TestServer.body("api/p/user/plaza/series/v2"));
        // The collect button's text reading "喜欢" marks the detail reply as applied to the views.
        TestServer.waitFor(() -> "喜欢".contentEquals(((TextView) detail.findViewById(R.id.tv_collect)).getText()));
        // the detail loads on creation and again on resuming: both replies land before the test acts
        TestServer.settle();
        return detail;
    }

    /** The editor opened from the detail's operation menu. */
    private static SeriesEditorActivity edit(SeriesDetailsActivity detail) {
        // The first toolbar item opens the detail's operation menu dialog, which holds edit,
        // delete and offline actions.
        tapItem(detail, SelmeTiaConstantActivity.OPTION_ITEM_1);
        // The menu is shown synchronously by the tap, so dialog can read it without waiting.
        TestServer.tap(dialog(detail).findViewById(R.id.tv_edit));
        // The editor loads the package itself: tests that re-answer the detail path between
        // weddingDetail and edit see their extra fields in the editor.
        return (SeriesEditorActivity) TestServer.next(detail);
    }

    /** Shows the editor's "详情" step. */
    private static void detailsStep(SeriesEditorActivity editor) {
        // The step labels appear only after the editor has built its indicator, so the wait comes
        // before the tap.
        TestServer.waitFor(() -> TestServer.withText(editor.mIndicatorSteps, "详情") != null);
        TestServer.tap(TestServer.withText(editor.mIndicatorSteps, "详情"));
    }

    /** Job 88: a package's detail takes it offline through the operation menu, after a confirmation. */
    @Test
    public void packageDetailTakesThePackageOffline() {
        SeriesDetailsActivity detail = weddingDetail();
        tapItem(detail, SelmeTiaConstantActivity.OPTION_ITEM_1);
        // The menu's operation entry reads "下架套系" here because the wedding fixture has no
        // is_offline flag; the assertion below pins that label.
        TextView offline = dialog(detail).findViewById(R.id.tv_operation);
        assertEquals("下架套系", offline.getText().toString());
        TestServer.tap(offline);
        // The offline action first shows a confirmation; only its positive button sends the
        // request.
        TestServer.tap(dialog(detail).findViewById(R.id.tv_positive));
        TestServer.waitFor(detail::isFinishing);
        // The detail finishes after the reply, and the offline request carries is_offline 1 as
        // JSON.
        assertTrue(TestServer.body("api/p/user/series/updateOffline").contains("\"is_offline\":1"));
        assertTrue(ShadowToast.showedToast("下架成功"));
    }
    /** Job 88: the info row's 更多 opens the service sheet, each value beside its caption; a package with no extra-photo price shows no price row. */
    @Test
    public void serviceSheetShowsCaptionsBesideTheirValues() {
        SeriesDetailsActivity detail = weddingDetail();
        // The info row's more link opens the service sheet as a dialog fragment on the detail.
        TestServer.tap(detail.findViewById(R.id.tv_info_more));
        android.app.Dialog sheet = dialog(detail);
        TextView caption = sheet.findViewById(R.id.tv_series_modify_title);
        TextView value = sheet.findViewById(R.id.tv_series_modify);
        // TestServer.shown gives each view's text followed by "|", so the pair reads "精修|30张|":
        // the caption and the modify_num 30 value.
        assertEquals("精修|30张|", TestServer.shown(caption) + TestServer.shown(value));
        int[] at = new int[2];
        int[] by = new int[2];
        caption.getLocationInWindow(at);
        value.getLocationInWindow(by);
        // Compares vertical centres, top plus half height: a caption at y 100 with height 40 and a
        // value at y 110 with height 20 both centre at 120. Only equal centres pass, so the two
        // are aligned on one line.
        assertEquals(at[1] + caption.getHeight() / 2, by[1] + value.getHeight() / 2);
        // The fixture has no extra-photo price, so no "0元/张" row may show in the sheet.
        assertFalse(TestServer.shown(sheet.getWindow().getDecorView()).contains("0元/张"));
    }
    /** Job 87: adding a package asks whether another may be created; at the limit a notice shows and no editor opens. */
    @Test
    public void addingAPackageAtTheLimitShowsTheNoticeInsteadOfTheEditor() {
        SeriesManageActivity list = seriesList();
        // A refusing reply comes first, so the add tap must show the limit notice.
        TestServer.answer("api/p/series/checkCanCreate", "{\"can_create\":false}");
        TestServer.tap(list.mTvAdd);
        TestServer.waitFor(() -> dialogShows(list, "套系创建数量已达上限"));
        // getNextStartedActivity also consumes the intent, so the next check starts from an empty
        // queue.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // A new answer on the same path replaces the refusal for the next tap.
        TestServer.answer("api/p/series/checkCanCreate", "{\"can_create\":true}");
        TestServer.tap(list.mTvAdd);
        // peekNextStartedActivity leaves the intent in place so TestServer.next can still take it.
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The editor opened for a new package titles itself "创建套系".
        assertEquals("创建套系", TestServer.next(list).getTitle().toString());
    }

    /** Job 89: the sort menu opens the sort screen, whose save sends every package with its place and closes. */
    @Test
    public void sortScreenSavesThePackageOrder() {
        SeriesManageActivity list = seriesList();
        // The sort control opens a menu dialog; the entry with id ll_share_schedule leads to the
        // sort screen.
        TestServer.tap(list.mTvSort);
        TestServer.tap(dialog(list).findViewById(R.id.ll_share_schedule));
        SeriesSortActivity sort = (SeriesSortActivity) TestServer.next(list);
        TestServer.waitFor(() -> TestServer.withText(sort.mRecycler, "儿童套系") != null);
        // The sort screen's first toolbar item saves, and the screen finishes once the reply
        // arrives.
        tapItem(sort, SelmeTiaConstantActivity.OPTION_ITEM_1);
        TestServer.waitFor(sort::isFinishing);
        // Sequence numbers follow the list order starting at 1: package 11 gets 1 and 12 gets 2.
        assertEquals("{\"ids\":[{\"id\":11,\"sequence\":1},{\"id\":12,\"sequence\":2}]}", TestServer.body("api/p/series/modifySequence"));
        assertTrue(ShadowToast.showedToast("保存成功"));
    }
    /** Job 89: a package deleted on the sort screen (its confirmation's 删除) is left out of the order that save sends. */
    @Test
    public void sortScreenLeavesADeletedPackageOutOfTheSavedOrder() {
        SeriesManageActivity list = seriesList();
        TestServer.tap(list.mTvSort);
        TestServer.tap(dialog(list).findViewById(R.id.ll_share_schedule));
        SeriesSortActivity sort = (SeriesSortActivity) TestServer.next(list);
        TestServer.waitFor(() -> TestServer.withText(sort.mRecycler, "儿童套系") != null);
        // Settling first lets the sort screen's loading finish, so the delete button below is
        // bound to the loaded row.
        TestServer.settle();
        // The delete-state check answers "true", letting the delete go on to its confirmation.
        TestServer.answer("api/p/user/getDelActionState", "true");
        View row = TestServer.withText(sort.mRecycler, "儿童套系");
        // Climbs from the name to the row that contains the delete button.
        while (row.findViewById(R.id.tv_delete) == null) {
            row = (View) row.getParent();
        }
        TestServer.tap(row.findViewById(R.id.tv_delete));
        TestServer.waitFor(() -> dialogShows(sort, "是否确认删除该套系?"));
        // In this confirmation the negative button carries the delete action.
        TestServer.tap(dialog(sort).findViewById(R.id.tv_negative));
        TestServer.waitFor(() -> ShadowToast.showedToast("删除成功"));
        // The delete request names package 12 as a form body.
        assertEquals("id=12", TestServer.body("api/p/user/series/delete"));
        tapItem(sort, SelmeTiaConstantActivity.OPTION_ITEM_1);
        TestServer.waitFor(sort::isFinishing);
        // After the delete only package 11 is sent, renumbered from 1.
        assertEquals("{\"ids\":[{\"id\":11,\"sequence\":1}]}", TestServer.body("api/p/series/modifySequence"));
    }
    /** Job 95: the share screen refuses a mini-program link while the mini program is unregistered, and copies the H5 link once H5 is chosen. */
    @Test
    public void shareScreenCopiesTheH5LinkAndRefusesAnUnregisteredMiniProgram() {
        SeriesDetailsActivity detail = weddingDetail();
        // The second toolbar item opens the share screen for the package.
        tapItem(detail, SelmeTiaConstantActivity.OPTION_ITEM_2);
        SeriesShareActivity share = (SeriesShareActivity) TestServer.next(detail);
        // The share screen first settles on a mode other than H5; the test waits for that before
        // tapping copy.
        TestServer.waitFor(() -> share.getMShareMode() != ShareMode.H5);
        // In that mode the copy is refused with a toast because the mini program is not
        // registered.
        TestServer.tap(share.findViewById(R.id.share_copy_link));
        assertTrue(ShadowToast.showedToast("小程序未完成注册，无法复制链接"));
        // The link icon switches the share mode to H5, after which copy succeeds.
        TestServer.tap(share.findViewById(R.id.iv_share_link));
        TestServer.tap(share.findViewById(R.id.share_copy_link));
        assertTrue(ShadowToast.showedToast("已复制H5链接"));
        ClipboardManager board = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip that the copy put on the clipboard.
        String copied = board.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text starts with the share prefix and contains the package's uuid path, so
        // the link is built from uuid, not id.
        assertTrue(copied, copied.startsWith("分享套系 ") && copied.contains("/plaza/serie/wed-11"));
    }
    /** Job 100: a group-buy package's share screen copies the H5 link once 链接 is chosen. */
    @Test
    public void groupBuyShareCopiesTheH5Link() {
        // The replace inserts promotion_type 3 right after the id, which makes the share item open
        // the group-buy share screen; any other screen fails the cast below.
        SeriesDetailsActivity detail = weddingDetail(WEDDING.replace("{\"id\":11,", "{\"id\":11,\"promotion_type\":3,"));
        tapItem(detail, SelmeTiaConstantActivity.OPTION_ITEM_2);
        GroupBuyShareActivity share = (GroupBuyShareActivity) TestServer.next(detail);
        // Like the plain share screen, this one starts outside H5 mode and must be switched before
        // copying.
        TestServer.waitFor(() -> share.getMShareMode() != ShareMode.H5);
        TestServer.tap(share.findViewById(R.id.iv_share_link));
        TestServer.tap(share.findViewById(R.id.share_copy_link));
        assertTrue(ShadowToast.showedToast("已复制H5链接"));
        ClipboardManager board = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = board.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("分享套系 ") && copied.contains("/plaza/serie/wed-11"));
    }
    /** Jobs 86 and 90: the category filter narrows the list to a category, whose menu deletes it after a confirmation. */
    @Test
    public void categoryFilterNarrowsTheListAndDeletesACategory() {
        SeriesManageActivity list = seriesList();
        // Category reply: an all entry with count 2 and category 3 with count 1. The count is
        // rendered as "（1）" in full-width brackets, so waiting for it means the rows are bound.
        TestServer.answer("api/p/series/categories/v2", "[{\"id\":0,\"name\":\"全部\",\"count\":2},{\"id\":3,\"name\":\"婚纱\",\"count\":1}]");
        TestServer.tap(list.mRlFilterCategory);
        TestServer.waitFor(() -> TestServer.withText(list.mFrame, "（1）") != null);
        View wedding = TestServer.withText(list.mFrame, "婚纱");
        // Climbs from the category name to the row that holds the option icon.
        while (wedding.findViewById(R.id.iv_option) == null) {
            wedding = (View) wedding.getParent();
        }
        TestServer.tap(wedding);
        // Picking the row resends the list request with category_id 3.
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/list").contains("\"category_id\":3"));
        assertEquals("婚纱", list.mTvFilterCategory.getText().toString());
        // The filter panel hides after a pick; reopening it while still shown would toggle it
        // instead.
        TestServer.waitFor(() -> !list.mFilterDialog.mFilterView.isShown());
        TestServer.tap(list.mRlFilterCategory);
        // The second wait also checks isShown, since the count view from the first opening may
        // still exist in the frame while hidden.
        TestServer.waitFor(() -> TestServer.withText(list.mFrame, "（1）") != null && TestServer.withText(list.mFrame, "（1）").isShown());
        View again = TestServer.withText(list.mFrame, "婚纱");
        while (again.findViewById(R.id.iv_option) == null) {
            again = (View) again.getParent();
        }
        // The option icon opens the category's menu; the v_pc_mode entry leads to a confirmation
        // whose positive button deletes.
        TestServer.tap(again.findViewById(R.id.iv_option));
        TestServer.tap(dialog(list).findViewById(R.id.v_pc_mode));
        TestServer.tap(dialog(list).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> ShadowToast.showedToast("删除成功"));
        // The category delete is a form body naming category 3.
        assertEquals("category_id=3", TestServer.body("api/p/series/deleteCategory"));
    }

    /** Job 86: closing the category filter without a pick keeps the chosen category: its row stays marked and a search still asks for it. */
    @Test
    public void categoryFilterClosedWithoutAPickKeepsTheCategory() {
        SeriesManageActivity list = seriesList();
        TestServer.answer("api/p/series/categories/v2", "[{\"id\":0,\"name\":\"全部\",\"count\":2},{\"id\":3,\"name\":\"婚纱\",\"count\":1}]");
        TestServer.tap(list.mRlFilterCategory);
        TestServer.waitFor(() -> TestServer.withText(list.mFrame, "（1）") != null);
        View wedding = TestServer.withText(list.mFrame, "婚纱");
        while (wedding.findViewById(R.id.iv_option) == null) {
            wedding = (View) wedding.getParent();
        }
        TestServer.tap(wedding);
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/list").contains("\"category_id\":3"));
        TestServer.waitFor(() -> !list.mFilterDialog.mFilterView.isShown());
        TestServer.tap(list.mRlFilterCategory);
        TestServer.waitFor(() -> TestServer.withText(list.mFrame, "（1）") != null && TestServer.withText(list.mFrame, "（1）").isShown());
        // The chosen category's name keeps the marked text colour when the panel reopens.
        assertEquals(0xFFF47175, ((TextView) TestServer.withText(list.mFrame, "婚纱")).getCurrentTextColor());
        // Tapping the mask closes the panel without a pick, which must leave the chosen category
        // alone.
        TestServer.tap(list.mFilterDialog.mFilterMask);
        TestServer.waitFor(() -> !list.mFilterDialog.mFilterView.isShown());
        list.mEtSearch.setText("婚纱");
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/list").contains("\"keyword\":\"婚纱\""));
        // The search request still carries category_id 3 beside the keyword.
        assertTrue(TestServer.body("api/p/user/series/list").contains("\"category_id\":3"));
    }

    /** Job 90: the category filter's 编辑分类 opens the category manager in its edit mode. */
    @Test
    public void categoryFilterEditOpensTheManagerInEditMode() {
        SeriesManageActivity list = seriesList();
        // Only the all entry exists, so the panel shows no category rows, only the edit entry.
        TestServer.answer("api/p/series/categories/v2", "[{\"id\":0,\"name\":\"全部\",\"count\":2}]");
        // The category manager loads its own list from this path.
        TestServer.answer("api/p/work/getCategories", "[{\"id\":3,\"name\":\"婚纱\",\"user_id\":7}]");
        TestServer.tap(list.mRlFilterCategory);
        // mFilterView is checked for null first, because the panel's view is built after the tap
        // and findViewById on it would throw until then.
        TestServer.waitFor(() -> list.mFilterDialog.mFilterView != null && list.mFilterDialog.mFilterView.findViewById(R.id.ll_append_option).isShown());
        TestServer.tap(list.mFilterDialog.mFilterView.findViewById(R.id.ll_append_option));
        Activity manager = TestServer.next(list);
        // The manager's right toolbar item reads "完成" only in edit mode, so that text is the mode
        // check.
        TestServer.waitFor(() -> "完成".contentEquals(((TextView) manager.findViewById(R.id.toolbar).findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1)).getText()));
    }

    /** Job 87: beyond one package, adding another needs a VIP: a plain account gets the VIP dialog and no check is sent. */
    @Test
    public void addingASecondPackageNeedsVip() {
        // Answered before seriesList so the main screen loads an account without is_v, a plain
        // account.
        TestServer.answer("api/p/user/details", "{\"id\":7,\"user_name\":\"影楼\"}");
        SeriesManageActivity list = seriesList();
        TestServer.tap(list.mTvAdd);
        boolean vipDialog = false;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Scans every fragment for the VIP dialog rather than taking the last one.
            vipDialog |= f instanceof CommonVipDialog;
        }
        assertTrue(vipDialog);
        // A null body means no request was ever sent to checkCanCreate.
        assertEquals(null, TestServer.body("api/p/series/checkCanCreate"));
    }
    /** Job 87: the detail's edit opens the editor on the package; a save without a name, or with a deposit above the price, is refused before sending. */
    @Test
    public void editorRefusesAnEmptyNameAndADepositAbovePrice() {
        SeriesDetailsActivity detail = weddingDetail();
        // The detail reply gains deposit 3000, above the price 1999; the editor opened next loads
        // this reply.
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,\"deposit\":3000,\"cover_url\":\"https://img.example/c.jpg\""));
        SeriesEditorActivity editor = edit(detail);
        EditText name = editor.findViewById(R.id.edt_name);
        TestServer.waitFor(() -> "婚纱套系".contentEquals(name.getText()));
        // Clearing the name makes the first commit fail on the name check.
        name.setText("");
        TestServer.tap(editor.findViewById(R.id.action_commit));
        assertTrue(ShadowToast.showedToast("套系名称不能为空"));
        // With the name back, the second commit passes the name check and fails on the deposit.
        name.setText("婚纱套系");
        TestServer.tap(editor.findViewById(R.id.action_commit));
        assertTrue(ShadowToast.showedToast("定金的价格不能高于价格"));
        TestServer.waitFor(() -> true);
        // Neither refused save may have sent any request whose path contains series/modify.
        assertTrue(TestServer.paths().stream().noneMatch(p -> p.contains("series/modify")));
    }
    /** Job 93: the editor's questionnaire row opens the questionnaire list, and tapping one makes it the package's questionnaire. */
    @Test
    public void questionnaireChosenInTheSelectorBecomesThePackages() {
        SeriesDetailsActivity detail = weddingDetail();
        // The package has a questionnaire switched on with id 41, and the survey list offers 41
        // and 42.
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,\"is_open_question\":1,\"question_id\":41"));
        TestServer.answer("api/p/series/survey/v2/get", "[{\"id\":41,\"title\":\"婚礼问卷\"},{\"id\":42,\"title\":\"儿童问卷\"}]");
        SeriesEditorActivity editor = edit(detail);
        TestServer.waitFor(() -> editor.findViewById(R.id.rl_question) != null);
        TestServer.tap(editor.findViewById(R.id.rl_question));
        Activity selector = TestServer.next(editor);
        TestServer.waitFor(() -> TestServer.withText(selector.getWindow().getDecorView(), "儿童问卷") != null);
        // Each questionnaire in the selector shows its show type, here "支付后显示".
        assertNotNull(TestServer.withText(selector.getWindow().getDecorView(), "支付后显示"));
        View child = TestServer.withText(selector.getWindow().getDecorView(), "儿童问卷");
        // Climbs to the RecyclerView's direct child, the item root that takes the tap.
        while (!(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        TestServer.tap(child);
        // Tapping the other questionnaire writes its id into the editor's package straight away.
        assertEquals(42, editor.mSeriesInfo.question_id);
    }
    /** Job 97: the editor's description takes a prompt template from the server and keeps it as the package's description. */
    @Test
    public void descriptionTakesAPromptTemplate() {
        SeriesDetailsActivity detail = weddingDetail();
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,\"description\":\"含精修\""));
        // Two templates; the assertion below shows that btn_parenting picks the second one's
        // content.
        TestServer.answer("api/p/dic/series/remark/temp/list", "[{\"id\":1,\"content\":\"婚纱模板\",\"sequence\":1},{\"id\":2,\"content\":\"亲子模板：含全家福\",\"sequence\":2}]");
        SeriesEditorActivity editor = edit(detail);
        detailsStep(editor);
        TestServer.waitFor(() -> editor.findViewById(R.id.tv_description) != null);
        TestServer.tap(editor.findViewById(R.id.tv_description));
        // The template list is requested when the description prompt opens; waiting for the
        // request lets the reply arrive.
        TestServer.waitFor(() -> TestServer.body("api/p/dic/series/remark/temp/list") != null);
        android.app.Dialog prompt = dialog(editor);
        // The category group shows only once templates have arrived, so the template buttons exist
        // when tapped.
        TestServer.waitFor(() -> prompt.findViewById(R.id.group_category).getVisibility() == View.VISIBLE);
        TestServer.tap(prompt.findViewById(R.id.btn_parenting));
        assertEquals("亲子模板：含全家福", ((TextView) prompt.findViewById(R.id.et_content)).getText().toString());
        TestServer.tap(prompt.findViewById(R.id.tv_finish));
        // Finishing the prompt replaces the package's earlier description "含精修" with the template
        // text.
        assertEquals("亲子模板：含全家福", editor.mSeriesInfo.description);
    }
    /** Job 96: the menu's poster choice opens the package selector, which asks for a package before opening the poster screen. */
    @Test
    public void posterNeedsAChosenPackageBeforeItOpens() {
        SeriesManageActivity list = seriesList();
        // The selector reads categories and packages from these two paths; one of each keeps the
        // checkbox unique.
        TestServer.answer("api/p/series/categories/v2", "[{\"id\":0,\"name\":\"全部\",\"count\":1}]");
        TestServer.answer("api/p/series/getListForOrder/v3", "[{\"id\":11,\"name\":\"婚纱套系\",\"price\":1999}]");
        TestServer.tap(list.mTvSort);
        // From the sort menu, the entry with id ll_create_schedule_card opens the package selector
        // dialog for posters.
        TestServer.tap(dialog(list).findViewById(R.id.ll_create_schedule_card));
        TestServer.waitFor(() -> dialogShows(list, "婚纱套系"));
        android.app.Dialog selector = dialog(list);
        // Generating with nothing checked is refused with a toast and opens nothing.
        TestServer.tap(TestServer.withText(selector.getWindow().getDecorView(), "生成海报"));
        assertTrue(ShadowToast.showedToast("请选择套系"));
        TestServer.tap(selector.findViewById(R.id.cb_series));
        TestServer.tap(TestServer.withText(selector.getWindow().getDecorView(), "生成海报"));
        SeriesGeneratePosterActivity poster = (SeriesGeneratePosterActivity) TestServer.next(list);
        TestServer.waitFor(() -> TestServer.withText(poster.binding.rvSeries, "婚纱套系") != null);
        tapItem(poster, SelmeTiaConstantActivity.OPTION_ITEM_1);
        // Waiting for either toast ends the wait on failure too, so the next assertion reports the
        // outcome instead of a timeout.
        TestServer.waitFor(() -> ShadowToast.showedToast("已保存到系统相册") || ShadowToast.showedToast("保存失败"));
        assertTrue(ShadowToast.showedToast("已保存到系统相册"));
        // After saving, the poster screen shows its change-cover button.
        assertEquals(View.VISIBLE, poster.binding.btvChangeCover.getVisibility());
    }
    /** Job 94: the service location refuses an empty place while switched on, and saves a typed one into the package. */
    @Test
    public void serviceLocationNeedsAPlaceWhenSwitchedOn() {
        SeriesEditorActivity editor = edit(weddingDetail());
        detailsStep(editor);
        TestServer.waitFor(() -> editor.findViewById(R.id.tv_service_location) != null);
        TestServer.tap(editor.findViewById(R.id.tv_service_location));
        SeriesServiceLocationEditActivity location = (SeriesServiceLocationEditActivity) TestServer.next(editor);
        // Switching the location on makes an empty place invalid.
        TestServer.tap(location.mSwEnableServiceLocation);
        // Save with the switch on and the field empty is refused with a toast, and the screen
        // stays.
        tapItem(location, SelmeTiaConstantActivity.OPTION_ITEM_1);
        assertTrue(ShadowToast.showedToast("请输入服务地点"));
        location.mEdtText.setText("上海市徐汇区");
        tapItem(location, SelmeTiaConstantActivity.OPTION_ITEM_1);
        // A typed place lets save finish the screen and write back into the editor.
        assertTrue(location.isFinishing());
        // The switch sets is_use_default_location 1 and the typed place becomes default_location.
        assertEquals(1, editor.mSeriesInfo.is_use_default_location);
        assertEquals("上海市徐汇区", editor.mSeriesInfo.default_location);
    }
    /** Job 87: the editor's 到店支付 opens its setting, whose 完成 takes the choice into the package the editor saves. */
    @Test
    public void studioPayChoiceIsSavedWithThePackage() {
        SeriesDetailsActivity detail = weddingDetail();
        // Besides can_studio_pay true, the reply carries photo count, work time, cover and an
        // image list, which the commit below needs to reach the modify request.
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,\"can_studio_pay\":true,"
                + "\"photo_num\":60,\"dic_series_work_time\":{\"id\":2},\"cover_url\":\"https://img.example/c.jpg\",\"tb_series_images\":[]"));
        SeriesEditorActivity editor = edit(detail);
        TestServer.waitFor(() -> editor.findViewById(R.id.rl_studio_pay) != null);
        TestServer.tap(editor.findViewById(R.id.rl_studio_pay));
        Activity pay = TestServer.next(editor);
        // Toggling the switch turns the fixture's true into false.
        TestServer.tap(pay.findViewById(R.id.switch_studio_pay));
        tapItem(pay, SelmeTiaConstantActivity.OPTION_ITEM_1);
        assertTrue(pay.isFinishing());
        TestServer.tap(editor.findViewById(R.id.action_commit));
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/modify/v2") != null);
        String body = TestServer.body("api/p/user/series/modify/v2");
        // The modify request carries the changed value false, proving the setting screen's save
        // reached the editor's package.
        assertTrue(body, body.contains("\"can_studio_pay\":false"));
    }
    /** Job 87: the editor's 套系视频 row opens the video screen, whose 添加视频 offers a link or a file from the phone; 本地视频 opens the phone's videos. */
    @Test
    public void videoRowOpensTheVideoScreenWhichAddsAVideo() {
        SeriesEditorActivity editor = edit(weddingDetail());
        TestServer.waitFor(() -> editor.findViewById(R.id.ll_series_video) != null);
        TestServer.tap(editor.findViewById(R.id.ll_series_video));
        // the storage check is asked before the screen opens
        TestServer.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        FragmentActivity video = (FragmentActivity) TestServer.next(editor);
        TestServer.tap(video.findViewById(R.id.tv_add_video));
        // The type sheet is built after the tap, so its fragment is awaited before dialog reads
        // it.
        TestServer.waitFor(() -> video.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoTypeSelectorBottomDialog));
        TestServer.tap(dialog(video).findViewById(R.id.tv_video_local));
        // The local-video choice also checks storage first, so the started activity is awaited
        // rather than read at once.
        TestServer.waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
        assertTrue(TestServer.next(video) instanceof CommonVideoSelectorActivity);
    }

    /** Job 87: the editor's category row opens the category manager. */
    @Test
    public void categoryRowOpensTheCategoryManager() {
        SeriesEditorActivity editor = edit(weddingDetail());
        TestServer.tap(editor.findViewById(R.id.tv_category));
        // The category row opens the manager synchronously, so no wait is needed.
        assertTrue(TestServer.next(editor) instanceof CategorySeriesManageActivity);
    }

    /** Job 87: the editor's image grid ends in the add tile, a placeholder with its word, which opens the phone's pictures. */
    @Test
    public void imageGridAddTileShowsAndOpensThePictures() {
        SeriesEditorActivity editor = edit(weddingDetail());
        // The grid binds after the editor loads; its last child is the add tile, since the fixture
        // has no images.
        TestServer.waitFor(() -> editor.mRecyclerImage.getChildCount() > 0);
        View add = editor.mRecyclerImage.getChildAt(editor.mRecyclerImage.getChildCount() - 1);
        // The tile's only text is its word, shown as "添加图片|".
        assertEquals("添加图片|", TestServer.shown(add));
        // A positive height shows the placeholder image is laid out, not collapsed.
        assertTrue(add.findViewById(R.id.image).getHeight() > 0);
        TestServer.tap(add);
        assertTrue(TestServer.next(editor) instanceof CommonImageSelectorActivity);
    }

    /** Job 92: the album setting turns the package's album on, choosing system albums lets the add cell open the server's album list, and an album there opens its detail, whose banner shows the cover page, then its description pages. */
    @Test
    public void albumSettingOpensTheSystemAlbumsAndTheirDetail() {
        // Album replies are answered before the editor opens, as the album screens request them on
        // creation.
        TestServer.answer("api/p/album/v3/getListForSeries", "[{\"id\":61,\"name\":\"水晶相册\"}]");
        TestServer.answer("api/p/album/v3/getDetailsForSeries", "{\"id\":61,\"name\":\"水晶相册\",\"price_range\":\"399-599\",\"sub_title\":\"十二寸对裱\","
                + "\"dic_album_descpages\":[{\"title\":\"封面工艺\",\"description\":\"真皮封面\"},{\"title\":\"内页工艺\",\"description\":\"哑光相纸\"}]}");
        SeriesEditorActivity editor = edit(weddingDetail());
        detailsStep(editor);
        Activity albums = albumSetting(editor);
        // albumSetting left album_num 0, so this switch tap turns it on and sets it to 1.
        TestServer.tap(albums.findViewById(R.id.swc_album));
        assertEquals(1, editor.mSeriesInfo.album_num);
        // The system-album choice sets album_provide_type 2.
        TestServer.tap(albums.findViewById(R.id.rdo_album_0));
        assertEquals(2, editor.mSeriesInfo.album_provide_type);
        RecyclerView cells = albums.findViewById(R.id.recycler_album);
        TestServer.waitFor(() -> cells.getChildCount() > 0);
        // The first cell of the album grid is the add cell that opens the server's album list.
        TestServer.tap(cells.getChildAt(0));
        Activity list = TestServer.next(albums);
        TestServer.waitFor(() -> TestServer.withText(list.getWindow().getDecorView(), "水晶相册") != null);
        RecyclerView rows = list.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The state button of the first row opens the album detail.
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state));
        Activity album = TestServer.next(list);
        ConvenientBanner<?> banner = album.findViewById(R.id.banner);
        // inSight limits the check to the banner's current page; the cover page shows the name.
        TestServer.waitFor(() -> inSight(banner, "水晶相册"));
        // The price range is shown with the currency symbol and a space.
        assertTrue(inSight(banner, "¥ 399-599") && inSight(banner, "十二寸对裱"));
        // the user swipes to the first description page, then to the second
        banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1, false);
        TestServer.waitFor(() -> inSight(banner, "封面工艺") && inSight(banner, "真皮封面"));
        banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1, false);
        TestServer.waitFor(() -> inSight(banner, "内页工艺") && inSight(banner, "哑光相纸"));
    }

    /** Job 92: an album whose details did not come is shown without its paper preview: 查看纸张 opens nothing and the screen stays. */
    @Test
    public void albumPaperWaitsForTheAlbumsDetails() {
        TestServer.answer("api/p/album/v3/getListForSeries", "[{\"id\":61,\"name\":\"水晶相册\"}]");
        // The details path answers with a failure, so the album detail never gets its data.
        TestServer.fail("api/p/album/v3/getDetailsForSeries", "网络错误");
        SeriesEditorActivity editor = edit(weddingDetail());
        detailsStep(editor);
        Activity albums = albumSetting(editor);
        TestServer.tap(albums.findViewById(R.id.swc_album));
        TestServer.tap(albums.findViewById(R.id.rdo_album_0));
        RecyclerView cells = albums.findViewById(R.id.recycler_album);
        TestServer.waitFor(() -> cells.getChildCount() > 0);
        TestServer.tap(cells.getChildAt(0));
        Activity list = TestServer.next(albums);
        RecyclerView rows = list.findViewById(R.id.recycler);
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state));
        FragmentActivity album = (FragmentActivity) TestServer.next(list);
        // Waiting for the request and then settling lets the failed reply be handled before the
        // tap.
        TestServer.waitFor(() -> TestServer.body("api/p/album/v3/getDetailsForSeries") != null);
        TestServer.settle();
        TestServer.tap(album.findViewById(R.id.tv_see_paper));
        // With no details, the paper link opens no preview dialog.
        assertTrue(album.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SeriesAlbumPaperPreviewDialog));
        // The failure leaves the album screen open rather than finishing it.
        assertFalse(album.isFinishing());
    }

    /** Opens the album setting of a package whose album is off, from the editor's details step. */
    /** The wedding package's editor, with the photos its save needs, switched to several specifications. */
    private static SeriesEditorActivity multiSpecificationEditor() {
        // Opens the detail first with the plain fixture, then answers the fuller reply the editor
        // loads.
        SeriesDetailsActivity detail = weddingDetail();
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,"
                + "\"photo_num\":60,\"dic_series_work_time\":{\"id\":2},\"cover_url\":\"https://img.example/c.jpg\",\"tb_series_images\":[]"));
        SeriesEditorActivity editor = edit(detail);
        // The specification layout appears only after the editor binds the package, so the
        // checkbox tap waits for it.
        TestServer.waitFor(() -> editor.findViewById(R.id.layout_specification_type) != null);
        // Checking multi-specification switches the package to several specifications.
        TestServer.tap(editor.findViewById(R.id.cb_check_multi_specification));
        return editor;
    }

    /** Prices the first specification at 99, and the other three through their photo-book price. */
    private static void priceEverySpecification(FragmentActivity prices, RecyclerView specs) {
        // The first specification's btn_parenting opens a number dialog; "99" is typed and the
        // dialog is cancelled, not confirmed.
        TestServer.tap(specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_parenting));
        ((EditText) dialog(prices).findViewById(R.id.edt_num)).setText("99");
        dialog(prices).cancel();
        // Indexes 1 to 3 cover the other three of the four specifications; a fifth would stay
        // unpriced.
        for (int i = 1; i < 4; i++) {
            TestServer.tap(specs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_photo_book));
        }
    }

    /**
     * The album support row appears only after the details step is bound, hence the wait.
     */
    private static Activity albumSetting(SeriesEditorActivity editor) {
        TestServer.waitFor(() -> editor.findViewById(R.id.tv_album_support) != null);
        // Forcing album_num to 0 opens the setting with the album off, so the caller's switch tap
        // turns it on; the fixture's album_num 1 would have it on already.
        editor.mSeriesInfo.album_num = 0;
        TestServer.tap(editor.findViewById(R.id.tv_album_support));
        return TestServer.next(editor);
    }

    /** Whether a text view under root shows the text within root's bounds (a banner's current page, not its neighbours). */
    private static boolean inSight(View root, String text) {
        View found = TestServer.withText(root, text);
        // A missing or hidden view is never in sight.
        if (found == null || !found.isShown()) {
            return false;
        }
        int[] at = new int[2];
        int[] in = new int[2];
        found.getLocationInWindow(at);
        root.getLocationInWindow(in);
        // Only the horizontal position is compared: with the banner at x 0 and width 1080, a view
        // at x 40 is on the current page and one at x 1080 starts the next page, so it fails.
        return at[0] >= in[0] && at[0] < in[0] + root.getWidth();
    }
    /** Job 92: an album tapped on the package's detail opens the album preview on that album. */
    @Test
    public void albumOnTheDetailOpensItsPreview() {
        // The detail reply adds a system album list with one album, which the detail shows in
        // recycler_album.
        SeriesDetailsActivity detail = weddingDetail(WEDDING.replace("\"album_num\":1,", "\"album_num\":1,\"album_provide_type\":2,"
                + "\"albums\":[{\"id\":61,\"name\":\"水晶相册\",\"list_description\":\"十二寸对裱\"}],"));
        // The album grid is bound after the detail reply, so its first child is awaited before the
        // tap.
        TestServer.waitFor(() -> detail.findViewById(R.id.recycler_album) != null && ((RecyclerView) detail.findViewById(R.id.recycler_album)).getChildCount() > 0);
        TestServer.tap(((RecyclerView) detail.findViewById(R.id.recycler_album)).getChildAt(0));
        Activity preview = TestServer.next(detail);
        // The preview banner shows the tapped album's name and list description.
        TestServer.waitFor(() -> TestServer.withText(preview.findViewById(R.id.banner), "水晶相册") != null);
        assertNotNull(TestServer.withText(preview.findViewById(R.id.banner), "十二寸对裱"));
    }
    /**
     * Job 91: the editor's specification row opens the specification types, where a type is renamed; the next step opens the
     * specification prices, where a spec's picture goes to the storage and the package is saved with its URL.
     */
    @Test
    public void specificationTypesLeadToTheSpecificationPrices() {
        // PhoneGallery.fill(1) puts one picture on the phone and the upload token is answered, so
        // the cropped picture can be uploaded.
        PhoneGallery.fill(1);
        PhoneGallery.answerUploadToken();
        SeriesEditorActivity editor = multiSpecificationEditor();
        TestServer.tap(editor.findViewById(R.id.layout_specification_type));
        SeriesSpecificationTypeActivity types = (SeriesSpecificationTypeActivity) TestServer.next(editor);
        RecyclerView rows = types.binding.recycler;
        TestServer.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The first type's edit button opens a rename dialog; its positive button applies "尺寸".
        TestServer.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        ((EditText) dialog(types).findViewById(R.id.et_editor)).setText("尺寸");
        TestServer.tap(dialog(types).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.withText(types.binding.recycler, "尺寸") != null);
        TestServer.tap(types.binding.tvNext);
        SeriesSpecificationDetailActivity prices = (SeriesSpecificationDetailActivity) TestServer.next(types);
        // The prices screen counts four enabled specifications; the pricing helper depends on
        // exactly four.
        TestServer.waitFor(() -> TestServer.withText(prices.getWindow().getDecorView(), "共启用 4 种规格") != null);
        assertNotNull(TestServer.withText(prices.getWindow().getDecorView(), "2寸"));
        // Submitting before any price is set is refused with a toast, and the screen stays open.
        TestServer.tap(prices.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("价格不能为空"));
        assertTrue(!prices.isFinishing());
        RecyclerView specs = prices.findViewById(R.id.recycler);
        // The first specification's btn_creative opens the picture picker, and
        // PhoneGallery.cropped completes the pick and crop.
        TestServer.tap(specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_creative));
        PhoneGallery.cropped(prices, TestServer.next(prices));
        // One file in the storage means the upload happened; settling lets its reply land before
        // checking for the failure toast.
        TestServer.waitFor(() -> TestServer.storage.files.size() == 1);
        TestServer.settle();
        assertFalse(ShadowToast.showedToast("上传失败"));
        priceEverySpecification(prices, specs);
        // After all four prices are set, submit returns to the editor, whose commit sends the
        // package.
        TestServer.tap(prices.findViewById(R.id.tv_submit));
        TestServer.tap(editor.findViewById(R.id.action_commit));
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/modify/v2") != null);
        String body = TestServer.body("api/p/user/series/modify/v2");
        // The only stored file's key names the uploaded picture.
        String key = TestServer.storage.files.keySet().iterator().next();
        // The image URL must be https, with any host and path, ending in "/" and the key;
        // Pattern.quote makes dots or other characters in the key match literally.
        assertTrue(body, body.matches(".*\"image_url\":\"https://[^\"]+/" + java.util.regex.Pattern.quote(key) + "\".*"));
    }

    /** Job 91: the price hidden on the specification prices survives the close icon's way back to the types and is saved with the package. */
    @Test
    public void hiddenPriceSurvivesTheWayBackToTheSpecificationTypes() {
        SeriesEditorActivity editor = multiSpecificationEditor();
        TestServer.tap(editor.findViewById(R.id.layout_specification_type));
        SeriesSpecificationTypeActivity types = (SeriesSpecificationTypeActivity) TestServer.next(editor);
        TestServer.waitFor(() -> types.binding.recycler.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(types.binding.tvNext);
        SeriesSpecificationDetailActivity prices = (SeriesSpecificationDetailActivity) TestServer.next(types);
        TestServer.waitFor(() -> TestServer.withText(prices.getWindow().getDecorView(), "共启用 4 种规格") != null);
        TestServer.settle();
        RecyclerView specs = prices.findViewById(R.id.recycler);
        priceEverySpecification(prices, specs);
        // The schedule switch on the prices screen is the one that hides the price.
        TestServer.tap(prices.binding.swOpenSchedule);
        // The close icon returns to the types screen as a newly started activity, taken below.
        TestServer.tap(prices.binding.ivClose);
        SeriesSpecificationTypeActivity typesAgain = (SeriesSpecificationTypeActivity) TestServer.next(prices);
        TestServer.waitFor(() -> typesAgain.binding.recycler.findViewHolderForAdapterPosition(0) != null);
        TestServer.tap(typesAgain.binding.tvNext);
        SeriesSpecificationDetailActivity pricesAgain = (SeriesSpecificationDetailActivity) TestServer.next(typesAgain);
        // On the way back the prices screen counts one enabled specification.
        TestServer.waitFor(() -> TestServer.withText(pricesAgain.getWindow().getDecorView(), "共启用 1 种规格") != null);
        TestServer.settle();
        TestServer.tap(pricesAgain.findViewById(R.id.tv_submit));
        TestServer.tap(editor.findViewById(R.id.action_commit));
        TestServer.waitFor(() -> TestServer.body("api/p/user/series/modify/v2") != null);
        String body = TestServer.body("api/p/user/series/modify/v2");
        // The modify request still carries is_hide_price 1, so the hidden price survived the round
        // trip.
        assertTrue(body, body.contains("\"is_hide_price\":1"));
    }

    /** Job 93: the questionnaire's show type is chosen on its own screen and written back to the questionnaire list. */
    @Test
    public void questionnaireShowTypeIsWrittenBackToTheSelector() {
        SeriesDetailsActivity detail = weddingDetail();
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,\"is_open_question\":1,\"question_id\":41"));
        TestServer.answer("api/p/series/survey/v2/get", "[{\"id\":41,\"title\":\"婚礼问卷\"},{\"id\":42,\"title\":\"儿童问卷\"}]");
        SeriesEditorActivity editor = edit(detail);
        TestServer.waitFor(() -> editor.findViewById(R.id.rl_question) != null);
        TestServer.tap(editor.findViewById(R.id.rl_question));
        Activity selector = TestServer.next(editor);
        TestServer.waitFor(() -> TestServer.withText(selector.getWindow().getDecorView(), "儿童问卷") != null);
        // The show-type row opens its own screen; the choice is written back when that screen
        // saves.
        TestServer.tap(selector.findViewById(R.id.ll_survey_show_type));
        Activity showType = TestServer.next(selector);
        TestServer.tap(showType.findViewById(R.id.cl_type_2));
        // Saving finishes the show-type screen, and the selector's rows then read "预约后显示" instead
        // of "支付后显示".
        TestServer.tap(showType.findViewById(R.id.tv_save));
        assertTrue(showType.isFinishing());
        assertNotNull(TestServer.withText(selector.getWindow().getDecorView(), "预约后显示"));
    }

    /** Job 93: a custom questionnaire gets its title, a question typed in the question editor, and is saved. */
    @Test
    public void customQuestionnaireIsSavedWithItsQuestion() {
        SeriesDetailsActivity detail = weddingDetail();
        // An empty survey list, one template and an add reply with id 43 make up the whole custom
        // flow.
        TestServer.answer("api/p/series/survey/v2/get", "[]");
        TestServer.answer("api/p/order/OrderQuestion/template", "[{\"n\":\"自定义问卷\"}]");
        TestServer.answer("api/p/series/survey/v2/add", "{\"id\":43}");
        SeriesEditorActivity editor = edit(detail);
        TestServer.waitFor(() -> editor.findViewById(R.id.rl_question) != null);
        TestServer.tap(editor.findViewById(R.id.rl_question));
        FragmentActivity selector = (FragmentActivity) TestServer.next(editor);
        TestServer.tap(selector.findViewById(R.id.tv_add_survey));
        // The template dialog is built after its reply, so it is awaited before the tap.
        TestServer.waitFor(() -> dialogShows(selector, "自定义问卷"));
        TestServer.tap(TestServer.withText(dialog(selector).getWindow().getDecorView(), "自定义问卷"));
        Activity title = TestServer.next(selector);
        ((EditText) title.findViewById(R.id.et_title)).setText("婚礼问卷");
        // Saving the title opens the question manager.
        tapItem(title, SelmeTiaConstantActivity.OPTION_ITEM_1);
        FragmentActivity manage = (FragmentActivity) TestServer.next(title);
        TestServer.tap(manage.findViewById(R.id.ll_add));
        // The clickable entry is the parent of the "单行" label, not the label itself.
        TestServer.tap((View) TestServer.withText(dialog(manage).getWindow().getDecorView(), "单行").getParent());
        Activity question = TestServer.next(manage);
        ((EditText) question.findViewById(R.id.et_title)).setText("姓名");
        tapItem(question, SelmeTiaConstantActivity.OPTION_ITEM_1);
        // Saving the question finishes its editor, and the question then shows in the manager's
        // list.
        assertTrue(question.isFinishing());
        TestServer.waitFor(() -> TestServer.withText(manage.findViewById(R.id.rv_questions), "姓名") != null);
        tapItem(manage, SelmeTiaConstantActivity.OPTION_ITEM_1);
        TestServer.waitFor(() -> TestServer.body("api/p/series/survey/v2/add") != null);
        String sent = TestServer.body("api/p/series/survey/v2/add");
        // The add request carries both the questionnaire title and the typed question.
        assertTrue(sent, sent.contains("婚礼问卷") && sent.contains("姓名"));
        TestServer.waitFor(manage::isFinishing);
    }

    /** Job 94: visibility to chosen customers takes them from the customer picker (all of the list) and keeps them in the package. */
    @Test
    public void packageVisibleToCustomersChosenInThePicker() {
        // The customer list has two customers, and member levels are answered empty so the picker
        // has no levels.
        TestServer.answer("api/p/customer/getList/v2", "{\"customer_count\":2,\"customer_list\":[{\"id\":31,\"name\":\"王芳\",\"phone\":\"13900000001\"},"
                + "{\"id\":32,\"name\":\"李雷\",\"phone\":\"13900000002\"}]}");
        TestServer.answer("api/p/customer/getMemberLevelInfos", "[]");
        SeriesEditorActivity editor = edit(weddingDetail());
        // The visibility row is on the editor's "其他" step, reached through the step indicator.
        TestServer.waitFor(() -> TestServer.withText(editor.mIndicatorSteps, "其他") != null);
        TestServer.tap(TestServer.withText(editor.mIndicatorSteps, "其他"));
        TestServer.waitFor(() -> editor.findViewById(R.id.ll_show_type) != null);
        TestServer.tap(editor.findViewById(R.id.ll_show_type));
        Activity visibility = TestServer.next(editor);
        TestServer.tap(visibility.findViewById(R.id.ll_type_selected));
        TestServer.tap(visibility.findViewById(R.id.ll_selected_customers));
        Activity picker = TestServer.next(visibility);
        TestServer.waitFor(() -> TestServer.withText(picker.getWindow().getDecorView(), "李雷") != null);
        // The check box in the bottom bar selects every customer, shown as "已选2人".
        TestServer.tap(picker.findViewById(R.id.ll_bottom_bar).findViewById(R.id.cb_checked));
        assertNotNull(TestServer.withText(picker.getWindow().getDecorView(), "已选2人"));
        TestServer.tap(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isFinishing());
        // Back on the visibility screen the chosen names are joined with "、" in list order.
        TestServer.waitFor(() -> "王芳、李雷".contentEquals(((TextView) visibility.findViewById(R.id.tv_selected_customers)).getText()));
        TestServer.tap(visibility.findViewById(R.id.tv_save));
        // Saving sets homepage_show_type 2, visibility to chosen customers.
        assertEquals(2, editor.mSeriesInfo.homepage_show_type);
    }
    /** Job 88: deleting a package asks the server first; a refused state stops it, an allowed one deletes after a confirmation. */
    @Test
    public void packageDeleteFollowsTheServersCheck() {
        SeriesDetailsActivity detail = weddingDetail();
        // A "false" delete state stops the delete with a toast and no confirmation.
        TestServer.answer("api/p/user/getDelActionState", "false");
        tapItem(detail, SelmeTiaConstantActivity.OPTION_ITEM_1);
        TestServer.tap(dialog(detail).findViewById(R.id.tv_delete));
        TestServer.waitFor(() -> ShadowToast.showedToast("当前状态不可操作"));
        // The state check is sent as JSON with the package id.
        assertTrue(TestServer.body("api/p/user/getDelActionState").contains("\"id\":11"));
        // Answering "true" lets the next delete go on to the irreversible-action confirmation.
        TestServer.answer("api/p/user/getDelActionState", "true");
        tapItem(detail, SelmeTiaConstantActivity.OPTION_ITEM_1);
        TestServer.tap(dialog(detail).findViewById(R.id.tv_delete));
        TestServer.waitFor(() -> dialogShows(detail, "确认删除套系？\n注意此操作不可逆"));
        TestServer.tap(dialog(detail).findViewById(R.id.tv_positive));
        TestServer.waitFor(detail::isFinishing);
        // The delete itself is a form body with the package id, and the detail finishes after it.
        assertEquals("id=11", TestServer.body("api/p/user/series/delete"));
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    /** Job 102: the editor's extra-photo discount screen makes a poster of the package with its discount tiers. */
    @Test
    public void discountScreenMakesThePackagesDiscountPoster() {
        SeriesDetailsActivity detail = weddingDetail();
        // Adds a discount tier to the detail reply: type 2, 5 photos, value 10, along with photo
        // count and per-photo price.
        TestServer.answer("api/p/user/plaza/series/v2", WEDDING.replace("\"price\":1999", "\"price\":1999,\"photo_num\":60,\"price_decorate\":20,"
                + "\"tb_series_select_discount_items\":[{\"discount_type\":2,\"photo_num\":5,\"discount_value\":10}]"));
        SeriesEditorActivity editor = edit(detail);
        detailsStep(editor);
        TestServer.waitFor(() -> editor.findViewById(R.id.ll_decorate_discount) != null);
        TestServer.tap(editor.findViewById(R.id.ll_decorate_discount));
        FragmentActivity discount = (FragmentActivity) TestServer.next(editor);
        TestServer.tap(discount.findViewById(R.id.btn_generate_poster));
        // Generating asks for confirmation first; the positive button opens the poster screen.
        TestServer.tap(dialog(discount).findViewById(R.id.tv_positive));
        Activity poster = TestServer.next(discount);
        // The tier's photo_num 5 is rendered as "加选5张照片" on the poster.
        TestServer.waitFor(() -> TestServer.withText(poster.getWindow().getDecorView(), "加选5张照片") != null);
        assertEquals("婚纱套系", ((TextView) poster.findViewById(R.id.tv_discount_series_name)).getText().toString());
    }
}
