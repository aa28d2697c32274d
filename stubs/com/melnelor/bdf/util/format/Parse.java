// Stand-in for the framework's value parsing helpers: a default where the value is missing or unreadable.
package com.melnelor.bdf.util.format;

public class Parse {

  public static Integer getInteger(Object value, Integer defaultValue) {
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    try {
      return Integer.valueOf(String.valueOf(value).trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static String getString(Object value, String defaultValue) {
    return value == null ? defaultValue : String.valueOf(value);
  }
}
