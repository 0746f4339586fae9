/*
 * Holds one String, set by the constructor and read through getText.
 */
package com.cyronia.juju.mall.page.bill;

public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
