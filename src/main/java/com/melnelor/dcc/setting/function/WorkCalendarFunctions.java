package com.melnelor.dcc.setting.function;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The working-time functions of schemas DIST_Holiday and DIST_WorkDate, bound as H2 Java functions
 * by db/functions.sql; H2 passes the calling connection first. A day is a working day unless its
 * date is in DCC_HOLIDAY; its working time is the DCC_WORKDATELINE ranges, or the whole day when
 * none is set.
 */
public class WorkCalendarFunctions {

    private static final String HOLIDAY_SQL = "SELECT COUNT(*) FROM DCC_HOLIDAY WHERE SWITCHDATE = ?";
    private static final String WORK_LINE_SQL = "SELECT STARTTIME, ENDTIME FROM DCC_WORKDATELINE ORDER BY STARTTIME";
    /**
     * 86400. It serves as the end of the default whole-day range, i.e. next midnight.
     */
    private static final int DAY_SECONDS = 24 * 60 * 60;

    /** UF_GetStartWorkingDay: the moment limit working days after startDate, its time of day kept. */
    public static Timestamp getStartWorkingDay(Connection conn, Timestamp startDate, Integer limit) throws SQLException {
	// Null in gives null out, as SQL functions usually answer.
	if (startDate == null || limit == null) {
	    return null;
	}
	LocalDateTime moment = startDate.toLocalDateTime();
	// One statement is prepared here and reused for every day checked.
	try (PreparedStatement holiday = conn.prepareStatement(HOLIDAY_SQL)) {
	    // Counting starts the day after startDate, so that day never counts, and a limit of zero
	    // or less returns startDate unchanged. Example: start 2026-04-30 09:00, limit 2, 05-01 a
	    // holiday gives 2026-05-03 09:00.
	    for (int counted = 0; counted < limit;) {
		moment = moment.plusDays(1);
		if (isWorkingDay(holiday, moment.toLocalDate())) {
		    counted++;
		}
	    }
	}
	return Timestamp.valueOf(moment);
    }

    /** UF_GetOffsetTime: the moment at which limitSecond seconds of working time after startDate have passed. */
    public static Timestamp getOffsetTime(Connection conn, Timestamp startDate, Integer limitSecond) throws SQLException {
	if (startDate == null || limitSecond == null) {
	    return null;
	}
	// Returned as given, even when startDate lies outside working time.
	if (limitSecond <= 0) {
	    return startDate;
	}
	LocalDateTime cursor = startDate.toLocalDateTime();
	long remaining = limitSecond;
	List<int[]> lines = workLines(conn);
	try (PreparedStatement holiday = conn.prepareStatement(HOLIDAY_SQL)) {
	    // Starts on startDate's own day. cursor only clamps ranges on that first day, since later
	    // days begin after it.
	    for (LocalDate day = cursor.toLocalDate();; day = day.plusDays(1)) {
		if (!isWorkingDay(holiday, day)) {
		    continue;
		}
		for (int[] line : lines) {
		    LocalDateTime from = later(cursor, day.atStartOfDay().plusSeconds(line[0]));
		    // Zero or negative when cursor is already past the range's end; such ranges are
		    // skipped.
		    long available = Duration.between(from, day.atStartOfDay().plusSeconds(line[1])).getSeconds();
		    if (available <= 0) {
			continue;
		    }
		    // Landing exactly on a range end returns that end, not the next range's start.
		    // Example: ranges 09:00-12:00 and 13:00-18:00, start 11:00, 7200 s gives 14:00.
		    if (remaining <= available) {
			return Timestamp.valueOf(from.plusSeconds(remaining));
		    }
		    remaining -= available;
		}
	    }
	}
    }

    /** UF_TotalWorkTimeSpan: the seconds of working time between startTime and endTime. */
    public static Long totalWorkTimeSpan(Connection conn, Timestamp startTime, Timestamp endTime) throws SQLException {
	if (startTime == null || endTime == null) {
	    return null;
	}
	LocalDateTime start = startTime.toLocalDateTime();
	LocalDateTime end = endTime.toLocalDateTime();
	List<int[]> lines = workLines(conn);
	long total = 0;
	try (PreparedStatement holiday = conn.prepareStatement(HOLIDAY_SQL)) {
	    // The end's day is included; an end before the start gives 0.
	    for (LocalDate day = start.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1)) {
		if (!isWorkingDay(holiday, day)) {
		    continue;
		}
		for (int[] line : lines) {
		    LocalDateTime from = later(start, day.atStartOfDay().plusSeconds(line[0]));
		    LocalDateTime to = day.atStartOfDay().plusSeconds(line[1]);
		    to = to.isAfter(end) ? end : to;
		    // Ranges wholly outside start and end come out negative and add nothing. Example:
		    // 09:00-12:00 and 13:00-18:00, from 10:00 to 14:00 gives 10800.
		    total += Math.max(0, Duration.between(from, to).getSeconds());
		}
	    }
	}
	return total;
    }

    private static boolean isWorkingDay(PreparedStatement holiday, LocalDate day) throws SQLException {
	holiday.setDate(1, java.sql.Date.valueOf(day));
	try (ResultSet rs = holiday.executeQuery()) {
	    // COUNT always yields one row, so this is true only when no holiday row has that date.
	    return rs.next() && rs.getInt(1) == 0;
	}
    }

    /** The ranges as seconds of the day, start and end; the whole day when no range is set. */
    private static List<int[]> workLines(Connection conn) throws SQLException {
	List<int[]> lines = new ArrayList<>();
	try (PreparedStatement statement = conn.prepareStatement(WORK_LINE_SQL); ResultSet rs = statement.executeQuery()) {
	    while (rs.next()) {
		int start = rs.getTime(1).toLocalTime().toSecondOfDay();
		int end = rs.getTime(2).toLocalTime().toSecondOfDay();
		// Empty ranges and ranges crossing midnight, such as 22:00-06:00, are dropped.
		if (end > start) {
		    lines.add(new int[] {start, end});
		}
	    }
	}
	// Sorted by start time, which getOffsetTime needs to consume ranges in order.
	return lines.isEmpty() ? Collections.singletonList(new int[] {0, DAY_SECONDS}) : lines;
    }

    private static LocalDateTime later(LocalDateTime a, LocalDateTime b) {
	return a.isAfter(b) ? a : b;
    }
}
