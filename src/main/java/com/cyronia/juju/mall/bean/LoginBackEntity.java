/*
 * Generic response wrapper. WebActivity parses it with Gson and reads data as HTML, so what data
 * holds depends on the endpoint.
 */
package com.cyronia.juju.mall.bean;

/**
 * Response wrapper: status, message, data (a token, an id or the pay JSON) and additional_data
 * (the long token after a login).
 */
public class LoginBackEntity {

    /**
     * An absent status reads as 0.
     */
    private int status;
    private String message;
    private String data;
    private String additional_data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getAdditional_data() {
        return additional_data;
    }
}
