/*
 * Defines one string constant whose value equals its own name.
 */
package com.ixnolia.qktx.lib.common.constants;

public class PersonConstants {

    //个人信息页面
    public static final String FRAGMENT_PERSON_DATA = "FRAGMENT_PERSON_DATA";
}
