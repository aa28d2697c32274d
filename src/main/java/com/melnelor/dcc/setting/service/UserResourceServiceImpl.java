/*
 * Spring-managed transactional service that stores and queries links between users and resources
 * through the shared HibernateDao. Link rows are keyed by an integer user id, a resource id and an
 * operation. List methods replace a null DAO result with an empty list. Deletes load the matching
 * rows and remove each one. listUser resolves a resource's user ids through orupAdapter, and
 * insertOrUpdateUserResource gives each new row a generated identifier.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.orup.adapter.ORUPAdapter;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.setting.dto.UserResourceDTO;
import com.melnelor.dcc.setting.entity.model.UserResource;
import com.melnelor.dcc.setting.entity.model.UserResourceEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("userResourceService")
@Transactional
public class UserResourceServiceImpl implements UserResourceService {

	@Autowired
	@Qualifier("baseDao")
	private HibernateDao baseDao;
	
	@Autowired
	private ORUPAdapter orupAdapter;
	
	public UserResource getUserResource(Integer id) {
		return (UserResource)baseDao.get(UserResourceEntity.class, id);
	}
	
	/**
	 * Returns the first match, or null when the list is empty. No ordering is requested, so which
	 * row comes first among several matches is left to the DAO.
	 */
	public UserResource getUserResource(Integer userId, String resourceId) {
		List<UserResource> list=listUserResource(userId, resourceId);
		if(list.size()>0)return list.get(0);
		return null;
	}

	/**
	 * Both conditions must hold: userid equals userId and resourceid equals resourceId.
	 */
	public List<UserResource> listUserResource(Integer userId, String resourceId) {
		List<UserResource> list=baseDao.criteria(UserResourceEntity.class, Restrictions.and(Restrictions.eq("userid", userId),Restrictions.eq("resourceid", resourceId)));
		if(list==null)list=new ArrayList<UserResource>();
		return list;
	}
	
	public List<UserResource> listUserResourceByUserId(Integer userId) {
		List<UserResource> list=baseDao.criteria(UserResourceEntity.class, Restrictions.eq("userid", userId));
		if(list==null)list=new ArrayList<UserResource>();
		return list;
	}

	public List<UserResource> listUserResourceByResourceId(String resourceId) {
		List<UserResource> list=baseDao.criteria(UserResourceEntity.class, Restrictions.eq("resourceid", resourceId));
		if(list==null)list=new ArrayList<UserResource>();
		return list;
	}
	
	/**
	 * When an id is present, the stored row is loaded and the argument's properties are copied
	 * onto it unless the two are the same object. The loaded row is then the one saved and
	 * returned.
	 */
	public UserResource saveUserResource(UserResource userResource) {
		if(userResource.getId() !=null){
			UserResource iUserResource=getUserResource(userResource.getId());
			if(iUserResource!=userResource){
				BeanUtils.copyProperties(userResource, iUserResource);
				userResource= iUserResource;
			}	
		}
		baseDao.save(userResource);
		return userResource;
	}

	public void deleteUserResource(UserResource userResource) {
		baseDao.delete(userResource);
	}
	
	/**
	 * Returns early on null or empty input, so no query runs. The rows are fetched and then
	 * deleted individually, a pattern every delete overload here shares.
	 */
	public void deleteUserResourceById(Integer ... ids) {
		if(ids == null || ids.length==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("id", ids));
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	public void deleteUserResourceById(Collection<Integer> ids) {
		if(ids == null || ids.size()==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("id", ids));
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * Matches on the integer userid property.
	 */
	public void deleteUserResourceByUserId(Integer ... userIds) {
		if(userIds == null || userIds.length ==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("userid", userIds));
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	public void deleteUserResourceByUserId(Collection<Integer> userIds) {
		if(userIds == null || userIds.size()==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("userid", userIds));
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	public void deleteUserResourceByResourceId(String ... resoureIds) {
		if(resoureIds == null || resoureIds.length==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("resourceid", resoureIds));
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	@Override
	public void deleteUserResourceByResourceId(Collection<String> resoureIds) {
		if(resoureIds == null || resoureIds.size()==0)return ;
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.in("resourceid", resoureIds));
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * A null or empty userIds list adds no user filter, so all user links for resourceId are
	 * deleted.
	 */
	@Override
	public void deleteUserResourceByResourceId(String resourceId, Integer ... userIds) {
		List<Criterion> criterions=new ArrayList<Criterion>();
		criterions.add(Restrictions.eq("resourceid", resourceId));
		if(userIds!=null&&userIds.length>0){
			criterions.add(Restrictions.in("userid", userIds));
		}
		List<UserResource> entities=baseDao.criteria(UserResourceEntity.class, criterions);
		for(UserResource entity : entities){
			baseDao.delete(entity);
		}
	}
	
	/**
	 * Each link's userid is gathered, duplicates included, and sent in a single
	 * orupAdapter.listUserById call. If the resource has no links, an empty list is returned
	 * without calling the adapter.
	 */
	@Override
	public List<UserDTO> listUser(String resourceId) {
		List<UserResource> list=listUserResourceByResourceId(resourceId);
		List<UserDTO> userList=null;
		if(list!=null&&list.size()>0){
			List<Integer> userIdList=new ArrayList<Integer>();
			for(UserResource userResource : list){
				userIdList.add(userResource.getUserid());
			}
			userList=orupAdapter.listUserById(userIdList);
		}else{
			userList=new ArrayList<UserDTO>();
		}
		return userList;
	}

	/**
	 * Saves a link only for user ids that have no row yet with this resource and operation;
	 * existing rows are left untouched. Example: for userIds {1, 2}, where user 1 is already
	 * linked for this operation, only a row for user 2 is saved.
	 */
	@Override
	public void insertOrUpdateUserResource(String resourceId, Integer[] userIds,
			String operation) {
		List<Criterion> paramlist=new ArrayList<Criterion>();
		paramlist.add(Restrictions.eq("resourceid", resourceId));
		paramlist.add(Restrictions.in("userid", userIds));
		paramlist.add(Restrictions.eq("operation", operation));
		List<UserResource> list=baseDao.criteria(UserResourceEntity.class, paramlist);
		Map<Integer,UserResource> userResourceMap=new HashMap<Integer,UserResource>();
		if(list!=null&&list.size()>0){
			for(UserResource userResource : list){
				userResourceMap.put(userResource.getUserid(), userResource);
			}
		}
		for(Integer userId : userIds){
			if(!userResourceMap.containsKey(userId)){
				UserResourceEntity userResource=new UserResourceEntity();
				userResource.setOperation(operation);
				userResource.setResourceid(resourceId);
				userResource.setUserid(userId);
				// The random UUID's 36-character text form, with its four hyphens removed, leaves
				// a 32-character identifier.
				userResource.setUserresourceid(UUID.randomUUID().toString().replace("-", ""));
				baseDao.save(userResource);
				// Adding the new row to the map means a repeated id in userIds is saved only once.
				userResourceMap.put(userId, userResource);
			}
		}
	}

	/**
	 * Falls back to a new entity when the DTO has no id or the id matches no row. The four fields,
	 * including userresourceid, are copied from the DTO as given, and no identifier is generated
	 * here. The DTO's id itself is not copied.
	 */
	@Override
	public UserResource saveUserResource(UserResourceDTO userResourceEntityDTO) {
		UserResource resource=null;
		if(userResourceEntityDTO.getId()!=null){
			resource=this.getUserResource(userResourceEntityDTO.getId());
		}
		if(resource==null){
			resource=new UserResourceEntity();
		}
		resource.setOperation(userResourceEntityDTO.getOperation());
		resource.setResourceid(userResourceEntityDTO.getResourceid());
		resource.setUserid(userResourceEntityDTO.getUserid());
		resource.setUserresourceid(userResourceEntityDTO.getUserresourceid());
		baseDao.save(resource);
		return resource;
	}
	
}
