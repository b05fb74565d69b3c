/*
 * Adds voice dictation into an EditText, plus a helper that scrolls a ScrollView to keep the
 * focused field above the soft keyboard. onCreate sets up the speech utility, recognizer, dialog
 * and settings store; a subclass then supplies the target field with setEditText and calls
 * startVoiceInput. That method asks for the microphone permission, snapshots the field's text,
 * clears earlier results and applies settings. It then starts either the recognizer dialog or
 * headless listening. Both listeners feed results into appendResult, which keys chunks by sn and
 * rewrites the field as snapshot plus chunks, and onDestroy tears down the recognizer and dialog.
 */
package net.jalmenix.collect.base;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IatBasicActivity extends BizBaseActivity {
    private EditText editText;
    private Toast toast;

    private SpeechRecognizer recognizer;
    private RecognizerDialog recognizerDialog;
    private SharedPreferences prefs;
    /**
     * Holds chunks by their sn value in arrival order; a repeated sn replaces its text but keeps
     * its first place, since LinkedHashMap orders by first insertion.
     */
    private HashMap<String, String> results = new LinkedHashMap<String, String>();

    private String engineType = "cloud";
    private String prefixText;

    /**
     * Return code of the last startListening call; 0 means listening began.
     */
    int errorCode = 0;

    @Override
    protected void initViews() {
        onCreate(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speech utility is created before initRecognizer, so the recognizer and dialog are
        // built after it.
        SpeechUtility.createUtility(IatBasicActivity.this, "appid=YOUR_IFLYTEK_APP_ID");
        Log.d("BasicIatActivity", "onCreate--->");

        initRecognizer();

        // One Toast is reused, so each message replaces the last one's text instead of queueing
        // new toasts.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancel stops any session in progress before destroy releases the recognizer, and the
        // dialog is dismissed before the activity's window goes away.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        if (recognizerDialog != null) {
            recognizerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Requests the record-audio permission, then starts dictation
     */
    public void startVoiceInput() {
        String[] permissions = new String[] {Manifest.permission.RECORD_AUDIO};
        requestPermissionsThen(new PermissionCallback() {
            @Override
            public void onGranted() {
                // Text already in the field is kept as a prefix. Example: the field holds "Note: "
                // and the recognizer returns "hello", so the field becomes "Note: hello".
                prefixText = editText.getText().toString();
                // Clearing drops the previous session's chunks so they are not repeated after the
                // new prefix.
                results.clear();

                // Settings are reapplied on each start, so a changed preference takes effect on
                // the next dictation.
                configureRecognizer();

                // The show-dialog setting defaults to true; only when it is off does the
                // recognizer listen without UI through recognizerListener.
                if (prefs.getBoolean(getString(R.string.pref_key_iat_show), true)) {
                    recognizerDialog.setListener(dialogListener);
                    recognizerDialog.show();
                    showMessage(getString(R.string.text_begin));
                }
                else {
                    errorCode = recognizer.startListening(recognizerListener);
                    // A failed start is only logged, so the user sees no message in that case.
                    if (errorCode != 0) {
                        Log.d("BasicIatActivity", "听写失败,错误码：" + errorCode);
                    }
                    else {
                        showMessage(getString(R.string.text_begin));
                    }
                }
            }

            @Override
            public void onDenied() {
                ToastUtil.getInstance().toastInCenter("您需要在设置中打开权限");
            }
        }, permissions);
    }

    /**
     * Both the recognizer and the dialog report startup through initListener, and settings come
     * from the private com.iflytek.setting preferences.
     */
    private void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(IatBasicActivity.this, initListener);
        recognizerDialog = new RecognizerDialog(IatBasicActivity.this, initListener);
        prefs = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
    }

    public void configureRecognizer() {
        // Passing null for params resets earlier settings before each key is set again.
        recognizer.setParameter("params", null);

        recognizer.setParameter("engine_type", engineType);
        recognizer.setParameter("result_type", "json");

        // en_us selects English with no accent; any other value, mandarin by default, selects
        // Chinese and is passed on as the accent.
        String lang = prefs.getString("iat_language_preference", "mandarin");
        if (lang.equals("en_us")) {
            recognizer.setParameter("language", "en_us");
        }
        else {
            // 设置语言
            recognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            recognizer.setParameter("accent", lang);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", prefs.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", prefs.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", prefs.getString("iat_punc_preference", "1"));

        // 设置音频保存格式和路径
        recognizer.setParameter("audio_format","wav");
        // Every session writes its audio to this one fixed file, so a new dictation replaces the
        // previous recording.
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    /**
     * Rebuilds the whole field on every chunk instead of appending. If the result JSON cannot be
     * parsed, sn stays null, so all such chunks share one null key and each replaces the previous
     * one.
     */
    private void appendResult(RecognizerResult recognizerResult, EditText editText) {
        String text = JsonUtil.extractText(recognizerResult.getResultString());

        String sn = null;

        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        results.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : results.keySet()) {
            resultBuffer.append(results.get(key));
        }
        String resultStr = resultBuffer.toString();
        LogUtils.logInfo("BasicIatActivity", resultStr);
        editText.setText(prefixText + resultStr);
        // Moves the cursor to the end so further typing continues after the dictated text.
        editText.setSelection(editText.getText().toString().length());
    }

    public void showMessage(String message){
        toast.setText(message);
        toast.show();
    }

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("BasicIatActivity", "SpeechRecognizer init() code = " + code);
            // Nonzero init codes are shown to the user; 0 is only logged.
            if (code != 0) {
                showMessage("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            showMessage("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showMessage(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showMessage("结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            Log.d("BasicIatActivity", recognizerResult.getResultString());
            appendResult(recognizerResult, editText);
            Log.d("BasicIatActivity", recognizerResult.getResultString());
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            showMessage("当前正在说话，音量大小：" + i);
            Log.d("BasicIatActivity", "返回音频数据："+bytes.length);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult recognizerResult, boolean isLast) {
			Log.d("BasicIatActivity", recognizerResult.getResultString());
			appendResult(recognizerResult, editText);
			Log.d("BasicIatActivity", recognizerResult.getResultString());
		}

		@Override
		public void onError(SpeechError error) {
			showMessage(error.getPlainDescription(true));
		}
    };

    /**
     * Treats a gap over 100 px between the root height and the visible bottom as an open keyboard.
     * Example: root 1920, visible bottom 1100, focused view top 1000 with height 150. delta is 50,
     * so the view scrolls by 50 and the field's bottom meets the keyboard.
     */
    public void addKeyboardScrollListener(final ScrollView scrollView, final Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                scrollView.getWindowVisibleDisplayFrame(r);

                int heightDiff = scrollView.getRootView().getHeight() - r.bottom;
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    int[] viewLocation = new int[2];
                    View edittext = activity.getCurrentFocus();

                    if (edittext != null) {
                        edittext.getLocationInWindow(viewLocation);
                        int delta = edittext.getHeight() + viewLocation[1] - r.bottom;
                        // Scrolls only when the field's bottom edge lies below the visible bottom,
                        // which also makes delta positive.
                        if (r.bottom < viewLocation[1] + edittext.getHeight()) {
                            // delta is applied as an offset from the current scroll position.
                            scrollView.scrollBy(0, delta);
                        }
                    }
                } else {
                    // With no keyboard the scroll resets to the top, which undoes any offset added
                    // earlier.
                    scrollView.scrollTo(0, 0);
                }
            }
        };
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Must be set before startVoiceInput, since both the prefix snapshot and appendResult read
     * this field.
     */
    public void setEditText(EditText editText){
        this.editText = editText;
    }
}
