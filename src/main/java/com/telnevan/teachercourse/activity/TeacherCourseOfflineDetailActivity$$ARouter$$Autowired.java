/*
 * Fills the target activity's activityId from the launching intent's "id" extra. The target is
 * cast to TeacherCourseOfflineDetailActivity, so it must be that type. The serialization service
 * is fetched on each call but is not used for this int field.
 */
package com.telnevan.teachercourse.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TeacherCourseOfflineDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeacherCourseOfflineDetailActivity substitute = (TeacherCourseOfflineDetailActivity)target;
    // A missing "id" extra keeps activityId's current value instead of zeroing it.
    substitute.activityId = substitute.getIntent().getIntExtra("id", substitute.activityId);
  }
}
