/*
 * Stores privilege descriptors and hands them out in containers, one per group name, optionally
 * narrowed to resources under a prefix. Saving goes one at a time or as a batch through
 * updateOrInsert, and deletion goes by single id or by several ids.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;
import com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainer;

import java.util.List;

/**
 * Privilege descriptors, grouped by name.
 */
public interface PrivilegeDescriptorService {

	PrivilegeDescriptorContainer getPrivilegeDescriptorContainer(String groupName, String resourcePrefix);

	PrivilegeDescriptorContainer getPrivilegeDescriptorContainer(String groupName);

	void updateOrInsert(List<PrivilegeDescriptor> list);

	PrivilegeDescriptor savePrivilegeDescriptor(PrivilegeDescriptor privilegeDescriptor);

	void deletePrivilegeDescriptor(int privilegeDescriptorId);

	PrivilegeDescriptor getPrivilegeDescriptor(int id);

	/**
	 * The varargs may be empty, and what an empty call matches is up to the implementation.
	 */
	List<PrivilegeDescriptor> listPrivilegeDescriptor(String name, String... resourceids);

	void delete(Integer... ids);

	/**
	 * One list per property to filter on, in the same order as
	 * SettingPubService.listPrivilegeDescriptorDTO.
	 */
	List<PrivilegeDescriptor> listPrivilegeDescriptor(List<String> groupNameList,
			List<String> resourceIdList, List<Integer> roleIdList, List<String> resourceStsList,
			List<String> operateList);
}
