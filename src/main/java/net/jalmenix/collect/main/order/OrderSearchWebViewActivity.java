/*
 * Turns the web view screen into a search page: a search box offers completions from the server in
 * a dropdown, and a chosen or typed keyword loads a search page URL into the web view. Typing
 * hides the web view and requests completions, while Enter or picking a completion dismisses the
 * dropdown and runs the search. Replies arrive in onJsonSuccess, which refills the shared
 * suggestions list and shows or hides the popup. Opening an order or problem detail starts that
 * screen for a result, and an OK result closes this screen too.
 */
package net.jalmenix.collect.main.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.view.SpinnerPopupWindow;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 从搜索框跳到WebView的搜索界面
 */

public class OrderSearchWebViewActivity extends WebViewLoadActivity {

    private YWEditText searchEdit;
    private YWTextView cancelView;
    private SpinnerPopupWindow suggestPopup;
    /**
     * Tracks whether this class has shown the dropdown, so dismiss is called only on a popup known
     * to be open.
     */
    private boolean popupShowing;

    /**
     * The same list object is handed to the popup when it is built; onJsonSuccess clears and
     * refills it in place rather than replacing it.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * False only between picking a completion and the text change that its setText then fires, so
     * that change sends no new completion request.
     */
    private boolean searchOnChange = true;

    // 设置Bar中的内容
    private void refreshBar() {
        // The web view stays hidden until a search page finishes loading, and the keyboard opens
        // on the search box right away.
        webView.setVisibility(View.GONE);
        showKeyboardFor(searchEdit);

        cancelView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides stale results; the flag is reset after every change, so only the
                // one programmatic setText is skipped.
                if (webView.getVisibility() == View.VISIBLE)
                    webView.setVisibility(View.GONE);
                if (searchOnChange) {
                    ApiRequests.completeSearchWorkOrders(OrderSearchWebViewActivity.this, searchEdit.getText().toString().trim());
                }
                searchOnChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter on a blank box only refreshes completions; with text it closes the
                    // dropdown and loads results for the trimmed keyword.
                    if (FormatUtil.isBlank(searchEdit.getText().toString())) {
                        hideKeyboard();
                        ApiRequests.completeSearchWorkOrders(OrderSearchWebViewActivity.this, searchEdit.getText().toString().trim());
                    } else {
                        onPaySuccess();
                        searchWeb(searchEdit.getText().toString().trim());
                    }
                }
                return false;
            }
        });

        // Posted to the view's message queue so it runs after this setup returns; the popup is
        // created before the first completion request, with an empty keyword, is sent.
        searchEdit.post(new Runnable() {
            @Override
            public void run() {
                suggestPopup =
                        new SpinnerPopupWindow(OrderSearchWebViewActivity.this, DisplayUtils.screenWidth, suggestions, new SpinnerPopupWindow.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String value) {
                                onPaySuccess();
                                searchOnChange = false;
                                // setText here fires onTextChanged, which is why searchOnChange is
                                // cleared just before it; the cursor is then moved to the end of
                                // the value.
                                searchEdit.setText(value);
                                searchEdit.setSelection(value.length());
                                searchWeb(value);
                            }
                        });
                ApiRequests.completeSearchWorkOrders(OrderSearchWebViewActivity.this, "");
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The web view is shown only once a page finishes, undoing the GONE set while
                // typing.
                hideLoading();
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onPaySuccess() {
        hideKeyboard();
        if (null != suggestPopup && popupShowing) {
            suggestPopup.dismiss();
            popupShowing = false;
        }
    }

    // 搜索内容
    private void searchWeb(String key) {
        if (OrderConfig.getInstance().isEnabled()) {
            return;
        }
        showLoading();
        String encodedKey;
        // The keyword is URL-encoded as UTF-8 for the query string, so "a b" becomes "a+b"; if the
        // charset is unsupported, the raw key is used as it is.
        try {
            encodedKey = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKey = key;
        }
        String url = OrderConfig.getInstance().getSearchPageUrl() + "?keywords=" + encodedKey;
        webView.loadUrl(url);
    }

    @Override
    protected void onTotalCount(String value) {
        getTopBar().setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_anim, R.anim.order_exit);
    }

    @Override
    public void onOrderDetail(String url) {
        Intent intent = new Intent(this, OrderDetailWebViewActivity.class);
        Bundle bundle = getIntent().getExtras();
        // Extras from the launching intent are forwarded to the detail screen only when extra_from
        // is chat.
        if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from"))
                && "chat".equals(bundle.getString("extra_from"))) {
            intent.putExtras(bundle);
        }
        intent.putExtra("webviewUrl", url);
        intent.putExtra("webviewStyle_blue", true);
        // Request code 95 marks an order detail and 96 a problem detail; onActivityResult closes
        // this screen when either one returns OK.
        startActivityForResult(intent, 95);
    }

    @Override
    public void onProbDetail(String url) {
        Intent intent = new Intent(this, QuestionDetailWebViewActivity.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from"))
                && "chat".equals(bundle.getString("extra_from"))) {
            intent.putExtras(bundle);
        }
        intent.putExtra("webviewUrl", url);
        intent.putExtra("webviewStyle_blue", true);
        startActivityForResult(intent, 96);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from one of the two detail screens closes this one; a cancel or any
        // other request code leaves the search open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 95 || requestCode == 96) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelView) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != suggestPopup && popupShowing) {
            suggestPopup.dismiss();
            suggestPopup = null;
            popupShowing = false;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> body = responseData.getResponseBody();
        // Only completion replies with a non-empty body are handled, and the list is rebuilt from
        // completeList each time, so old entries never mix with new ones.
        if ("QASSearchComplete".equals(requestConfig.getServiceCode()) && !FormatUtil.isEmpty2(body)) {
            suggestions.clear();
            List<String> arr = (List) body.get("completeList");
            for (String item : arr) {
                suggestions.add(item);
            }
            // An empty completion list closes the dropdown; otherwise the popup is refreshed and
            // shown 10 pixels below the search box.
            if (suggestions.isEmpty()) {
                if (null != suggestPopup && popupShowing) {
                    suggestPopup.dismiss();
                    popupShowing = false;
                }
            } else {
                suggestPopup.refresh();
                suggestPopup.showAsDropDown(searchEdit, 0, 10);
                popupShowing = true;
            }
        }
    }

    @Override
    public String getSearchTip() {
        // Returns "1" when the screen was launched with extra_from set to chat and "0" otherwise;
        // the same check decides whether extras are forwarded to the detail screens.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from"))
                && "chat".equals(bundle.getString("extra_from"))) {
            return "1";
        }
        return "0";
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();
        // The search bar views must be found before refreshBar runs, because it attaches listeners
        // to them.
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchEdit = (YWEditText) findViewById(R.id.et_search);
        cancelView = (YWTextView) findViewById(R.id.tv_cancel);
        searchLayout.setVisibility(View.VISIBLE);
        refreshBar();
    }
}
