/*
 * Reads and maintains environment variables kept in a database table keyed by environment type and
 * name, plus defaults and report parameters read from XML files. Name lookups use the current type
 * from GlobalProperties unless a type is passed in. Several reads are cached in the single Spring
 * cache "envVariableService.envVariable", each under its own key prefix. Each method here that
 * saves, creates or deletes evicts every entry in that cache. listEnvVariableMapWitdDefine merges
 * stored rows with XML defaults not yet stored, and saveBPMParams stores its JSON with the
 * ManagerPassword member encoded.
 */
package com.melnelor.dcc.setting.service;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.configuration.Configuration;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.bdf.util.security.EncoderUtil;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.setting.entity.model.EnvVariable;
import com.melnelor.dcc.setting.entity.model.EnvVariableEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.hibernate.criterion.Restrictions;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

@Component("envVariableService")
public class EnvVariableServiceImpl implements EnvVariableService {

    /**
     * Fetches the DAO from the Spring context by the bean name "baseDao" on each call rather than
     * having it injected.
     */
    private HibernateDao getBaseDao() {

	return (HibernateDao) SpringContextUtil.getBean("baseDao");
    }

    /**
     * 获取环境类型
     */
    @Override
    public Map<String, String> getEnvType() {
	// Builds a new map on each call, from environment-type codes to display labels.
	Map map = new HashMap();
	map.put("develop", "开发");
	map.put("test", "测试");
	map.put("produce", "生产");
	return map;
    }

    /**
     * The cache key holds only the name, so the environment type read below is not part of it. The
     * first matching row supplies the value, and null comes back when no row matches.
     */
    @Override
    @Cacheable(value = "envVariableService.envVariable", key = "'EnvVariableValue_'+#variableName")
    public String getEnvVariableValue(String variableName) {

	String envType = GlobalProperties.getEnvType();

	List<?> list = getBaseDao().criteria(
		EnvVariableEntity.class,
		Restrictions.and(Restrictions.eq("envType", envType),
			Restrictions.eq("variablename", variableName)));
	if (list != null && list.size() > 0) {

	    return ((EnvVariable) list.get(0)).getVariablevalue();
	}
	return null;
    }

    @Cacheable(value = "envVariableService.envVariable", key = "'listEnvVariableMap_'+#envType")
    public List<Map<String, Object>> listEnvVariableMap(String envType) {

	// The %s slot gets either nothing or a where clause. envType is bound as a named parameter
	// rather than spliced into the text. Rows come back newest id first.
	String sql = "SELECT * FROM dcc_ENVVARIABLE %s order by id desc";
	String where = "";
	Map<String, Object> args = new HashMap();
	if (StringUtil.isNotEmpty(envType)) {
	    args.put("envType", envType);
	    where = " where envType=:envType";
	}
	sql = String.format(sql, where);

	return getBaseDao().sqlAsMap("model", sql, args);
    }

    /**
     * Shares a cache with the name-based lookup; the 'EnvVariableId_' key prefix keeps an id apart
     * from a name with the same text.
     */
    @Cacheable(value = "envVariableService.envVariable", key = "'EnvVariableId_'+#id")
    public EnvVariable getEnvVariable(Integer id) {

	return (EnvVariable) getBaseDao().get(EnvVariableEntity.class, id);
    }

    @Override
    @Cacheable(value = "envVariableService.envVariable", key = "'EnvVariable_'+#variableName")
    public EnvVariable getEnvVariable(String variableName) {

	String envType = GlobalProperties.getEnvType();

	List<EnvVariable> list = getBaseDao().criteria(
		EnvVariableEntity.class,
		Restrictions.and(Restrictions.eq("envType", envType),
			Restrictions.eq("variablename", variableName)));
	// Returns the first row for the current environment type, or null when there is none.
	if (list.size() <= 0) {
	    return null;
	}

	return list.get(0);
    }

    @CacheEvict(value = "envVariableService.envVariable", allEntries = true)
    public boolean saveEnvVariable(EnvVariable envVariable) {

	EnvVariable e = (EnvVariable) getBaseDao().save(envVariable);

	// A save counts as failed when the DAO returns nothing, or returns an entity whose id is null
	// or 0.
	if (e == null || e.getId() == null || e.getId().equals(0)) {
	    return false;
	}

	return true;
    }

    @CacheEvict(value = "envVariableService.envVariable", allEntries = true)
    public boolean deleteEnvVariable(Integer id) {

	// If no row has this id, the null entity fails in delete, and false is returned.
	EnvVariable environmentVariable = getEnvVariable(id);
	try {
	    getBaseDao().delete(environmentVariable);
	    return true;
	} catch (Exception e) {
	    Loggers.error("删除 环境变量对象失败，名称："
		    + (environmentVariable == null ? id : environmentVariable.getVariablename()));
	    Loggers.error(this, e);
	    return false;
	}

    }

    @Override
    @CacheEvict(value = "envVariableService.envVariable", allEntries = true)
    public boolean deleteEnvVariable(String variableName, String envType) {

	// When no such variable exists, nothing is deleted and true is still returned. The catch can
	// read the name without a null check, because delete runs, and so can throw, only for a
	// variable that was found.
	EnvVariable environmentVariable = getEnvVariable(variableName, envType);
	try {
	    if (environmentVariable != null)
		getBaseDao().delete(environmentVariable);
	    return true;
	} catch (Exception e) {
	    Loggers.error("删除 环境变量对象失败，名称："
		    + environmentVariable.getVariablename());
	    Loggers.error(this, e);
	    return false;
	}

    }

    /**
     * 获取XML配置的环境变量
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> listEnvVariableByXML() {
	// Each Items/Item element gives a name and a defaultValue. They are stored under the
	// upper-case keys VARIABLENAME and VARIABLEVALUE so that clearExist can compare them with
	// database rows.
	Document doc = Configuration
		.initConfiguration("config/environmentConfig.xml");
	Iterator iterator = doc.selectNodes("Items/Item").iterator();
	List<Map<String, Object>> list = new ArrayList();
	Map<String, Object> map;
	while (iterator.hasNext()) {

	    map = new HashMap<String, Object>();

	    Element item = (Element) iterator.next();

	    String name = item.attributeValue("name");
	    String defaultValue = item.attributeValue("defaultValue");

	    map.put("VARIABLENAME", name);
	    map.put("VARIABLEVALUE", defaultValue);
	    list.add(map);
	}
	return list;

    }

    /**
     * 获取XML配置的统计报表参数
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Map<String, Object>> getStatReportPlaceParamListByXml() {
	Document doc = Configuration
		.initConfiguration("config/StatReportPlaceParam.xml");
	// Follows the same pattern as the environment XML, but reads Root/param elements and stores
	// the value attribute under VALUE.
	Iterator iterator = doc.selectNodes("Root/param").iterator();
	List<Map<String, Object>> list = new ArrayList();
	Map<String, Object> map;
	while (iterator.hasNext()) {

	    map = new HashMap<String, Object>();

	    Element parm = (Element) iterator.next();

	    String name = parm.attributeValue("name");
	    String note = parm.attributeValue("value");

	    map.put("VARIABLENAME", name);
	    map.put("VALUE", note);
	    list.add(map);
	}
	return list;
    }

    /**
     * 数据库中的环境变量，加上XML中定义而数据库中没有的环境变量
     */
    @Override
    public List<Map<String, Object>> listEnvVariableMapWitdDefine(String envType) {

	// Example: with database rows A and B and XML items B and C, clearExist keeps only C, so the
	// result is A, B, then C with its XML default. XML entries always come after all database
	// rows.
	List<Map<String, Object>> list = listEnvVariableMap(envType);
	List<Map<String, Object>> listConfig = listEnvVariableByXML();
	listConfig = clearExist(list, listConfig);
	list.addAll(listConfig);
	return list;
    }

    @Override
    public EnvVariable getEnvVariable(String variableName, String envType) {

	List<EnvVariable> list = getBaseDao().criteria(
		EnvVariableEntity.class,
		Restrictions.and(Restrictions.eq("envType", envType),
			Restrictions.eq("variablename", variableName)));
	if (list.size() <= 0) {
	    return null;
	}

	return list.get(0);
    }

    @Override
    @CacheEvict(value = "envVariableService.envVariable", allEntries = true)
    public EnvVariable createEnvVariable(String newName, String newValue,
	    String envType) {
	EnvVariable environmentVariable = new EnvVariableEntity();
	environmentVariable.setVariablename(newName);
	environmentVariable.setVariablevalue(newValue);
	environmentVariable.setEnvType(envType);
	getBaseDao().save(environmentVariable);
	return environmentVariable;

    }

    @Override
    @CacheEvict(value = "envVariableService.envVariable", allEntries = true)
    public void saveBPMParams(String newName, String newValue, String envType) {
	// newValue must be JSON with a ManagerPassword member; if that member is missing, toString on
	// null throws before anything is saved. The password is replaced by the EncoderUtil.aes256
	// result and the object is serialized again.
	JSONObject jsonObj = JSONObject.parseObject(newValue);
	String password = jsonObj.get("ManagerPassword").toString();
	password = EncoderUtil.aes256(password);
	jsonObj.put("ManagerPassword", password);

	// Updates the variable with this name and type, or starts a new one under that type.
	EnvVariable environmentVariable = getEnvVariable(newName, envType);
	if (environmentVariable == null) {
	    environmentVariable = new EnvVariableEntity();
	    environmentVariable.setEnvType(envType);
	}
	environmentVariable.setVariablename(newName);
	environmentVariable.setVariablevalue(jsonObj.toJSONString());

	// The boolean result is dropped, so a failed save is not reported to the caller.
	saveEnvVariable(environmentVariable);

    }

    /**
     * An empty environmentName marks a create. Either way it fails if newName already exists
     * under another name. Otherwise the old variable is renamed and updated, or a new one created
     * if absent.
     */
    @Override
    @CacheEvict(value = "envVariableService.envVariable", allEntries = true)
    public String saveEnvVariable(String environmentName, String newName,
	    String newValue, String envType) {
	EnvVariable newVariable = getEnvVariable(newName, envType);
	// environmentName must be non-null here. Example: renaming "a" to "b" when "b" already exists
	// returns the message, while saving "a" as "a" passes the check and updates in place.
	if (newVariable != null && !environmentName.equals(newName)) {
	    return "已经存在该环境变量！";
	}
	EnvVariable environmentVariable = getEnvVariable(environmentName,
		envType);
	if (environmentVariable == null) {
	    environmentVariable = new EnvVariableEntity();
	    environmentVariable.setEnvType(envType);
	}
	environmentVariable.setVariablename(newName);
	environmentVariable.setVariablevalue(newValue);

	// Callers get "success" or "fail" from the boolean save, or the message above.
	return saveEnvVariable(environmentVariable) ? "success" : "fail";

    }

    /**
     * Returns the XML entries whose VARIABLENAME matches no database row, compared exactly and
     * case-sensitively. Every map in both lists needs a non-null VARIABLENAME, or toString throws.
     */
    private List<Map<String, Object>> clearExist(
	    List<Map<String, Object>> list,
	    List<Map<String, Object>> listConfig) {
	List<Map<String, Object>> result = new ArrayList();
	for (Map<String, Object> configMap : listConfig) {
	    Boolean exist = false;
	    for (Map<String, Object> map : list) {
		String storedName = map.get("VARIABLENAME").toString();
		String configName = configMap.get("VARIABLENAME").toString();
		if (storedName.equals(configName)) {
		    exist = true;
		    break;
		}
	    }
	    if (!exist)
		result.add(configMap);
	}
	return result;
    }

}
