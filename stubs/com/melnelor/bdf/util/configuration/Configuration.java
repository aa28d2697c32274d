// Stand-in for the framework's configuration reader: an XML file from the classpath, as a dom4j Document.
package com.melnelor.bdf.util.configuration;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class Configuration {

  public static Document initConfiguration(String path) {
    try (InputStream in = Configuration.class.getClassLoader().getResourceAsStream(path)) {
      if (in == null) {
        throw new IllegalStateException("configuration not found: " + path);
      }
      return new SAXReader().read(in);
    } catch (DocumentException | java.io.IOException e) {
      throw new IllegalStateException("configuration unreadable: " + path, e);
    }
  }
}
