/*
 * Handles the result of the channel's exit flow. A code of -1 or a missing payload ends the
 * process at once. Code 30 ends it unless the payload's "content" is 33, and code 31 shows a
 * confirmation dialog whose positive button ends the process. Other codes do nothing.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

public class LogoutListener implements IDispatcherCb{
    static LogoutListener sInstance = null;
    public static Activity mActivity ;
    /**
     * The Activity is stored only when the first instance is created; later calls ignore their
     * argument and keep that first Activity for the dialog.
     */
    public static LogoutListener getInstance(Activity activity){
        if(sInstance == null){
            mActivity = activity;
            sInstance = new LogoutListener();
        }
        return sInstance;
    }

   @Override
    public void onFinished(int retCode, JSONObject jsonData) {
        UserSystem.LogD("retCode: " + retCode + ", jsonData=" + jsonData);
        if (retCode == -1 || jsonData == null) {
            Cocos2dxHelper.terminateProcess();
            return;
        }

        // optInt gives -1 when "content" is absent or not numeric, so code 30 then takes the quit
        // branch.
        int uiType = jsonData.optInt("content", -1);
        switch (retCode) {
            case 30:
                if (uiType == 33) {
                    UserSystem.LogD("with ui, continue");
                }else {
                    UserSystem.LogD("with ui, quit");
                    Cocos2dxHelper.terminateProcess();
                }
                break;
            case 31:
                // ask the player before quitting
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                builder.setMessage("确定要退出游戏吗?");

                builder.setTitle("");

                builder.setPositiveButton("quit",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The dialog is dismissed before the process is terminated.
                                dialog.dismiss();
                                Cocos2dxHelper.terminateProcess();
                            }
                        });

                builder.setNegativeButton("continue",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing to continue only closes the dialog, and the game keeps
                                // running.
                                dialog.dismiss();
                            }
                        });

                builder.show();
                break;
        }

    }
}
