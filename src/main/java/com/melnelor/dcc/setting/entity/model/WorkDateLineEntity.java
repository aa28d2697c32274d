/*
 * A JPA entity for DCC_WORKDATELINE rows holding a start time, an end time and an organisation id.
 * The times are mapped as TemporalType.TIME, so only the time of day is persisted. The class is
 * used through the WorkDateLine interface. SettingDTOConverter copies the id, start and end into a
 * WorkDateLineDTO, while orgId stays on the entity. Ids come one at a time from the
 * S_DCC_WORKDATELINE sequence through property access on the getter.
 */
package com.melnelor.dcc.setting.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_WORKDATELINE")
@DataBase("model")
public class WorkDateLineEntity implements Serializable, WorkDateLine, AuditableEntity {

  private static final long serialVersionUID = -3690916845375866572L;
  private Integer id;
  private Date starttime;
  private Date endtime;
  /**
   * No constructor takes orgId, so it is set only through setOrgId and is null otherwise.
   */
  private Integer orgId;

  /**
   * The no-argument constructor lets the persistence provider instantiate rows when loading.
   */
  public WorkDateLineEntity() {}

  public WorkDateLineEntity(Integer id) {
    this.id = id;
  }

  /**
   * Leaves orgId null. The class itself does not compare starttime with endtime, so any pair is
   * accepted.
   */
  public WorkDateLineEntity(Integer id, Date starttime, Date endtime) {
    this.id = id;
    this.starttime = starttime;
    this.endtime = endtime;
  }

  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="generator")
  @SequenceGenerator(name="generator", sequenceName = "S_DCC_WORKDATELINE", initialValue = 1, allocationSize = 1)
  @Column(name="ID", unique=true, nullable=false)
  public Integer getId() {
    return this.id;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#setId(java.lang.Integer)
   */
  @Override
  public void setId(Integer id) {
    this.id = id;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#getStarttime()
   */
  @Override
  @Temporal(TemporalType.TIME)
  @Column(name="STARTTIME", length=7)
  public Date getStarttime() {
    return this.starttime;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#setStarttime(java.util.Date)
   */
  @Override
  public void setStarttime(Date starttime) {
    this.starttime = starttime;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#getEndtime()
   */
  @Override
  @Temporal(TemporalType.TIME)
  @Column(name="ENDTIME", length=7)
  public Date getEndtime() {
    return this.endtime;
  }

  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#setEndtime(java.util.Date)
   */
  @Override
  public void setEndtime(Date endtime) {
    this.endtime = endtime;
  }


  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#getOrgId()
   */
  @Override
  @Column(name="ORGID")
  public Integer getOrgId() {
    return this.orgId;
  }


  /* (non-Javadoc)
   * @see com.melnelor.dcc.setting.entity.model.WorkDateLine#setOrgId(java.lang.Integer)
   */
  @Override
  public void setOrgId(Integer orgId) {
    this.orgId = orgId;
  }



}
