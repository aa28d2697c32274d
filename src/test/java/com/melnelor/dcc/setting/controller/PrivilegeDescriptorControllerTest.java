/*
 * Checks the /privilegeDescriptor endpoints, including the business-form variants, through MockMvc
 * and confirms their effects through PrivilegeDescriptorService. The add, modify and form helpers
 * fill the form parameters. array parses answers whose body is a bare JSON array. Business-form
 * calls carry businessformid, formid and revisionid, from which the endpoint derives the group
 * name of the rows. Each test works on its own names or resource ids.
 */
package com.melnelor.dcc.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.setting.WebTestBase;
import com.melnelor.dcc.setting.service.PrivilegeDescriptorService;
import com.melnelor.dcc.setting.service.PrivilegeDescriptorServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class PrivilegeDescriptorControllerTest extends WebTestBase {

  private static final String PD = "/privilegeDescriptor";

  @Resource
  private PrivilegeDescriptorService privilegeDescriptorService;

  private JSONObject add(String name, String resource, String operate, String state, int override) throws Exception {
    // roleid 0 is always sent, and the container tests show that role 0 matches any role.
    return json(post(PD + "/add").param("name", name).param("resourceid", resource).param("operate", operate)
        .param("roleid", "0").param("resourcests", state).param("override", String.valueOf(override)));
  }

  private JSONObject modify(int id, String name, String resource) throws Exception {
    // Every field except id, name and resourceid is fixed, so a successful modify shows up as
    // operate 7 and override 4.
    return json(post(PD + "/modify").param("id", String.valueOf(id)).param("name", name).param("resourceid", resource)
        .param("operate", "7").param("roleid", "3").param("resourcests", "draft").param("override", "4"));
  }

  /**
   * Parses the raw body as a JSON array, for endpoints that answer a bare list.
   */
  private JSONArray array(MockHttpServletRequestBuilder request) throws Exception {
    return JSON.parseArray(body(request));
  }

  private static List<String> values(JSONArray list, String key) {
    return list.stream().map(o -> ((JSONObject) o).getString(key)).collect(Collectors.toList());
  }

  private static MockHttpServletRequestBuilder form(String action) {
    // Rows saved this way land in the group named BusinessForm_7_2. That name is built from
    // businessformid and revisionid; formid does not appear in it.
    return post(PD + "/businessform/" + action).param("businessformid", "7").param("formid", "3").param("revisionid", "2");
  }

  @Test
  public void addTurnsBlankOperateAndStateIntoZero() throws Exception {
    // An operate of one space and an empty state are both stored as the string 0.
    JSONObject added = add("page", "btnAdd", " ", "", 1);
    assertEquals("success", added.getString("status"));
    assertEquals("0", added.getJSONObject("data").getString("operate"));
    assertEquals("0", added.getJSONObject("data").getString("resourcests"));
  }

  @Test
  public void modifyRefusesUnknownOrMismatchedDescriptorsAndUpdatesTheRest() throws Exception {
    int id = add("page", "btnModify", "1", "0", 1).getJSONObject("data").getInteger("id");
    // An unknown id gets the first message. An existing id whose name or resourceid differs from
    // the stored row gets the second message, with status error.
    assertEquals("权限描述信息不存在！", modify(987654, "page", "btnModify").getString("message"));
    assertEquals("权限描述信息异常！", modify(id, "other", "btnModify").getString("message"));
    assertEquals("权限描述信息异常！", modify(id, "page", "btnOther").getString("message"));
    assertEquals("error", modify(id, "page", "btnOther").getString("status"));

    // The row is updated, here to operate 7 and override 4, only when id, name and resourceid all
    // match.
    assertEquals("修改成功", modify(id, "page", "btnModify").getString("message"));
    assertEquals("7", privilegeDescriptorService.getPrivilegeDescriptor(id).getOperate());
    assertEquals(Integer.valueOf(4), privilegeDescriptorService.getPrivilegeDescriptor(id).getOverride());
  }

  @Test
  public void saveBindsFormFieldsAndUpdatesById() throws Exception {
    JSONObject saved = json(post(PD + "/save").param("name", "page").param("resourceid", "btnSave").param("operate", "1")
        .param("resourcests", "0").param("override", "2").param("roleid", "0").param("condition", "x>1")).getJSONObject("data");
    assertEquals("x>1", saved.getString("condition"));
    String id = saved.getString("id");
    // Posting again with the returned id updates that row instead of inserting a new one, so
    // operate reads back as 5.
    json(post(PD + "/save").param("id", id).param("name", "page").param("resourceid", "btnSave").param("operate", "5")
        .param("resourcests", "0").param("override", "2").param("roleid", "0"));
    assertEquals("5", privilegeDescriptorService.getPrivilegeDescriptor(Integer.parseInt(id)).getOperate());
  }

  @Test
  public void deleteRemovesTheDescriptor() throws Exception {
    int id = add("page", "btnDelete", "1", "0", 1).getJSONObject("data").getInteger("id");
    assertEquals("删除成功", json(post(PD + "/delete").param("id", String.valueOf(id))).getString("message"));
    // After delete, the service lookup by id returns null.
    assertEquals(null, privilegeDescriptorService.getPrivilegeDescriptor(id));
  }

  @Test
  public void duplicateCopiesTheSourceGroupIntoTheTargetGroup() throws Exception {
    add("dupSource", "btnDup", "1", "0", 1);
    ((PrivilegeDescriptorServiceImpl) privilegeDescriptorService).duplicatePrivilegeDescriptor("dupSource", "dupTarget");
    assertEquals(1, privilegeDescriptorService.listPrivilegeDescriptor("dupSource").size());
    assertEquals("btnDup", privilegeDescriptorService.listPrivilegeDescriptor("dupTarget").get(0).getResourceid());
  }

  @Test
  public void listFiltersByNameAndResourcesAndRefusesEmptyNameWithoutResources() throws Exception {
    add("listed", "r2", "1", "0", 1);
    add("listed", "r1", "1", "0", 1);
    add("listed", "r3", "1", "0", 1);
    add("unlisted", "r1", "1", "0", 1);
    // r2 was added before r1, yet the answer lists r1 then r2. The r3 row falls outside the
    // resource filter and the unlisted row outside the name filter.
    JSONArray list = array(post(PD + "/list").param("name", "listed").param("resourceid", "r1", "r2"));
    assertEquals(List.of("r1", "r2"), values(list, "resourceid"));
    assertEquals(List.of("listed", "listed"), values(list, "name"));
    // An empty name together with an empty resource array is refused with a RuntimeException.
    assertThrows(RuntimeException.class, () -> privilegeDescriptorService.listPrivilegeDescriptor("", new String[0]));
  }

  @Test
  public void businessFormSaveInsertsNewRowsAndUpdatesRowsWithAnId() throws Exception {
    // A row without an id is inserted.
    json(form("save").param("data", "[{\"resourceid\":\"fieldA\",\"operate\":\"1\",\"resourcests\":\"0\",\"override\":1,\"roleid\":0}]"));
    JSONObject row = array(form("list").param("data", "fieldA")).getJSONObject(0);
    assertEquals("BusinessForm_7_2", row.getString("name"));

    // The row carrying the id from the list is updated to operate 9. fieldB has no id, so it is
    // inserted beside it.
    json(form("save").param("data", "[{\"id\":" + row.getInteger("id") + ",\"resourceid\":\"fieldA\",\"operate\":\"9\","
        + "\"resourcests\":\"0\",\"override\":1,\"roleid\":0},{\"resourceid\":\"fieldB\",\"operate\":\"1\",\"resourcests\":\"0\",\"override\":1,\"roleid\":0}]"));
    JSONArray rows = array(form("list").param("data", "fieldA", "fieldB"));
    assertEquals(List.of("9", "1"), values(rows, "operate"));
  }

  @Test
  public void businessFormListRunAnswersTheWinnerPerResourceAndDeleteRemovesRows() throws Exception {
    // runA gets an open row (role 0, state 0, override 1) and a row limited to role 2 in state
    // draft with override 3. runB gets one open row.
    json(form("save").param("data", "[{\"resourceid\":\"runA\",\"operate\":\"1\",\"resourcests\":\"0\",\"override\":1,\"roleid\":0},"
        + "{\"resourceid\":\"runA\",\"operate\":\"2\",\"resourcests\":\"draft\",\"override\":3,\"roleid\":2},"
        + "{\"resourceid\":\"runB\",\"operate\":\"4\",\"resourcests\":\"0\",\"override\":1,\"roleid\":0}]"));
    // For role 2 in draft both runA rows match, and override 3 wins with operate 2; runB answers
    // 4. The operates are sorted before comparing, so the check does not depend on answer order.
    JSONArray winners = array(form("listrun").param("resourceid", "runA", "runB").param("roleid", "2").param("resourcests", "draft"));
    assertEquals(List.of("2", "4"), values(winners, "operate").stream().sorted().collect(Collectors.toList()));
    // Role 5 excludes the restricted row, so runA falls back to the open row's operate 1.
    JSONArray other = array(form("listrun").param("resourceid", "runA").param("roleid", "5").param("resourcests", "draft"));
    assertEquals(List.of("1"), values(other, "operate"));

    JSONArray rows = array(form("list").param("data", "runA", "runB"));
    // delete takes the row ids as repeated data values.
    json(form("delete").param("data", values(rows, "id").toArray(new String[0])));
    assertEquals(0, array(form("list").param("data", "runA", "runB")).size());
  }
}
