/*
 * Wraps one keyword string set at construction; getKeyword and setKeyword reach the public
 * key_word field.
 */
package com.ixnolia.qktx.models;

public class SeachKeyWord {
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
