/*
 * Robolectric tests that start HomeActivity with seeded SQLite rows and a saved token. They check
 * the task screen through its visible texts, the activities it starts and its toasts. The helpers
 * write straight into the database the DAOs use; screen() runs pending main-thread work before
 * reading the views, and started() consumes started intents one at a time. Some tests change the
 * call state and call type in ParamConstant, and tearDown resets both. The keypad test also runs a
 * local HTTP server (CallLogServer) and a test call-log provider, so a dialed call can be followed
 * into the upload table and on to the server.
 */
package com.example.dxmarketaide;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.database.*;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.example.dxmarketaide.custom.*;
import com.example.dxmarketaide.dao.utility.*;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.CallLogServer;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    /**
     * Granted together where a test needs dialing or uploading; tests that leave them ungranted
     * expect the refusal toasts.
     */
    static final String[] PERMISSIONS = {READ_PHONE_STATE, CALL_PHONE, WRITE_CONTACTS, READ_CONTACTS, READ_CALL_LOG,
            WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same database file the DAOs use, so rows inserted here show up on the screen.
     */
    final SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    /**
     * Destroying the activity unregisters it from EventBus; the two static values are restored so
     * a change made by one test does not carry into the next.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ParamConstant.CALL_OUT = "external";
        ParamConstant.userBean.getUserInfo().setCallType(0);
    }

    void start(String token) {
        // Written before setup so the first resume already sees the token. An empty token means
        // logged out, and only tasks of user 1 are listed.
        app.getSharedPreferences("dxmarketaide", 0).edit().putString("token", token).putString("userId", "1").commit();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
    }

    int task(int userId, String name, String mission, String type) {
        // graySize 3 and calledNum 5 show as "3/5"; last_insert_rowid is reliable here because the
        // insert ran on this same connection.
        db.execSQL("insert into task(userId, taskName, time, graySize, calledNum, mission, taskCompanyType) values(?, ?, ?, ?, ?, ?, ?)",
                new Object[]{userId, name, "2026-12-01", 3, 5, mission, type});
        return (int) DatabaseUtils.longForQuery(db, "select last_insert_rowid()", null);
    }

    void detail(int taskId, String called, String collected) {
        // The phone stays null; only the called and collected flags matter to the counts.
        db.execSQL("insert into task_detail(taskId, isCalled, isCollect) values(?, ?, ?)", new Object[]{taskId, called, collected});
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    View row(int position, int id) {
        // screen() idles the main looper first so the list has laid out its rows; position is the
        // index among the rows currently attached.
        screen();
        return ((RecyclerView) view(R.id.rv_task_list)).getChildAt(position).findViewById(id);
    }

    // the visible texts of the screen, in order
    String screen() {
        // Walks the views depth-first after pending main-thread work, following each TextView's
        // text, buttons included, with '|', for example "接通量:2|收藏量:1|".
        shadowOf(getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    String started() {
        // Each call consumes one queued intent and fails on null if none was started. Explicit
        // intents give the short class name; implicit ones give the action and data.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getShortClassName();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    View positiveButton() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }

    // the README's start command: prints what the task screen shows
    @Test
    public void start() {
        // The token comes from the token system property and is empty when unset, which means
        // logged out.
        start(System.getProperty("token", ""));
        System.out.println("task screen: " + screen());
        assertNotNull(view(R.id.rv_task_list));
    }

    @Test
    public void loggedOutTapsLeadToLogin() {
        // When logged out, the floating button is gone and the import icon leads to login with a
        // prompt.
        start("");
        assertTrue(screen().contains("去登录|"));
        assertEquals(View.GONE, view(R.id.iv_floating_btn).getVisibility());
        view(R.id.iv_task_derive_mode).performClick();
        assertEquals(".login.LoginPhoneActivity", started());
        assertEquals("请登录您的账号", toast());
    }

    @Test
    public void listsTheUsersTasks() {
        // 平任务 has three numbers, two called and one collected, so it shows 接通量:2 and 收藏量:1. A
        // mission with 否 is labeled (平), one with 是 is labeled (按劳), a task with no mission gets
        // no label, and user 2's task is absent.
        int flat = task(1, "平任务", "m", "否");
        task(1, "按劳任务", "m", "是");
        task(1, "普通任务", null, null);
        task(2, "别人的任务", null, null);
        detail(flat, "是", "是");
        detail(flat, "是", "否");
        detail(flat, "否", "否");
        start("t");
        String screen = screen();
        assertTrue(screen, screen.contains("平任务  (平)|2026-12-01|接通量:2|收藏量:1|3/5|重命名|归档|删除|按劳任务  (按劳)|"));
        assertTrue(screen, screen.contains("|普通任务|2026-12-01|接通量:0|收藏量:0|3/5|重命名|归档|删除|没有更多任务了|"));
        assertFalse(screen.contains("别人的任务"));
    }

    @Test
    public void addOpensTaskCreation() {
        // With no tasks the screen offers 添加, which opens task creation.
        start("t");
        assertTrue(screen().contains("添加|"));
        view(R.id.tv_empty_data).performClick();
        assertEquals(".mode.TaskCreationActivity", started());
    }

    @Test
    public void importMenuLeadsOn() {
        // Menu item 0 opens task creation directly, and item 1 goes through the keypad event.
        start("t");
        view(R.id.iv_task_derive_mode).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(".mode.TaskCreationActivity", started());
        // 键盘拨号 without the permissions is refused
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("因您拒绝此权限，无法进行拨打电话", toast());
    }

    @Test
    public void pullToRefreshRebuildsTheList() {
        start("t");
        // The task is inserted after start, so only a refresh can show it; idling three seconds
        // lets the refresh and the load-more settle.
        task(1, "新任务", null, null);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view(R.id.swipe_refresh_layout);
        refreshLayout.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen().contains("新任务|"));
        refreshLayout.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(refreshLayout.getState().isOpening);
    }

    @Test
    public void uploadBannerCountsAndAsksForPermissions() {
        // Three upload rows give a count of 3; once uploadProblem holds two comma-separated
        // entries, the resumed screen reports 1. The banner tap is refused without permissions and
        // opens the upload screen once they are granted.
        for (String phone : new String[]{"13800000001", "13800000002", "13800000003"}) {
            db.execSQL("insert into upload(phone) values(?)", new Object[]{phone});
        }
        start("t");
        assertTrue(screen().contains("您有3条通话记录未上传成功|"));
        app.getSharedPreferences("dxmarketaide", 0).edit().putString("uploadProblem", "1,2").commit();
        controller.pause().resume();
        assertTrue(screen().contains("您有1条通话记录未上传成功|"));
        view(R.id.rl_upload_temporary_storage).performClick();
        assertEquals("因您拒绝此权限，无法上传通话记录", toast());
        shadowOf(app).grantPermissions(PERMISSIONS);
        view(R.id.rl_upload_temporary_storage).performClick();
        assertEquals(".task.uploading.UploadCallRecordsActivity", started());
    }

    @Test
    public void floatingButtonOpensTheDialer() {
        // With no customer info set in this test, the tap must start ACTION_DIAL with the service
        // number.
        start("t");
        view(R.id.iv_floating_btn).performClick();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", started());
    }

    @Test
    public void rowTapOpensTheTaskByCallType() {
        // The started intent carries the task id as the extra named id; call type 0 opens the
        // single-call screen and 1 the double-call screen.
        int id = task(1, "甲", null, null);
        start("t");
        row(0, R.id.ll_task_item).performClick();
        assertEquals(id, shadowOf(app).peekNextStartedActivity().getIntExtra("id", 0));
        assertEquals(".task.TaskParticularsActivity", started());
        ParamConstant.userBean.getUserInfo().setCallType(1);
        row(0, R.id.ll_task_item).performClick();
        assertEquals(".task.TaskParticularsDoubleCallActivity", started());
    }

    @Test
    public void renameSavesANonEmptyName() {
        // The first round enters a blank name, which is refused, so the second round still sees
        // 旧名. The toast checked after the loop comes from the first round, because a valid rename
        // shows no toast.
        task(1, "旧名", null, null);
        start("t");
        for (String name : new String[]{" ", "新名"}) {
            row(0, R.id.tv_task_rename).performClick();
            EditText editText = (EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
            assertEquals("旧名", editText.getText().toString());
            editText.setText(name);
            positiveButton().performClick();
        }
        assertEquals("任务名称不能为空", toast());
        assertTrue(screen().contains("新名|"));
    }

    @Test
    public void archiveRefusesPaidTasks() {
        // Rows follow id order: row 0 is the paid task and is refused, while row 1 is archived and
        // leaves the list.
        task(1, "按劳任务", "m", "是");
        task(1, "平任务", "m", "否");
        start("t");
        row(0, R.id.tv_task_save).performClick();
        assertEquals("按劳任务不可归档!", toast());
        row(1, R.id.tv_task_save).performClick();
        String screen = screen();
        assertTrue(screen.contains("按劳任务"));
        assertFalse(screen.contains("平任务"));
    }

    @Test
    public void deleteRefusesPaidTasksWithUncalledNumbers() {
        // Each task has one uncalled number. The paid task is refused, and the flat task goes
        // along with its task_detail rows. Once every number is marked called, the paid task, now
        // row 0, can be deleted too.
        detail(task(1, "按劳任务", "m", "是"), "否", "否");
        int flat = task(1, "平任务", "m", "否");
        detail(flat, "否", "否");
        start("t");
        row(0, R.id.tv_task_delete).performClick();
        positiveButton().performClick();
        assertEquals("按劳任务存在未完成号码，不可删除!", toast());
        row(1, R.id.tv_task_delete).performClick();
        positiveButton().performClick();
        assertFalse(screen().contains("平任务"));
        assertEquals(0, db.rawQuery("select * from task_detail where taskId=?", new String[]{"" + flat}).getCount());
        // the last task, once its numbers are called, leaves the list
        db.execSQL("update task_detail set isCalled='是'");
        row(0, R.id.tv_task_delete).performClick();
        positiveButton().performClick();
        assertFalse(screen().contains("按劳任务"));
    }

    @Test
    public void eventsRefreshTheList() {
        // Each event name, posted after a new row is inserted, must make the list reload and show
        // that row.
        start("t");
        for (String event : new String[]{"修改标题", "任务归档", "数据库更新"}) {
            task(1, event, null, null);
            EventBus.getDefault().post(new AnyEventType(event));
            assertTrue(screen().contains(event + "|"));
        }
    }

    @Test
    public void keypadCallIsRecordedAndUploaded() throws Exception {
        // Port 0 picks a free port, and BASE_URL is pointed at it; the provider registered under
        // the call-log authority answers the duration lookup. A ten-digit number is refused, and
        // an eleven-digit one starts ACTION_CALL. Going off-hook stores one upload row. After
        // going idle, the main looper runs for 1.5 s, then the loop waits up to 100 × 50 ms for
        // the background request and its callback to empty the table. The server must receive
        // calledLong 35 from the provider and isConnect 是.
        HttpServer server = CallLogServer.start(0);
        ParamConstant.BASE_URL = "http://localhost:" + server.getAddress().getPort();
        ProviderInfo info = new ProviderInfo();
        info.authority = CallLog.AUTHORITY;
        Robolectric.buildContentProvider(CallLogProvider.class).create(info);
        shadowOf(app).grantPermissions(PERMISSIONS);
        start("t");
        EventBus.getDefault().post(new AnyEventType("键盘拨号"));
        ViewGroup keypad = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) keypad.getChildAt(0)).setText("1380013800");
        keypad.getChildAt(1).performClick();
        assertEquals("请输入正确手机号码!", toast());
        ((EditText) keypad.getChildAt(0)).setText("13800138000");
        keypad.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_CALL + " tel:13800138000", started());
        TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(1, new UploadDao(app).queryAll().size());
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int i = 0; i < 100 && !new UploadDao(app).queryAll().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        server.stop(0);
        assertTrue(new UploadDao(app).queryAll().isEmpty());
        assertEquals("35", CallLogServer.RECORDS.get(0).get("calledLong"));
        assertEquals("是", CallLogServer.RECORDS.get(0).get("isConnect"));
    }

    @Test
    public void destroyStopsListeningToCalls() {
        // After destroy, CALL_OUT is set to uploadPhone and going off-hook must store nothing,
        // which shows the call-state listener is gone. controller is cleared so tearDown does not
        // destroy the activity twice.
        start("t");
        controller.pause().stop().destroy();
        controller = null;
        ParamConstant.CALL_OUT = "uploadPhone";
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(new UploadDao(app).queryAll().isEmpty());
    }

    // the device's call log: one call of 35 s to 13800138000
    public static class CallLogProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (selectionArgs[0].equals("13800138000")) {
                cursor.addRow(new Object[]{System.currentTimeMillis(), "35"});
            }
            return cursor;
        }

        /**
         * The remaining provider methods do nothing; the code under test only queries.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
