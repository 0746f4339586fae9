/*
 * Status, message and an untyped data list. Gson fills List<Object> with its own types, so a
 * numeric id arrives as a Double, not an Integer.
 */
package com.cyronia.juju.mall.bean;

import java.util.List;

/**
 * Response wrapper whose data list holds plain values (data.get(0) is e.g. the new order id).
 */
public class BackStatusEntity {

    private int status;
    private String message;
    private List<Object> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getData() {
        return data;
    }
}
