/*
 * Reads, saves and deletes file store configuration rows through the shared HibernateDao, scoping
 * reads by environment type and sorting them with the highest priority first. The two whole-list
 * reads share one Spring cache: the current environment is stored under the key 'all', and a given
 * type under 'envType_' plus that type. Every save or delete clears that entire cache, so the next
 * read goes back to the database. The lookup by name is not cached and queries on each call.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.dcc.setting.entity.model.FileStoreConfigEntity;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.dcc.store.FileStoreConfigService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

@Component("fileStoreConfigService")
public class FileStoreConfigServiceImpl implements FileStoreConfigService {

	@Resource
	private HibernateDao baseDao;

	@Override
	public List<FileStoreConfig> getFileStoreConfigList(String name) {
		
		// The environment is read from global properties at call time, so the same name can
		// resolve to different rows in different environments.
		String envType = GlobalProperties.getEnvType();

		@SuppressWarnings("unchecked")
		List<Criterion> criList = new ArrayList<Criterion>();
		criList.add(Restrictions.eq("name", name));
		criList.add(Restrictions.eq("envType", envType));

		// Rows must match both name and environment. A null result from the DAO is turned into an
		// empty list, so callers get a list rather than null.
		List<?> list = baseDao.criteria(FileStoreConfigEntity.class, criList, Order.desc("priority"));
		if (list != null) {
			return (List<FileStoreConfig>) list;
		} else {
			return new ArrayList<FileStoreConfig>();
		}
	}

	/**
	 * 获得所有文件存储配置
	 */
	@Cacheable(value = "fileStoreConfigService.fileStoreConfigList", key = "'all'")
	public List<FileStoreConfig> getFileStoreConfigListAll() {
		String envType = GlobalProperties.getEnvType();

		List<FileStoreConfig> list = baseDao.criteria(FileStoreConfigEntity.class,
				Restrictions.eq("envType", envType), new Order[] { Order.desc("priority") });
		if (list != null) {
			return list;
		} else {
			return new ArrayList<FileStoreConfig>();
		}
	}

	/**
	 * 根据Id,删除文件存储配置
	 */
	@Override
	@CacheEvict(value = "fileStoreConfigService.fileStoreConfigList", allEntries = true)
	public Boolean deleteFileStore(Integer id) {
		// Any exception from the lookup or the delete is reported as false rather than thrown.
		// Because the method then returns normally, the cache eviction still runs.
		try {
			FileStoreConfig fileStoreConfig = (FileStoreConfig) baseDao.get(FileStoreConfigEntity.class, id);
			baseDao.delete(fileStoreConfig);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 保存文件存储配置
	 */
	@CacheEvict(value = "fileStoreConfigService.fileStoreConfigList", allEntries = true)
	public Boolean saveFileStore(FileStoreConfig fileStoreConfig) {
		try {
			baseDao.save(fileStoreConfig);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	@Override
	@Cacheable(value = "fileStoreConfigService.fileStoreConfigList", key = "'envType_'+#envType")
	public List<FileStoreConfig> getFileStoreConfigListAll(String envType)
	{
		List<FileStoreConfig> list = baseDao.criteria(FileStoreConfigEntity.class,
				Restrictions.eq("envType", envType), new Order[] { Order.desc("priority") });
		if (list != null) {
			return list;
		} else {
			return new ArrayList<FileStoreConfig>();
		}
	}
	
	@Override
	@CacheEvict(value = "fileStoreConfigService.fileStoreConfigList", allEntries = true)
	public Boolean saveFileStore(FileStoreConfig fileStoreConfig,String envType) {
		// The environment is stamped onto the passed object before saving, so once the cache is
		// cleared the row shows up in getFileStoreConfigListAll for that same type.
		fileStoreConfig.setEnvType(envType);
		try {
			baseDao.save(fileStoreConfig);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
