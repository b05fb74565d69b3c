// Stand-in for the image edit library's editor screen (not served): it edits nothing and at once
// answers RESULT_OK with the input path unchanged in "save_file_path".
package com.yjing.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EditImageActivity extends Activity {

    static final String EXTRA_FILE_PATH = "file_path";

    static final String EXTRA_OUTPUT = "extra_output";

    static final String SAVE_FILE_PATH = "save_file_path";

    /** Opens the editor on filePath for outputPath; the answer comes to activity under requestCode. */
    public static void a(Activity activity, String filePath, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(SAVE_FILE_PATH, getIntent().getStringExtra(EXTRA_FILE_PATH));
        setResult(RESULT_OK, result);
        finish();
    }
}
