/*
 * A JPA entity for DCC_USER_RESOURCE rows. Each row ties an integer user id to a resource id and
 * an operation string, plus a userresourceid string of up to 50 characters.
 * UserResourceController's insert, update and delete requests are handled by a service working on
 * this table, and SettingDTOConverter copies all five fields into a UserResourceDTO. Mapping
 * annotations sit on the getters, so state is read and written through the accessors. Ids come one
 * at a time from the S_DCC_USER_RESOURCE sequence.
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

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_USER_RESOURCE")
@DataBase("model")
public class UserResourceEntity implements Serializable, UserResource, AuditableEntity {

  /**
   * Sets all five fields, including id; the id-only constructor leaves the other four null.
   */
  public UserResourceEntity(Integer id, Integer userid, String resourceid, String operation,
      String userresourceid) {
    super();
    this.id = id;
    this.userid = userid;
    this.resourceid = resourceid;
    this.operation = operation;
    this.userresourceid = userresourceid;
  }

  /**
   * The no-argument constructor lets the persistence provider instantiate rows when loading.
   */
  public UserResourceEntity() {
  }

  public UserResourceEntity(Integer id) {
    this.id = id;
  }

  /**
   * Fields declared after the constructors behave the same as fields declared before them;
   * declaration order does not matter to Java or to property-based mapping.
   */
  private static final long serialVersionUID = 1010190602759942260L;
  private Integer id;
  private Integer userid;
  private String resourceid;
  private String operation;
  private String userresourceid;

  /**
   * The id column is declared unique and non-null, and an allocationSize of 1 draws one sequence
   * value per insert.
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
  @SequenceGenerator(name="generator", sequenceName = "S_DCC_USER_RESOURCE", initialValue = 1, allocationSize = 1)
  @Column(name="ID", unique=true, nullable=false)
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#getUserid()
   */
  @Override
  @Column(name="USERID")
  public Integer getUserid() {
    return this.userid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#setUserid(java.lang.Integer)
   */
  @Override
  public void setUserid(Integer userid) {
    this.userid = userid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#getResourceid()
   */
  @Override
  @Column(name="RESOURCEID", length=100)
  public String getResourceid() {
    return this.resourceid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#setResourceid(java.lang.String)
   */
  @Override
  public void setResourceid(String resourceid) {
    this.resourceid = resourceid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#getOperation()
   */
  @Override
  @Column(name="OPERATION", length=128)
  public String getOperation() {
    return this.operation;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#setOperation(java.lang.String)
   */
  @Override
  public void setOperation(String operation) {
    this.operation = operation;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#getUserresourceid()
   */
  @Override
  @Column(name="USERRESOURCEID", length=50)
  public String getUserresourceid() {
    return this.userresourceid;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.UserResource#setUserresourceid(java.lang.String)
   */
  @Override
  public void setUserresourceid(String userresourceid) {
    this.userresourceid = userresourceid;
  }
}
