/*
 * Responds to the keyboard's editor action for one of three screens, picked by the type byte given
 * at construction, with target cast to the class that type implies. Type 0 hides the cursor of the
 * EditText. Type 1 sends the typed keyword as a help question search, delivers the results to an
 * observer on the main thread, then hides the soft keyboard. Any other value runs an order search
 * with the text from the activity's role search field.
 */
package component.utilities.android.viewer.util;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Help;
import com.selmetia.selmetia.app.msg.help.HelpQuestionSearchActivity;
import com.selmetia.selmetia.app.msg.help.QuestionListObserver;
import com.selmetia.selmetia.app.workbench.order.OrderExecutorSearchActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.dranetix.openid.a;

public final class ViewerEditorActionListener implements TextView.OnEditorActionListener {
    // Selects the screen served: 0 plain EditText, 1 help question search, otherwise order executor search.
    public final byte type;
    /**
     * Must match type: an EditText for 0, a HelpQuestionSearchActivity for 1 and an
     * OrderExecutorSearchActivity otherwise, or the cast throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public ViewerEditorActionListener(KeyEvent.Callback target, byte type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (type) {
            case 0:
                ((EditText) target).setCursorVisible(false);

                return false;
            case 1:
                HelpQuestionSearchActivity activity = (HelpQuestionSearchActivity) target;
                String content = v.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    a.show("请输入关键字");
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("keyword", content);
                    API.ask(Help.class).getQuestions(params).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new QuestionListObserver(activity));
                }
                // Runs whether or not a search was sent.
                KeyboardUtils.hideSoftInput(activity);

                // False leaves the action unconsumed, so the platform's default handling still
                // runs; the default branch returns true to consume it.
                return false;
            default:
                OrderExecutorSearchActivity orderActivity = (OrderExecutorSearchActivity) target;
                content = orderActivity.mEtRoleSearch.getText().toString();
                if (TextUtils.isEmpty(content)) a.show("请输入关键词");
                else orderActivity.doSearch(content);

                return true;
        }
    }
}
