/*
 * Declares a view that can apply a Resources.Theme and return its View.
 */
package com.ixnolia.qktx.business;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
     void setTheme(Resources.Theme theme);
     View getView();
}
