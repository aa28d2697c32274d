/*
 * Drives the /dcc/setting/v1/env endpoints through MockMvc and checks both the JSON answers, read
 * through their data, status and message fields, and what EnvVariableService sees afterwards.
 * Every test writes names of its own, because the database is shared.
 */
package com.melnelor.dcc.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.setting.WebTestBase;
import com.melnelor.dcc.setting.service.EnvVariableService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

public class EnvVariableControllerTest extends WebTestBase {

  private static final String V1 = "/dcc/setting/v1";

  @Resource
  private EnvVariableService envVariableService;

  /**
   * Posts name, value and type as request parameters.
   */
  private JSONObject create(String name, String value, String type) throws Exception {
    return json(post(V1 + "/env").param("name", name).param("value", value).param("type", type));
  }

  /**
   * Looks the name up without a type; data is null when no variable is found, which the delete and
   * rename tests rely on.
   */
  private Object value(String name) throws Exception {
    return json(get(V1 + "/env/value/" + name)).get("data");
  }

  @Test
  public void listsTheThreeEnvironmentTypes() throws Exception {
    // Exactly three type keys, each mapped to its label.
    assertEquals(3, json(get(V1 + "/env/type/all")).getJSONObject("data").size());
    assertEquals("开发", json(get(V1 + "/env/type/all")).getJSONObject("data").get("develop"));
  }

  @Test
  public void listsDatabaseVariablesThenXmlDefinedOnesTheDatabaseLacks() throws Exception {
    create("sessionTimeout", "60", "produce");
    create("mailHost", "mail.local", "produce");
    JSONArray list = json(get(V1 + "/env").param("type", "produce")).getJSONArray("data");
    List<String> names = list.stream().map(o -> ((JSONObject) o).getString("VARIABLENAME")).collect(Collectors.toList());
    // Database rows for produce come first, then the XML-defined names the database lacks, as
    // mailHost, sessionTimeout, systemName, uploadMaxSize; only this test writes produce rows. The
    // list uses upper-case keys, and index 1 is sessionTimeout with its stored "60".
    assertEquals(List.of("mailHost", "sessionTimeout", "systemName", "uploadMaxSize"), names);
    assertEquals("60", list.getJSONObject(1).getString("VARIABLEVALUE"));
  }

  @Test
  public void createAnswersTheNewId() throws Exception {
    JSONObject created = create("createdHost", "a.local", "develop").getJSONObject("data");
    // The generated id is in the answer, and the row can be read back through the service.
    assertNotNull(created.getInteger("id"));
    assertEquals("a.local", envVariableService.getEnvVariable("createdHost", "develop").getVariablevalue());
  }

  @Test
  public void saveRenamesAndEvictsTheCachedValue() throws Exception {
    create("oldName", "v1", "develop");
    // This read caches "v1" under oldName; the rename must evict it, or the next assertion would
    // still see "v1".
    assertEquals("v1", value("oldName"));
    json(post(V1 + "/env/oldName/save").param("name", "newName").param("value", "v2").param("type", "develop"));
    assertNull(value("oldName"));
    assertEquals("v2", value("newName"));
  }

  @Test
  public void saveRefusesToCreateANameThatExists() {
    envVariableService.createEnvVariable("taken", "v", "develop");
    // An existing name makes saveEnvVariable answer the message and write nothing, while a free
    // name answers "success".
    assertEquals("已经存在该环境变量！", envVariableService.saveEnvVariable("", "taken", "w", "develop"));
    assertEquals("success", envVariableService.saveEnvVariable("", "free", "w", "develop"));
  }

  @Test
  public void bpmParamsStoreThePasswordEncryptedAndAnswerItPlain() throws Exception {
    json(post(V1 + "/env/bpm/savebpmParams/save").param("name", "bpm").param("type", "develop")
        .param("value", "{\"ManagerName\":\"admin\",\"ManagerPassword\":\"s3cret\"}"));
    String stored = envVariableService.getEnvVariable("bpm", "develop").getVariablevalue();
    // Only the ManagerPassword field is encoded when stored, and reading through the bpm endpoint
    // decodes it, leaving ManagerName as given.
    assertNotEquals("s3cret", JSON.parseObject(stored).getString("ManagerPassword"));
    JSONObject answer = json(get(V1 + "/env/bpm").param("type", "develop")).getJSONObject("data");
    assertEquals("s3cret", answer.getString("ManagerPassword"));
    assertEquals("admin", answer.getString("ManagerName"));
  }

  @Test
  public void valuesWithoutAPasswordAnswerTheVariableAsItIs() throws Exception {
    create("plainHost", "ftp://files.local", "develop");
    create("jsonHost", "{\"host\":\"files.local\"}", "develop");
    // With no password field, plain text and JSON alike come back unchanged, under the lower-case
    // key variablevalue.
    assertEquals("ftp://files.local", json(get(V1 + "/env/plainHost").param("type", "develop"))
        .getJSONObject("data").getString("variablevalue"));
    assertEquals("{\"host\":\"files.local\"}", json(get(V1 + "/env/jsonHost").param("type", "develop"))
        .getJSONObject("data").getString("variablevalue"));
  }

  @Test
  public void unknownVariableAnswersFailure() throws Exception {
    JSONObject answer = json(get(V1 + "/env/missing").param("type", "develop"));
    // A missing variable still answers HTTP 200, because body() requires it, with failure given in
    // status and message.
    assertEquals("fail", answer.getString("status"));
    assertEquals("没有找到变量！", answer.getString("message"));
  }

  @Test
  public void deleteRemovesTheVariable() throws Exception {
    create("doomed", "v", "develop");
    assertEquals("v", value("doomed"));
    // Delete is a POST, and it needs the type to find the row.
    json(post(V1 + "/env/doomed/delete").param("type", "develop"));
    assertNull(value("doomed"));
  }
}
