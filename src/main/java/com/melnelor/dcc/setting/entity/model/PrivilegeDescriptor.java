package com.melnelor.dcc.setting.entity.model;

/**
 * The operation a role may perform on a resource in a given state, within a named group.
 */
public interface PrivilegeDescriptor {

  Integer getId();

  String getName();

  String getResourceid();

  String getOperate();

  void setOperate(String operate);

  String getResourcests();

  void setResourcests(String resourcests);

  Integer getOverride();

  void setOverride(Integer override);

  String getCondition();

  Integer getRoleid();

  void setRoleid(Integer roleid);
}
