/*
 * Fills NewsVideoActivity's configModel from the launching intent's "configModel" serializable
 * extra when ARouter injects the activity; a missing extra is only logged as an error, not thrown.
 */
package com.ixnolia.qktx.refactor;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;

public class NewsVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a NewsVideoActivity; any other type throws ClassCastException here.
    NewsVideoActivity substitute = (NewsVideoActivity)target;
    substitute.configModel = (NewsConfigModel)substitute.getIntent().getSerializableExtra("configModel");
    if (null == substitute.configModel) {
      Log.e("ARouter::", "The field 'configModel' is null, in class '" + NewsVideoActivity.class.getName() + "!");
    }
  }
}
