package com.sp.vs;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class vs extends Activity {
	
	public static String configText;
	public static String basePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fengshenlaile.cgamex.rzhuandaqian/";
	public static String configPath = basePath + "SpeedConfig.ini";

    public static double readDouble(String path) {
        String ret = "1.0";
        try (FileInputStream inputStream = new FileInputStream(path)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            ret = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Double.valueOf(ret);
    }

    public static void writeDouble(String path, double value) {
        try (FileOutputStream outputStream = new FileOutputStream(path)) {
            outputStream.write((value + "").getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static native void nativeinit(Context ctx);

    public void init(Activity activity) {
    	System.loadLibrary("substrate");
        System.loadLibrary("rtkspeed");
        nativeinit(activity);
        checkFiles(activity);
        i.a().a(activity);
    }

    public void checkFiles(Activity activity) {
        File baseDir = new File(basePath);
        if(!baseDir.exists()){
        	File dataDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data");
        	if(!dataDir.exists()){
        		dataDir.mkdir();
        	}
        	baseDir.mkdir();
        }
        writeDouble(configPath, 1.0);
        // Kill the process if libsubstrate.so does not have the expected MD5
        String md5 = i.a(new File(activity.getApplicationInfo().nativeLibraryDir, "libsubstrate.so"));
        if (!md5.equalsIgnoreCase("D7975B3D811917336265BC7CBA8F890D")) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
