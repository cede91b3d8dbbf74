/*
 * Opens a link chosen in the app. http and https links open in BridgeWebViewActivity with the
 * given title. Links on the app's custom scheme are handed to Android as an ACTION_VIEW intent.
 * Either path sends the user to LoginActivity instead when the link needs a token that UserModel
 * does not hold.
 */
package com.quadetec.shun.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.BridgeWebViewActivity;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;

import timber.log.Timber;

public class SchemeUtils {

    /**
     * 处理网页链接和自定义scheme的跳转
     */
    public static void startLink(Activity context, String link, String title) {
        Timber.d("link-->%s", link);
        // Only links starting with "http" (which includes https) or "quadetec" are handled; any
        // other link is ignored without feedback. A null link throws here.
        if (link.startsWith("http")) {
            // 如果链接的结尾是?login，应该是需要登录的网页才能显示的
            if (link.endsWith("?login") && TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                ToastUtils.showShort("请登录");
                Router.newIntent(context).to(LoginActivity.class).launch();
            } else {
                Router.newIntent(context).putString(RouterConstants.BridgeWebViewActivity_title, title).putString(RouterConstants.BridgeWebViewActivity_url, link).to(BridgeWebViewActivity.class).launch();
            }
        } else if (link.startsWith("quadetec")) {
            if (checkSchemeToken(link)) {
                ToastUtils.showShort("请登录");
                Router.newIntent(context).to(LoginActivity.class).launch();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                PackageManager packageManager = context.getPackageManager();
                // resolveActivity checks that some activity accepts the intent before it is
                // started. Calling startActivity with no matching handler would throw
                // ActivityNotFoundException, so an unsupported link shows a toast instead.
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.showShort("暂不支持跳转到该地址");
                    Timber.e("暂不支持跳转到该地址");
                }
            }
        }
    }

    // 自己检查登录状态：
    private static boolean checkSchemeToken(String link) {
        // Returns true, meaning login is required, only when the link's path is exactly "/order"
        // or "/company" and no token is stored. Subpaths such as "/order/1", other paths, and
        // these paths with a token all return false.
        Uri schemeUri = Uri.parse(link);
        String token = UserModel.getInstance().getToken();
        if (TextUtils.equals(schemeUri.getPath(), "/order") && TextUtils.isEmpty(token)) {  // 订单页面需要登录才能进入
            return true;
        }
        if (TextUtils.equals(schemeUri.getPath(), "/company") && TextUtils.isEmpty(token)) {  // 公司页面需要登录才能进入
            return true;
        }
        return false;
    }
}
