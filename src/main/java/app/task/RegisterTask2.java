package app.task;

import android.content.Context;

import com.mobile.zhichun.free.model.RegisterRequest;
import com.mobile.zhichun.free.model.Result;

/**
 * Registration after a social log-in: the same request as {@link RegisterTask} to
 * /access/open/register, without an avatar upload (the request already holds the head image URL of
 * the social account).
 */
public class RegisterTask2 extends RegisterTask {

    private final RegisterListener registerListener;

    public interface RegisterListener {
        void onRegisterStart();
        void onRegisterCancel();
        void onRegisterResult(Result result);
    }

    public RegisterTask2(Context context, RegisterListener listener, RegisterRequest request) {
        super(context, null, request, null);
        this.registerListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (registerListener != null) {
            registerListener.onRegisterStart();
        }
    }

    @Override
    protected void onCancelled() {
        if (registerListener != null) {
            registerListener.onRegisterCancel();
        }
    }

    /**
     * Every reply, success or not, goes to onRegisterResult; the listener checks the status.
     */
    @Override
    protected void deliverResult(Result result) {
        if (registerListener != null) {
            registerListener.onRegisterResult(result);
        }
    }
}
