/*
 * Hosts a rich-text editing page in a WebView and drives it by running JavaScript calls on the
 * page's RE object. Each setter builds a script and hands it to exec. exec runs the script at once
 * if the page has loaded, or queues it until onPageFinished flushes the queue in order. Edits
 * typed in the page come back through the RichEditorBridge interface into html, which getHtml
 * returns without asking the page.
 */
package net.jalmenix.collect.widget.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * WebView rich-text editor over assets/rich_editor.html, a contenteditable page driven by its RE
 * script. getHtml answers the last html set here or typed in the page.
 */
public class RichEditor extends WebView {

    /**
     * It is volatile because the page's bridge calls write it on a WebView background thread while
     * getHtml reads it from elsewhere.
     */
    private volatile String html = "";
    private boolean ready = false;
    /** Scripts asked for before the page has loaded, run once it has. */
    private final List<String> pending = new ArrayList<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                // Runs the queued scripts in the order they were requested, now that ready lets
                // exec load them directly.
                for (String script : pending) {
                    exec(script);
                }
                pending.clear();
            }
        });
        loadUrl("file:///android_asset/rich_editor.html");
    }

    /** Called by the page on every edit. */
    @JavascriptInterface
    public void onTextChange(String text) {
        html = text;
    }

    private void exec(String script) {
        if (ready) {
            // A javascript: URL is percent-decoded before it runs, so each literal % is escaped to
            // %25 to reach the script unchanged.
            loadUrl("javascript:" + script.replace("%", "%25"));
        } else {
            pending.add(script);
        }
    }

    private void command(String name, String value) {
        // JSONObject.quote yields a quoted, escaped string literal, so names and values containing
        // quotes or newlines cannot break the script.
        exec("RE.exec(" + JSONObject.quote(name) + "," + JSONObject.quote(value) + ");");
    }

    public void setHtml(String contents) {
        // null is stored as "" so that getHtml never returns null after this call. html is updated
        // at once even if the page has not loaded yet.
        html = contents == null ? "" : contents;
        exec("RE.setHtml(" + JSONObject.quote(html) + ");");
    }

    public String getHtml() {
        return html;
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + JSONObject.quote(placeholder) + ");");
    }

    public void setFontSize(int px) {
        exec("RE.setBaseStyle('fontSize','" + px + "px');");
    }

    public void setTextColor(int color) {
        // Drops the alpha byte and prints six hex digits, so 0xFF336699 becomes "#336699".
        exec("RE.setBaseStyle('color','" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    public void setBold() {
        command("bold", "");
    }

    public void setHeading(int level) {
        command("formatBlock", "<h" + level + ">");
    }

    public void setBullets() {
        command("insertUnorderedList", "");
    }

    public void setNumbers() {
        command("insertOrderedList", "");
    }

    public void setAlignLeft() {
        command("justifyLeft", "");
    }

    public void setAlignCenter() {
        command("justifyCenter", "");
    }

    public void setAlignRight() {
        command("justifyRight", "");
    }

    public void undo() {
        command("undo", "");
    }

    public void redo() {
        command("redo", "");
    }

    public void insertImage(String url, String alt) {
        exec("RE.insertImage(" + JSONObject.quote(url) + "," + JSONObject.quote(alt) + ");");
    }

    public void insertLink(String href) {
        exec("RE.insertLink(" + JSONObject.quote(href) + ");");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }
}
