/*
 * Turns file store configuration records into view objects, either one record at a time or as a
 * two-level tree. In the tree, each distinct name becomes a parent and every record with that name
 * becomes one of its children. po2voList hands the list to getGroup, which walks the records to
 * find names and calls getChildren for each new name to scan the whole list again for matching
 * records. Only tree children have their password passed through DecoderUtil.aes256; po2vo copies
 * it unchanged.
 */
package com.melnelor.dcc.setting.assembler;

import com.melnelor.bdf.util.security.DecoderUtil;
import com.melnelor.dcc.store.FileStoreConfig;
import com.melnelor.vo.systmSetting.FileStoreConfigVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VoPoFileStoreAssembler {

    public static List<FileStoreConfigVO> po2voList(List<FileStoreConfig> list) {
        return getGroup(list);
    }

    /**
     * Parents come out in the order their names first appear: records A(id 1), B(id 2), A(id 3)
     * give group A with children 1 and 3, then group B with child 2.
     */
    private static List<FileStoreConfigVO> getGroup(List<FileStoreConfig> list) {
        List<FileStoreConfigVO> voList = new ArrayList<FileStoreConfigVO>();
        // Used only as a set of names already grouped; the stored value is never read.
        Map<String, Object> map = new HashMap<String, Object>();
        FileStoreConfigVO vo;
        for (FileStoreConfig fileStoreConfig : list) {
            if (fileStoreConfig == null || map.containsKey(fileStoreConfig.getName()))
                continue;
            map.put(fileStoreConfig.getName(), fileStoreConfig.getName());
            vo = new FileStoreConfigVO();
            // The group id is a fresh random UUID with a "P_" prefix, so it differs on every call
            // and is kept apart from record ids.
            vo.setId("P_" + UUID.randomUUID());
            vo.setName(fileStoreConfig.getName());
            voList.add(vo);
            getChildren(vo, list);
        }

        return voList;
    }

    private static void getChildren(FileStoreConfigVO group, List<FileStoreConfig> list) {
        List<FileStoreConfigVO> voList = new ArrayList<FileStoreConfigVO>();
        FileStoreConfigVO vo;
        for (FileStoreConfig fileStoreConfig : list) {
            // Null entries are skipped, and matching children keep their order in the list.
            if (fileStoreConfig == null || !fileStoreConfig.getName().equals(group.getName()))
                continue;
            vo = new FileStoreConfigVO();
            // A child's id is its record id as text, which separates children from the "P_" group
            // ids.
            vo.setId(fileStoreConfig.getId().toString());
            vo.setName(fileStoreConfig.getName());
            vo.setUsername(fileStoreConfig.getUsername());
            vo.setPassword(DecoderUtil.aes256(fileStoreConfig.getPassword()));
            vo.setHost(fileStoreConfig.getHost());
            vo.setPort(fileStoreConfig.getPort());
            vo.setType(fileStoreConfig.getType());
            vo.setPriority(fileStoreConfig.getPriority());
            vo.setDetails(fileStoreConfig.getDetails());
            voList.add(vo);
        }
        group.setChildren(voList);
    }

    public static FileStoreConfigVO po2vo(FileStoreConfig fileStoreConfig) {
        FileStoreConfigVO vo = new FileStoreConfigVO();
        vo.setId(fileStoreConfig.getId().toString());
        vo.setName(fileStoreConfig.getName());
        vo.setUsername(fileStoreConfig.getUsername());
        vo.setPassword(fileStoreConfig.getPassword());
        vo.setHost(fileStoreConfig.getHost());
        vo.setPort(fileStoreConfig.getPort());
        vo.setType(fileStoreConfig.getType());
        vo.setPriority(fileStoreConfig.getPriority());
        vo.setDetails(fileStoreConfig.getDetails());
        return vo;
    }
}
