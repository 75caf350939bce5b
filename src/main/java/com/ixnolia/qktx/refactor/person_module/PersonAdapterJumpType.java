/*
 * Enumerates the two jump kinds: native screens and HTML pages.
 */
package com.ixnolia.qktx.refactor.person_module;

public enum PersonAdapterJumpType {
    TYPE_NATIVE,TYPE_HTML;
}
