// Stand-in for the file-store module's service contract, which this module implements.
package com.melnelor.dcc.store;

import java.util.List;

public interface FileStoreConfigService {

  List<FileStoreConfig> getFileStoreConfigList(String name);

  List<FileStoreConfig> getFileStoreConfigListAll(String envType);

  Boolean saveFileStore(FileStoreConfig fileStoreConfig, String envType);

  Boolean deleteFileStore(Integer id);
}
