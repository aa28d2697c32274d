// Stand-in for the security module's role DTO.
package com.melnelor.dcc.security.api.authorization;

public class RoleDTO {

  private Integer id;
  private String guid;
  private String name;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
