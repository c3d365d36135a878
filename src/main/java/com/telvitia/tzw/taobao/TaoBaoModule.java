/*
 * Exposes Alibaba Baichuan login and logout to React Native JavaScript, plus a check for whether
 * the Taobao app's data directory exists. Login and logout report their outcome only through
 * toasts and log lines, not back to JavaScript. Only the install check returns a value, through a
 * callback.
 */
package com.telvitia.tzw.taobao;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.io.File;

public class TaoBaoModule extends ReactContextBaseJavaModule {
     /**
      * Used as the toast context inside the login and logout callbacks.
      */
     private ReactApplicationContext context;



  public TaoBaoModule(ReactApplicationContext reactContext) {
    super(reactContext);
     this.context = reactContext;

  }

   @Override
   public String getName() {
     // JavaScript reaches this module as NativeModules.TaoBaoModules, so changing this string
     // breaks callers.
     return "TaoBaoModules";
   }


   @ReactMethod
   public void intoLogin(){

         // 启动SDK的授权与登录
       AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
           @Override
           public void onSuccess(int loginResult, String openId, String userNick) {
               //登录成功
               Toast.makeText(context, "授权成功 ", Toast.LENGTH_LONG).show();
               // Reads the session from the SDK singleton after success rather than using the
               // callback's openId and userNick arguments.
               Log.d("--获取淘宝用户信息","获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
               String json = new Gson().toJson(AlibcLogin.getInstance().getSession());
               Log.d("--获取淘宝用户信息","获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
              String taobaoName=AlibcLogin.getInstance().getSession().openId;
               Log.d("--淘宝名称图片：",AlibcLogin.getInstance().getSession().nick+
                       AlibcLogin.getInstance().getSession().avatarUrl);
           }

           @Override
           public void onFailure(int code, String msg) {
               // Code and message are joined with no separator, so code 10 with "cancel" logs
               // "10cancel".
               Log.d("--获取淘宝用户信息失败", code + msg);
               Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
           }
       });

   }

    @ReactMethod
    public void logout(){


        // 取消授权并退出登录
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
               Toast.makeText(context,"授权取消",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(context,"授权取消失败",Toast.LENGTH_LONG).show();
            }
        });

    }

    @ReactMethod
    public void checkTaobaoExist(Callback process){
        String pakageName="com.taobao.taobao";
        // Builds the path /data/data/com.taobao.taobao and treats its existence as Taobao being
        // installed.
        File taobaoAppFile = new File("/data/data"+"/"+pakageName);
        // Invokes the callback once with a single boolean argument.
        process.invoke(taobaoAppFile.exists());
    }




}
