package com.briroza.ds.dto;

/**
 * A user, looked up by id.
 */
public class UserDto {

    private String oidUserId;

    public String getOidUserId() {
        return oidUserId;
    }

    public void setOidUserId(String oidUserId) {
        this.oidUserId = oidUserId;
    }
}
