/*
 * Copies holiday records into view objects field by field, or renders them as short strings for a
 * calendar; in both list methods, null entries are skipped.
 */
package com.melnelor.dcc.setting.assembler;

import com.melnelor.dcc.setting.entity.model.Holiday;
import com.melnelor.vo.systmSetting.HolidayVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VoPoHolidayAssembler {

    public static List<HolidayVO> po2voList(List<Holiday> list) {

        List<HolidayVO> voList = new ArrayList<HolidayVO>();
        for (Holiday holiday : list) {
            if (holiday == null)
                continue;
            HolidayVO holidayVo = new HolidayVO();

            holidayVo.setId(holiday.getId());
            holidayVo.setSwitchdate(holiday.getSwitchdate());
            holidayVo.setDescription(holiday.getDescription());
            voList.add(holidayVo);
        }

        return voList;
    }

    public static List<String> po2voListForCalendar(List<Holiday> list) {

        List<String> voList = new ArrayList<String>();
        for (Holiday holiday : list) {
            if (holiday == null)
                continue;
            // Each holiday becomes its month and day, an asterisk, then the description: 1 October
            // with "National Day" gives "1001*National Day", a null description gives "1001*", and
            // the year is dropped.
            String holidayStr;
            SimpleDateFormat myFormatter = new SimpleDateFormat("MMdd");
            String date = myFormatter.format(holiday.getSwitchdate());

            holidayStr = date + "*"
                    + (holiday.getDescription() == null ? "" : holiday.getDescription());
            voList.add(holidayStr);
        }

        return voList;
    }

    public static HolidayVO po2vo(Holiday holiday) {

        // Unlike the list methods, there is no null skip here, so the caller must pass a holiday.
        HolidayVO holidayVo = new HolidayVO();
        holidayVo.setId(holiday.getId());
        holidayVo.setSwitchdate(holiday.getSwitchdate());
        holidayVo.setDescription(holiday.getDescription());
        return holidayVo;
    }

}
