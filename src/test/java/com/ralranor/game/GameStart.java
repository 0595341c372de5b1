/*
 * Drives the update path end to end and only prints what happens; it asserts nothing.
 */
package com.ralranor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.ralranor.apk.DownloadService;
import gameserver.GameServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, run by Robolectric (mvn test -Dtest=GameStart): the game-server stand-in on
 * 127.0.0.1, port -Dgame.port (8765), over the folder -Dgame.data (stubs/server-data); Config
 * pointed at it; AppActivity launched. It then plays the host's part of the update as the game's
 * script would, and prints each call into Lua, each notification and the install intent.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
  @Test
  public void start() throws Exception {
    File data = new File(System.getProperty("game.data", "stubs/server-data"));
    GameServer server = new GameServer(data, Integer.getInteger("game.port", 8765));
    Config.CHECK_VERSION_URL = server.url("version");
    Config.UPLOAD_EVENT_LOG_URL = server.url("eventlog_upload");
    Config.SMS_GetMsgOrderUrl = server.url("order");
    System.out.println("game server: " + server.url(""));
    // setup runs onCreate, which starts the version request to the server.
    Robolectric.buildActivity(AppActivity.class).setup();

    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    boolean offered = false;
    String seen = "";
    String shown = "";
    int told = 0;
    long checked = 0;
    // Gives up after 120 s, checking every 20 ms; each pass idles the main looper so that posted
    // work runs.
    for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("lua");
      // told persists between passes, so each Lua call is printed once.
      for (; told < calls.size(); told++) {
        System.out.println("lua: " + calls.get(told).msg);
        if (calls.get(told).msg.startsWith("FromJava_setToUpdate(")) {
          offered = true;
          // Robolectric records a started service without creating it, so the test builds the
          // service from the recorded intent itself.
          LuaCallBackFunc.downUpdate();
          Intent started = shadowOf(app).getNextStartedService();
          Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        }
      }
      for (Notification notification : shadowOf(notifications).getAllNotifications()) {
        CharSequence content = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // For example, an icon entry name, a ticker and a content text give "icon_msg_red
        // <ticker>: <content>"; without content the colon part is left off.
        String text = app.getResources().getResourceEntryName(notification.icon) + " " + notification.tickerText
            + (content != null ? ": " + content : "");
        // the service changes a notification in place: print it once it holds still
        if (text.equals(seen) && !text.equals(shown)) System.out.println("notification: " + (shown = text));
        seen = text;
      }
      Intent install = shadowOf(app).getNextStartedActivity();
      if (install != null) {
        // The last notification is printed here if it never held still for two passes.
        if (!seen.equals(shown)) System.out.println("notification: " + seen);
        File file = new File(install.getData().getPath());
        // Compares the installed file with the file of the same name in the data folder.
        boolean same = Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(data, file.getName()).toPath()));
        System.out.println("install: " + install.getAction() + " " + install.getData() + " " + install.getType()
            + (same ? " (the served file's bytes)" : " (NOT the served file's bytes)"));
        break;
      }
      // Records the moment the version request is first seen.
      if (checked == 0 && server.requests.contains("GET /version")) checked = System.currentTimeMillis();
      // Three seconds after the version request with no offer from Lua, no newer version is
      // assumed and the loop ends.
      if (!offered && checked > 0 && System.currentTimeMillis() - checked > 3000) {
        System.out.println("no newer version: nothing offered, nothing downloaded");
        break;
      }
    }
    // Reached once the loop ends by an install, by no offer, or at the 120 s limit.
    server.stop();
  }
}
