/*
 * Empty event class carrying no data; only its type can be matched.
 */
package com.ixnolia.qktx.business;

public class LoginEvent {
}
