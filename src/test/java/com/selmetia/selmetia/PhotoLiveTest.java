/*
 * Drives the app's photo live screens under Robolectric against TestServer, which the tests prime
 * with a canned reply per API path and whose recorded request bodies they later assert on. Each
 * test answers the paths its screens call, then opens the main screen and taps through real views
 * and dialog fragments. It waits for asynchronous work with TestServer.waitFor, and finally checks
 * the started intent, a toast or a sent body. The dialog and shown helpers find dialog fragments
 * by type. liveList opens the work list on a single album with id 21, which most tests then tap
 * into or open the menu of.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveCreateGuideActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.main.dialog.PlusMenuDialog;
import com.selmetia.selmetia.pages.photolive.PhotoLiveActivity;
import com.selmetia.selmetia.pages.photolive.dialog.OpenPhotoLiveAppOnCreateDialog;
import com.selmetia.selmetia.pages.photolive.dialog.PhotoLiveMoreDialog;
import com.selmetia.selmetia.pages.work.edit.dialog.WorkEditorIsPublicDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Area H: photo live (图片直播), reached from the main screen. */
@RunWith(AppTestRunner.class)
public class PhotoLiveTest {

    /**
     * Runs before every test: the server is started first, and only then are the side replies
     * registered on it.
     */
    @Before
    public void setUp() throws IOException {
        TestServer.start();
        // What the work list asks for besides the works: no VIP notice, no categories, no team.
        TestServer.answer("api/p/user/getWorkListVipNotification", "{\"show_notification\":false}");
        TestServer.answer("api/p/work/getWorkCategoryList/v3", "[]");
        TestServer.answer("api/p/user/homepage/getTeamMembers", "[]");
    }

    /**
     * Stops the server that setUp started for this test.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** The shown dialog fragment of the given type, or null. */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Walks the fragments attached to the support fragment manager in order and returns the
        // first instance of type. When several of one type are attached, later ones are never
        // reached, which is why the pinning test dismisses its first menu before reopening it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Null when no fragment of that type is attached; tests use this to assert that a dialog
        // did not appear or has closed.
        return null;
    }

    /**
     * Waits until a fragment of the type is attached, then returns its Dialog; requireDialog
     * throws rather than returning null if the fragment has no dialog.
     */
    private static Dialog shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        TestServer.waitFor(() -> dialog(activity, type) != null);
        return dialog(activity, type).requireDialog();
    }

    /**
     * Jobs 12 and 81: "+" → 图片直播 opens the guide; creating a live looks for the uploader app:
     * when it is missing, agreeing to download opens the link the server gives; once installed, it opens.
     */
    @Test
    public void plusPhotoLiveOffersTheUploaderDownloadFromTheServersLink() {
        // The server's link for the uploader app; the guide must open exactly this value with
        // ACTION_VIEW.
        TestServer.answer("api/p/user/checkLatestAndroidLiveVersion", "{\"url\":\"https://dl.example/uploader.apk\"}");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.v_plus));
        TestServer.tap(shown(main, PlusMenuDialog.class).findViewById(R.id.v_create_live));
        // TestServer.next gives the activity that main started, cast to the guide that the plus
        // menu's row opens.
        PhotoLiveCreateGuideActivity guide = (PhotoLiveCreateGuideActivity) TestServer.next(main);
        TestServer.tap(guide.findViewById(R.id.tv_goto_create_live));
        // With no uploader installed, the open button leads to the download confirmation rather
        // than to the app.
        TestServer.tap(shown(guide, OpenPhotoLiveAppOnCreateDialog.class).findViewById(R.id.tv_open));
        TestServer.tap(shown(guide, CommonDialog.class).findViewById(R.id.tv_positive));
        // The view intent is not queued at once on the tap, so the test waits until one is there
        // before taking it.
        TestServer.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://dl.example/uploader.apk", open.getDataString());

        // Registers a package with the uploader's name in the shadow package manager, which makes
        // the app count as installed for the second half.
        PackageInfo uploader = new PackageInfo();
        uploader.packageName = "com.selmetia.uploader";
        shadowOf(guide.getPackageManager()).installPackage(uploader);
        TestServer.tap(guide.findViewById(R.id.tv_goto_create_live));
        // Waits until the earlier download confirmation has left the fragment manager, so the
        // lookups below cannot pick it up.
        TestServer.waitFor(() -> dialog(guide, CommonDialog.class) == null);
        TestServer.tap(shown(guide, OpenPhotoLiveAppOnCreateDialog.class).findViewById(R.id.tv_open));
        // Once the uploader is installed, the open tap starts the uploader's launcher activity by
        // explicit class name instead of offering the download.
        assertEquals("com.selmetia.uploader.activity.LauncherActivity", shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One album with id 21; each test that opens or edits it checks its requests for this id.
     */
    private static final String LIVES = "[{\"id\":21,\"title\":\"年会直播\",\"show_waterfall_flow\":2,\"cover_url\":\"\"}]";

    /** The work list (workbench 客片 cell) showing the server's one live album. */
    private static RecyclerView liveList() {
        // The list reply is set just before the main screen opens, so the work list shows this
        // single album.
        TestServer.answer("api/p/work/p/getAllList/v2", LIVES);
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_work));
        // TestServer.next gives the screen that the tv_work tap started; its recycler is the grid
        // the callers tap into.
        RecyclerView grid = TestServer.next(main).findViewById(R.id.recycler);
        // Callers use findViewHolderForAdapterPosition(0) directly, and it returns null until the
        // list has laid out, so the helper waits for it here.
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    /** Job 82: tapping a live album in the work list opens the live page, which loads the album and its photos. */
    @Test
    public void tappingALiveAlbumOpensTheLivePageWithItsPhotos() {
        // details/v3 answers with the album itself, id 21 with an empty liveAppends object, and
        // the sub-album count answers empty.
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":21,\"title\":\"年会直播\",\"user_id\":7,\"show_waterfall_flow\":2,\"liveAppends\":{}}]");
        TestServer.answer("api/p/work/getLiveSubAlbumCount", "[]");
        RecyclerView grid = liveList();
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        // The grid's context is the list activity that inflated it, so next on it yields the page
        // that the tap started.
        Activity live = TestServer.next((Activity) grid.getContext());
        assertTrue(live instanceof PhotoLiveActivity);
        // Waits for the image list request, then checks that both requests carried the tapped
        // album's id as form fields.
        TestServer.waitFor(() -> TestServer.body("api/p/work/getLiveImageList") != null);
        assertTrue(TestServer.body("api/p/work/p/details/v3").contains("id=21"));
        assertTrue(TestServer.body("api/p/work/getLiveImageList").contains("work_id=21"));
    }

    /** Job 82: the first time a live album opens, its guide tip stands beside the 简介 icon, in a phone's window. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void firstLiveOpeningShowsTheGuideTipBesideTheDescriptionIcon() {
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":21,\"title\":\"年会直播\",\"user_id\":7,\"show_waterfall_flow\":2,\"liveAppends\":{}}]");
        TestServer.answer("api/p/work/getLiveSubAlbumCount", "[]");
        RecyclerView grid = liveList();
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Activity live = TestServer.next((Activity) grid.getContext());
        // The tip is searched for by its text across the whole decor view, and the decor view's
        // size is the window bound checked at the end.
        View window = live.getWindow().getDecorView();
        TestServer.waitFor(() -> TestServer.withText(window, "点击这里查看直播说明") != null);
        // settle runs before anything is measured, so the positions read next are taken after the
        // tip has been placed.
        TestServer.settle();
        Rect tip = inWindow(TestServer.withText(window, "点击这里查看直播说明"));
        Rect icon = inWindow(live.findViewById(R.id.iv_live_desc));
        // Both rectangles are in window pixels, so an intersection means the tip covers part of
        // the icon; on failure the message prints both.
        assertTrue(tip + " " + icon, Rect.intersects(tip, icon));
        // The tip must also lie fully inside the 360dp-by-780dp window set by the Config
        // qualifiers: left and top at least 0, right and bottom within the decor view's size.
        assertTrue(tip.toString(), tip.left >= 0 && tip.top >= 0 && tip.right <= window.getWidth() && tip.bottom <= window.getHeight());
    }

    /** Where the view lies in its window. */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills at with the view's left and top in window pixels, and the
        // view's size closes the rectangle. For example, a 48x48 view at (300, 40) gives Rect(300,
        // 40, 348, 88).
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Job 85: deleting a live album from the list's menu asks the server whether it may be deleted,
     * then asks the user, then removes it.
     */
    @Test
    public void deletingALiveAlbumNeedsTheServersConsentAndAConfirmation() {
        // The details the menu reads: not pinned, zero counts, user_set_category 1 and no infinite
        // capacity.
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":21,\"title\":\"年会直播\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"user_set_category\":1,\"show_waterfall_flow\":2,\"is_infinite_capacity\":0}]");
        // The first answer refuses deletion, so the delete tap must show a toast and no
        // confirmation.
        TestServer.answer("api/p/user/getDelActionState", "false");
        RecyclerView grid = liveList();
        FragmentActivity list = (FragmentActivity) grid.getContext();
        // iv_controller is the album cell's menu button, which opens the PhotoLiveMoreDialog.
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        View delete = shown(list, PhotoLiveMoreDialog.class).findViewById(R.id.tv_photo_live_delete);
        // The test waits for both the details request and the delete row's click listener before
        // tapping, since a tap on a view without a listener does nothing.
        TestServer.waitFor(() -> TestServer.body("api/p/work/p/details/v3") != null);
        TestServer.waitFor(() -> delete.hasOnClickListeners());
        TestServer.tap(delete);
        TestServer.waitFor(() -> ShadowToast.showedToast("当前状态不可操作"));
        assertNull(dialog(list, CommonDialog.class));

        // Now the server allows deletion; the menu is reopened from the same cell, and the wait
        // for the listener repeats.
        TestServer.answer("api/p/user/getDelActionState", "true");
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        View delete2 = shown(list, PhotoLiveMoreDialog.class).findViewById(R.id.tv_photo_live_delete);
        TestServer.waitFor(() -> delete2.hasOnClickListeners());
        TestServer.tap(delete2);
        TestServer.tap(shown(list, CommonDialog.class).findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/work/remove") != null);
        // The remove call carries the album id as a JSON body, and the list screen then finishes.
        assertEquals("{\"id\":21}", TestServer.body("api/p/user/work/remove"));
        TestServer.waitFor(list::isFinishing);
    }

    /** Job 84: the live page's share button opens the share page, whose QR code entry shows the album's code page. */
    @Test
    public void sharingALiveAlbumOffersItsQrCodePage() {
        // liveAppends.live_time is itself a JSON string inside the JSON, hence the escaped quotes;
        // uuid is set alongside id.
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":21,\"uuid\":\"u-21\",\"title\":\"年会直播\",\"user_id\":7,"
                + "\"show_waterfall_flow\":2,\"liveAppends\":{\"live_time\":\"{\\\"start\\\":1700000000000,\\\"end\\\":1700003600000}\"}}]");
        TestServer.answer("api/p/work/getLiveSubAlbumCount", "[]");
        // The image list answers empty, so the page can finish loading with no photos.
        TestServer.answer("api/p/work/getLiveImageList", "[]");
        RecyclerView grid = liveList();
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        PhotoLiveActivity live = (PhotoLiveActivity) TestServer.next((Activity) grid.getContext());
        View share = live.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_2);
        // Share is tapped only once it is visible and the lazy fragment holds the loaded image
        // list, so the test waits for both.
        TestServer.waitFor(() -> share.getVisibility() == View.VISIBLE && live.photoLiveLazyFragment.mLiveImageBeans != null);
        TestServer.tap(share);
        Activity sharePage = TestServer.next(live);
        TestServer.tap(sharePage.findViewById(R.id.share_platform_qrcode));
        Activity qr = TestServer.next(sharePage);
        // The QR code page shows the album's title from the details reply.
        assertEquals("年会直播", ((TextView) qr.findViewById(R.id.tv_live_title)).getText().toString());
    }

    /** Job 83: the list menu's 属性 opens the privacy choice on the album's value; a choice closes it. */
    @Test
    public void attributeOpensThePrivacyChoice() {
        TestServer.answer("api/p/work/p/details/v3", "[{\"id\":21,\"title\":\"年会直播\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"user_set_category\":1,\"show_waterfall_flow\":2,\"is_infinite_capacity\":0}]");
        RecyclerView grid = liveList();
        FragmentActivity list = (FragmentActivity) grid.getContext();
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        View attribute = shown(list, PhotoLiveMoreDialog.class).findViewById(R.id.tv_photo_live_attribute);
        TestServer.waitFor(attribute::hasOnClickListeners);
        TestServer.tap(attribute);
        Dialog privacy = shown(list, WorkEditorIsPublicDialog.class);
        // With user_set_category 1, the choice opens with public marked and private unmarked.
        assertTrue(privacy.findViewById(R.id.iv_select_public).isShown());
        assertFalse(privacy.findViewById(R.id.iv_select_privacy).isShown());
        // Choosing private closes the dialog; the wait ends once no WorkEditorIsPublicDialog
        // remains attached.
        TestServer.tap(privacy.findViewById(R.id.layout_privacy));
        TestServer.waitFor(() -> dialog(list, WorkEditorIsPublicDialog.class) == null);
    }

    /** Job 85: pinning a private live album is refused unsent; a public one is pinned and confirmed. */
    @Test
    public void pinningALiveAlbumNeedsItToBePublic() {
        // The album JSON is cut just before the value of user_set_category, so each half closes it
        // with its own value: 0 for the refused pin and 1 for the accepted one.
        String live = "{\"id\":21,\"title\":\"年会直播\",\"is_top\":0,\"favor_count\":0,\"read_count\":0,"
                + "\"show_waterfall_flow\":2,\"is_infinite_capacity\":0,\"user_set_category\":";
        TestServer.answer("api/p/work/p/details/v3", "[" + live + "0}]");
        RecyclerView grid = liveList();
        FragmentActivity list = (FragmentActivity) grid.getContext();
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        View stick = shown(list, PhotoLiveMoreDialog.class).findViewById(R.id.tv_photo_live_stick);
        TestServer.waitFor(stick::hasOnClickListeners);
        TestServer.tap(stick);
        // The refusal happens without a request: the toast shows, and modify/top has no recorded
        // body.
        assertTrue(ShadowToast.showedToast("非公开直播不可置顶"));
        assertNull(TestServer.body("api/p/work/p/modify/top"));

        // The first menu is dismissed before reopening, because dialog and shown return the first
        // attached match and would hand back the old menu.
        dialog(list, PhotoLiveMoreDialog.class).dismiss();
        TestServer.answer("api/p/work/p/details/v3", "[" + live + "1}]");
        TestServer.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_controller));
        View stick2 = shown(list, PhotoLiveMoreDialog.class).findViewById(R.id.tv_photo_live_stick);
        TestServer.waitFor(stick2::hasOnClickListeners);
        TestServer.tap(stick2);
        TestServer.waitFor(() -> ShadowToast.showedToast("置顶成功"));
        // The pin call sends the id with is_top 1 as a JSON body.
        assertEquals("{\"id\":21,\"is_top\":1}", TestServer.body("api/p/work/p/modify/top"));
    }
}
