/*
 * Holds a list of privilege descriptors and works out which operate value applies to a resource.
 * Among the descriptors that match, the one with the highest override wins, and "0" comes back
 * when none match or the list is null. The single-resource getOperate overloads wrap their
 * arguments into one-element lists and hand off to the list-based one. The filtering
 * getPrivilegeDescriptors keeps the top descriptor for each resource, and createChildContainer
 * wraps that selection in a new container. A cache of distinct resource ids is filled by
 * getResources and dropped by setPrivilegeDescriptors.
 */
package com.melnelor.dcc.setting.helper;

import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限描述对象集合
 */
public class PrivilegeDescriptorContainerImpl implements
	PrivilegeDescriptorContainer {
    /**
     * Cache of distinct resource ids, built lazily by getResources and cleared by
     * setPrivilegeDescriptors.
     */
    private List<String> resources = null;
    /**
     * The list-only constructor leaves this null, and createChildContainer uses that constructor,
     * so child containers carry no group name.
     */
    private String groupName = null;
    private List<PrivilegeDescriptor> privilegeDescriptors = null;

    public PrivilegeDescriptorContainerImpl(String groupName,
    	List<PrivilegeDescriptor> privilegeDescriptors) {

	this.groupName = groupName;
	this.privilegeDescriptors = privilegeDescriptors;

    }

    public PrivilegeDescriptorContainerImpl(
    	List<PrivilegeDescriptor> privilegeDescriptors) {
	this.privilegeDescriptors = privilegeDescriptors;
    }

    public PrivilegeDescriptorContainerImpl(PrivilegeDescriptorContainer pdc) {
	this(pdc.getGroupName(), pdc.getPrivilegeDescriptors());
    }

    /**
     * Matches on resource id alone and ignores role and state, so every descriptor needs a
     * non-null resource id. Because the comparison is strict, equal overrides keep the first
     * descriptor in list order: with overrides 2 ("A"), 5 ("B") and 5 ("C") for one resource, the
     * result is "B".
     */
    public String getOperate(String resource) {

	if (getPrivilegeDescriptors() == null) {
	    return "0";
	}
	PrivilegeDescriptor privilegeDescriptor = null;

	for (PrivilegeDescriptor pd : getPrivilegeDescriptors()) {

	    if (pd.getResourceid().equals(resource)) {

		/**
		 * 优先级高的权限 覆盖 低的
		 */
		if (privilegeDescriptor == null
		    || pd.getOverride() > privilegeDescriptor.getOverride()) {
		    privilegeDescriptor = pd;
		}

	    }

	}

	if (privilegeDescriptor == null) {
	    return "0";
	}

	return privilegeDescriptor.getOperate();
    }

    public String getOperate(String resource, List<Integer> roleIdList,
    	String resourceState) {

	List<String> resources = new ArrayList<String>();
	resources.add(resource);

	List<String> resourceStates = new ArrayList<String>();
	resourceStates.add(resourceState);

	return this.getOperate(resources, roleIdList, resourceStates);
    }

    public String getOperate(String resource, List<Integer> roleIdList,
    	List<String> resourceStates) {

	List<String> resources = new ArrayList<String>();
	resources.add(resource);

	return this.getOperate(resources, roleIdList, resourceStates);
    }

    /**
     * A descriptor counts only if its resource id is in resourceList, its state is "0" or in
     * resourceStateList, and its role id is null, 0 or in roleIdList. The state and role lists
     * must be non-null whenever a matching descriptor has a specific state or role. Example: with
     * roleIdList [3] and states ["1"], a descriptor with role 3, state "2" and override 9 is
     * skipped, while one with role 0, state "0" and override 1 is kept.
     */
    public String getOperate(List<String> resourceList,
    	List<Integer> roleIdList, List<String> resourceStateList) {

	if (this.getPrivilegeDescriptors() == null) {

	    return "0";
	}
	PrivilegeDescriptor privilegeDescriptor = null;

	for (PrivilegeDescriptor pd : this.getPrivilegeDescriptors()) {

	    if (resourceList.contains(pd.getResourceid())) {
		// A stored state of "0" is a wildcard that passes any requested state.
		if (!pd.getResourcests().equals("0")) {
		    if (!resourceStateList.contains(pd.getResourcests())) {
			continue;
		    }
		}

		// A null role id, like 0, applies to every role.
		if (pd.getRoleid() != null && pd.getRoleid() != 0) {
		    if (!roleIdList.contains(pd.getRoleid())) {
			continue;
		    }
		}
		/**
		 * 优先级高的权限覆盖低的
		 */
		if (privilegeDescriptor == null
		    || pd.getOverride() > privilegeDescriptor.getOverride()) {
		    privilegeDescriptor = pd;
		}

	    }

	}

	if (privilegeDescriptor == null) {
	    return "0";
	}

	return privilegeDescriptor.getOperate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainer#getPrivilegeDescriptors
     * ()
     */
    @Override
    public List<PrivilegeDescriptor> getPrivilegeDescriptors() {

	return privilegeDescriptors;
    }

    public void setPrivilegeDescriptors(
    	List<PrivilegeDescriptor> privilegeDescriptors) {
	this.privilegeDescriptors = privilegeDescriptors;
	// Dropping the cache makes the next getResources call rebuild it from the new list.
	this.resources = null;
    }

    /**
     * The first call after the descriptors are set fixes the list; duplicates are skipped, keeping
     * first-seen order. Throws if the descriptor list is null.
     */
    public List<String> getResources() {

	if (resources == null) {
	    resources = new ArrayList<String>();
	    for (PrivilegeDescriptor pd : getPrivilegeDescriptors()) {
		if (!resources.contains(pd.getResourceid())) {
		    resources.add(pd.getResourceid());
		}
	    }
	}

	return resources;
    }

    @Override
    public String getGroupName() {

	return groupName;
    }

    public void setGroupName(String groupName) {

	this.groupName = groupName;
    }

    /**
     * Unlike getOperate, a null or empty role or state list switches that filter off, and a null
     * or empty resourceList means every distinct resource id. At most one descriptor per resource
     * is returned: the highest override, with ties going to the first seen. Resources with no
     * match add nothing, and the result follows HashMap iteration order.
     */
    @Override
    public List<PrivilegeDescriptor> getPrivilegeDescriptors(
    	List<String> resourceList, List<Integer> roleIdList,
    	List<String> resourceStateList) {
	List<PrivilegeDescriptor> result = new ArrayList<PrivilegeDescriptor>();
	if (this.getPrivilegeDescriptors() == null) {

	    return result;
	}
	Map<String, List<PrivilegeDescriptor>> mapResult = new HashMap<String, List<PrivilegeDescriptor>>();
	/**
	 * 如果resourceList不传入
	 */
	if (resourceList == null || resourceList.size() == 0) {
	    resourceList = this.getResources();
	}

	for (String resource : resourceList) {

	    // Every requested resource gets a bucket first, so the lookup below never returns null,
	    // because only descriptors whose id is in resourceList reach it.
	    mapResult.put(resource, new ArrayList<PrivilegeDescriptor>());
	}

	for (PrivilegeDescriptor pd : this.getPrivilegeDescriptors()) {

	    if (resourceList.contains(pd.getResourceid())) {

		if (roleIdList != null && roleIdList.size() > 0
			&& pd.getRoleid() != null && pd.getRoleid() != 0) {
		    if (!roleIdList.contains(pd.getRoleid())) {
			continue;
		    }
		}

		if (resourceStateList != null && resourceStateList.size() > 0) {
		    if (!pd.getResourcests().equals("0")) {
			if (!resourceStateList.contains(pd.getResourcests())) {
			    continue;
			}
		    }

		}

		mapResult.get(pd.getResourceid()).add(pd);

	    }

	}

	for (List<PrivilegeDescriptor> list : mapResult.values()) {
	    PrivilegeDescriptor temp = null;
	    for (PrivilegeDescriptor pd : list) {
		if (temp == null) {
		    temp = pd;
		} else if (pd.getOverride() > temp.getOverride()) {
		    temp = pd;
		}

	    }

	    if (temp != null) {
		result.add(temp);
	    }

	}

	return result;
    }

    public PrivilegeDescriptorContainer createChildContainer(
    	List<String> resourceList, List<Integer> roleIdList,
    	List<String> resourceStateList) {
	List<PrivilegeDescriptor> list = getPrivilegeDescriptors(resourceList,
		roleIdList, resourceStateList);
	// The child holds only the filtered descriptors and has no group name.
	return new PrivilegeDescriptorContainerImpl(list);
    }

}
