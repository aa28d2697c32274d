// Stand-in for the framework's string helpers.
package com.melnelor.bdf.util.string;

public class StringUtil {

  public static boolean isNotEmpty(String value) {
    return value != null && !value.isEmpty();
  }

  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
