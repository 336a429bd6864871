/*
 * Shows long-duration toasts from either a message string or a string resource ID, using the
 * caller's context.
 */
package com.bralazo.che.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    
    public static void showToast(Context ctx, String msg){
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }
    
    public static void showToast(Context ctx, int resId){
        Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show();
    }
}
