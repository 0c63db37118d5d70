/*
 * Downloads the teacher and student menu icons described by the theme JSON saved under
 * "theme_module", then signals the app when they are ready. Each timer tick requests every icon
 * through ThemeDownUtil and computes how many download tasks a complete theme needs. It compares
 * that count with the tasks restored from OkGo's download records. The EasyPermissions callbacks
 * are empty: the service only checks for storage permission and never requests it.
 */
package com.telnevan.meschool.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.utils.TLog;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.telnevan.meschool.utils.ThemeDownUtil;
import com.telnevan.qrapi.been.ThemeEntity;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动服务，下载主题包
 */

public class ThemeService extends Service implements EasyPermissions.PermissionCallbacks {

    private Timer timer;


    /**
     * Polls once a second, starting immediately. It stops when enough download tasks exist and
     * storage permission is held. It then empties the download queue and posts
     * EventCenter(EVENT_THEME).
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // The theme is read once when the service is created, so later changes to "theme_module"
        // do not reach this timer. If parsing yields null, every tick does nothing and the timer
        // keeps running until the service is destroyed.
        ThemeEntity themeEntity = GsonUtils.fromJson(PreferencesUtil.getPreferences("theme_module", "", getApplicationContext()), ThemeEntity.class);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (themeEntity != null) {
                    // Menu positions 0 to 3 map to home, find, message and mine. For each, imgUrl
                    // is saved under the plain name and bgImgUrl under that name plus "_un", and
                    // entries past index 3 are skipped.
                    if (themeEntity.getTeacherTheme() != null && themeEntity.getTeacherTheme().getMenuslist() != null) {
                        List<ThemeEntity.TeacherThemeBean.MenuslistBean> menuslist = themeEntity.getTeacherTheme().getMenuslist();
                        for (int g = 0; g < menuslist.size(); g++) {
                            if (g == 0) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getImgUrl(), "teacher_home");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getBgImgUrl(), "teacher_home_un");
                            } else if (g == 1) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getImgUrl(), "teacher_find");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getBgImgUrl(), "teacher_find_un");
                            } else if (g == 2) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getImgUrl(), "teacher_message");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getBgImgUrl(), "teacher_message_un");
                            } else if (g == 3) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getImgUrl(), "teacher_mine");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist.get(g).getBgImgUrl(), "teacher_mine_un");
                            }
                        }
                    }
                    // Same mapping as the teacher list, with the "student_" prefix.
                    if (themeEntity.getStudentTheme() != null && themeEntity.getStudentTheme().getMenuslist() != null) {
                        List<ThemeEntity.StudentThemeBean.MenuslistBeanX> menuslist1 = themeEntity.getStudentTheme().getMenuslist();
                        for (int h = 0; h < menuslist1.size(); h++) {
                            if (h == 0) {

                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getImgUrl(), "student_home");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getBgImgUrl(), "student_home_un");
                            } else if (h == 1) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getImgUrl(), "student_find");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getBgImgUrl(), "student_find_un");
                            } else if (h == 2) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getImgUrl(), "student_message");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getBgImgUrl(), "student_message_un");
                            } else if (h == 3) {
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getImgUrl(), "student_mine");
                                ThemeDownUtil.downIcon(getApplicationContext(), menuslist1.get(h).getBgImgUrl(), "student_mine_un");
                            }
                        }
                    }
                    // A menu of exactly four entries needs eight downloads, two per entry. For
                    // example, teacher 4 and student 4 gives 16, while teacher 4 and student 3
                    // gives 8; a menu of any other size adds nothing.
                    int taskNum = 0;
                    if (themeEntity.getTeacherTheme() != null) {
                        List<ThemeEntity.TeacherThemeBean.MenuslistBean> menuslistBeen = themeEntity.getTeacherTheme().getMenuslist();
                        if (menuslistBeen != null && menuslistBeen.size() == 4) {
                            taskNum = 8;
                        }
                    }
                    if (themeEntity.getStudentTheme() != null) {
                        List<ThemeEntity.StudentThemeBean.MenuslistBeanX> menuslistBeenX = themeEntity.getStudentTheme().getMenuslist();
                        if (menuslistBeenX != null && menuslistBeenX.size() == 4) {
                            taskNum = taskNum + 8;
                        }
                    }
                    // OkDownload.restore builds a DownloadTask for every record DownloadManager
                    // holds, so every stored record counts, not only this tick's requests.
                    List<DownloadTask> taskList = OkDownload.restore(DownloadManager.getInstance().getAll());
                    TLog.i("taskNum", "taskNum=" + taskNum + "---taskList=" + taskList.size());
                    // When neither menu has exactly four entries, taskNum stays 0, so this check
                    // always passes and only the permission check decides.
                    if (taskList.size() >= taskNum) {
                        String[] permission = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
                        // Without both storage permissions the timer keeps running, and the whole
                        // tick, downloads included, repeats one second later.
                        if (EasyPermissions.hasPermissions(getApplicationContext(), permission)) {
                            TLog.i("taskNum", "jiazas=");
                            // 移除队列
                            OkDownload.getInstance().removeAll();
                            // Cancelling from inside run lets the current run finish, so the event
                            // below is still posted; no further ticks follow.
                            timer.cancel();
                            // The event is posted from the timer thread, not the main thread,
                            // after the download queue has been cleared.
                            EventBus.getDefault().post(new EventCenter(Constants.EVENT_THEME));
                        }
                    }
                }
            }


        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling a timer that is already cancelled has no effect, so this is harmless
            // after the timer has stopped itself above.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service is started, not bound.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
