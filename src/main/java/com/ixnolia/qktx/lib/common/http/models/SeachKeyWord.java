/*
 * Wraps one search keyword string: the constructor sets it, and getKeyword and setKeyword read and
 * replace the public key_word field.
 */
package com.ixnolia.qktx.lib.common.http.models;

public class SeachKeyWord  {
    public String key_word;

    public SeachKeyWord(String key_word) {
        this.key_word = key_word;
    }

    public String getKeyword() {
        return key_word;
    }

    public void setKeyword(String key_word) {
        this.key_word = key_word;
    }
}
