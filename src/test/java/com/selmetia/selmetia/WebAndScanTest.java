package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.app.common.qrcode.utils.CaptureResultActivity;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.app.common.ui.activity.PrintPicActivity;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import component.ui.widget.toolbar.ToolbarView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/** The H5 jobs (VIP, storage, printing, statistics, invitation) and the scan login, from the main screen. */
@RunWith(AppTestRunner.class)
public class WebAndScanTest {

    @Before
    public void setUp() throws IOException {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }


    /** The address the opened screen's web view loaded last. */
    private static String loaded(Activity activity, int webViewId) {
        WebView web = activity.findViewById(webViewId);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Follows a link to ownPath on the shown page's host, which loads in the page, then one to another site, which opens in the system browser. */
    private static void followsOwnLinksAndOpensOthersOutside(Activity activity, int webViewId, String ownPath) {
        WebView view = activity.findViewById(webViewId);
        String own = Uri.parse(loaded(activity, webViewId)).buildUpon().path(ownPath).clearQuery().toString();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own);
        assertEquals(own, loaded(activity, webViewId));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/article");
        assertEquals(own, loaded(activity, webViewId));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next == null ? null : next.getAction());
        assertEquals("https://news.example/article", next.getDataString());
    }

    /** Job 180: the workbench's statistics cell opens the statistics page of the logged-in studio. */
    @Test
    public void statisticsCellOpensTheStudioStatisticsPage() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_statistics));
        Activity web = TestServer.next(main);
        assertTrue(loaded(web, R.id.webview), loaded(web, R.id.webview).contains("/statistics/photographer/v2/7"));
    }

    /** Job 180: in the statistics page a link on the page's own host opens in the page; a link to another site opens in the system browser, away from the page's bridge. */
    @Test
    public void statisticsPageOpensOtherSitesInTheBrowser() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_statistics));
        followsOwnLinksAndOpensOthersOutside(TestServer.next(main), R.id.webview, "/statistics/detail");
    }

    /** Job 179: in the print shop a link to the shop's own site opens in the page; a link to another site opens in the system browser. */
    @Test
    public void printShopOpensOtherSitesInTheBrowser() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_album));
        followsOwnLinksAndOpensOthersOutside((PrintPicActivity) TestServer.next(main), R.id.web_pic_print, "/album/detail");
    }

    /** Job 178: the storage cell opens the storage management page; buying capacity asks a studio without VIP to subscribe first and opens nothing. */
    @Test
    public void storageCellOpensManagementAndPurchaseNeedsVip() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_storage_manage));
        Fragment workbench = main.getSupportFragmentManager().findFragmentByTag("f0");
        TestServer.waitFor(() -> !workbench.getChildFragmentManager().getFragments().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
        TestServer.tap(main.findViewById(R.id.tv_storage_space));
        Activity web = TestServer.next(main);
        assertTrue(loaded(web, R.id.webview), loaded(web, R.id.webview).endsWith("/storageAndTraffic/manage"));
    }

    /** Job 179: the album-print cell opens the print shop for the workbench source; a failed album payment is shown. */
    @Test
    public void albumCellOpensThePrintShopAndShowsAFailedPayment() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_album));
        PrintPicActivity shop = (PrintPicActivity) TestServer.next(main);
        assertTrue(loaded(shop, R.id.web_pic_print).contains("source_type=1"));
        TestServer.fail("api/p/albumOrder/v3/createPayment/v2UPForApp", "订单已关闭");
        shop.jsInterface.payAlbumOrder(2, "A-88");
        TestServer.waitFor(() -> ShadowToast.showedToast("订单已关闭"));
        assertTrue(TestServer.body("api/p/albumOrder/v3/createPayment/v2UPForApp").contains("alipay"));
    }

    /** Job 179: once the hardware back key returns the print shop to its first page, the tips button opens the support chat, not the page's share. */
    @Test
    public void backToTheFirstPrintPageMakesTipsOpenTheChat() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_album));
        PrintPicActivity shop = (PrintPicActivity) TestServer.next(main);
        WebView web = shop.findViewById(R.id.web_pic_print);
        // the user opens an album from the shop's first page
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://album.photoprint.example/album/detail");
        shop.jsInterface.toggleNavigationShareIcon(1);
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TestServer.tap(shop.findViewById(R.id.btn_show_tips));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(KllActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Job 177: the VIP line under the name opens "开通VIP" for a studio without VIP; the page's VIP payment reaches the server and its refusal is shown. */
    @Test
    public void vipLineOpensTheVipPageAndShowsARefusedPayment() {
        MainActivity main = TestServer.mainScreen();
        TestServer.waitFor(() -> ((TextView) main.findViewById(R.id.tv_user_vip)).length() > 0);
        TestServer.tap(main.findViewById(R.id.layout_user_vip));
        MyVipActivity vip = (MyVipActivity) TestServer.next(main);
        assertEquals("开通VIP", ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(loaded(vip, R.id.web_my_vip).contains("/vip/v2/personal/home"));
        TestServer.fail("api/p/vip/createPaymentUpForApp", "暂不支持该套餐");
        vip.getJsInterface().payVIP(2, 12);
        TestServer.waitFor(() -> ShadowToast.showedToast("暂不支持该套餐"));
        String body = TestServer.body("api/p/vip/createPaymentUpForApp");
        assertTrue(body, body.contains("channel=alipay") && body.contains("valid_month=12"));
    }

    /** Job 181: for a main account the messages tab shows the invitation row with the invited count; it opens the invitation page. */
    @Test
    public void invitationRowShowsTheCountAndOpensTheInvitePage() {
        TestServer.answer("api/p/user/getMessageIndexDatas/v4", "{\"is_show_invite\":1,\"invite_success_count\":2,\"vip_type\":1}");
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.navigation_msg));
        TestServer.waitFor(() -> main.findViewById(R.id.tv_invite_action) != null && "已邀请2人".contentEquals(((TextView) main.findViewById(R.id.tv_invite_action)).getText()));
        assertTrue(main.findViewById(R.id.cl_invite).isShown());
        TestServer.tap(main.findViewById(R.id.cl_invite));
        Activity web = TestServer.next(main);
        assertTrue(loaded(web, R.id.webview).endsWith("/vip/invitev2"));
    }

    /** Opens the workbench's more menu and picks "scan" with the camera allowed; returns the scanner's request. */
    private static ShadowActivity.IntentForResult scanFromWorkbench(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestServer.tap(main.findViewById(R.id.iv_workbench_more));
        Fragment workbench = main.getSupportFragmentManager().findFragmentByTag("f0");
        TestServer.waitFor(() -> !workbench.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment menu = (DialogFragment) workbench.getChildFragmentManager().getFragments().get(0);
        TestServer.tap(menu.requireDialog().findViewById(R.id.v_scan));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The scanner's answer for a scanned text. */
    private static Intent scanned(String text) {
        Bundle result = new Bundle();
        result.putString("result", text);
        return new Intent().putExtra("result", result);
    }

    /** Job 182: a PC login code scanned from the workbench opens the confirm screen; confirming sends the code with the session and reports the login. */
    @Test
    public void scannedPcCodeLogsInAfterConfirmation() {
        MainActivity main = TestServer.mainScreen();
        ShadowActivity.IntentForResult scan = scanFromWorkbench(main);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(525, scan.intent.getIntExtra("TYPE", 0));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned("pc&k1&1734321234567"));
        Activity confirm = TestServer.next(main);
        assertEquals("扫码登录", ((ToolbarView) confirm.findViewById(R.id.toolbar)).getTitle().toString());
        TestServer.tap(confirm.findViewById(R.id.tv_confirm));
        TestServer.waitFor(confirm::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        String body = TestServer.body("api/p/user/scan/loginByScan");
        assertTrue(body, body.contains("auth_token=pc%26k1%261734321234567") && body.contains("login_token=t-1"));
    }

    /** Job 182: a code that is not a PC login code opens the result screen and sends nothing. */
    @Test
    public void otherScannedCodeOpensTheResultScreenWithoutLogin() {
        MainActivity main = TestServer.mainScreen();
        ShadowActivity.IntentForResult scan = scanFromWorkbench(main);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned("https://shop.example/item"));
        assertEquals(CaptureResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestServer.body("api/p/user/scan/loginByScan"));
    }

    /** A page's scan whose request the server refuses shows the server's message on the page. */
    @Test
    public void refusedPageScanShowsTheMessage() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_statistics));
        WebViewActivity web = (WebViewActivity) TestServer.next(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        web.mJSInterface.scan("api/p/order/scanCode", "核销");
        TestServer.waitFor(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        TestServer.fail("api/p/order/scanCode", "二维码已失效");
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, scanned("A-1001"));
        TestServer.waitFor(() -> ShadowToast.showedToast("二维码已失效"));
        assertTrue(TestServer.body("api/p/order/scanCode").contains("auth_token=A-1001"));
    }
}
