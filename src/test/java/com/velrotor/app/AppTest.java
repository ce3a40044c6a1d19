/*
 * Robolectric tests that check the packaged app against its generated R class. They check that the
 * launcher intent resolves to MainActivity with the expected title and theme. They check that
 * every R id maps back to its own resource name, and that the splash drawable layers a background
 * colour under a bitmap. They also check that each raw font opens with the expected header and
 * that the back icon decodes at its expected width.
 */
package com.velrotor.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.*;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void launcherStartsMainActivity() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    // setup() drives the activity through create, start and resume, so onCreate's setTheme has run
    // before the theme is read.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(res.getString(R.string.app_name), activity.getTitle());
    assertEquals(R.style.AppTheme, activity.getThemeResId());
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // Static fields are read with a null receiver; for example, R.string.app_name must resolve
        // to "com.velrotor.app:string/app_name".
        assertEquals("com.velrotor.app:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(field.getInt(null)));
      }
    }
    LayerDrawable splash = (LayerDrawable) res.getDrawable(R.drawable.splashscreen, null);
    // Layer 0 must be a ColorDrawable; the cast fails the test if it is not.
    assertEquals(res.getColor(R.color.splashscreen_background, null), ((ColorDrawable) splash.getDrawable(0)).getColor());
    assertTrue(splash.getDrawable(1) instanceof BitmapDrawable);
  }

  @Test
  public void eachFontAndTheBackIconOpen() throws Exception {
    var sizes = new HashSet<Integer>();
    for (Field field : R.raw.class.getFields()) {
      DataInputStream font = new DataInputStream(res.openRawResource(field.getInt(null)));
      // available() is read before any bytes are consumed, and only distinct values are kept, so
      // fonts with equal values count once toward the 19.
      sizes.add(font.available());
      assertEquals(0x00010000, font.readInt());
      font.close();
    }
    assertEquals(19, sizes.size());
    assertEquals(96, BitmapFactory.decodeResource(res, R.drawable.app_assets_node_modules_reactnavigation_elements_src_assets_backicon).getWidth());
  }
}
