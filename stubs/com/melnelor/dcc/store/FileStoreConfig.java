// Stand-in for the file-store module's model of a file store configuration: the members this module uses.
package com.melnelor.dcc.store;

public interface FileStoreConfig {

  Integer getId();

  String getName();

  String getType();

  String getHost();

  Integer getPort();

  String getUsername();

  String getPassword();

  Integer getPriority();

  String getDetails();

  String getEnvType();

  void setEnvType(String envType);
}
