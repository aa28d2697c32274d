/*
 * Reads, saves and deletes working-time lines through HibernateDao, and totals their length in
 * seconds, using a full day when no lines exist.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.dcc.setting.entity.model.WorkDateLineEntity;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.springframework.stereotype.Component;

@Component("workDataLineService")
public class WorkDateLineServiceImpl implements WorkDateLineService {
	
	@Resource
	private HibernateDao baseDao;

	@Override
	public List<WorkDateLine> getWorkdatelines() {
		// Fetches all lines with no filter, ordered by starttime ascending.
		return baseDao.criteria(WorkDateLineEntity.class,  null, Order.asc("starttime"));
	}

	/**
	 * Each line adds (end − start) milliseconds divided by 1000, truncated per line. For example,
	 * 08:00 to 12:00 adds 14,400. With no lines, the result is 86,400.
	 */
	public Long getWorkdateSecond() {
		Long result = new Long(0);
		List<WorkDateLine> workDateLineList = this.getWorkdatelines();
		if (workDateLineList != null && workDateLineList.size() != 0) {

			for (WorkDateLine workDateLine : workDateLineList) {
				long diff = workDateLine.getEndtime().getTime() - workDateLine.getStarttime().getTime();

				result += (diff / 1000);
			}
		} else {
			result = (long) 24 * 60 * 60;
		}
		return result;
	}
	
	@Override
	public void save(WorkDateLine workdataLine) {
		this.baseDao.save(workdataLine);
	}

	@Override
	public boolean deleteWorktime(Integer id) {
		try{
			WorkDateLine workdateLine =this.getWorkdateline(id);
			baseDao.delete(workdateLine);
			return true;
		} catch (Exception e){
			return false;
		}	
		
	}
	
	public WorkDateLine getWorkdateline(Integer id){
		return (WorkDateLine)baseDao.get(WorkDateLineEntity.class, id);
	}

}
