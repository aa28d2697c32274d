/*
 * Mutable carrier for one role-to-resource link, holding both roleGuid and roleId so a caller can
 * name the role either way. RoleResourceService.saveRoleResource takes it as input and
 * SettingPubService.saveRoleResourceDTO returns it. No field is checked.
 */
package com.melnelor.dcc.setting.dto;

/**
 * A role-to-resource link as handed to and taken from other modules.
 */
public class RoleResourceDTO {

  private Integer id;
  private String roleGuid;
  private Integer roleId;
  private String resourceid;
  private String operation;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getRoleGuid() {
    return roleGuid;
  }

  public void setRoleGuid(String roleGuid) {
    this.roleGuid = roleGuid;
  }

  public Integer getRoleId() {
    return roleId;
  }

  public void setRoleId(Integer roleId) {
    this.roleId = roleId;
  }

  public String getResourceid() {
    return resourceid;
  }

  public void setResourceid(String resourceid) {
    this.resourceid = resourceid;
  }

  public String getOperation() {
    return operation;
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }
}
