/*
 * Common base type for the main screen's tab pages, adding nothing.
 */
package com.ixnolia.qktx.refactor.main_module;

import com.ixnolia.qktx.refactor.main_module.base.LazyLoadFragment;

public class NewBaseFragment extends LazyLoadFragment {
}
