/*
 * Gives one group's descriptors either whole or filtered by resource, role and resource state
 * lists; how null or empty filter lists are treated is left to the implementation.
 */
package com.melnelor.dcc.setting.helper;

import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;

import java.util.List;

/**
 * The privilege descriptors of one group.
 */
public interface PrivilegeDescriptorContainer {

    List<PrivilegeDescriptor> getPrivilegeDescriptors();

    String getGroupName();

    List<PrivilegeDescriptor> getPrivilegeDescriptors(List<String> resourceList,
	    List<Integer> roleIdList, List<String> resourceStateList);
}
