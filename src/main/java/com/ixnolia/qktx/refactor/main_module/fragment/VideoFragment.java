package com.ixnolia.qktx.refactor.main_module.fragment;

import com.ixnolia.qktx.refactor.main_module.NewBaseFragment;

/**
 * 视频信息流
 * */

public class VideoFragment extends NewBaseFragment {
}
