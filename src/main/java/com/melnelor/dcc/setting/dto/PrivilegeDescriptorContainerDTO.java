/*
 * Pairs a group name with that group's descriptor DTOs. The list is kept as it is handed over, so
 * whoever fills it still shares it and a null list stays null.
 */
package com.melnelor.dcc.setting.dto;

import java.util.List;

/**
 * A group of privilege descriptors as handed to other modules.
 */
public class PrivilegeDescriptorContainerDTO {

  private String groupName;
  private List<PrivilegeDescriptorDTO> privilegeDescriptors;

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public List<PrivilegeDescriptorDTO> getPrivilegeDescriptors() {
    return privilegeDescriptors;
  }

  public void setPrivilegeDescriptors(List<PrivilegeDescriptorDTO> privilegeDescriptors) {
    this.privilegeDescriptors = privilegeDescriptors;
  }
}
