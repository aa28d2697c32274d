/*
 * Drives the file-store settings endpoints under /dcc/setting/v1 through MockMvc and checks the
 * stored rows through FileStoreConfigService. Each test posts FTP configurations with the save
 * helper, then reads them back through the list endpoint, the delete endpoint or the service. Each
 * test works in its own environment type, so the list endpoint is queried per environment.
 */
package com.melnelor.dcc.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.util.security.DecoderUtil;
import com.melnelor.dcc.setting.WebTestBase;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.dcc.store.FileStoreConfigService;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.http.MediaType;

public class FileStoreConfigControllerTest extends WebTestBase {

  private static final String V1 = "/dcc/setting/v1";

  @Resource
  private FileStoreConfigService fileStoreConfigService;

  /**
   * Builds the configuration JSON by string concatenation, so name and password must not contain a
   * quote or backslash. Type, host, port and username are fixed, and the answer's data object, the
   * saved configuration, is returned.
   */
  private JSONObject save(String envType, String name, String password, int priority) throws Exception {
    String config = "{\"name\":\"" + name + "\",\"type\":\"ftp\",\"host\":\"h\",\"port\":21,"
        + "\"username\":\"u\",\"password\":\"" + password + "\",\"priority\":" + priority + "}";
    return json(post(V1 + "/fileStore/" + envType + "/save").contentType(MediaType.APPLICATION_JSON).content(config))
        .getJSONObject("data");
  }

  @Test
  public void saveStoresThePasswordEncryptedAndAnswersItPlain() throws Exception {
    // The response echoes the password as sent. The row read through the service holds a different
    // value, which DecoderUtil.aes256 turns back into the plain text.
    assertEquals("p@ss", save("develop", "archive", "p@ss", 1).getString("password"));
    FileStoreConfig stored = fileStoreConfigService.getFileStoreConfigList("archive").get(0);
    assertNotEquals("p@ss", stored.getPassword());
    assertEquals("p@ss", DecoderUtil.aes256(stored.getPassword()));
  }

  @Test
  public void listGroupsByNameAndShowsChangesAfterSave() throws Exception {
    save("test", "docs", "a", 1);
    save("test", "images", "b", 1);
    // Two distinct names give two groups in the test environment.
    assertEquals(2, json(get(V1 + "/fileStore/test")).getJSONArray("data").size());
    // Saving an existing name adds a second entry to that group instead of a third group. The list
    // still has two groups, and the docs group shows the priority 9 entry (password c) ahead of
    // the priority 1 entry (password a).
    save("test", "docs", "c", 9);
    JSONArray groups = json(get(V1 + "/fileStore/test")).getJSONArray("data");
    assertEquals(2, groups.size());
    JSONArray docs = groups.getJSONObject(0).getJSONArray("children");
    assertEquals("docs", groups.getJSONObject(0).getString("name"));
    assertEquals("c", docs.getJSONObject(0).getString("password"));
    assertEquals("a", docs.getJSONObject(1).getString("password"));
  }

  @Test
  public void deleteRemovesTheConfigurationOnce() throws Exception {
    String id = save("produce", "old", "x", 1).getString("id");
    // The first delete answers true and a repeat on the same id answers false. Afterwards the
    // produce list is empty.
    assertTrue(json(post(V1 + "/fileStore/delete/" + id)).getBoolean("data"));
    assertFalse(json(post(V1 + "/fileStore/delete/" + id)).getBoolean("data"));
    assertEquals(0, json(get(V1 + "/fileStore/produce")).getJSONArray("data").size());
  }
}
