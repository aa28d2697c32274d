/*
 * Mutable carrier for one user-to-resource link: id, user id, resource, operation and
 * userresourceid. UserResourceService.saveUserResource takes it as input and
 * SettingPubService.saveUserResourceDTO returns it. Nothing is checked, so any field may be null.
 */
package com.melnelor.dcc.setting.dto;

/**
 * A user-to-resource link as handed to and taken from other modules.
 */
public class UserResourceDTO {

  private Integer id;
  private Integer userid;
  private String resourceid;
  private String operation;
  private String userresourceid;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getUserid() {
    return userid;
  }

  public void setUserid(Integer userid) {
    this.userid = userid;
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

  public String getUserresourceid() {
    return userresourceid;
  }

  public void setUserresourceid(String userresourceid) {
    this.userresourceid = userresourceid;
  }
}
