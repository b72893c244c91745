package com.briroza.ds.dao;

import com.briroza.ds.dto.UserAccountDto;
import com.briroza.ds.dto.UserAccountLogDto;

import java.util.List;
import java.util.Map;

public interface IUserAccountDao {

    public Map<String,Object> getUserAccountByUserId(String oidUserId);

    /**
     * Adds each amount that is set (total, usable, frozen) to the balance of that name; a
     * negative amount takes it off.
     */
    public int updUserAccount(UserAccountDto userAccountDto);

    public int insUserAccountLog(UserAccountLogDto userAccountLogDto);

    /**
     * The user's account log, newest first: its count and one page of it.
     */
    public int getUserAccountCnt(UserAccountDto userAccountDto);
    public List<Map<String,Object>> getUserAccountList(UserAccountDto userAccountDto);
}
