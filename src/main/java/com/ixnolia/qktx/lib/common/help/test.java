/*
 * Declares an empty class named test with no members.
 */
package com.ixnolia.qktx.lib.common.help;

public class test {
}
