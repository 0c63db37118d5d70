/*
 * Copies the "id" string extra of the launching Intent into the id field of a NewsDetailActivity
 * when inject is called with it, after looking up the router's SerializationService.
 */
package com.telnevan.meschool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    NewsDetailActivity substitute = (NewsDetailActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
