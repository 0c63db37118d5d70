/*
 * Injects the "id" string extra from the launching Intent into SchoolActionDetailActivity.id. It
 * first looks up ARouter's SerializationService into a field, then reads the value with
 * getStringExtra.
 */
package com.telnevan.meschool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchoolActionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolActionDetailActivity substitute = (SchoolActionDetailActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
