/*
 * Declares an empty WebFragment class with no fields or methods.
 */
package com.ixnolia.qktx.web.container;

public class WebFragment {
}
