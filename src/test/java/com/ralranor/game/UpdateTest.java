package com.ralranor.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.ralranor.apk.DownloadService;
import com.ralranor.apk.R;
import com.ralranor.apk.UpdateInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class UpdateTest extends GameTestBase {
  @Test
  public void newerVersionIsOfferedDownloadedResumedAndInstalled() throws Exception {
    byte[] apk = new byte[5000];
    for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 7);
    write("candy-mm.apk", apk);
    write("version", ("{\"pkg\":\"com.ralranor.candy.mm\",\"furl\":\"" + server.url("candy-mm.apk")
        + "\",\"murl\":\"market://details?id=com.ralranor.candy.mm\",\"vcode\":\"2\",\"vname\":\"1.1\","
        + "\"force\":\"0\",\"prompt\":\"more levels\"}").getBytes("UTF-8"));
    start();
    waitForLua("FromJava_setToUpdate(0|1.1|more levels)");

    // a part of the file is there from an earlier try: the download goes on from it
    FileOutputStream part = activity.openFileOutput("candy-mm.apk", Context.MODE_PRIVATE);
    part.write(apk, 0, 1200);
    part.close();
    LuaCallBackFunc.downUpdate();
    Application app = RuntimeEnvironment.getApplication();
    Intent started = shadowOf(app).getNextStartedService();
    ServiceController<DownloadService> service =
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    File file = new File(install.getData().getPath());
    assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    waitForLua("FromJava_setUpdateFinish()");
    assertTrue(lua().contains("FromJava_setUpdateProgress(100)"));
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(R.drawable.icon_msg_green, shadowOf(notifications).getAllNotifications().get(0).icon);

    // the new version is in place: its download and notification go
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.ralranor.candy.mm")));
    waitFor(() -> !file.exists());
    assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    service.destroy();
  }

  @Test
  public void onlyAVersionAboveTheInstalledOneIsOffered() throws Exception {
    start();
    UpdateInfo info = new UpdateInfo();
    info.force = "1";
    info.versionName = "1.0";
    info.prompt = "p";
    info.versionCode = "1";
    activity.checkVerionHandler(info, false);
    info.versionCode = "2";
    activity.checkVerionHandler(info, false);
    waitFor(() -> !lua().isEmpty());
    assertEquals("[FromJava_setToUpdate(1|1.0|p)]", lua().toString());
  }
}
