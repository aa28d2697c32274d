/*
 * Maintains the holiday table and asks database functions for working-day and working-time
 * arithmetic. Holidays are rows keyed by their switchdate. createHoliday fills a year with
 * Saturdays and Sundays by anchoring on the current month and day within that year, then walking a
 * week at a time in both directions. save skips any date already stored, so reruns do not
 * duplicate rows. The calculation methods each bind named parameters into a single-row select from
 * dual and return the one value it yields.
 */
package com.melnelor.dcc.setting.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.dcc.setting.entity.model.HolidayEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("holidayService")
public class HolidayServiceImpl implements HolidayService {

	@Resource
	private HibernateDao baseDao;

	@SuppressWarnings("unchecked")
	@Override
	public List<Holiday> getHolidays(Date start, Date end) {
		List<Criterion> criList = new ArrayList<Criterion>();

		// Both bounds are exclusive and each is optional; with neither, every holiday is returned
		// in ascending date order.
		if (start != null) {
			criList.add(Restrictions.gt("switchdate", start));
		}

		if (end != null) {
			criList.add(Restrictions.lt("switchdate", end));
		}

		return baseDao.criteria(HolidayEntity.class, criList, Order.asc("switchdate"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Holiday getHoliday(Date holiday) {
		List<Criterion> criList = new ArrayList<Criterion>();

		// A null date adds no filter, so the first holiday overall is returned. When nothing
		// matches, a new empty entity comes back instead of null, and save checks its id to tell
		// the two apart.
		if (holiday != null) {
			criList.add(Restrictions.eq("switchdate", holiday));
		}

		List<Holiday> list = baseDao.criteria(HolidayEntity.class, criList, Order.asc("switchdate"));
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return new HolidayEntity();
		}
	}

	@Override
	public boolean deleteHoliday(Date date) {
		try {
			Holiday holiday = getHoliday(date);
			baseDao.delete(holiday);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public Holiday saveHoliday(Holiday holiday) {
		return (Holiday) baseDao.save(holiday);
	}

	/**
	 * 生成指定年份假日
	 */
	@Override
	public void createHoliday(Integer curYear) throws ParseException {

		Date curDate = new Date();
		Integer curMonth = curDate.getMonth();
		Integer curDay = curDate.getDate();

		Calendar saturdayCalendar = Calendar.getInstance();
		saturdayCalendar.set(curYear, curMonth, curDay);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting it lands on the previous
		// Saturday: a Wednesday (4) steps back 4 days, and a Saturday (7) steps back a full week.
		saturdayCalendar.add(Calendar.DATE, -saturdayCalendar.get(Calendar.DAY_OF_WEEK));

		Calendar sundayCalendar = Calendar.getInstance();
		sundayCalendar.set(curYear, curMonth, curDay);
		// Subtracting one day less lands on the Sunday of the same week: a Wednesday (4) steps
		// back 3 days, and a Sunday (1) stays put.
		sundayCalendar.add(Calendar.DATE, -sundayCalendar.get(Calendar.DAY_OF_WEEK) + 1);

		// 保存 ，星期六，日
		saveHoliday(saturdayCalendar, curYear);
		saveHoliday(sundayCalendar, curYear);
	}

	/**
	 * 计算结束日期
	 */
	@Override
	public Date getCalculateEndDay(Date startDate, Integer limit) {
		String sql = " select DIST_Holiday.UF_GetStartWorkingDay(:startDate,:limit) from dual";
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("startDate", startDate);
		args.put("limit", limit);
		// The database function does the day arithmetic, and its single result is cast straight to
		// Date.
		Object result = baseDao.SQLUnique("model", sql, args);

		return (Date) result;

	}

	@Override
	public Date getCalculateEndTime(Date startDate, Integer limitSecond) {
		String sql = " select DIST_WorkDate.UF_GetOffsetTime(:startDate,:limitSecond) from dual";
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("startDate", startDate);
		args.put("limitSecond", limitSecond);
		Object result = baseDao.SQLUnique("model", sql, args);
		return (Date) result;
	}

	@Override
	public Number getCalculateWorkTimeSpan(Date startTime, Date endTime) {
		try {
			String sql = " select DIST_WorkDate.UF_TotalWorkTimeSpan(:startTime,:endTime) from dual";
			// Formatting and reparsing through a seconds-precision pattern drops the milliseconds
			// before the dates reach the query, e.g. 10:15:30.789 becomes 10:15:30.000.
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date sDate = sdf.parse(sdf.format(startTime));
			Date eDate = sdf.parse(sdf.format(endTime));
			
			Map<String, Object> args = new HashMap<String, Object>();
			args.put("startTime", sDate);
			args.put("endTime", eDate);
		
			Object result = baseDao.SQLUnique("model", sql, args);
			return (Number) result;
		} catch (Exception ex) {
			Loggers.error(ex);
		}
		// Any exception, from parsing or from the query, is logged and reported as a span of 0.
		return 0;
	}

	/**
	 * Runs inside a Spring-managed transaction when called through the bean proxy.
	 */
	@Transactional
	public Date getEndWorkTime(Date startTime, Long limitTime) {
		String sql = "select DIST_WorkDate.UF_GetTheEndWorkDate(:startTime,:limitTime) from dual ";

		Map<String, Object> args = new HashMap<String, Object>();
		args.put("startTime", startTime);
		args.put("limitTime", limitTime);
		Object result = baseDao.SQLUnique("model", sql, args);
		return (Date) result;
	}

	public Long getSpendWorkTime(Date startTime, Date endTime) {
		try {
			String sql = "select DIST_WorkDate.UF_TotalWorkTimeSpan(:startTime,:endTime) from dual";

			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date sDate = sdf.parse(sdf.format(startTime));
			Date eDate = sdf.parse(sdf.format(endTime));

			Map<String, Object> args = new HashMap<String, Object>();
			args.put("startTime", sDate);
			args.put("endTime", eDate);
			Object result = baseDao.SQLUnique("model", sql, args);
			// The value is converted through its text form, so a fractional result such as 12.5,
			// or a null result, throws and ends in the fallback of 0.
			return new Long(result.toString());
		} catch (Exception ex) {
			Loggers.error(ex);
		}

		return new Long(0);
	}

	private void saveHoliday(Calendar calendar, Integer curYear) throws ParseException {
		Calendar cstart = Calendar.getInstance(); // 当前日期
		Calendar cend = Calendar.getInstance(); // 当前日期
		// Day 0 of January rolls back to 31 December of the previous year. Because the checks use
		// after() and before(), only dates inside curYear are saved. The end bound is midnight of
		// 1 January, so that day is left out whatever the anchor's time of day.
		cstart.set(curYear, Calendar.JANUARY, 0);
		cend.clear();
		cend.set(curYear + 1, Calendar.JANUARY, 1);

		Calendar d = (Calendar) calendar.clone();
		// In the first days of January the anchor can lie in the previous year; the forward walk
		// then starts at its first weekday inside curYear.
		while (!d.after(cstart)) {
			d.add(Calendar.DAY_OF_YEAR, +7);
		}

		// The anchor is visited by both walks, but save skips dates already stored, so it is
		// written only once.
		while (calendar.before(cend) && calendar.after(cstart)) {
			save(calendar);
			calendar.add(Calendar.DAY_OF_YEAR, -7);
		}

		while (d.before(cend) && d.after(cstart)) {
			save(d);
			// 日期加7
			d.add(Calendar.DAY_OF_YEAR, +7);
		}
	}

	private void save(Calendar calendar) throws ParseException {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The date is rebuilt from its fields without zero padding, e.g. 5 March 2024 becomes
		// 2024-3-5. The pattern still parses this, giving midnight of that day with the time of
		// day stripped.
		String date = calendar.get(Calendar.YEAR) + "-" + (1 + calendar.get(Calendar.MONTH)) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);
		Date switchDate = dateFormat.parse(date);
		Holiday exist = getHoliday(switchDate);
		// Only a found row that carries an id stops the insert.
		if (exist != null && exist.getId() != null && !exist.equals(0)) {
			return;
		}
		Holiday holiday = new HolidayEntity();
		holiday.setSwitchdate(switchDate);
		saveHoliday(holiday);
	}

}
