package com.briroza.ds.dao;

import com.briroza.ds.dto.GroupAccountDto;
import com.briroza.ds.dto.GroupAccountLogDto;

import java.util.Map;

public interface IGroupAccountDao {

    /**
     * Adds each amount that is set (total, frozen) to the group's balance of that name.
     */
    public int updGroupAccount(GroupAccountDto groupAccountDto);

    public Map<String,Object> getGroupAccountByGroupId(String oidGroupId);

    public int insGroupAccountLog(GroupAccountLogDto groupAccountLogDto);
}
