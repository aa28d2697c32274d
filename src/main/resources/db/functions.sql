-- The working-time functions HolidayServiceImpl calls, as H2 Java functions; run at every start.
CREATE SCHEMA IF NOT EXISTS DIST_Holiday;
CREATE SCHEMA IF NOT EXISTS DIST_WorkDate;
CREATE ALIAS IF NOT EXISTS DIST_Holiday.UF_GetStartWorkingDay FOR "com.melnelor.dcc.setting.function.WorkCalendarFunctions.getStartWorkingDay";
CREATE ALIAS IF NOT EXISTS DIST_WorkDate.UF_GetOffsetTime FOR "com.melnelor.dcc.setting.function.WorkCalendarFunctions.getOffsetTime";
CREATE ALIAS IF NOT EXISTS DIST_WorkDate.UF_TotalWorkTimeSpan FOR "com.melnelor.dcc.setting.function.WorkCalendarFunctions.totalWorkTimeSpan";
CREATE ALIAS IF NOT EXISTS DIST_WorkDate.UF_GetTheEndWorkDate FOR "com.melnelor.dcc.setting.function.WorkCalendarFunctions.getOffsetTime";
