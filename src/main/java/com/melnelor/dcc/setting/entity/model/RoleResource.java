package com.melnelor.dcc.setting.entity.model;

/**
 * A link from a role to a resource, with the operation it grants.
 */
public interface RoleResource {

  Integer getId();

  String getRoleGuid();

  void setRoleGuid(String roleGuid);

  Integer getRoleId();

  void setRoleId(Integer roleid);

  String getResourceid();

  void setResourceid(String resourceid);

  String getOperation();

  void setOperation(String operation);
}
