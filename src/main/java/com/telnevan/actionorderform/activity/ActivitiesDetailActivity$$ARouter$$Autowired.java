/*
 * Fills the routed activityId field of ActivitiesDetailActivity from the launching intent's int
 * extra "id", keeping the field's current value when that extra is absent; it also fetches
 * ARouter's serialization service.
 */
package com.telnevan.actionorderform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActivitiesDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActivitiesDetailActivity substitute = (ActivitiesDetailActivity)target;
    substitute.activityId = substitute.getIntent().getIntExtra("id", substitute.activityId);
  }
}
