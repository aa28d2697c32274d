// Stand-in for the framework's converter of delimited text to integer lists: the one member called.
package com.melnelor.bdf.util.convert;

public class IntegerListConverter {

  private String splitRegex = ",";

  public void setSplitRegex(String splitRegex) {
    this.splitRegex = splitRegex;
  }
}
