/*
 * Exercises the schedule screens against TestServer, whose canned replies per API path supply the
 * data and whose recorded request bodies the tests assert on. setUp answers a logged-in account
 * and one booked schedule for today: id 5, open for two, with one order. schedule() opens the
 * calendar from the main screen and waits until today's count shows. From there each test taps
 * real views, sets seek bars or text directly, waits on asynchronous loads, and checks the body
 * the app sent, a toast or the next screen. PhoneCalendar registers as the phone's calendar
 * provider for the sync tests and records what the app inserts.
 */
package com.selmetia.selmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.app.workbench.schedule.ScheduleSwitchesSettingActivity;
import com.selmetia.selmetia.app.workbench.schedule.ScheduleTimeSettingActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.schedule.ScheduleActivity;
import com.selmetia.selmetia.pages.schedule.ScheduleCardCreatorActivity;
import com.selmetia.selmetia.pages.schedule.ScheduleFragment;
import com.selmetia.selmetia.pages.schedule.ScheduleSettingsActivity;
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleColorViewerDialog;
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleEditDialog;
import com.selmetia.selmetia.pages.schedule.dialog.ScheduleOpenSelectorDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Section E: the schedule (档期), reached from the workbench's schedule cell (WCL#1). */
@RunWith(AppTestRunner.class)
public class ScheduleTest {

    /**
     * The account every test logs in as. Two tests switch its level by text replacement before
     * opening the schedule: is_v set to 0, or vip_type set to 2.
     */
    private static final String USER = "{\"id\":7,\"user_name\":\"影楼\",\"phone\":\"13800000000\",\"is_v\":1,\"vip_type\":1,\"senior_vip_type\":3,"
            + "\"schedule_default_count\":3,\"is_open_schedule\":1,\"is_open_undetermined\":1,\"covers\":[],"
            + "\"tb_user_homepage_appends\":{\"is_show_series\":1}}";
    /**
     * Today's date as yyyy-MM-dd in the default time zone, computed once when the class loads;
     * every reply that must land on today's calendar cell uses it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws IOException {
        // The server starts first; every path the calendar loads is then answered, so schedule()
        // can reach its loaded state in any test.
        TestServer.start();
        TestServer.answer("api/p/user/details", USER);
        TestServer.answer("api/p/user/schedule/calendar/list", "{\"list\":[]}");
        // Today's booking: schedule id 5, open_count 2 and one deposit-paid order. The day editor
        // tests later save changes against this id.
        TestServer.answer("api/p/user/schedule/list/v7", "[{\"id\":5,\"string_date\":\"" + TODAY + "\",\"schedule_date\":\"" + TODAY
                + " 00:00:00\",\"open_count\":2,\"schedule_state\":1,\"orders\":[{\"state\":3002,\"is_pay_deposit\":true}]}]");
        // Today's info lists one order with id 9; the calendar's count label then reads 1单, which
        // schedule() waits for.
        TestServer.answer("api/p/user/getScheduleInfo/v4", "{\"string_info\":\"今日1单\",\"string_list\":[{\"order_id\":9,"
                + "\"customer_name\":\"小王\",\"series_name\":\"婚纱套系\",\"string_info\":\"小王 婚纱套系\"}]}");
        // No time slots by default; the slot tests answer this path again with their own list
        // before opening the editor.
        TestServer.answer("api/p/schedule/getAvailableMomentsByDay/v3", "[]");
        TestServer.answer("api/p/schedule/getMomentList", "[]");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Main screen → workbench "档期" cell → the schedule screen, its calendar loaded (today: schedule 5, one order of two). */
    private static ScheduleActivity schedule() {
        MainActivity main = TestServer.mainScreen();
        TestServer.tap(main.findViewById(R.id.tv_schedule));
        ScheduleActivity schedule = (ScheduleActivity) TestServer.next(main);
        TextView count = schedule.getMScheduleFragment().getBinding().tvOrderCount;
        // Waiting on the count label gives every caller a calendar whose data for today has
        // arrived.
        TestServer.waitFor(() -> "1单".equals(count.getText().toString()));
        return schedule;
    }

    /** Job 47: the order-colour button shows the colour guide over the schedule. */
    @Test
    public void orderColourButtonShowsTheColourGuide() {
        ScheduleActivity schedule = schedule();
        TestServer.tap(schedule.findViewById(R.id.iv_order_colors));
        // The colour guide is added to the schedule fragment's child fragment manager, not the
        // activity's.
        shown(schedule.getMScheduleFragment().getChildFragmentManager(), ScheduleColorViewerDialog.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // Polls until any fragment of the type is attached, then returns the first; the unchecked
        // cast holds because only instances of type pass the filter.
        TestServer.waitFor(() -> manager.getFragments().stream().anyMatch(type::isInstance));
        return (T) manager.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The option menu's row, then the screen it opens. */
    private static Activity fromOptionMenu(ScheduleActivity schedule, int row) {
        TestServer.tap(schedule.findViewById(R.id.tv_more));
        // The option menu is the first DialogFragment in the activity's manager; row is the id of
        // an entry inside its dialog.
        DialogFragment menu = shown(schedule.getSupportFragmentManager(), DialogFragment.class);
        TestServer.tap(menu.requireDialog().findViewById(row));
        TestServer.waitFor(() -> true);
        // TestServer.next returns the screen that the row started.
        return TestServer.next(schedule);
    }

    /** Job 47: the month calendar loads the month's bookings and shows today's order count and its orders. */
    @Test
    public void calendarShowsTodaysBookingsFromTheMonthList() {
        ScheduleFragment calendar = schedule().getMScheduleFragment();
        assertEquals(View.VISIBLE, calendar.getBinding().tvOrderCount.getVisibility());
        // The month list request carries a start field in its JSON body.
        assertTrue(TestServer.body("api/p/user/schedule/list/v7").contains("\"start\":"));
        TestServer.waitFor(() -> TestServer.body("api/p/user/getScheduleInfo/v4") != null);
        // Today's info is requested with schedule id 5 taken from the month list, so it follows
        // that reply.
        assertTrue(TestServer.body("api/p/user/getScheduleInfo/v4").contains("\"id\":5"));
        RecyclerView orders = (RecyclerView) calendar.getBinding().rvOrders;
        // A single order row, from getScheduleInfo/v4.
        TestServer.waitFor(() -> orders.getAdapter().getItemCount() == 1);
    }

    /** Job 47: once the month's bookings arrive, today's cell shows the colour bar of its order. */
    @Test
    public void todaysCellShowsTheColourBarOfItsOrder() {
        ScheduleFragment calendar = schedule().getMScheduleFragment();
        // The day cell is found through its count text; that text's parent is the cell, and its
        // color_view is the order's colour bar.
        View cell = (View) TestServer.withText(calendar.getBinding().monthCalendar, "1单").getParent();
        View bar = cell.findViewById(R.id.color_view);
        // A height above 0 means the bar has been laid out with something to show.
        TestServer.waitFor(() -> bar.getHeight() > 0);
    }

    /** Job 47: a custom-VIP studio filters the calendar by executor; confirming reloads the month for the picked accounts. */
    @Test
    public void executorFilterReloadsTheMonthForThePickedAccounts() {
        // vip_type 2 makes this a custom-VIP account, which the executor filter requires.
        TestServer.answer("api/p/user/details", USER.replace("\"vip_type\":1,", "\"vip_type\":2,"));
        // Two accounts: the main one, id 7, and one with id 11; the test picks the second row.
        TestServer.answer("api/p/team/order/getAccountsFilter", "[{\"id\":7,\"nick_name\":\"影楼\",\"is_main\":1},"
                + "{\"id\":11,\"nick_name\":\"小李\",\"role_name\":\"摄影师\"}]");
        ScheduleActivity schedule = schedule();
        TestServer.tap(schedule.findViewById(R.id.iv_filter));
        // The drawer is the filter panel's parent.
        DrawerLayout drawer = (DrawerLayout) schedule.findViewById(R.id.ll_slide_filter).getParent();
        // no frames are drawn here: the drawer slides in as its computeScroll runs
        TestServer.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        RecyclerView accounts = schedule.findViewById(R.id.rv_schedule_filter);
        // Waits for both account rows to be laid out as children before tapping the second.
        TestServer.waitFor(() -> accounts.getChildCount() == 2);
        TestServer.tap(accounts.getChildAt(1));
        TestServer.tap(schedule.findViewById(R.id.tv_confirm));
        // The reload sends only the picked account as team_account_ids [11], and the activity
        // keeps the same list.
        TestServer.waitFor(() -> TestServer.body("api/p/user/schedule/list/v7").contains("\"team_account_ids\":[11]"));
        assertEquals(java.util.Collections.singletonList(11), schedule.getExecutorIds());
    }

    /** Job 48: the list tab loads the bookings from today on, grouped by date, with the month's totals. */
    @Test
    public void listTabShowsBookingsGroupedByDateWithMonthTotals() {
        // The list tab's reply: one date group for today holding order 9, whose month fields give
        // 1 order and 1999 income; has_history_data says older pages exist.
        TestServer.answer("api/p/user/schedule/getScheduleListByGroupDateV4", "[{\"group_date\":1,\"group_string_date\":\"" + TODAY
                + "\",\"group_week_day\":\"周三\",\"orders\":[{\"id\":9,\"state\":3002,\"customer_name\":\"小王\",\"series_name\":\"婚纱套系\","
                + "\"price\":\"1999.00\",\"execute_time\":\"10:00\",\"month_name\":12,\"month_order_count\":1,\"month_income\":1999}]}]"
                + ",\"pager\":{\"has_history_data\":true}");
        ScheduleActivity schedule = schedule();
        TestServer.tap(schedule.findViewById(R.id.btn_list));
        TestServer.waitFor(() -> schedule.getMListFragment().getView() != null);
        TextView monthly = schedule.getMListFragment().getView().findViewById(R.id.tv_monthly_info);
        // The monthly label begins with the total from month_order_count once the list has loaded.
        TestServer.waitFor(() -> monthly.getText().toString().startsWith("共计 1 单"));
        // The list request carries the logged-in user's id 7 from USER.
        assertTrue(TestServer.body("api/p/user/schedule/getScheduleListByGroupDateV4").contains("\"user_id\":7"));
        RecyclerView list = schedule.getMListFragment().getView().findViewById(R.id.rv_orders);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Job 48: with no history before today, the list tab still shows the bookings from today on, not the sample rows. */
    @Test
    public void listTabWithoutHistoryShowsTheBookingsNotTheSamples() {
        // The same reply with has_history_data false.
        TestServer.answer("api/p/user/schedule/getScheduleListByGroupDateV4", "[{\"group_date\":1,\"group_string_date\":\"" + TODAY
                + "\",\"group_week_day\":\"周三\",\"orders\":[{\"id\":9,\"state\":3002,\"customer_name\":\"小王\",\"series_name\":\"婚纱套系\","
                + "\"price\":\"1999.00\",\"execute_time\":\"10:00\",\"month_name\":12,\"month_order_count\":1,\"month_income\":1999}]}]"
                + ",\"pager\":{\"has_history_data\":false}");
        ScheduleActivity schedule = schedule();
        TestServer.tap(schedule.findViewById(R.id.btn_list));
        TestServer.waitFor(() -> schedule.getMListFragment().getView() != null);
        TextView monthly = schedule.getMListFragment().getView().findViewById(R.id.tv_monthly_info);
        TestServer.waitFor(() -> monthly.getText().toString().startsWith("共计 1 单"));
        RecyclerView list = schedule.getMListFragment().getView().findViewById(R.id.rv_orders);
        // Still the single real order: with no history, the list shows it rather than sample rows.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Job 48: each pull on the list tab fetches the next, older page of history, not the same one again. */
    @Test
    public void eachPullOnTheListTabFetchesTheNextHistoryPage() {
        TestServer.answer("api/p/user/schedule/getScheduleListByGroupDateV4", "[{\"group_date\":1,\"group_string_date\":\"" + TODAY
                + "\",\"group_week_day\":\"周三\",\"orders\":[{\"id\":9,\"state\":3002,\"customer_name\":\"小王\",\"series_name\":\"婚纱套系\","
                + "\"price\":\"1999.00\",\"execute_time\":\"10:00\",\"month_name\":12,\"month_order_count\":1,\"month_income\":1999}]}]"
                + ",\"pager\":{\"has_history_data\":true}");
        ScheduleActivity schedule = schedule();
        TestServer.tap(schedule.findViewById(R.id.btn_list));
        TestServer.waitFor(() -> schedule.getMListFragment().getView() != null);
        TextView monthly = schedule.getMListFragment().getView().findViewById(R.id.tv_monthly_info);
        TestServer.waitFor(() -> monthly.getText().toString().startsWith("共计 1 单"));
        // The list's refresh layout, which receives the pull gestures.
        com.scwang.smart.refresh.layout.SmartRefreshLayout list = schedule.getMListFragment().getView().findViewById(R.id.srl_refresh);
        pullDown(list);
        // The first pull sends offset 1, one page older than the first load.
        TestServer.waitFor(() -> TestServer.body("api/p/user/schedule/getScheduleListByGroupDateV4").contains("\"offset\""));
        assertTrue(TestServer.body("api/p/user/schedule/getScheduleListByGroupDateV4").contains("\"offset\":1"));
        // Waits until the first refresh has ended and the state is back to None before pulling
        // again.
        TestServer.waitFor(() -> list.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        pullDown(list);
        // Waits for a new request body, then expects offset 2: each pull moves one page further
        // back.
        TestServer.waitFor(() -> !TestServer.body("api/p/user/schedule/getScheduleListByGroupDateV4").contains("\"offset\":1"));
        assertTrue(TestServer.body("api/p/user/schedule/getScheduleListByGroupDateV4").contains("\"offset\":2"));
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(View list) {
        // Every event shares start as its down time, and each event time is start plus its y in
        // milliseconds. So the 20 moves from y 40 to 800, in steps of 40, span 800 ms, and the
        // release follows at 820.
        long start = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger lands 20 px below the list's top, at its horizontal middle.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 800; y += 40) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at y 800, the last move's position, so the drag covers 780 px.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 820, android.view.MotionEvent.ACTION_UP, x, 800, 0));
        TestServer.waitFor(() -> true);
    }

    /** Job 49: the day editor refuses to close a day that has orders, then saves the new capacity for that schedule. */
    @Test
    public void dayEditorRefusesClosingABookedDayAndSavesTheNewCapacity() {
        ScheduleFragment calendar = schedule().getMScheduleFragment();
        TestServer.tap(calendar.getBinding().ivSetting);
        ScheduleEditDialog editor = shown(calendar.getChildFragmentManager(), ScheduleEditDialog.class);
        SeekBar capacity = (SeekBar) editor.getBinding().sbOrderSaturationCapacity;
        // Setting 0 would close the day, but today has an order, so the bar is moved back to 1 and
        // the refusal toast shows.
        capacity.setProgress(0);
        assertEquals(1, capacity.getProgress());
        assertTrue(ShadowToast.showedToast("当日已存在订单，不可关闭！请调整饱和单量。"));
        // 4 is an allowed capacity and is the value expected in open_num.
        capacity.setProgress(4);
        // The save reply is set just before the tap that sends the request.
        TestServer.answer("api/p/user/schedule/manual/v2", "\"修改成功\"");
        TestServer.tap(editor.getBinding().tvOk);
        TestServer.waitFor(() -> TestServer.body("api/p/user/schedule/manual/v2") != null);
        // The manual call sends the schedule id from the month list, an empty dates list and the
        // new open_num.
        assertEquals("{\"ids\":[5],\"dates\":[],\"open_num\":4}", TestServer.body("api/p/user/schedule/manual/v2"));
    }

    /** Job 49: without VIP the day editor holds any open capacity at 2 orders and saves that. */
    @Test
    public void dayEditorHoldsANonVipAccountsCapacityAtTwo() {
        // is_v 0 makes the account non-VIP.
        TestServer.answer("api/p/user/details", USER.replace("\"is_v\":1", "\"is_v\":0"));
        ScheduleFragment calendar = schedule().getMScheduleFragment();
        TestServer.tap(calendar.getBinding().ivSetting);
        ScheduleEditDialog editor = shown(calendar.getChildFragmentManager(), ScheduleEditDialog.class);
        SeekBar capacity = (SeekBar) editor.getBinding().sbOrderSaturationCapacity;
        // Any value above 2 is pulled back to 2, here from 5, and 2 is what gets saved.
        capacity.setProgress(5);
        assertEquals(2, capacity.getProgress());
        TestServer.answer("api/p/user/schedule/manual/v2", "\"修改成功\"");
        TestServer.tap(editor.getBinding().tvOk);
        TestServer.waitFor(() -> TestServer.body("api/p/user/schedule/manual/v2") != null);
        assertEquals("{\"ids\":[5],\"dates\":[],\"open_num\":2}", TestServer.body("api/p/user/schedule/manual/v2"));
    }

    /** Job 49: a day with two time slots opens its editor with both; unlocking the locked slot is sent for that slot. */
    @Test
    public void dayWithTimeSlotsOpensItsEditorAndUnlocksASlot() {
        // Two slots for the day. moment is milliseconds after midnight: 34200000 = 9.5 × 3600000
        // gives 09:30, and 50400000 = 14 × 3600000 gives 14:00. The second slot is locked, with
        // lock_num 1.
        TestServer.answer("api/p/schedule/getAvailableMomentsByDay/v3", "[{\"id\":1,\"moment\":34200000,\"order_count\":0,\"open_num\":2,"
                + "\"is_lock\":0,\"lock_num\":0},{\"id\":2,\"moment\":50400000,\"order_count\":0,\"open_num\":2,\"is_lock\":1,\"lock_num\":1}]");
        ScheduleFragment calendar = schedule().getMScheduleFragment();
        TestServer.tap(calendar.getBinding().ivSetting);
        ScheduleEditDialog editor = shown(calendar.getChildFragmentManager(), ScheduleEditDialog.class);
        RecyclerView slots = (RecyclerView) editor.getBinding().rvMomentTag;
        // Waits until both slot tags are laid out.
        TestServer.waitFor(() -> slots.getChildCount() == 2);
        assertEquals("09:30", ((TextView) slots.getChildAt(0).findViewById(R.id.tv_moment_tag)).getText().toString());
        // Tapping the locked slot asks whether to unlock it, in a bottom dialog on the editor's
        // child fragment manager.
        TestServer.tap(slots.getChildAt(1));
        CommonBottomDialog unlock = shown(editor.getChildFragmentManager(), CommonBottomDialog.class);
        TestServer.tap(unlock.requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/schedule/modifyScheduleMomentLock") != null);
        // The unlock call names schedule 5 and the slot's moment and id, and sets both lock_num
        // and is_lock to 0.
        assertEquals("{\"schedule_id\":5,\"moment\":50400000,\"moment_id\":2,\"lock_num\":0,\"is_lock\":0}",
                TestServer.body("api/p/schedule/modifyScheduleMomentLock"));
    }

    /** Job 50: advanced settings › daily order count saves the count the user picks. */
    @Test
    public void dailyOrderCountIsSavedFromAdvancedSettings() {
        // A default count of 3, which the settings screen shows first as 3单.
        TestServer.answer("api/p/schedule/getScheduleSettings", "{\"schedule_default_count\":3,\"is_open_schedule\":1}");
        ScheduleSettingsActivity settings = (ScheduleSettingsActivity) fromOptionMenu(schedule(), R.id.ll_advance_setting);
        // the stored count shows first, and the screen's loads come back: a settings reply landing after the pick would redraw it
        TestServer.waitFor(() -> "3单".equals(settings.getBinding().tvDailyCount.getText().toString()));
        TestServer.settle();
        TestServer.tap(settings.findViewById(R.id.group_daily_count));
        DialogFragment dialog = shown(settings.getSupportFragmentManager(), DialogFragment.class);
        ((SeekBar) dialog.requireDialog().findViewById(R.id.sb_open_count)).setProgress(5);
        TestServer.tap(dialog.requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/schedule/modifyOpenCount") != null);
        // Sent as a form body, count=5; the label then shows 5单.
        assertEquals("count=5", TestServer.body("api/p/user/schedule/modifyOpenCount"));
        TestServer.waitFor(() -> "5单".equals(settings.getBinding().tvDailyCount.getText().toString()));
    }

    /** Job 51: from the day editor, the time-slot templates screen adds a slot as milliseconds after midnight. */
    @Test
    public void timeSlotTemplateIsAddedFromTheDayEditor() {
        TestServer.answer("api/p/schedule/getAvailableMomentsByDay/v3", "[{\"id\":1,\"moment\":34200000,\"order_count\":0,\"open_num\":2,"
                + "\"is_lock\":0,\"lock_num\":0}]");
        ScheduleActivity schedule = schedule();
        ScheduleFragment calendar = schedule.getMScheduleFragment();
        TestServer.tap(calendar.getBinding().ivSetting);
        // tvMomentSetting in the day editor opens the time-slot templates screen.
        TestServer.tap(shown(calendar.getChildFragmentManager(), ScheduleEditDialog.class).getBinding().tvMomentSetting);
        ScheduleTimeSettingActivity slots = (ScheduleTimeSettingActivity) TestServer.next(schedule);
        TestServer.tap(slots.findViewById(R.id.ll_add_time));
        DialogFragment add = shown(slots.getSupportFragmentManager(), DialogFragment.class);
        ((TextView) add.requireDialog().findViewById(R.id.tv_add_time_start)).setText("09:30");
        ((EditText) add.requireDialog().findViewById(R.id.et_add_time_count)).setText("2");
        TestServer.tap(add.requireDialog().findViewById(R.id.tv_add_time_save));
        TestServer.waitFor(() -> TestServer.body("api/p/schedule/addMoment") != null);
        // 09:30 is sent as milliseconds after midnight, 9 × 3600000 + 30 × 60000 = 34200000,
        // together with open_num 2.
        assertEquals("moment=34200000&open_num=2", TestServer.body("api/p/schedule/addMoment"));
    }

    /** Job 52: the pending-state switch screen saves "no pending bookings" through the undetermined-state call. */
    @Test
    public void pendingSwitchSavesNoPendingBookings() {
        TestServer.answer("api/p/schedule/getScheduleSettings", "{\"schedule_default_count\":3,\"is_open_schedule\":1}");
        ScheduleSettingsActivity settings = (ScheduleSettingsActivity) fromOptionMenu(schedule(), R.id.ll_advance_setting);
        // rl_sure opens the switch screen for pending bookings.
        TestServer.tap(settings.findViewById(R.id.rl_sure));
        ScheduleSwitchesSettingActivity switches = (ScheduleSwitchesSettingActivity) TestServer.next(settings);
        RecyclerView rows = switches.findViewById(R.id.rv_switches);
        // At least three switch rows must be laid out; the second row's check is the pending
        // switch the test turns off.
        TestServer.waitFor(() -> rows.getChildCount() >= 3);
        TestServer.tap(rows.getChildAt(1).findViewById(R.id.rb_check));
        // The first option item saves, and the wait on isFinishing ends once the screen closes.
        TestServer.tap(switches.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_1));
        TestServer.waitFor(switches::isFinishing);
        // Turning pending off sends is_open_undetermined 0 as JSON.
        assertEquals("{\"is_open_undetermined\":0}", TestServer.body("api/p/user/schedule/modifyUndeterminedState"));
    }

    /** Job 52: 每周开放日 shows the seven days in a row; opening Saturday and confirming saves the week with it. */
    @Test
    public void openWeekdaysSaveTheDayTheUserOpens() {
        // schedule_date_switch gives the seven days as 1 for open or 0 for closed: five open, then
        // two closed.
        TestServer.answer("api/p/schedule/getScheduleSettings", "{\"schedule_default_count\":3,\"is_open_schedule\":1,\"schedule_date_switch\":\"1,1,1,1,1,0,0\"}");
        ScheduleSettingsActivity settings = (ScheduleSettingsActivity) fromOptionMenu(schedule(), R.id.ll_advance_setting);
        // The settings loads come back before the week is opened, so the dialog starts from this
        // reply's switches.
        TestServer.settle();
        TestServer.tap(settings.findViewById(R.id.group_open_setting));
        android.app.Dialog week = shown(settings.getSupportFragmentManager(), ScheduleOpenSelectorDialog.class).requireDialog();
        // The day is found by its label, and the label's parent is the tappable cell.
        TestServer.tap((View) TestServer.withText(week.findViewById(R.id.rv_week), "六").getParent());
        TestServer.tap(week.findViewById(R.id.btn_positive));
        // A confirmation follows the week dialog's positive button.
        TestServer.tap(shown(settings.getSupportFragmentManager(), CommonDialog.class).requireDialog().findViewById(R.id.tv_positive));
        TestServer.waitFor(() -> TestServer.body("api/p/user/schedule/modifyDateSwitch") != null);
        // The form body URL-encodes the commas as %2C; decoded, it reads 1,1,1,1,1,1,0, with the
        // sixth day now open.
        assertEquals("switches=1%2C1%2C1%2C1%2C1%2C1%2C0", TestServer.body("api/p/user/schedule/modifyDateSwitch"));
    }

    /** The phone's calendar: no events yet; keeps what the app inserts and finds it by the description the app asks for. */
    public static final class PhoneCalendar extends ContentProvider {
        /**
         * Static, so the list outlives any single provider instance; scheduleWithPhoneCalendar
         * clears it at the start of each sync test.
         */
        static final List<ContentValues> INSERTED = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor events = new MatrixCursor(new String[] {"_id", "description"});
            // The selection holds a LIKE pattern, and the text between its '% and %' marks is the
            // marker. Rows are the inserted events whose description contains that marker, so a
            // second sync finds the first sync's event.
            String marker = s.substring(s.indexOf("'%") + 2, s.indexOf("%'"));
            for (int i = 0; i < INSERTED.size(); i++) {
                if (INSERTED.get(i).getAsString("description").contains(marker)) {
                    // Ids are the list position plus 1, as strings: the same numbers that insert
                    // appends to the uri.
                    events.addRow(new Object[] {String.valueOf(i + 1), INSERTED.get(i).getAsString("description")});
                }
            }
            return events;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Keeps the values and returns the uri with the new count appended, so the first insert
         * gets id 1.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { INSERTED.add(values); return Uri.withAppendedPath(uri, String.valueOf(INSERTED.size())); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The option menu's calendar sync, confirmed. */
    private static void sync(ScheduleActivity schedule) {
        TestServer.tap(schedule.findViewById(R.id.tv_more));
        // The option menu's sync row asks for confirmation in a CommonDialog, whose positive
        // button starts the sync.
        TestServer.tap(shown(schedule.getSupportFragmentManager(), DialogFragment.class).requireDialog().findViewById(R.id.ll_schedule_sync));
        TestServer.tap(shown(schedule.getSupportFragmentManager(), CommonDialog.class).requireDialog().findViewById(R.id.tv_positive));
    }

    private static ScheduleActivity scheduleWithPhoneCalendar() {
        // Clears events left by earlier tests, then registers the provider under the platform's
        // calendar authority and grants calendar read and write, so the app's calendar calls reach
        // this provider.
        PhoneCalendar.INSERTED.clear();
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // One booking for today at 10:00 for order 9; its customer name and address are expected
        // back as the event's title and location.
        TestServer.answer("api/p/user/schedule/getScheduleListToLocal", "[{\"order_id\":9,\"execute_time\":\"" + TODAY
                + " 10:00:00\",\"execute_address\":\"外滩\",\"customer_name\":\"小王\"}]");
        return schedule();
    }

    /** Job 53: syncing writes each booking the server lists into the phone's calendar once the user confirms. */
    @Test
    public void syncWritesTheServersBookingsIntoThePhoneCalendar() {
        sync(scheduleWithPhoneCalendar());
        // One listed booking gives one inserted event.
        TestServer.waitFor(() -> PhoneCalendar.INSERTED.size() == 1);
        // The title is built from customer_name, and the location is copied from execute_address.
        assertEquals("小王的订单", PhoneCalendar.INSERTED.get(0).getAsString("title"));
        assertEquals("外滩", PhoneCalendar.INSERTED.get(0).getAsString("eventLocation"));
        assertTrue(ShadowToast.showedToast("同步成功"));
    }

    /** Job 53: a second sync finds the event the first one wrote and adds no second one. */
    @Test
    public void syncAgainAddsNoSecondEvent() {
        ScheduleActivity schedule = scheduleWithPhoneCalendar();
        sync(schedule);
        TestServer.waitFor(() -> PhoneCalendar.INSERTED.size() == 1);
        // Resets the toast record, so the success toast waited for next can only come from the
        // second sync.
        ShadowToast.reset();
        sync(schedule);
        TestServer.waitFor(() -> ShadowToast.showedToast("同步成功"));
        // The second sync found its event through the description marker and inserted nothing.
        assertEquals(1, PhoneCalendar.INSERTED.size());
    }

    /** Job 54: the schedule card covers this month and the next from the month list, signed with the studio's name. */
    @Test
    public void scheduleCardShowsTwoMonthsSignedByTheStudio() {
        ScheduleCardCreatorActivity card = (ScheduleCardCreatorActivity) fromOptionMenu(schedule(), R.id.ll_create_schedule_card);
        TextView author = card.findViewById(R.id.tv_author);
        // The author label reads by followed by user_name from USER once the account details load.
        TestServer.waitFor(() -> "by 影楼".equals(author.getText().toString()));
        // The period label must start with the current month as yyyy.MM followed by the range
        // separator.
        String month = new SimpleDateFormat("yyyy.MM").format(new Date());
        assertTrue(((TextView) card.findViewById(R.id.tv_date_selector)).getText().toString().startsWith(month + " ~ "));
    }
}
