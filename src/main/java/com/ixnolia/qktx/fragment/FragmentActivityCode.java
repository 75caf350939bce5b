/*
 * Shows a fragment whose only content is the activity_null_layout layout.
 */
package com.ixnolia.qktx.fragment;

import com.ixnolia.qktx.R;

//活动码
public class FragmentActivityCode extends BaseFragment {
    @Override
    protected int provideContentViewId() {
        return (R.layout.activity_null_layout);
    }
}
