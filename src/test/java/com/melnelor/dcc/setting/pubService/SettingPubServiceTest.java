/*
 * Tests the settingPubService facade over data written through the module's own services. Each
 * test seeds rows with EnvVariableService, FileStoreConfigService or PrivilegeDescriptorService,
 * or saves links through the facade. It then checks that the facade answers those rows as DTOs or
 * removes them. Names behind saved links are checked through RoleResourceService and
 * UserResourceService rather than the facade.
 */
package com.melnelor.dcc.setting.pubService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melnelor.dcc.setting.WebTestBase;
import com.melnelor.dcc.setting.dto.PrivilegeDescriptorContainerDTO;
import com.melnelor.dcc.setting.dto.PrivilegeDescriptorDTO;
import com.melnelor.dcc.setting.dto.RoleResourceDTO;
import com.melnelor.dcc.setting.dto.UserResourceDTO;
import com.melnelor.dcc.setting.entity.model.FileStoreConfigEntity;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptorEntity;
import com.melnelor.dcc.setting.service.EnvVariableService;
import com.melnelor.dcc.setting.service.PrivilegeDescriptorService;
import com.melnelor.dcc.setting.service.RoleResourceService;
import com.melnelor.dcc.setting.service.UserResourceService;
import com.melnelor.dcc.store.FileStoreConfigService;
import com.melnelor.dcc.store.dto.FileStoreConfigDTO;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

/** The facade as another module gets it: the settingPubService bean. */
public class SettingPubServiceTest extends WebTestBase {

  @Resource
  private SettingPubService settingPubService;

  @Resource
  private EnvVariableService envVariableService;

  @Resource
  private FileStoreConfigService fileStoreConfigService;

  @Resource
  private PrivilegeDescriptorService privilegeDescriptorService;

  @Resource
  private RoleResourceService roleResourceService;

  @Resource
  private UserResourceService userResourceService;

  private void descriptor(String group, String resource, String operate, int role, int override) {
    // Every descriptor saved here has state 0 and a null last argument, so only group, resource,
    // operate, role and override vary.
    privilegeDescriptorService.savePrivilegeDescriptor(
        new PrivilegeDescriptorEntity(group, resource, operate, "0", override, role, null));
  }

  @Test
  public void answersFileStoresVariablesAndReportParameters() {
    FileStoreConfigEntity store = new FileStoreConfigEntity();
    store.setName("pubStore");
    store.setHost("files.local");
    store.setPriority(3);
    // The environment type is passed separately and comes back on the DTO as envType.
    fileStoreConfigService.saveFileStore(store, "develop");
    List<FileStoreConfigDTO> stores = settingPubService.getFileStoreConfigList("pubStore");
    assertEquals("files.local", stores.get(0).getHost());
    assertEquals("develop", stores.get(0).getEnvType());

    envVariableService.createEnvVariable("pubVariable", "42", "develop");
    assertEquals("42", settingPubService.getEnvVariableValue("pubVariable"));
    // The first placeholder entry is a map holding VARIABLENAME and VALUE.
    assertEquals("$CurrentUser", settingPubService.getStatReportPlaceParamListByXml().get(0).get("VARIABLENAME"));
    assertEquals("当前用户", settingPubService.getStatReportPlaceParamListByXml().get(0).get("VALUE"));
  }

  @Test
  public void convertsADescriptorContainerAndFilteredListsToDtos() {
    // doc.edit is open to every role (role 0), doc.view is limited to role 5, and form.save to
    // role 6. Their overrides are 1, 2 and 3.
    descriptor("pubGroup", "doc.edit", "1", 0, 1);
    descriptor("pubGroup", "doc.view", "2", 5, 2);
    descriptor("pubGroup", "form.save", "3", 6, 3);
    PrivilegeDescriptorContainerDTO all = settingPubService.getPrivilegeDescriptorContainerDTO("pubGroup");
    assertEquals("pubGroup", all.getGroupName());
    assertEquals(3, all.getPrivilegeDescriptors().size());
    // The second argument keeps doc.edit and doc.view and drops form.save.
    PrivilegeDescriptorContainerDTO docs = settingPubService.getPrivilegeDescriptorContainerDTO("pubGroup", "doc.");
    assertEquals(List.of("doc.edit", "doc.view"), docs.getPrivilegeDescriptors().stream()
        .map(PrivilegeDescriptorDTO::getResourceid).sorted().collect(Collectors.toList()));

    // Filtering by role 5 alone keeps the role 0 and role 5 descriptors and drops form.save. The
    // operates come back as 1 then 2.
    List<PrivilegeDescriptorDTO> forRole = settingPubService.listPrivilegeDescriptorDTO(List.of("pubGroup"), null,
        List.of(5), null, null);
    assertEquals(List.of("1", "2"), forRole.stream().map(PrivilegeDescriptorDTO::getOperate).collect(Collectors.toList()));
  }

  @Test
  public void savesAndDeletesResourceLinks() {
    UserResourceDTO user = new UserResourceDTO();
    user.setUserid(1);
    user.setResourceid("pubResource");
    user.setOperation("view");
    // Saving through the facade answers the DTO with an id set.
    assertNotNull(settingPubService.saveUserResourceDTO(user).getId());
    RoleResourceDTO role = new RoleResourceDTO();
    role.setRoleGuid("role-admin");
    role.setResourceid("pubResource");
    role.setOperation("view");
    RoleResourceDTO savedRole = settingPubService.saveRoleResourceDTO(role);
    assertNotNull(savedRole.getId());
    // Both links resolve to names from the directory.
    assertEquals("张三", userResourceService.listUser("pubResource").get(0).getName());
    assertEquals("管理员", roleResourceService.listRole("pubResource").get(0).getName());

    // Deletion takes a list of resource ids and removes both the user links and the role links of
    // pubResource.
    settingPubService.deleteUserResourceByResourceId(Collections.singletonList("pubResource"));
    settingPubService.deleteRoleResourceByResourceId(Collections.singletonList("pubResource"));
    assertEquals(0, userResourceService.listUser("pubResource").size());
    assertEquals(0, roleResourceService.listRole("pubResource").size());
  }
}
