/*
 * Copies the int extra "id" from the launching intent into TeacherCourseDetailActivity.id on
 * injection; if the extra is missing, the field keeps its current value because that value is
 * passed as the default.
 */
package com.telnevan.meschool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TeacherCourseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeacherCourseDetailActivity substitute = (TeacherCourseDetailActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
