package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.setting.entity.model.WorkDateLine;

import java.util.List;

/**
 * The working-time ranges of a working day.
 */
public interface WorkDateLineService {

	List<WorkDateLine> getWorkdatelines();

	void save(WorkDateLine workdataLine);

	/**
	 * With no ranges left, the working-time functions count the whole day as working time.
	 */
	boolean deleteWorktime(Integer id);
}
