/*
 * Shows the help home page in a WebView, with a PBJSInterface exposed to its scripts as
 * webViewControl, above a search field and a contact button. bindView finds the views and gives
 * the search field and the button each their own PosterTemplateClickListener in mode 3.
 * initViewBeforeDataIntent then configures the WebView and loads the page, so it depends on
 * bindView having set mWvContent.
 */
package com.selmetia.selmetia.app.msg.help;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.PBJSInterface;

public class HelpCenterActivity extends SelmeTiaActivity {

    public TextView mEdtSearch;
    public WebView mWvContent;
    public Button mBtnContact;
    public PBJSInterface mJsInterface;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_help_center;
    }

    @Override
    public final void bindView() {
        mEdtSearch = (TextView) findViewById(R.id.edt_search);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        mBtnContact = (Button) findViewById(R.id.btn_contact);

        mEdtSearch.setOnClickListener(new PosterTemplateClickListener(this, (byte) 3));
        mBtnContact.setOnClickListener(new PosterTemplateClickListener(this, (byte) 3));
    }

    @Override
    public final void initViewBeforeDataIntent() {
        mJsInterface = new PBJSInterface(this, mWvContent);
        WebSettings webSettings = mWvContent.getSettings();
        // Zoom is disabled; the display-controls setting only matters while built-in zoom is on,
        // and it is kept false as well.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); //打开DOM Storage以调用localStorage及sessionStorage
        mWvContent.addJavascriptInterface(mJsInterface, "webViewControl");
        // Math.random() times 100 gives a value in [0, 100), such as a=42.7, so each load requests
        // a different URL and does not reuse a copy cached under the previous one.
        String url = "https://inner.app.example/static/helpIndex.html?a=" + 100 * Math.random();
        mWvContent.loadUrl(url);
    }
}
