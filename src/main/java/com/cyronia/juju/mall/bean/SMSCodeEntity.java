/*
 * Flat holder of only status and message; there is no data field to read.
 */
package com.cyronia.juju.mall.bean;

/**
 * Answer to an SMS-code request: status and message.
 */
public class SMSCodeEntity {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
