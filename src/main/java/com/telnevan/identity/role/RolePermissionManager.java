/*
 * Keeps, as a process-wide singleton, the current user's permission list and class-role list
 * fetched from the server, and answers permission and teacher checks from those cached lists.
 * updateRolePermissions starts two independent requests. The permission result replaces the list,
 * is saved as JSON in preferences under the key TAG, and is pushed to every registered listener;
 * the class-role result refills its list in place. Until a request succeeds, lookups see empty
 * lists, so checks return false, single lookups return null and child queries return an empty
 * list. Permissions holds the hierarchical ids, where each level adds three digits to its parent's
 * id.
 */
package com.telnevan.identity.role;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.ClassRole;
import com.telnevan.qrapi.been.RolePermission;
import com.telnevan.qrapi.services.Apis;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrapi.util.ParameterMap;
import com.telnevan.qrapi.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class RolePermissionManager {

	public static final String TAG = "RolePermissionManager";

	/**
	 * The singleton keeps only the application context taken in getInstance, so it holds no
	 * Activity.
	 */
	@SuppressLint("StaticFieldLeak")
	private static RolePermissionManager rolePermissionManager;
	private Context context;
	private        List<ClassRole>                        classRoleList;//班级角色列表
	private        List<RolePermission>                   rolePermissionList;//权限列表数据
	/**
	 * Static, and created together with the instance in getInstance, so it already exists for any
	 * caller that holds the instance.
	 */
	private static List<RolePermissionStatusListener> rolePermissionStatusListenerList;

	private RolePermissionManager(Context context) {
		this.context = context;
	}

	/**
	 * The outer check skips locking once the instance exists, and the inner check stops two
	 * threads that both passed the first check from each creating one. The context passed on any
	 * later call is ignored.
	 */
	public static RolePermissionManager getInstance(Context context) {
		if (rolePermissionManager == null) {
			synchronized (RolePermissionManager.class) {
				if (rolePermissionManager == null) {
					rolePermissionManager = new RolePermissionManager(context.getApplicationContext());
					rolePermissionStatusListenerList = new ArrayList<>();
				}
			}
		}
		return rolePermissionManager;
	}

	/**
	 * While no permission data has arrived, returns a fresh empty list without storing it, so
	 * callers can iterate without a null check.
	 */
	private List<RolePermission> getRolePermissionList() {
		if (rolePermissionList == null) {
			return new ArrayList<>();
		}
		return rolePermissionList;
	}

	/**
	 * Unlike getRolePermissionList, stores the empty list it creates, because the class-role
	 * success callback clears and fills this same list in place.
	 */
	private List<ClassRole> getClassRoleList() {
		if (classRoleList == null) {
			return classRoleList = new ArrayList<>();
		}
		return classRoleList;
	}

	/**
	 * 角色权限更新回调
	 */
	public interface RolePermissionStatusListener {
		void onRolePermissionUpdated(List<RolePermission> rolePermissionList);
	}

	/**
	 * Listeners are called back in registration order; adding one twice makes it be called twice,
	 * and each remove call drops only the first occurrence.
	 */
	public void registerRolePermissionUpdateListener(RolePermissionStatusListener listener) {
		rolePermissionStatusListenerList.add(listener);
	}

	public void unRegisterRolePermissionUpdateListener(RolePermissionStatusListener listener) {
		rolePermissionStatusListenerList.remove(listener);
	}

	/**
	 * 同步权限列表和班级角色列表数据
	 */
	public void updateRolePermissions() {
		queryUserModuleList(new NewAPIObserver<List<RolePermission>>() {
			@Override
			public void onSuccess(String code, String message, List<RolePermission> resultData) {
				// The list is saved before the in-memory list is replaced and before listeners
				// run, with the manager's TAG as the preference key.
				PreferencesUtil.putPreferences(TAG, new Gson().toJson(resultData), context);
				RolePermissionManager.this.rolePermissionList = resultData;
				if (RolePermissionManager.rolePermissionStatusListenerList != null) {
					for (RolePermissionStatusListener listener : rolePermissionStatusListenerList) {
						listener.onRolePermissionUpdated(resultData);
					}
				}
			}

			@Override
			public void onError(String code, String message) {
				Log.d(TAG, "queryUserModuleList failed!" + message);
			}
		});
		queryClassRoleList(new NewAPIObserver<List<ClassRole>>() {
			@Override
			public void onSuccess(String code, String message, List<ClassRole> resultData) {
				// Clearing first means a reply with null data leaves the list empty rather than
				// keeping the old roles.
				getClassRoleList().clear();
				if (resultData != null) {
					getClassRoleList().addAll(resultData);
				}
			}

			@Override
			public void onError(String code, String message) {
				Log.d(TAG, "queryClassRoleList failed!" + message);
			}
		});
	}

	/**
	 * 根据权限id检测是否有权限
	 *
	 * @param permissionId 权限id
	 */
	public boolean checkHaveRolePermissionByPermissionId(String permissionId) {
		boolean result = false;
		List<RolePermission> rolePermissionList = getRolePermissionList();
		for (RolePermission rolePermission : rolePermissionList) {
			if (permissionId.equals(rolePermission.getId())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the first entry whose id equals permissionId, or null when none matches or nothing
	 * is loaded.
	 */
	public RolePermission getRolePermissionByPermissionId(String permissionId) {
		List<RolePermission> rolePermissionList = getRolePermissionList();
		for (RolePermission rolePermission : rolePermissionList) {
			if (permissionId.equals(rolePermission.getId())) {
				return rolePermission;
			}
		}
		return null;
	}

	/**
	 * getChildPermissionByParentId("001", "002", "003")
	 *
	 * @param id 父权限id
	 * @return 属于这个父权限的下级权限集合
	 */
	public List<RolePermission> getChildPermissionByParentId(String... id) {
		List<RolePermission> rolePermissionFilterList = new ArrayList<>();
		List<RolePermission> rolePermissionList = getRolePermissionList();
		for (RolePermission permission : rolePermissionList) {
			for (String s : id) {
				if (permission.getId().startsWith(s)) {
					if (permission.getId().length() == s.length() + 3) {
						rolePermissionFilterList.add(permission);
					}
				}
			}
		}
		return rolePermissionFilterList;
	}

	/**
	 * 检测一个人是不是在这个班级中担任教师
	 *
	 * @param classId 班级id
	 */
	public boolean checkIsTeacherInClass(String classId) {
		boolean result = false;
		List<ClassRole> classRoleList = getClassRoleList();
		for (ClassRole classRole : classRoleList) {
			if (String.valueOf(classRole.getClassId()).equals(classId)) {
				if (3 == classRole.getRoleType()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Sends the logged-in user's id; the observer receives the permission list.
	 */
	private static void queryUserModuleList(NewAPIObserver<List<RolePermission>> httpObserver) {
		APIManager.getApi().queryUserModuleList(ParameterMap.get().put("userId", APIManager.getUserId())
				.build()).compose(APIManager.io_main()).subscribe(httpObserver);
	}

	/**
	 * Sends the token and account from APIManager rather than the user id, and calls queryAppRoles
	 * on the Apis service.
	 */
	private static void queryClassRoleList(NewAPIObserver<List<ClassRole>> httpObserver) {
		APIManager.getApi(Apis.class).queryAppRoles(ParameterMap.get().put("token", APIManager.getToken())
				.put("account", APIManager.getAccount())
				.build()).compose(APIManager.io_main()).subscribe(httpObserver);
	}

	/**
	 * 一级功能配置仓库
	 */
	public final static class Permissions {
	/*↓------↓------↓以下是权限一级分类------↓------↓------↓*/

		public final static String IM      = "001";
		public final static String COMMON  = "002";//常规功能
		public final static String STUDENT_AFFAIRS = "003";//学生事务
		public final static String SCHOOL_AFFAIRS  = "004";
		public final static String FIND    = "005";//发现

	/*↑------↑------↑以下是权限一级分类------↑------↑------↑*/

		/*↓------↓------↓以下是IM功能------↓------↓------↓*/
		public final static String START_GROUPCHAT          = "001001";//发起群聊
		public final static String INVITE_MEMBER_TO_CLASSGROUP    = "001002";//邀请成员加入群聊
		public final static String KICK_MEMBER_FROM_CLASSGROUP    = "001003";//将成员退出群聊
		public final static String INVITE_MEMBER_TO_CLASS         = "001004";//管理 邀请成员 入班
		public final static String MODIFY_CLASS_GROUP_NAME        = "001005";//管理 修改班级名称

		/*↑------↑------↑以下是IM功能------↑------↑------↑*/

		/*↓------↓------↓以下是常规功能------↓------↓------↓*/

		public final static String COMMUNITY         = "002001";
		public final static String INFORM            = "002002";
		public final static String GROWING_ALBUM     = "002003";
		/**
		 * A third-level id whose parent is INFORM "002002", so
		 * getChildPermissionByParentId(INFORM) returns it and getChildPermissionByParentId(COMMON)
		 * does not.
		 */
		public static final String SEND_INFORM       = "002002001";

		/*↑------↑------↑以下是常规功能------↑------↑------↑*/

		/*↓------↓------↓以下是学生事务------↓------↓------↓*/

		public final static String ERRORBOOK     = "003001";
		public final static String CLASS_PARENT  = "003002";

		/*↑------↑------↑以下是学生事务------↑------↑------↑*/

		/*↓------↓------↓以下是教务功能------↓------↓------↓*/

		public final static String CLASS_TEACHER = "004001";

		/*↑------↑------↑以下是教务功能------↑------↑------↑*/

		/*↓------↓------↓以下是发现功能------↓------↓------↓*/

		public static final String INFORMATION        = "005001";
		/**
		 * Third-level ids under INFORMATION "005001".
		 */
		public static final String INFORMATION_DETAIL = "005001001";
		public static final String SCHOOL_DETAIL      = "005001002";

		/*↑------↑------↑以下是发现功能------↑------↑------↑*/

	}
}
