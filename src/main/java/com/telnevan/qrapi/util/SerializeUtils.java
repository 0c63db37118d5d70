/*
 * Persists the logged-in user's profile bean in the "user" preferences file by Java-serializing it
 * and storing the bytes as a Base64 string under "userinfo". Each update method reads the stored
 * bean, changes one or two fields and writes it back; all but updateAccount then post a refresh
 * event over EventBus carrying the updated bean. An instance also offers typed reads of plain
 * values from the same file.
 */
package com.telnevan.qrapi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelrolio.library.base.Constants;
import com.pelrolio.library.eventbus.EventCenter;
import com.telnevan.qrapi.been.LoginResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.greenrobot.eventbus.EventBus;

public class SerializeUtils {
    private Context context;
    private String name;

    public SerializeUtils(Context context) {
        this.context=context;
        this.name=name;
    }


    /**
     * Requires the context given to the constructor; reads the same "user" file the static methods
     * use.
     */
    public <T> T getValue(String key, Class<T> clazz){
        if (context==null){
            throw new RuntimeException("请先调用带有context，name参数的构造！");
        }
        SharedPreferences sharedPreferences= context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return getValue(key,clazz,sharedPreferences);
    }


    /**
     * o must be Serializable for writeObject to succeed; an IOException is only printed, leaving
     * any earlier value under the key unchanged.
     */
    private static void setObject(Context context, String key, Object o) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(bas);
            os.writeObject(o);
            String userData = new String(Base64.encode(bas.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, userData);
            // commit blocks until the write finishes and returns whether it succeeded; that result
            // is not checked here.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not serialization succeeded.
            try {
                bas.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the key is absent or decoding fails, e.g. a class that cannot be found or
     * a corrupt stream; the cast to T is unchecked, so a stored object of another type shows up
     * later as a ClassCastException in the caller.
     */
    private static <T> T getObject(Context context, String key,  Class<T> clazz) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            String userInfo = sharedPreferences.getString(key, null);
            byte[] userData = Base64.decode(userInfo, Base64.DEFAULT);
            ByteArrayInputStream bai = new ByteArrayInputStream(userData);
            ObjectInputStream oi = null;
            try {
                oi = new ObjectInputStream(bai);
                Object obj = oi.readObject();
                return (T)obj;

            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bai.close();
                    if (oi != null)
                        oi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }



    /**
     * Picks the getter by the requested class and falls back to a zero-like default when the key
     * is missing: 0, empty string, false, 0L or 0f; any other class returns null.
     */
    private <T> T getValue(String key, Class<T> clazz,SharedPreferences sharedPreferences){
            if (clazz == Integer.class){
                int i= sharedPreferences.getInt(key,0);
                return (T)Integer.valueOf(i);
            }else if (clazz == String.class){
                String s= sharedPreferences.getString(key,"");
                return (T)s;
            }else if (clazz == Boolean.class){
                Boolean b= sharedPreferences.getBoolean(key,false);
                return (T)b;
            }else if (clazz == Long.class){
                Long l= sharedPreferences.getLong(key,0l);
                return (T)l;
            }else if (clazz == Float.class){
                float f=sharedPreferences.getFloat(key,0f);
                return(T) Float.valueOf(f);
            }
        return null;
    }

    /**
     * Returns null when nothing has been stored yet.
     */
    public static LoginResult.DataBean getInfoEntity(Context context) {
        return getObject(context, "userinfo", LoginResult.DataBean.class);
    }

    public static void setInfoEntity(Context context, LoginResult.DataBean dataBean) {
        setObject(context, "userinfo", dataBean);
    }

    /**
     * Read-modify-write: if no bean is stored, nothing is written; unlike the other update
     * methods, no refresh event is posted.
     */
    public static void updateAccount(Context context, String account) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setAccount(account);
            setInfoEntity(context, dataBean);
        }
    }

    public static void updateName(Context context, String name) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setName(name);
            setInfoEntity(context, dataBean);
            // Event code EVENT_PERSON_REFRESH carries the updated bean to subscribers. It is posted
            // only after the bean has been committed.
            EventBus.getDefault().post(new EventCenter<LoginResult.DataBean>(Constants.EVENT_PERSON_REFRESH,dataBean));
        }
    }

    /**
     * When no bean is stored, nothing is written and no event is posted.
     */
    public static void updateUserName(Context context, String userName) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setUserName(userName);
            setInfoEntity(context, dataBean);
            EventBus.getDefault().post(new EventCenter<LoginResult.DataBean>(Constants.EVENT_PERSON_REFRESH,dataBean));
        }
    }

    public static void updateIcon(Context context, String icon) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setIcon(icon);
            setInfoEntity(context, dataBean);
            EventBus.getDefault().post(new EventCenter<LoginResult.DataBean>(Constants.EVENT_PERSON_REFRESH,dataBean));
        }
    }

    /**
     * Both fields are changed on one bean and saved in a single write, so subscribers get one
     * event that holds both new values.
     */
    public static void updateUserNameAndIcon(Context context, String userName, String icon) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setUserName(userName);
            dataBean.setIcon(icon);
            setInfoEntity(context, dataBean);
            EventBus.getDefault().post(new EventCenter<LoginResult.DataBean>(Constants.EVENT_PERSON_REFRESH,dataBean));
        }
    }

    public static void updateNameAndIcon(Context context, String name, String icon) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setName(name);
            dataBean.setIcon(icon);
            setInfoEntity(context, dataBean);
            EventBus.getDefault().post(new EventCenter<LoginResult.DataBean>(Constants.EVENT_PERSON_REFRESH,dataBean));
        }
    }

    /**
     * As in updateNameAndIcon, both changes go into one write followed by one event.
     */
    public static void updateNameAndUserName(Context context, String name, String userName) {
        LoginResult.DataBean dataBean = getObject(context, "userinfo", LoginResult.DataBean.class);
        if(dataBean != null) {
            dataBean.setUserName(userName);
            dataBean.setName(name);
            setInfoEntity(context, dataBean);
            EventBus.getDefault().post(new EventCenter<LoginResult.DataBean>(Constants.EVENT_PERSON_REFRESH,dataBean));
        }
    }
}
