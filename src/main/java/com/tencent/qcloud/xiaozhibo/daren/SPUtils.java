/*
 * Stores key-value pairs and objects in SharedPreferences. Most methods use the private file
 * FILE_NAME. putParam and getParam pick a typed editor or reader from the value's runtime type.
 * setObjectToShare and getObjectFromShare instead use the default preferences file and store a
 * Java-serialized object as a Base64 string, so remove and clear do not touch them. putObject and
 * getBean store and read objects as Gson JSON strings in FILE_NAME. Writes through putParam,
 * remove and clear go through SharedPreferencesCompat, which prefers apply over commit.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 功能描述：用于保存快速键值对
 */
public class SPUtils {
    /**
     * 首选项文件名称
     */
    public static final String FILE_NAME = "share_data";

    /**
     * Builds a user from separate keys; missing values fall back to mid "0" and empty strings, so
     * a fresh install yields mid "0".
     */
    public static UserBean getUser(Context context) {
        UserBean userBean = new UserBean();
        // Each default is a String, so getParam returns a String and the cast holds as long as
        // these keys were stored as strings.
        userBean.setMid((String) getParam(context, "mid", "0"));
        userBean.setHeaderurl((String) getParam(context, "headerurl", ""));
        userBean.setNickname((String) getParam(context, "nickname", ""));
        userBean.setToken((String) getParam(context, "token", ""));
        userBean.setRecode((String) getParam(context, "reCode", ""));
        userBean.setIs_anchor((String) getParam(context, "is_anchor", ""));
        return userBean;
    }

    /**
     * Uses key "code", which is separate from the "reCode" key read by getUser.
     */
    public static String getReCode(Context context) {
        return (String) getParam(context, "code", "0");
    }

    public static void setReCode(Context context, String code) {
        putParam(context, "code", code);
    }

    /**
     * Writes the same six keys getUser reads, each through its own putParam and apply.
     */
    public static void putUser(Context context, UserBean userBean) {
        putParam(context, "mid", userBean.getMid());
        putParam(context, "headerurl", userBean.getHeaderurl());
        putParam(context, "nickname", userBean.getNickname());
        putParam(context, "token", userBean.getToken());
        putParam(context, "reCode", userBean.getRecode());
        putParam(context, "is_anchor", userBean.getIs_anchor());
    }

    /**
     * 存入数据键值对
     *
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void putParam(Context context, String key, Object value) {
        // Opens a new editor per call, so each putParam is a separate write.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Type check order picks the typed put; for example an Integer 5 goes to putInt, while a
        // Double falls to the last branch and is stored as its toString text.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Value must not be null, since toString is called on it here.
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 保存对象到sp
     *
     * @param mContext
     * @param object   对象
     * @param SP_Key   key
     * @return
     */
    public static boolean setObjectToShare(Context mContext, Object object, String SP_Key) {
        // Default preferences, not FILE_NAME, so clear and remove in this class do not reach keys
        // written here.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A null object removes the key and returns whether that commit succeeded.
        if (null == object) { // 传入空任务时，清空
            return sp.edit().remove(SP_Key).commit();
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);// 这里要保证要存储的Object要实现序列化接口[ Serializable]
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 将字节流编码成base64的字符串
        String objectStr = new String(Base64.encode(baos.toByteArray(),
                Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_Key, objectStr);

        // commit runs synchronously and returns whether the write succeeded, unlike the apply used
        // elsewhere.
        return editor.commit();
    }

    /**
     * 读取SP对象
     *
     * @param mContext
     * @param SP_Key   要读取Object的序列化唯一标识
     * @return
     */
    public static Object getObjectFromShare(Context mContext, String SP_Key) {
        // Reads from the same default preferences file setObjectToShare writes to.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // 创建字节输入流
        ByteArrayInputStream bais;
        // 创建对象输入流，并封装字节流
        ObjectInputStream ois;

        try {
            // 将字符串读取出来，并解码成字节数组
            String objectStr = sp.getString(SP_Key, "");
            // A missing or empty key returns null without decoding anything.
            if (objectStr == null || objectStr.equals("")) { // 当还没有这个任务时，返回空
                return null;
            }
            // Reverses setObjectToShare: Base64 decode, then Java deserialization.
            byte[] buffer = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
            bais = new ByteArrayInputStream(buffer);
            ois = new ObjectInputStream(bais);
            // 读取字节流，并读取成对象
            Object object = ois.readObject();
            bais.close();
            ois.close();

            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取出数据键值对
     *
     * @param context      上下文
     * @param key          键
     * @param defaultValue 该键不存在时返回该值
     * @return 键值对对应的值，默认值类型不受支持时返回null
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        // The branch is chosen by the default's runtime type, so the default also decides the
        // return type; a null or unsupported default returns null without reading.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultValue instanceof String) {
            // If the key holds a different type than the default, SharedPreferences throws
            // ClassCastException.
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * Stores the object as a JSON string in FILE_NAME through putParam.
     */
    public static void putObject(Context context, String key, Object obj) {
        putParam(context, key, new Gson().toJson(obj));
    }

    /**
     * Reads JSON written by putObject; an absent key passes null to Gson, which returns null.
     */
    public static <T> T getBean(Context context, String key, Class<T> beanClz) throws Exception {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return new Gson().fromJson(sharedPreferences.getString(key, null), beanClz);
    }



    /**
     * 移除某个key值已经对应的值
     *
     * @param context 上下文
     * @param key     键
     */
    public static void remove(Context context, String key) {
        // Affects only FILE_NAME, not objects stored with setObjectToShare.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有内容
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        // Clears every key in FILE_NAME, including the user keys putUser wrote.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param context 上下文
     * @param key     键
     * @return 某个key对应的值是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context 上下文
     * @return 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        // Returns only FILE_NAME's entries, with values in their stored types.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    /**
     * Returns true on every call, without reading any stored state.
     */
    public static boolean checkLoginState() {

        return true;
    }


    /**
     * @class 兼容高版本的SharedPreferences类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads and reused for every write.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * @功能描述 反射查找apply()的方法
         * @return 反射找到方法返回该方法的method，否则返回null
         */
        private static Method findApplyMethod() {
            // Uses reflection to get Editor.apply; a missing method yields null and every write
            // then uses commit.
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * @功能描述 如果找到apply()的方法则用apply的方法提交，否则使用commit方法提交
         * @param editor 编辑者
         */
        public static void apply(SharedPreferences.Editor editor) {
            // apply writes in the background; if it is missing or its invoke fails, the code falls
            // through to commit.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
