/*
 * A JPA entity for DCC_ROLE_RESOURCE rows. Each row links a role, identified by both a string guid
 * and an integer id, to a resource id and an operation string. It is reached through the
 * RoleResource interface that SettingDTOConverter copies into a RoleResourceDTO. Mapping
 * annotations sit on the getters, and ids come one at a time from the S_DCC_ROLE_RESOURCE
 * sequence.
 */
package com.melnelor.dcc.setting.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the DCC_ROLE_RESOURCE database table.
 * 
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name="DCC_ROLE_RESOURCE")
@DataBase("model")
public class RoleResourceEntity implements Serializable, RoleResource, AuditableEntity {
	private static final long serialVersionUID = -5708913696134014289L;
	private Integer id;
	private String roleGuid;
	private Integer roleId;
	private String resourceid;
	private String operation;

	/**
	 * Sets every field, including id. The parameter roleid differs from the field roleId only by
	 * case, which is why the field can be assigned without this.
	 */
	public RoleResourceEntity(Integer id, String roleGuid, Integer roleid,
			String resourceid, String operation) {
		super();
		this.id = id;
		this.roleGuid = roleGuid;
		roleId = roleid;
		this.resourceid = resourceid;
		this.operation = operation;
	}

	/**
	 * The no-argument constructor is used by the persistence provider when loading rows.
	 */
	public RoleResourceEntity() {
	}

	public RoleResourceEntity(Integer id) {
	    this.id = id;
	}

	/* (non-Javadoc)
	 * @see com.melnelor.dcc.setting.entity.model.RoleResource#getId()
	 */
	@Override
	@Id
	@Column(name = "ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
	@SequenceGenerator(name="generator", sequenceName = "S_DCC_ROLE_RESOURCE", initialValue = 1, allocationSize = 1)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	@Override
	@Column(name="ROLEGUID", length=50)
	public String getRoleGuid() {
		return this.roleGuid;
	}

	@Override
	public void setRoleGuid(String roleGuid) {
		this.roleGuid = roleGuid;
	}


	@Override
	@Column(name="ROLEID")
	public Integer getRoleId() {
		return this.roleId;
	}

	@Override
	public void setRoleId(Integer roleid) {
		this.roleId = roleid;
	}


	@Override
	@Column(name="RESOURCEID", length=50)
	public String getResourceid() {
		return this.resourceid;
	}

	@Override
	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}


	@Override
	@Column(name="OPERATION", length=128)
	public String getOperation() {
		return this.operation;
	}

	@Override
	public void setOperation(String operation) {
		this.operation = operation;
	}

}
