package com.briroza.ds.framework.wicket.component;

import java.io.Serializable;

/**
 * One entry of a choice list: the name shown and the value chosen.
 */
public class ChoiceNameValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
