// Stand-in for the security module's user DTO.
package com.melnelor.dcc.security.api.account;

public class UserDTO {

  private Integer id;
  private String name;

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
}
