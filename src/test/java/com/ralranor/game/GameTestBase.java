/*
 * Each test gets its own server on a free port, serving a fresh temporary folder, with the version
 * URL pointed at it. Subclasses call start when they need the activity, and read Lua calls from
 * the "lua" log tag.
 */
package com.ralranor.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import gameserver.GameServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game-server stand-in over a fresh folder, AppActivity's start, and what Lua was told. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  protected GameServer server;
  protected AppActivity activity;

  @Before
  public void startServer() throws IOException {
    // Port 0 picks a free port. The server exists before any activity, so the version request in
    // onCreate reaches it.
    server = new GameServer(folder.getRoot(), 0);
    // Only the version URL is reset here; the other Config fields keep whatever an earlier test
    // set.
    Config.CHECK_VERSION_URL = server.url("version");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  protected AppActivity start() {
    // setup runs onCreate, so the network check and the version request start here.
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    return activity;
  }

  protected void write(String name, byte[] data) throws IOException {
    // The file lands in the served folder, where server.url(name) reaches it.
    FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name));
    out.write(data);
    out.close();
  }

  protected static List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
    return messages;
  }

  protected static List<String> lua() {
    return logs("lua");
  }

  /** Runs the main looper until the condition holds; background threads go on meanwhile. */
  protected static void waitFor(Callable<Boolean> condition) throws Exception {
    // Gives up after 60 s; the failure message lists the Lua calls made so far.
    long end = System.currentTimeMillis() + 60000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) return;
      Thread.sleep(20);
    }
    fail("timed out; lua: " + lua());
  }

  protected static void waitForLua(String call) throws Exception {
    waitFor(() -> lua().contains(call));
  }
}
