package com.ralranor.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import com.ralranor.game.AppActivity;
import com.ralranor.game.GameTestBase;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

public class ApkTest extends GameTestBase {
  @Test
  public void updateInfoIsReadFromTheServersAnswer() throws Exception {
    // The full answer carries all seven keys; the partial one lacks vname and prompt.
    write("full", "{pkg:p,furl:f,murl:m,vcode:'3',vname:'1.2',force:'1',prompt:hi}".getBytes("UTF-8"));
    write("partial", "{pkg:p,furl:f,murl:m,vcode:'3',force:'1'}".getBytes("UTF-8"));
    start();
    List<UpdateInfo> delivered = new ArrayList<>();
    UpdateInfoTask task = new UpdateInfoTask(activity, delivered::add);
    UpdateInfo info = task.fetchInfo(server.url("full"));
    assertEquals("p f m 3 1.2 1 hi", info.packageName + " " + info.fullUrl + " " + info.marketUrl + " "
        + info.versionCode + " " + info.versionName + " " + info.force + " " + info.prompt);
    // no vname: nothing half read is handed on
    assertNull(task.fetchInfo(server.url("partial")));
    // No file named "none" was written, so this request finds nothing and fetchInfo returns null.
    assertNull(task.fetchInfo(server.url("none")));
    // A null result must not reach the listener; delivered stays empty.
    task.deliverResult(null);
    assertTrue(delivered.isEmpty());
  }

  @Test
  public void updateFilesGoToTheStoredFolderWhenStorageIsMounted() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    start();
    // a new run of the game: the folder is read again from key_update_file_path
    Field dirReady = ApkFiles.class.getDeclaredField("dirReady");
    dirReady.setAccessible(true);
    dirReady.set(null, false);
    assertEquals(AppActivity.mUpdateDirectoryPath + "a.apk", ApkFiles.getFilePath("a.apk", activity));
    FileOutputStream out = ApkFiles.openForWrite("a.apk", activity, false);
    out.write(1);
    out.close();
    assertTrue(ApkFiles.fileExists("a.apk", activity));
    ApkFiles.deleteTempFile("a.apk", activity);
    assertFalse(new File(AppActivity.mUpdateDirectoryPath, "a.apk").exists());

    new File(AppActivity.mUpdateDirectoryPath, "b.apk").createNewFile();
    new File(AppActivity.mUpdateDirectoryPath, "sub").mkdir();
    // clearDownloads deletes the files and leaves subfolders, so only "sub" remains.
    ApkFiles.clearDownloads();
    assertEquals("[sub]", Arrays.toString(new File(AppActivity.mUpdateDirectoryPath).list()));
  }

  @Test
  public void unreachableDownloadEndsInTheTimeoutNotification() throws Exception {
    start();
    // Nothing is expected to listen on port 1 of the loopback address, so each download attempt
    // fails.
    activity.getBackablePrefs().edit().putString("key_upgrade_url", "http://127.0.0.1:1/candy-mm.apk").commit();
    ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    waitFor(() -> "下载失败：网络超时".equals(String.valueOf(
        shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
    assertEquals(R.drawable.icon_msg_red, shadowOf(manager).getAllNotifications().get(0).icon);

    // a package of more than 21 MB: the percent still reaches 100
    service.get().downloadTask.onProgress(30000000, 30000000);
    waitForLua("FromJava_setUpdateProgress(100)");
    service.destroy();
  }

  @Test
  public void anErrorAnswerIsRetriedAndAWholeFileReplacesThePart() throws Exception {
    byte[] apk = "the whole package".getBytes("UTF-8");
    // A one-element array, so that the handler lambda can count requests.
    int[] requests = {0};
    // first an error page, then the whole file, whatever range was asked for
    HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    plain.createContext("/", exchange -> {
      byte[] body = requests[0]++ == 0 ? "busy".getBytes("UTF-8") : apk;
      // The count is read after its increment, so it is 1 on the first request, which gets 500
      // "busy"; every later request gets 200 with the whole package.
      exchange.sendResponseHeaders(requests[0] == 1 ? 500 : 200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    plain.start();
    start();
    // The first 5 bytes are left as a partial file under the name the service uses, so the
    // server's whole answer meets an existing part.
    FileOutputStream part = activity.openFileOutput("candy-mm.apk", Context.MODE_PRIVATE);
    part.write(apk, 0, 5);
    part.close();
    activity.getBackablePrefs().edit()
        .putString("key_upgrade_url", "http://127.0.0.1:" + plain.getAddress().getPort() + "/candy-mm.apk").commit();
    ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
    Application app = RuntimeEnvironment.getApplication();
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    // The file must equal the package exactly, not the 5-byte part with the whole package
    // appended.
    assertArrayEquals(apk, Files.readAllBytes(activity.getFileStreamPath("candy-mm.apk").toPath()));
    service.destroy();
    plain.stop(0);
  }

  @Test
  public void aStoppedDownloadIsNotReportedAsFinished() throws Exception {
    write("candy-mm.apk", new byte[5000]);
    start();
    List<String> reported = new ArrayList<>();
    // shouldStop returns true from the start, so the thread should end without reporting.
    // onProgress does nothing.
    DownloadThread thread = new DownloadThread(server.url("candy-mm.apk"), activity, new DownloadTask(null, null, 0) {
      @Override public void onProgress(int total, int value) {}
      @Override public boolean shouldStop() { return true; }
      @Override public void reportResult(String result) { reported.add(result); }
    });
    thread.start();
    // join ensures the thread has ended before reported is checked.
    thread.join();
    assertTrue(reported.isEmpty());
  }
}
