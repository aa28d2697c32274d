package com.melnelor.dcc.setting.entity.model;

import java.util.Date;

/**
 * A day off, stored as a single date.
 */
public interface Holiday {

  Integer getId();

  Date getSwitchdate();

  void setSwitchdate(Date switchdate);

  String getDescription();

  void setDescription(String description);
}
