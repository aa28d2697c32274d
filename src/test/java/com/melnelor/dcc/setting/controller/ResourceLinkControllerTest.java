/*
 * Tests the role-to-resource and user-to-resource link endpoints through MockMvc. link posts one
 * insertOrUpdate call for a resource and a set of role guids or user ids. names collects the
 * display names that a list endpoint answers for a resource. Role guids and user ids resolve to
 * names from the directory in the test context. Each test uses its own resourceId.
 */
package com.melnelor.dcc.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.dcc.setting.WebTestBase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** /roleResource and /userResource, with the directory of the ORUPAdapter stand-in. */
public class ResourceLinkControllerTest extends WebTestBase {

  /**
   * The list endpoints answer a bare JSON array of linked entries. Only each entry's name is kept,
   * in answer order.
   */
  private List<String> names(String url, String resourceId) throws Exception {
    return JSON.parseArray(body(post(url).param("resourceId", resourceId))).stream()
        .map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList());
  }

  private void link(String type, String ids, String resourceId, String... linked) throws Exception {
    // type picks the controller path and ids the matching parameter name, roleIds or userIds.
    // Every call also asserts the success message.
    assertEquals("操作成功", json(post("/" + type + "Resource/insertOrUpdate").param("resourceId", resourceId)
        .param(ids, linked).param("operation", "view")).getString("message"));
  }

  @Test
  public void insertOrUpdateAddsOnlyMissingLinks() throws Exception {
    // The second call repeats role-admin, which is not linked twice, so only role-editor is added
    // and three names come back in first-insert order. The user calls behave the same way, with
    // user 3 kept once.
    link("role", "roleIds", "insert", "role-admin", "role-reader");
    link("role", "roleIds", "insert", "role-admin", "role-editor");
    assertEquals(List.of("管理员", "读者", "编辑"), names("/roleResource/role/list", "insert"));
    link("user", "userIds", "insert", "1", "3");
    link("user", "userIds", "insert", "3", "2");
    assertEquals(List.of("张三", "王五", "李四"), names("/userResource/user/list", "insert"));
  }

  @Test
  public void listsAnswerTheLinkedRolesAndUsersOrNone() throws Exception {
    link("role", "roleIds", "listed", "role-editor");
    link("user", "userIds", "listed", "2");
    assertEquals(List.of("编辑"), names("/roleResource/role/list", "listed"));
    assertEquals(List.of("李四"), names("/userResource/user/list", "listed"));
    // A resource with no links answers an empty list from both endpoints.
    assertEquals(List.of(), names("/roleResource/role/list", "unlinked"));
    assertEquals(List.of(), names("/userResource/user/list", "unlinked"));
  }

  @Test
  public void deleteByResourceIdRemovesTheGivenLinksOrAll() throws Exception {
    link("role", "roleIds", "deleted", "role-admin", "role-reader");
    // With roleIds, only those links are removed. Without them, every link of the resource goes.
    // The user endpoint follows the same rule with userIds.
    json(post("/roleResource/deleteByResourceId").param("resourceId", "deleted").param("roleIds", "role-admin"));
    assertEquals(List.of("读者"), names("/roleResource/role/list", "deleted"));
    json(post("/roleResource/deleteByResourceId").param("resourceId", "deleted"));
    assertEquals(List.of(), names("/roleResource/role/list", "deleted"));

    link("user", "userIds", "deleted", "1", "2");
    json(post("/userResource/deleteByResourceId").param("resourceId", "deleted").param("userIds", "1"));
    assertEquals(List.of("李四"), names("/userResource/user/list", "deleted"));
    assertEquals("删除成功", json(post("/userResource/deleteByResourceId").param("resourceId", "deleted")).getString("message"));
    assertEquals(List.of(), names("/userResource/user/list", "deleted"));
  }
}
