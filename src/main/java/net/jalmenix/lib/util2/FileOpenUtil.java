/*
 * Opens a local file in an installed app that handles its type, using an ACTION_VIEW intent whose
 * MIME type comes from the file extension. openFilePath turns a path string into a File and hands
 * it to openFile. openFile builds a FileProvider content URI on API 24 and above, or a file URI
 * below that, and then starts the activity. If no app accepts the intent, a message dialog offers
 * to send the user to an app market.
 */
package net.jalmenix.lib.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;

public class  FileOpenUtil {

    /***
     * 用系统方式打开文件
     * @param context
     * @param aouthority FileProvider的authority
     * @param file 要打开的文件
     */
    public static void openFile(final Context context,String aouthority,File file)
    {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        // 获取文件的MIME类型
        String mimeType = getMimeType(file);
        //设置intent的data和Type属性
        try{
        	Uri uri = null;

            // From API 24 a file URI cannot be passed to another app, so a content URI is used and
            // the receiving app is granted read access to it.
            if(Build.VERSION.SDK_INT >= 24){
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Throws if the authority has no registered provider or the file lies outside its
				// configured paths; the catch then shows a toast and returns without launching
				// anything.
				uri = FileProvider.getUriForFile(context, aouthority, file);
			}else{
				uri = Uri.fromFile(file);
			}
        	intent.setDataAndType(uri, mimeType);
        
        }catch(Exception e)
        {
            ToastUtil.getInstance().toastInCenter("打开文件失败");
            return;
        }
		
        //跳转
        try
        {
            // Fails when no activity matches the intent, which is the case the dialog handles.
            context.startActivity(intent);
        }
        catch (Exception e)
        {
        	
        	BaseDialogManager.getInstance().showMessageDialog(context, "您的手机无打开此类型的软件，是否去应用市场下载相关软件", "", "", new DialogClickListener()
            {
                @Override
                public void rightClickListener()
                {
                	try {
                	// Extensions in this list, doc and pdf among them, open a market search for a
                	// viewer; any other file just opens the market app.
                	if (getFileExtension(file).equals("doc") || getFileExtension(file).equals("") || getFileExtension(file).equals("pdf") || getFileExtension(file).equals("") || getFileExtension(file).equals("") || getFileExtension(file).equals("")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("market://search?q=WPS"));
                        
                        context.startActivity(viewIntent);

					}else{
						Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setAction(Intent.ACTION_MAIN);
	                    intent.addCategory(Intent.CATEGORY_APP_MARKET);
	                    context.startActivity(intent);
					}
                	} catch (Exception e) {
                		ToastUtil.getInstance().toastInCenter("打开应用市场失败");
                	}
                }

				@Override
				public void leftClickListener() {
				}
            });
        	
        }
    }

    /***
     * 用系统方式打开文件
     * @param context
     * @param strPath 文件的绝对路径
     */
    public static void openFilePath(Context context, String aouthority, String strPath)
    {
        if(strPath!=null)
        {
            File file = new File(strPath);
            openFile(context, aouthority, file);
        }
    }

    private static String getFileExtension(File file)
    {
        String fileName = file.getName();
        // Requiring last > 0 means "report.pdf" gives "pdf", while a name with no dot, or with
        // only a leading dot like ".profile", falls through to the default return.
        int last = fileName.lastIndexOf(".");
        if(last>0)
        {
            return fileName.substring(last+1);
        }
        return "";
    }

    private static String getMimeType(File file)
    {
        String extension = getFileExtension(file);
        // MimeTypeMap returns null for an unknown extension, which leaves the intent with no type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
