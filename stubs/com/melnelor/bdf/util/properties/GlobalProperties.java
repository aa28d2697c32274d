// Stand-in for the framework's global settings: application.properties from the classpath.
package com.melnelor.bdf.util.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class GlobalProperties {

  private static final Properties PROPERTIES = load();

  private static Properties load() {
    Properties properties = new Properties();
    try (InputStream in = GlobalProperties.class.getClassLoader().getResourceAsStream("application.properties")) {
      if (in != null) {
        properties.load(in);
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return properties;
  }

  /** The type of the environment this program runs in, such as develop. */
  public static String getEnvType() {
    return getProperty("envType");
  }

  public static String getProperty(String key) {
    return PROPERTIES.getProperty(key);
  }
}
