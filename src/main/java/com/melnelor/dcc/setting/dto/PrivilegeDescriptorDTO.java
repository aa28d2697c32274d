/*
 * Mutable carrier for one privilege descriptor, with a field for each getter of the
 * PrivilegeDescriptor interface. Unlike that interface, every field here has a setter, including
 * id, name, resourceid and condition, so a DTO can be built up in full before it is handed over.
 * Nothing is checked, and override and roleid are Integer, so both may be null.
 */
package com.melnelor.dcc.setting.dto;

/**
 * A privilege descriptor as handed to other modules.
 */
public class PrivilegeDescriptorDTO {

  private Integer id;
  private String name;
  private String resourceid;
  private String operate;
  private String resourcests;
  private Integer override;
  private Integer roleid;
  private String condition;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getResourceid() {
    return resourceid;
  }

  public void setResourceid(String resourceid) {
    this.resourceid = resourceid;
  }

  public String getOperate() {
    return operate;
  }

  public void setOperate(String operate) {
    this.operate = operate;
  }

  public String getResourcests() {
    return resourcests;
  }

  public void setResourcests(String resourcests) {
    this.resourcests = resourcests;
  }

  public Integer getOverride() {
    return override;
  }

  public void setOverride(Integer override) {
    this.override = override;
  }

  public Integer getRoleid() {
    return roleid;
  }

  public void setRoleid(Integer roleid) {
    this.roleid = roleid;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }
}
