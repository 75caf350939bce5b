/*
 * Fills the mUrl field of a CustomeWebActivity from the "mUrl" string extra of its launching
 * intent when ARouter injection runs on it; the target passed in must be that activity.
 */
package com.ixnolia.qktx.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomeWebActivity$$ARouter$$Autowired implements ISyringe {
      private SerializationService serializationService;

      @Override
      public void inject(Object target) {
          serializationService = ARouter.getInstance().navigation(SerializationService.class);
          CustomeWebActivity substitute = (CustomeWebActivity)target;
          substitute.mUrl = substitute.getIntent().getStringExtra("mUrl");
      }
  }
