package com.briroza.ds.dao;

import com.briroza.ds.dto.UserDto;

import java.util.Map;

public interface IUserDao {

    /**
     * The user's details (PROVINCE, CITY, ADDRESS, ...), or an empty map when there are none.
     */
    public Map<String,Object> getUserDatail(UserDto userDto);
}
