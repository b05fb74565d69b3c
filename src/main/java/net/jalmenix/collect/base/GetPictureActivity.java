/*
 * Lets the user pick a photo from the gallery or take one with the camera, then hands back a local
 * file path. onCreate reads the size bounds and edit flag, builds one per-run fileName and shows
 * an action sheet. The chosen intent returns to onActivityResult under request code 1000 or 2000,
 * and both branches pass a source path to deliverImage. deliverImage compresses the image into
 * .jalmenix/ and undoes any EXIF rotation, then either returns the path or opens the editor under
 * code 3000. A non-OK result, a cancelled sheet or a failed gallery lookup finishes the activity
 * without setting a result.
 */
package net.jalmenix.collect.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.yjing.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

import net.jalmenix.base.BaseActivity;
import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DeviceUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.compress.ImageCompressor;

/**
 *
 * 选择图片，如果选择了编辑则编辑框中选择完图片点确定返回方法同相册/照相
 * 参数                extra_height
 *                   extra_width
 *                   extra_is_edit_image:true/false
 * 编辑框中返回         intent.getStringExtra("save_file_path")
 */
public class GetPictureActivity extends BaseActivity {

    
    /**
     * Longest allowed height and width passed to the compressor; these defaults apply only when
     * the launching intent lacks extra_height or extra_width.
     */
    private int       height    = 1100;
    private int       width     = 700;
    
    /**
     * When true the processed image goes to the editor before returning; otherwise its path is
     * returned at once.
     */
    private boolean        isEdit = false;
    /**
     * External storage root with a trailing slash, so later code can append a file name or
     * .jalmenix/ directly.
     */
    private String storageDir;
    private String fileName = "";
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getpicture_layout);
        
        // One name serves both as the camera output file in storageDir and as the compressed file
        // name under .jalmenix/. Device id plus millisecond timestamp keeps names apart across
        // devices and runs.
        fileName = DeviceUtils.getDeviceUniqueId(BaseApplication.getApplication()) + "_" + System.currentTimeMillis();
        
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        storageDir = Environment.getExternalStorageDirectory().toString() + "/";
        
        Intent intent = getIntent();
        
        // The defaults here repeat the field initial values, so a missing extra leaves the bounds
        // at 1100 by 700 and editing off.
        if (getIntent() != null) {
            height = intent.getIntExtra("extra_height", 1100);
            width = intent.getIntExtra("extra_width", 700);
            isEdit = intent.getBooleanExtra("extra_is_edit_image", false);
        }
        
        // The sheet opens at once; the activity ends only through a result, a cancel or a failure.
        showPickDialog();
    }
    
    private void showPickDialog() {
        String[] items = { "相册选择", "拍照上传" };
        
        ActionSheet.createBuilder(this, getSupportFragmentManager(), true)
                .setOtherButtonTitles(items).setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                            int index) {
                        // Index follows the items array: 0 is the gallery entry and 1 the camera
                        // entry.
                        if (index == 0) {
                            pickFromGallery();
                        } else if (index == 1) {
                            openCamera();
                        }
                    }

					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						LogUtils.logInfo("info", "isCancel ==  " + isCancel);
						// Only a cancel ends the activity here; after a button pick it stays open
						// to receive the picker's result.
						if (isCancel) {
							finish();
						}
					}
                }).show();
    }

    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1000 routes the picked content URI to the gallery branch of
        // onActivityResult.
        startActivityForResult(intent, 1000);
    }
    
    /**
     * Picks a 1024-based unit from the base-1024 logarithm and formats with at most one decimal.
     * Example: for 1536 the log ratio is about 1.06, truncated to 1, and 1536/1024 = 1.5, giving
     * "1.5 KB"; 500 gives "500 B"; zero or negative gives "0" with no unit.
     */
    public String formatFileSize(long size) {
        String ret = "";
        if (size <= 0) {
            ret = "0";
        } else {
            final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            ret = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        return ret;
    }

    @Override
    public void openCamera()
    {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture straight to storageDir + fileName, the same path the 2000
        // branch later reads, so no returned data is needed to find it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(storageDir + fileName)));
        startActivityForResult(intent, 2000);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, camera or editor,
        // closes this activity.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    try {
                        // A content resolver query yields the picked row; when it returns null the
                        // URI is treated as a plain file URI instead.
                        Cursor cursor = this.getContentResolver().query(data.getData(), null, null, null, null);
                        if (cursor == null) {
                            String path = data.getDataString().replace("file://", "");
                            if (path != null) {
                                deliverImage(path);
                            }
                        } else {
                            String filePath;
                            try {
                                // Only the first row is read; the finally block closes the cursor
                                // even if the column lookup throws, and the outer catch then logs
                                // and finishes.
                                cursor.moveToFirst();
                                filePath = cursor.getString(cursor.getColumnIndex("_data"));
                            } finally {
                                cursor.close();
                            }
                            deliverImage(filePath);
                        }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                        finish();
                    }
                }
            } else if (requestCode == 2000) {
                // Nothing is read from data here; the picture sits at the path openCamera gave in
                // EXTRA_OUTPUT.
                deliverImage(storageDir + fileName);
            } else if (requestCode == 3000) {
                // The editor's saved path arrives as save_file_path; a blank value ends the
                // activity without a result.
                String selectFilePath = data.getStringExtra("save_file_path");
                if (!FormatUtil.isBlank(selectFilePath)) {
                    returnResult(selectFilePath);
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }
    
    private void deliverImage(String path) {
        // Every source is re-encoded into .jalmenix/ under fileName, bounded by height and width, so
        // the path returned never points at the caller's original file.
        File file = new ImageCompressor.Builder(this)
                .setQuality(100)
                .setMaxHeight(height)
                .setMaxWidth((float)width)
                .setDestinationDirectoryPath(storageDir + ".jalmenix/")
                .setFileName(fileName)
                .build()
                .compressToFile(new File(path));

        LogUtils.logInfo("size", "height=" + height + ":width=" + width);
        LogUtils.logInfo("Compressor", formatFileSize(file.length()));
        Bitmap bitmap = null;
        LogUtils.logInfo("filePath", file.getAbsolutePath());
        // The compressed file is decoded only so it can be rotated; if decoding yields null, the
        // file is returned as compressed with no rotation step.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        String fileNameNew = file.getName();
        if (bitmap != null) {
            // Orientation is read from the compressed file; a tag of 90, 180 or 270 degrees leads
            // to rotating the pixels and rewriting that same file.
            int degrees = readExifRotation(file.getAbsolutePath());
            LogUtils.logInfo("options", "旋转角度=====" + " " + degrees);
            if (degrees != 0) {
                bitmap = rotateBitmap(bitmap, degrees);
                // Rewriting under the same name keeps the path built below valid whether or not a
                // rotation happened.
                saveBitmap(storageDir + ".jalmenix/", fileNameNew, bitmap);
            }
        }

        // The path is rebuilt from the destination directory and the compressed file's name,
        // matching where the compressor was told to write.
        if (isEdit) {
            startEditImage(storageDir + ".jalmenix/" + fileNameNew);
        } else {
            returnResult(storageDir + ".jalmenix/" + fileNameNew);
        }
    }

    /**
     * Rotates with filtering into a new bitmap. On OutOfMemoryError the source comes back
     * unrotated. The source is recycled only when a different bitmap was returned, since
     * createBitmap may hand back the source itself, so callers must use only the returned bitmap
     * afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap canvasBitmap = null;
        try {
            canvasBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError e) {
            LogUtils.logWarning("exception", e.getMessage());
        }

        if (null == canvasBitmap) {
            canvasBitmap = source;
        }
        if (source != canvasBitmap) {
            source.recycle();
        }

        return canvasBitmap;
    }

    private void startEditImage(String filePath) {
        // Passes the same path twice with request code 3000, the branch of onActivityResult that
        // reads save_file_path.
        EditImageActivity.a(this,filePath, filePath, 3000);
    }
    
    /**
     * Writes bitmap as path/filePath at quality 100. It uses PNG only when the text after the last
     * dot is exactly png; a name without a dot makes the whole name the suffix, so it is saved as
     * JPEG. A null path or bitmap skips the write, and failures are only logged.
     */
    private void saveBitmap(String path, String filePath, Bitmap bitmap) {
        OutputStream stream = null;
        if (null != path && bitmap != null) {
            try {
                File filePathFile = new File(path);
                if (!filePathFile.exists()) {
                    // mkdir creates only the last directory level, so the parent of path must
                    // already exist.
                    filePathFile.mkdir();
                }
                File file = new File(filePathFile.toString() + "/" + filePath);
                
                stream = new FileOutputStream(file);
                String fileName = file.getName();
                String fileSuffix = fileName.substring(fileName.lastIndexOf('.') + 1);
                if ("png".equals(fileSuffix)) {
                    bitmap.compress(CompressFormat.PNG, 100, stream);
                } else {
                    bitmap.compress(CompressFormat.JPEG, 100, stream);
                }
                
                LogUtils.logInfo("filePath", file.getAbsolutePath());
                
            } catch (Exception e) {
                LogUtils.logException(e);
                return;
            } finally {
                if (null != stream) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        LogUtils.logException(e);
                    }
                }
            }
        }
        return;
    }

    /**
     * The caller reads the final image path from extra_image_path; every flow that ends with an
     * image finishes through here.
     */
    private void returnResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra("extra_image_path", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Maps the EXIF orientation tag to degrees; flipped, transposed, missing or unreadable tags
     * all give 0, so no rotation is applied.
     */
    private int readExifRotation(String path) {
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return degrees;
    }
    
}
