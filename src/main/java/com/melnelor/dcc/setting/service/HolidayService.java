/*
 * Stores holidays by date and computes working time around them: an end day from a count of
 * working days, an end time from a count of working seconds, and the working time between two
 * moments, answered as a Number.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.dcc.setting.entity.model.Holiday;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Holidays and the working-time calculations over them.
 */
public interface HolidayService {

	List<Holiday> getHolidays(Date start, Date end);

	Holiday getHoliday(Date holiday);

	boolean deleteHoliday(Date date);

	Holiday saveHoliday(Holiday holiday);

	/**
	 * Declares ParseException, so building a year's holidays parses date text.
	 */
	void createHoliday(Integer curYear) throws ParseException;

	Date getCalculateEndDay(Date startDate, Integer limit);

	Date getCalculateEndTime(Date startDate, Integer limitSecond);

	Number getCalculateWorkTimeSpan(Date startTime, Date endTime);
}
