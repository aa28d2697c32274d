package com.melnelor.dcc.setting.entity.model;

/**
 * A link from a user to a resource, with the operation it grants.
 */
public interface UserResource {

  Integer getId();

  Integer getUserid();

  void setUserid(Integer userid);

  String getResourceid();

  void setResourceid(String resourceid);

  String getOperation();

  void setOperation(String operation);

  String getUserresourceid();

  void setUserresourceid(String userresourceid);
}
