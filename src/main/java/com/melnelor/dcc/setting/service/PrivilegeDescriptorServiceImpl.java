/*
 * Stores and queries privilege descriptors through HibernateDao: rows that tie a group name (the
 * name column) to a resource id, role id, resource state and operation. Lookups build either
 * Hibernate criteria or HQL with named parameters. Group deletes first load every matching row and
 * then delete the rows one at a time. A save with an id copies the incoming values onto the stored
 * row before writing, and containers wrap the loaded lists for callers. Only methods that go
 * through getBaseDao() fall back to looking the DAO up in the Spring context when the field was
 * not injected.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.security.api.authorization.RoleDTO;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptor;
import com.melnelor.dcc.setting.entity.model.PrivilegeDescriptorEntity;
import com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainer;
import com.melnelor.dcc.setting.helper.PrivilegeDescriptorContainerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("privilegeDescriptorService")
public class PrivilegeDescriptorServiceImpl implements PrivilegeDescriptorService {

	@Autowired
	private HibernateDao baseDao;
	
	/**
	 * Resolves the bean named baseDao lazily and keeps it in the field for later calls.
	 */
	public HibernateDao getBaseDao()
	{
		if(baseDao == null)
			baseDao =  (HibernateDao)SpringContextUtil.getBean("baseDao");
		
		return baseDao;
	}

	@Override
	public PrivilegeDescriptorContainer getPrivilegeDescriptorContainer(String groupName, String resourcePrefix) {
		// The container gets the group name plus every descriptor in that group whose resource id
		// starts with the prefix.
		return new PrivilegeDescriptorContainerImpl(groupName,getPrivilegedescriptorList(groupName, resourcePrefix));
	}
	
	@Override
	public PrivilegeDescriptorContainer getPrivilegeDescriptorContainer(String groupName) {
		// A null prefix loads the whole group.
		return new PrivilegeDescriptorContainerImpl(groupName,getPrivilegedescriptorList(groupName, null));
	}

	@Override
	public void updateOrInsert(List<PrivilegeDescriptor> list) {
		// Null or empty input is a no-op. Each entry goes through savePrivilegeDescriptor, so
		// entries with an id are merged onto their stored row first.
		if (list == null || list.size() == 0)return;
		for (PrivilegeDescriptor pd : list) {
			savePrivilegeDescriptor(pd);
		}
	}
	
	public void duplicatePrivilegeDescriptor(String sourceGroupName,String targetGroupName)
	{
		// No resource ids are passed here, so an empty source name makes listPrivilegeDescriptor
		// throw.
		List<PrivilegeDescriptor> pdlist = listPrivilegeDescriptor(sourceGroupName);
		if (pdlist == null || pdlist.size() == 0)return;
		for(PrivilegeDescriptor pd:pdlist)
		{
			// A fresh entity with a null id makes each copy save as a new row in the target group
			// instead of overwriting the source.
			PrivilegeDescriptorEntity npd=new PrivilegeDescriptorEntity();
			BeanUtils.copyProperties(pd, npd);
			npd.setId(null);
			npd.setName(targetGroupName);
			savePrivilegeDescriptor(npd);
		}
	}
	

	public void deleteByGroupName(String groupName) {
		// A null collection removes the resource filter, so every descriptor of the group is
		// deleted.
		deletePrivilegedescriptor(groupName, null);
	}

	public void setBaseDao(HibernateDao baseDao) {
		this.baseDao = baseDao;
	}

	public List<PrivilegeDescriptor> getPrivilegeDescriptors() throws Exception {

		String hql = " from PrivilegeDescriptorEntity as organ_user ";
		return getBaseDao().HQL(PrivilegeDescriptorEntity.class,hql);
	}

	public List<PrivilegeDescriptor> getUserPrivilegedescriptor(RoleDTO role, String resourceState)
			throws Exception {
		// The role id is concatenated into the query text, so role must not be null; the state is
		// bound as a parameter.
		String hql = " from PrivilegeDescriptorEntity as organ_user where organ_user.resourcests=:resourcests"
				+ " and organ_user.roleid=" + role.getId();
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("resourcests", resourceState);
		return getBaseDao().hql(PrivilegeDescriptorEntity.class, hql, args);
	}

	public List<PrivilegeDescriptor> getUserPrivilegedescriptor(final String resourceId, RoleDTO role,
			String resourceState) throws Exception {
		String hql = " from PrivilegeDescriptorEntity as pd where pd.resourcests=:resourcests"
				+ " and pd.roleid=" + role.getId() + " and pd.resourceid=:resourceid";
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("resourcests", resourceState);
		args.put("resourceid", resourceId);
		return getBaseDao().hql(PrivilegeDescriptorEntity.class, hql, args);
	}

	public List<PrivilegeDescriptor> Search(String resource, String resourceState) throws Exception {

		// Matches an exact resource id and state across all groups and roles.
		String hql = " from PrivilegeDescriptorEntity as pd where pd.resourcests=:resourcests"
				+ " and pd.resourceid=:resourceid";
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("resourcests", resourceState);
		args.put("resourceid", resource);
		return getBaseDao().hql(PrivilegeDescriptorEntity.class, hql, args);
	}

	public List<PrivilegeDescriptor> getPrivilegedescriptorList(String name,String resourceIdPrefix) {
		Criterion criterion=Restrictions.eq("name", name);
		// A null or empty prefix leaves only the group filter. Otherwise a LIKE on prefix plus %
		// applies, e.g. the prefix menu. matches menu.file and menu.edit.
		if (resourceIdPrefix!=null&&resourceIdPrefix.length()>0) {
			criterion=Restrictions.and(criterion, Restrictions.like("resourceid", resourceIdPrefix+"%"));
		}
		return getBaseDao().criteria(PrivilegeDescriptorEntity.class,criterion);
	}

	public void deletePrivilegedescriptor(String name, Collection<String> resourceCollections) {
		List<Criterion>criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("name", name));
		if (resourceCollections!=null&&resourceCollections.size()>0) {
			criterions.add(Restrictions.in("resourceid",resourceCollections));
		}
		// Rows are loaded first and then deleted one by one, so each delete goes through the DAO
		// instead of a bulk statement.
		List<PrivilegeDescriptor>entities=baseDao.criteria(PrivilegeDescriptorEntity.class,criterions);
		for(PrivilegeDescriptor entity:entities){
			baseDao.delete(entity);
		}
	}

	public void deletePdByNameRole(String name, int roleid) {
		List<Criterion>criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("name", name));
		criterions.add(Restrictions.eq("roleid",roleid));
		List<PrivilegeDescriptor>entities=baseDao.criteria(PrivilegeDescriptorEntity.class,criterions);
		for(PrivilegeDescriptor entity:entities){
			baseDao.delete(entity);
		}
	}

	public void deletePdByNameOperate(String name, String operate) {
		List<Criterion>criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("name", name));
		criterions.add(Restrictions.eq("operate", operate));
		List<PrivilegeDescriptor>entities=baseDao.criteria(PrivilegeDescriptorEntity.class,criterions);
		for(PrivilegeDescriptor entity:entities){
			baseDao.delete(entity);
		}
	}

	public void deletePdByNameState(String name, String state) {
		List<Criterion>criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("name", name));
		criterions.add(Restrictions.eq("resourcests", state));
		List<PrivilegeDescriptor>entities=baseDao.criteria(PrivilegeDescriptorEntity.class,criterions);
		for(PrivilegeDescriptor entity:entities){
			baseDao.delete(entity);
		}
	}

	@Override
	public PrivilegeDescriptor savePrivilegeDescriptor(
			PrivilegeDescriptor privilegeDescriptor) {
		// With an id, the stored row is loaded and every property, id included, is copied onto it.
		// That managed row is then saved and returned instead of the argument. An id with no
		// stored row leaves a null copy target, which makes the copy throw.
		if (privilegeDescriptor.getId() != null) {
			PrivilegeDescriptor iPrivilegeDescriptor = getPrivilegeDescriptor(privilegeDescriptor.getId());
			BeanUtils.copyProperties(privilegeDescriptor, iPrivilegeDescriptor);
			privilegeDescriptor = iPrivilegeDescriptor;
		}
		baseDao.save(privilegeDescriptor);
		return privilegeDescriptor;
	}

	@Override
	public void deletePrivilegeDescriptor(int privilegeDescriptorId) {
		PrivilegeDescriptor privilegeDescriptor = (PrivilegeDescriptor) baseDao.get(PrivilegeDescriptorEntity.class, privilegeDescriptorId);
		// A missing id is logged rather than thrown, so the caller gets no signal of it.
		if (privilegeDescriptor != null)
			baseDao.delete(privilegeDescriptor);
		else
			Loggers.error(this, "权限描述不存在！privilegeDescriptorId: " + privilegeDescriptorId);
	}

	public List<PrivilegeDescriptor> getPrivilegedescriptorListByNameResourceId(
			String name,String resourceid) {
		Criterion criterion=Restrictions.eq("name", name);
		if (resourceid!=null&&resourceid.length()>0) {
			criterion=Restrictions.and(criterion, Restrictions.eq("resourceid",resourceid));
		}
		return getBaseDao().criteria(PrivilegeDescriptorEntity.class,criterion);
	}

	@Override
	public PrivilegeDescriptor getPrivilegeDescriptor(int id) {
		return (PrivilegeDescriptor) baseDao.get(PrivilegeDescriptorEntity.class, id);
	}


	public PrivilegeDescriptorContainer createPrivilegeDescriptorContainer( List<PrivilegeDescriptor> privilegeDescriptors )
	{
		// A null list yields null, while an empty list still yields a container.
		if( privilegeDescriptors == null )
			return null;
		return new PrivilegeDescriptorContainerImpl( privilegeDescriptors );
	}
	
	public void deletePrivilegeDescriptor(String groupName,List<String>resourceCollections,boolean notInResourceCollections) {
		List<Criterion>criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("name", groupName));
		// The list must not be null. When it is empty, the flag is ignored and the whole group is
		// deleted; with [a, b] and the flag set, every row of the group except a and b is deleted.
		if (resourceCollections.size()>0) {
			if (notInResourceCollections) {
				criterions.add(Restrictions.not(Restrictions.in("resourceid",resourceCollections)));
			} else {
				criterions.add(Restrictions.in("resourceid",resourceCollections));
			}
		}
		List<PrivilegeDescriptor>entities=baseDao.criteria(PrivilegeDescriptorEntity.class,criterions);
		for(PrivilegeDescriptor entity:entities){
			baseDao.delete(entity);
		}
	}

	@Override
	public List<PrivilegeDescriptor> listPrivilegeDescriptor(String name,String ...resourceids ) {
		// At least one of name or resource ids is required, which stops an unfiltered read of the
		// whole table.
		if((name == null || name.length() == 0) 
				&& (resourceids == null || resourceids.length == 0))
			throw new RuntimeException("the name and resourceids can't be empty at the same time");
		
		Map<String,Object> args = new HashMap<String,Object>();
		// The 1=1 seed lets every optional clause begin with and.
		StringBuilder sbHql = new StringBuilder(" from PrivilegeDescriptorEntity where 1=1 ");
		if(resourceids != null && resourceids.length > 0)
		{
			sbHql.append(" and resourceid in (:resourceid) ");
			args.put("resourceid", resourceids);
		}
		if(name != null && name.length() > 0)
		{
			// With a name, rows sort by resource id; without one, they sort by name and then by
			// resource id.
			sbHql.append(" and name = :name order by resourceid asc");
			args.put("name", name);
		}
		else
		{
			sbHql.append(" order by name asc, resourceid asc");
		}
		return baseDao.hql(PrivilegeDescriptorEntity.class, sbHql.toString(),args );
	}

	@Override
	public void delete( Integer... ids ) {
		// Null or empty ids do nothing; otherwise the matching rows are loaded and deleted one by
		// one.
		if( ids == null || ids.length == 0 ) return;
		List<Criterion> criterions = new ArrayList<Criterion>();
		criterions.add( Restrictions.in( "id", ids ) );
		List<PrivilegeDescriptor> entities = baseDao.criteria( PrivilegeDescriptorEntity.class, criterions );
		for( PrivilegeDescriptor entity : entities )
			baseDao.delete( entity );
	}

	@Override
	public List<PrivilegeDescriptor> listPrivilegeDescriptor(List<String> groupNameList,
			List<String> resourceIdList, List<Integer> roleIdList, List<String> resourceStsList, List<String> operateList) {
		// Each null or empty list adds no filter, so when all of them are empty every descriptor
		// is returned.
		StringBuilder sbHql = new StringBuilder(" from PrivilegeDescriptorEntity where 1=1 ");
		Map<String, Object> args = new HashMap<String, Object>();
		if (groupNameList != null && groupNameList.size() > 0) {
			sbHql.append(" and name in (:name) ");
			args.put("name", groupNameList);
		}
		if (resourceIdList != null && resourceIdList.size() > 0) {
			sbHql.append(" and resourceid in (:resourceid) ");
			args.put("resourceid", resourceIdList);
		}
		if (roleIdList != null && roleIdList.size() > 0) {
			// Role id 0 also matches, as do state '0' and operate '0' below, so such rows apply to
			// any requested value; e.g. roleIdList [5] picks rows with roleid 5 or 0.
			sbHql.append(" and (roleid in (:roleid) or roleid = 0) ");
			args.put("roleid", roleIdList);
		}
		if (resourceStsList != null && resourceStsList.size() > 0) {
			sbHql.append(" and (resourcests in (:resourcests) or resourcests = '0') ");
			args.put("resourcests", resourceStsList);
		}
		if (operateList != null && operateList.size() > 0) {
			sbHql.append(" and (operate in (:operate) or operate = '0') ");
			args.put("operate", operateList);
		}
		// Results sort by override ascending, so callers reading in order see lower override
		// values first.
		sbHql.append(" order by override asc");
		
		return baseDao.hql(PrivilegeDescriptorEntity.class, sbHql.toString(),args );
	}

}
