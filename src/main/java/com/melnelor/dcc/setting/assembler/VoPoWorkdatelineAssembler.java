/*
 * Maps work date line records either to a view object that keeps the time values or to plain maps
 * whose start and end times are rendered as text.
 */
package com.melnelor.dcc.setting.assembler;

import com.melnelor.dcc.setting.entity.model.WorkDateLine;
import com.melnelor.vo.business.WorkdatelineVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoPoWorkdatelineAssembler {

    /**
     * 转VO.
     * 
     * @param po
     * @return
     */
    public static WorkdatelineVO po2voWorkdateline(WorkDateLine po) {
        // Only the id, start time and end time are copied; orgId is not carried over.
        WorkdatelineVO vo = new WorkdatelineVO();
        vo.setId(po.getId());
        vo.setStarttime(po.getStarttime());
        vo.setEndtime(po.getEndtime());
        return vo;
    }

    /**
     * 转VO.
     * 
     * @param list
     * @return
     * @throws ParseException
     */
    public static List<Map<String, Object>> voList(List<WorkDateLine> list) throws ParseException {
        // Each entry is a new map with the keys id, orgId, starttime and endtime; both times use
        // 24-hour HH:mm:ss, so half past two in the afternoon becomes "14:30:00" and the date part
        // is dropped.
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (WorkDateLine w : list) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", w.getId());
            map.put("orgId", w.getOrgId());
            SimpleDateFormat myFormatter = new SimpleDateFormat("HH:mm:ss");
            String startTime = myFormatter.format(w.getStarttime());
            String endTime = myFormatter.format(w.getEndtime());
            map.put("starttime", startTime);
            map.put("endtime", endTime);
            res.add(map);
        }
        return res;
    }

}
