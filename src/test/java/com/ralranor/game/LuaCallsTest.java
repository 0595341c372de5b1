/*
 * Checks what the Lua side gets from the activity: identity values, HTTP answers with their flag,
 * the event log upload, saved credentials, the back key, and the offline start.
 */
package com.ralranor.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import com.ralranor.apk.R;
import com.ralranor.net.DeviceInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LuaCallsTest extends GameTestBase {
  @Test
  public void identityComesFromResourcesConfigAndDevice() throws Exception {
    start();
    assertTrue(new File(LuaCallBackFunc.getWorkDirectory()).isDirectory());
    assertEquals("10001", LuaCallBackFunc.getGAME_ID());
    assertEquals(Config.CHANNEL, LuaCallBackFunc.getChannelID());
    assertEquals(Config.CARRY_TYPE, LuaCallBackFunc.getCARRY_TYPE());
    assertEquals(DeviceInfo.androidId, LuaCallBackFunc.getAndroidID());
    // no uid.txt in the assets: the channel string stands for the uid
    assertEquals(activity.getString(R.string.channel), DeviceInfo.uid);
    // fallbackId must be 32 lowercase hex characters, and deviceKey is "00000001-" followed by its
    // first 7.
    assertTrue(DeviceInfo.fallbackId.matches("[0-9a-f]{32}"));
    assertEquals("00000001-" + DeviceInfo.fallbackId.substring(0, 7), DeviceInfo.deviceKey);
  }

  @Test
  public void httpAnswerReachesLuaWithItsFlag() throws Exception {
    write("shop", "item=1".getBytes("UTF-8"));
    start();
    LuaCallBackFunc.getInfoFromHttp(server.url("shop"), "a=1", "shop");
    // The answer's body follows the flag and a pipe: "shop|item=1".
    waitForLua("FromJava_onUpdatePayInfo(shop|item=1)");
    assertTrue(server.requests.contains("GET /shop?a=1"));
    LuaCallBackFunc.getInfoFromHttp("http://127.0.0.1:1/shop", "a=1", "shop");
    // Nothing answers on port 1, so the response is null and Lua gets just "shop|".
    waitForLua("FromJava_onUpdatePayInfo(shop|)");
  }

  @Test
  public void eventLogIsUploadedWithTheUsername() throws Exception {
    start();
    // The upload reads this file from the work directory.
    File log = new File(AppActivity.getWorkDirectoryPath(), "eventlog_upload");
    FileOutputStream out = new FileOutputStream(log);
    out.write("login|1\nlevel|2\n".getBytes("UTF-8"));
    out.close();
    Config.UPLOAD_EVENT_LOG_URL = server.url("eventlog");
    LuaCallBackFunc.upload_eventlog();
    waitForLua("eventlog_upload_finish(success)");
    // The server stored the posted bytes under "eventlog", which must equal the log file.
    assertArrayEquals(Files.readAllBytes(log.toPath()), Files.readAllBytes(new File(folder.getRoot(), "eventlog").toPath()));
    // The username parameter carries DeviceInfo.fallbackId.
    assertTrue(server.requests.contains("POST /eventlog?username=" + DeviceInfo.fallbackId));
    // the upload holds the file open no longer
    for (File fd : new File("/proc/self/fd").listFiles()) assertNotEquals(log.getCanonicalPath(), fd.getCanonicalPath());

    // the server can't keep it and answers "fail"
    Config.UPLOAD_EVENT_LOG_URL = server.url("");
    LuaCallBackFunc.upload_eventlog();
    waitForLua("eventlog_upload_finish(fail)");
    // no file to upload
    log.delete();
    LuaCallBackFunc.upload_eventlog();
    // With success at index 0 and the first fail at 1, the third call's fail must land at index 2.
    waitFor(() -> lua().lastIndexOf("eventlog_upload_finish(fail)") == 2);
  }

  @Test
  public void credentialsAreSavedAndBackedUpOnce() throws Exception {
    start();
    File backup = new File(AppActivity.getWorkDirectoryPath(), "backable.xml");
    AppActivity.saveCredentials("tom", "secret", 1);
    // The save runs on its own thread; the backup file appearing marks its end.
    waitFor(() -> backup.exists());
    SharedPreferences prefs = activity.getBackablePrefs();
    assertEquals("tom", prefs.getString("username", ""));
    assertEquals("secret", prefs.getString("password", ""));
    assertEquals(1, prefs.getInt("regtype", 0));
    assertTrue(new String(Files.readAllBytes(backup.toPath()), "UTF-8").contains("secret"));

    backup.delete();
    // Run directly on the test thread: a second save of the same name and password changes
    // nothing, so regtype stays 1 and no backup is written.
    new SaveCredentialsTask(activity, "tom", "secret", 2).run();
    assertEquals(1, prefs.getInt("regtype", 0));
    assertTrue(!backup.exists());
  }

  @Test
  public void backKeyEndsTheGame() throws Exception {
    start();
    // The key event goes through onKeyDown, which sends gameOver to Lua.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    waitForLua("gameOver(end)");
  }

  @Test
  public void noNetworkAsksForSettingsAndChecksNoVersion() throws Exception {
    // A version file is served, so any request that was made would get an answer.
    write("version", "{}".getBytes("UTF-8"));
    ConnectivityManager connectivity =
        (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(null);
    start();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("设置网络", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    // The wait gives any background request time to arrive; the server must have seen none.
    Thread.sleep(500);
    assertTrue(server.requests.isEmpty());
  }
}
