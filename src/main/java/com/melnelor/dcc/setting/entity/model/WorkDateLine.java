package com.melnelor.dcc.setting.entity.model;

import java.util.Date;

/**
 * One range of working time within a working day.
 */
public interface WorkDateLine {

  Integer getId();

  void setId(Integer id);

  Date getStarttime();

  void setStarttime(Date starttime);

  Date getEndtime();

  void setEndtime(Date endtime);

  Integer getOrgId();

  void setOrgId(Integer orgId);
}
