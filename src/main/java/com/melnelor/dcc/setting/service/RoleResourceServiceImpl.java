/*
 * Spring-managed transactional service that stores and queries links between roles and resources
 * through the shared HibernateDao. Link rows carry a role id, a role guid, a resource id and an
 * operation. List methods never return null, and the single-row getter takes the first list entry.
 * Deletes load the matching rows and remove each one. listRole maps a resource's links to role
 * guids and resolves them through orupAdapter.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.orup.adapter.ORUPAdapter;
import com.melnelor.dcc.security.api.authorization.RoleDTO;
import com.melnelor.dcc.setting.dto.RoleResourceDTO;
import com.melnelor.dcc.setting.entity.model.RoleResource;
import com.melnelor.dcc.setting.entity.model.RoleResourceEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("roleResourceService")
@Transactional
public class RoleResourceServiceImpl implements RoleResourceService {

	/**
	 * Every read, save and delete in this class goes through this "baseDao" bean.
	 */
	@Autowired
	@Qualifier("baseDao")
	private HibernateDao baseDao;
	
	/**
	 * Only listRole uses this, to turn role guids into RoleDTO objects.
	 */
	@Autowired
	private ORUPAdapter orupAdapter;
	
	public RoleResource getRoleResource(Integer id) {
		return (RoleResource)baseDao.get(RoleResourceEntity.class, id);
	}
	
	/**
	 * Returns null when nothing matches. With several matches, the row returned depends on the
	 * order the DAO yields, because no ordering is requested.
	 */
	public RoleResource getRoleResource(Integer roleId, String resourceId) {
		List<RoleResource> list=listRoleResource(roleId, resourceId);
		if(list.size()==0) return null;
		return list.get(0);
	}

	/**
	 * A null DAO result is replaced by an empty list, so getRoleResource can call size() without a
	 * null check.
	 */
	public List<RoleResource> listRoleResource(Integer roleId, String resourceId) {
		List<RoleResource> list=baseDao.criteria(RoleResourceEntity.class, Restrictions.and(Restrictions.eq("roleid", roleId),Restrictions.eq("resourceid", resourceId)));
		if(list==null)list=new ArrayList<RoleResource>();
		return list;
	}
	
	public List<RoleResource> listRoleResourceByRoleId(Integer roleId) {
		List<RoleResource> list=baseDao.criteria(RoleResourceEntity.class, Restrictions.eq("roleid", roleId));
		if(list==null)list=new ArrayList<RoleResource>();
		return list;
	}

	public List<RoleResource> listRoleResourceByResourceId(String resourceId) {
		List<RoleResource> list=baseDao.criteria(RoleResourceEntity.class, Restrictions.eq("resourceid", resourceId));
		if(list==null)list=new ArrayList<RoleResource>();
		return list;
	}
	
	/**
	 * If the argument has an id, the row with that id is loaded. When that row is a different
	 * object, the argument's properties are copied onto it, and the loaded instance is saved and
	 * returned instead of the argument.
	 */
	public RoleResource saveRoleResource(RoleResource roleResource) {
		if(roleResource.getId() !=null){
			RoleResource iRoleResource=getRoleResource(roleResource.getId());
			if(roleResource!=iRoleResource){
				BeanUtils.copyProperties(roleResource, iRoleResource);
				roleResource= iRoleResource;
			}	
		}
		baseDao.save(roleResource);
		return roleResource;
	}

	public void deleteRoleResource(RoleResource roleResource) {
		baseDao.delete(roleResource);
	}
	
	/**
	 * Null or empty input returns before any query runs. Otherwise the matching rows are loaded
	 * and deleted one by one, and the other delete overloads work the same way.
	 */
	public void deleteRoleResourceById(Integer ... ids) {
		if(ids == null || ids.length==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("id", ids));
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	public void deleteRoleResourceById(Collection<Integer> ids) {
		if(ids == null || ids.size()==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("id", ids));
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * This filters on the roleGuid property, not on the integer roleid that the list methods use.
	 */
	public void deleteRoleResourceByRoleId(String ... roleGuids) {
		if(roleGuids == null || roleGuids.length ==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("roleGuid", roleGuids));
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	public void deleteRoleResourceByRoleId(Collection<String> roleGuids) {
		if(roleGuids == null || roleGuids.size()==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("roleGuid", roleGuids));
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	public void deleteRoleResourceByResourceId(String ... resoureIds) {
		if(resoureIds == null || resoureIds.length==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("resourceid", resoureIds));
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	@Override
	public void deleteRoleResourceByResourceId(Collection<String> resoureIds) {
		if(resoureIds == null || resoureIds.size()==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("resourceid", resoureIds));
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * If roleIds is null or empty, only the resourceid condition applies, so every link to that
	 * resource is deleted.
	 */
	@Override
	public void deleteRoleResourceByResourceId(String resourceId, String ... roleIds) {
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("resourceid", resourceId));
		if(roleIds!=null&&roleIds.length>0){
			criterions.add(Restrictions.in("roleGuid", roleIds));
		}
		List<RoleResource> entities=baseDao.criteria(RoleResourceEntity.class, criterions);
		for(RoleResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * With no links, the adapter is never called and an empty list is returned. Duplicate guids
	 * are passed to the adapter as found.
	 */
	@Override
	public List<RoleDTO> listRole(String resourceId) {
		List<RoleResource> list=listRoleResourceByResourceId(resourceId);
		List<RoleDTO> roleList=null;
		if(list!=null&&list.size()>0){
			List<String> roleIdList=new ArrayList<String>();
			for(RoleResource roleResource : list){
				roleIdList.add(roleResource.getRoleGuid());
			}
			roleList=orupAdapter.listRoleById(roleIdList);
		}else{
			roleList=new ArrayList<RoleDTO>();
		}
		return roleList;
	}

	/**
	 * Only inserts links; rows that already exist are never changed. Example: for roleGuids {a,
	 * b}, where a row for a already exists with this resource and operation, only a new row for b
	 * is saved.
	 */
	@Override
	public void insertOrUpdateRoleResource(String resourceId,
			String[] roleGuids, String operation) {
		List<Criterion> paramlist=new ArrayList<Criterion>();
		paramlist.add(Restrictions.eq("resourceid", resourceId));
		paramlist.add(Restrictions.in("roleGuid", roleGuids));
		paramlist.add(Restrictions.eq("operation", operation));
		List<RoleResource> list=baseDao.criteria(RoleResourceEntity.class, paramlist);
		Map<String,RoleResource> roleResourceMap=new HashMap<String,RoleResource>();
		if(list!=null&&list.size()>0){
			for(RoleResource roleResource : list){
				roleResourceMap.put(roleResource.getRoleGuid(), roleResource);
			}
		}
		for(String roleGuid : roleGuids){
			if(!roleResourceMap.containsKey(roleGuid)){
				RoleResourceEntity roleResource=new RoleResourceEntity();
				roleResource.setOperation(operation);
				roleResource.setResourceid(resourceId);
				roleResource.setRoleGuid(roleGuid);
				baseDao.save(roleResource);
				// Recording the new row stops a guid that is repeated in roleGuids from being
				// inserted twice.
				roleResourceMap.put(roleGuid, roleResource);
			}
		}
	}

	/**
	 * Reuses the row with the DTO's id if one is found, and otherwise starts a new entity. Four
	 * fields are then overwritten from the DTO, but the id is not copied, so an id that matches no
	 * row produces a new row.
	 */
	@Override
	public RoleResource saveRoleResource(RoleResourceDTO roleResource) {
		RoleResource resource=null;
		if(roleResource.getId()!=null){
			resource=this.getRoleResource(roleResource.getId());
		}
		if(resource==null){
			resource=new RoleResourceEntity();
		}
		resource.setOperation(roleResource.getOperation());
		resource.setResourceid(roleResource.getResourceid());
		resource.setRoleGuid(roleResource.getRoleGuid());
		resource.setRoleId(roleResource.getRoleId());
		baseDao.save(resource);
		return resource;
	}
	
}
