/*
 * On an HTTP 401, logs the user out and shows a toast once. This happens only if the session's
 * suppression flag is not yet set and the stored login flag is true. The flag is checked and set
 * under a class-level lock, so concurrent 401s cause a single logout. Nothing here clears the
 * flag.
 */
package retrofit2.adapter.rxjava2;

import com.selmetia.selmetia.base.application.PBApplication;
import com.selmetia.selmetia.base.application.Session;

import io.reactivex.functions.Consumer;
import io.socket.utf8.UTF8;

import java.net.HttpURLConnection;

import org.dranetix.openid.ToastHelper;

public class PBRetryRequestFailureConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        //发现需要重新登录的错误码需要重新登录
        if (throwable instanceof retrofit2.HttpException
                && ((retrofit2.HttpException) throwable).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Session session = Session.sSession;
            synchronized (PBRetryRequestFailureConsumer.class) {
                //已经弹出框时不再弹出
                if (session.mAuthExpiredToastSuppressed) {
                    return;
                }
                //还未登录时不再弹出
                if (!(Boolean) UTF8.getWithoutPre(Boolean.FALSE, "SESSION_HAS_LOGIN")) {
                    return;
                }
                //退出登录并提示
                session.mAuthExpiredToastSuppressed = true;
            }
            // Logout and toast run outside the lock, after the flag is set, so a second 401
            // arriving meanwhile returns early.
            PBApplication.sApplication.logout();
            ToastHelper.show("身份验证已失效,重新登录");
        }
    }
}
