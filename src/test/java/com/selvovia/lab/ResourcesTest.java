/*
 * Checks under Robolectric that generated resource ids resolve: each R field names its own
 * resource, strings, colours, images and raw files load by id, and the splash and app themes share
 * the light base attributes. The ids helper gathers a class's ids by reflection, and attribute
 * reads a theme value without resolving it.
 */
package com.selvovia.lab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  /**
   * Reads each declared field with getInt(null), which works because R's nested-class fields are
   * static ints, giving one entry per field.
   */
  private static int[] ids(Class<?> type) throws IllegalAccessException {
    Field[] fields = type.getDeclaredFields();
    int[] ids = new int[fields.length];
    for (int i = 0; i < fields.length; i++) {
      ids[i] = fields[i].getInt(null);
    }
    return ids;
  }

  /**
   * With resolveRefs false, data keeps the resource id a theme names, such as
   * R.color.colorPrimary, not its colour; an unset attribute fails the assertTrue.
   */
  private static int attribute(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, false));
    return value.data;
  }

  @Test
  public void everyIdOfRNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // getResourceName returns package:type/entry, which matches the nested class's simple name
        // and the field name.
        assertEquals("com.selvovia.lab:" + type.getSimpleName() + "/" + field.getName(),
            res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void textAndNumberSettingsReadById() throws Exception {
    for (int id : ids(R.string.class)) {
      assertTrue(res.getString(id).length() > 0);
    }
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void coloursResolveById() throws Exception {
    for (int id : ids(R.color.class)) {
      // No assertion is needed here, because getColor throws Resources.NotFoundException for an id
      // it cannot resolve.
      res.getColor(id, null);
    }
    assertEquals(Color.WHITE, res.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void splashThemeExtendsLightAppTheme() {
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.splashscreen_background, attribute(splash, android.R.attr.windowBackground));
    Resources.Theme app = res.newTheme();
    app.applyStyle(R.style.AppTheme, true);
    for (Resources.Theme theme : new Resources.Theme[] {app, splash}) {
      assertEquals(R.color.colorPrimary, attribute(theme, android.R.attr.colorPrimary));
      assertEquals(R.color.colorPrimaryDark, attribute(theme, android.R.attr.colorPrimaryDark));
      assertEquals(R.drawable.rn_edit_text_material,
          attribute(theme, android.R.attr.editTextBackground));
      // A true boolean attribute stores a nonzero data value, so this asserts that both themes are
      // light.
      assertTrue(attribute(theme, android.R.attr.isLightTheme) != 0);
    }
  }

  @Test
  public void imagesLoadById() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (int id : ids(type)) {
        assertNotNull(res.getDrawable(id, null));
      }
    }
  }

  @Test
  public void rawFilesOpenById() throws Exception {
    for (int id : ids(R.raw.class)) {
      // Opening and closing each stream proves the file exists without reading it.
      res.openRawResource(id).close();
    }
    try (InputStream keep = res.openRawResource(R.raw.keep)) {
      // Decodes with the platform default charset and checks only for the <resources tag.
      assertTrue(new String(keep.readAllBytes()).contains("<resources"));
    }
  }
}
