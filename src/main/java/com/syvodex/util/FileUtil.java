/*
 * Works out two storage roots, the app's private files directory and an "empire" folder on
 * external storage, and builds "Resources" and "download" subdirectories under each. The static
 * CURR_LOG_TYPE picks which root the directory getters use, creating the directory on first use.
 * init must run first, because the path fields stay null until a context is available. The rest
 * are file helpers: existence checks, recursive deletion, moving, reading a whole file, filtered
 * listing, size comparison against packaged assets or raw resources, and an appended debug log
 * under the resource directory.
 */
package com.syvodex.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FileUtil {
	/**
	 * Set only by init; holds the resource directory path with no trailing separator, and
	 * getResFileDir adds one.
	 */
	private static String RES_PATH_MEMORY_DIR = null;
	private static String RES_PATH_SDCARD_DIR = null;

	private static final int SDCARD_TYPE = 0;
	private static final int MEMORY_TYPE = 1;

	/**
	 * Download directories for each root, also filled only by init and read by getDownloadFile and
	 * getDataFile.
	 */
	private static String _download_memory_path = null;
	private static String _download_sdcard_path = null;

	/**
	 * Shared switch read by every path getter: SDCARD_TYPE (0) selects the external paths and
	 * MEMORY_TYPE (1) the internal ones.
	 */
	private static int CURR_LOG_TYPE = SDCARD_TYPE;

	public static void init() {

		Cocos2dxActivity context = AppUtil.getContext();
		if(context == null) {
			return;
		}
		// Gives, for example, "<filesDir>/Resources" and "<external>/empire/Resources" for the two
		// resource roots.
		String lstrMemoryPath = context.getFilesDir().getAbsolutePath();
		String lstrSdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "empire";
		RES_PATH_MEMORY_DIR = lstrMemoryPath + File.separator + "Resources";
		RES_PATH_SDCARD_DIR = lstrSdcardPath + File.separator + "Resources";

		_download_memory_path = lstrMemoryPath + File.separator + "download";
		_download_sdcard_path = lstrSdcardPath + File.separator + "download";
		
		// Starts on external storage only when it is mounted at init time; a later unmount does
		// not change this value by itself.
		CURR_LOG_TYPE = getCurrentDiskType();
	}

	/**
	 * Reports external storage when its state is MEDIA_MOUNTED and internal storage in every other
	 * state.
	 */
	public static int getCurrentDiskType() {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return MEMORY_TYPE;
		} else {
			return SDCARD_TYPE;
		}
	}

	/**
	 * A request for external storage falls back to internal when it is not mounted, and any value
	 * other than 0 or 1 leaves the current type as it is.
	 */
	public static void setCurrentDiskType(int aiType) {
        if (MEMORY_TYPE == aiType) {
            CURR_LOG_TYPE = MEMORY_TYPE;
        } else if(SDCARD_TYPE == aiType) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                CURR_LOG_TYPE = MEMORY_TYPE;
            } else {
                CURR_LOG_TYPE = SDCARD_TYPE;
            }
        }
	}

	public static String getResFileDir() {

		String lstrResPathFileDir;
		if (CURR_LOG_TYPE == MEMORY_TYPE) {
			lstrResPathFileDir = RES_PATH_MEMORY_DIR;
		} else {
			lstrResPathFileDir = RES_PATH_SDCARD_DIR;
		}
		File lfSampleDir = new File(lstrResPathFileDir);
		// Creates the directory and any missing parents, so callers can write into the returned
		// path at once.
		if (!lfSampleDir.isDirectory()) {
			lfSampleDir.mkdirs();
		}
		return lstrResPathFileDir + File.separator;
	}
	public static boolean FindFile(String astrFilePath){
		if(astrFilePath==null){
			return false;
		}
		File lFile = new File(astrFilePath);
		return lFile.exists();
	}
	/**
	 * Empties a directory but keeps the directory itself, using deleteDirectroy for each child; a
	 * plain file passed in is deleted.
	 */
	public static void deleteSubDirectroy(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File [] files = file.listFiles();
				for(int i=0;i<files.length;i++){
					deleteDirectroy(files[i]);
				}
			}
		}
	}
	/**
	 * Removes a file or a whole tree depth first.
	 */
	public static void deleteDirectroy(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File [] files = file.listFiles();
				for(int i=0;i<files.length;i++){
					deleteDirectroy(files[i]);
				}
				// Runs after the loop because File.delete removes a directory only once it is
				// empty.
				file.delete();
			}
		}
	}
	/**
	 * Deletes only the direct entries of the active resource directory and leaves the directory
	 * itself in place.
	 */
	public static void deleteResFile() {
		String lstrResFileDir = "";

		if (CURR_LOG_TYPE == MEMORY_TYPE) {
			lstrResFileDir = RES_PATH_MEMORY_DIR;
		} else {
			lstrResFileDir = RES_PATH_SDCARD_DIR;
		}

		File lfSrcDir = new File(lstrResFileDir);
		if (lfSrcDir != null) {
			if (lfSrcDir.isDirectory()) {
				File[] logFiles = lfSrcDir.listFiles();
				for (final File logFile : logFiles) {
					logFile.delete();
				}
			}
		}
	}

	/**
	 * Returns the active download directory with a trailing separator, creating it if it is
	 * missing.
	 */
	public static String getDownloadFile() {

		String lstrResPathFileDir;
		if (CURR_LOG_TYPE == MEMORY_TYPE) {
			lstrResPathFileDir = _download_memory_path;
		} else {
			lstrResPathFileDir = _download_sdcard_path;
		}

		File lfSampleDir = new File(lstrResPathFileDir);
		if (!lfSampleDir.isDirectory()) {
			lfSampleDir.mkdirs();
		}
		return lstrResPathFileDir + File.separator;
	}


	/**
	 * Resolves to the same download directory as getDownloadFile.
	 */
	public static String getDataFile() {

		String lstrResPathFileDir;
		if (CURR_LOG_TYPE == MEMORY_TYPE) {
			lstrResPathFileDir = _download_memory_path;
		} else {
			lstrResPathFileDir = _download_sdcard_path;
		}

		File lfSampleDir = new File(lstrResPathFileDir);
		if (!lfSampleDir.isDirectory()) {
			lfSampleDir.mkdirs();
		}
		return lstrResPathFileDir + File.separator;
	}

	/**
	 * The download path already ends in a separator, so this gives "<download>/userphotos/".
	 */
	public static String getDownLoadPicPath() {
		String strDownloadString = FileUtil.getDownloadFile();
		strDownloadString += "userphotos/";
		
		try {
            // 创建文件夹
            File myPath = new File(strDownloadString);
            if (!myPath.exists()) {
                myPath.mkdirs();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strDownloadString;
	}

	/**
	 * Returns false for a null name or on an exception, so the boxed result is never null.
	 */
	public static Boolean isExsistFile(String fileName) {
		Boolean fileExist = false;
		if (null == fileName) {
			return fileExist;
		}
		try {
			File file = new File(fileName);
			if (file.exists()) {
				fileExist = true;
			} else {
				fileExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileExist;
	}

	/**
	 * Compares only sizes: the destination's File.length, which is 0 for a missing file, against
	 * the available() count of the asset stream. If the destination's parent directory is absent,
	 * the answer is false without opening the asset.
	 */
	public static boolean isExsistFileAndEqual_Assert(Context _context,
			String _srcFileName, String _destFileName) {
		boolean isEqual = false;

		File destF = new File(_destFileName);
		if (destF.getParentFile().exists()) {
			long destLength = destF.length();

			try {
				InputStream fosto = _context.getResources().getAssets()
						.open(_srcFileName);

				// The stream is closed straight after the count is taken, since only the size is
				// used.
				long sourceLength = fosto.available();
				fosto.close();

				if (sourceLength == destLength) {
					isEqual = true;
				} else {

					isEqual = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			isEqual = false;
		}

		return isEqual;
	}
	/**
	 * Same size comparison as the asset version, with the source opened as a raw resource by its
	 * id.
	 */
	public static boolean isExistFileAndEqual_Res(Context _context,int aiResID,
			String _destFileName) {
		boolean isEqual = false;

		File destF = new File(_destFileName);
		if (destF.getParentFile().exists()) {
			long destLength = destF.length();

			try {

				InputStream fosto = _context.getResources().openRawResource(aiResID);

				long sourceLength = fosto.available();
				fosto.close();

				if (sourceLength == destLength) {
					isEqual = true;
				} else {

					isEqual = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Returns null when the name is null or empty, when the file does not exist, or when reading
	 * fails; otherwise returns a buffer sized by available() and filled by a single read.
	 */
	public static byte[] getFileBuff(String astrName) {
		byte[] lBuff = null;
		InputStream inStream = null;
		try {
			// An empty name is rejected here, before any File is built.
			if (astrName != null && astrName.length() > 0) {
				File lFile = new File(astrName);

				if (lFile != null && lFile.exists()) {
					inStream = new FileInputStream(lFile);
					int iAvail = inStream.available();
					lBuff = new byte[iAvail];
					inStream.read(lBuff);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return lBuff;
	}

	public static boolean moveFile2NewFile(String old_file_path,String old_file_name,String new_file_path,String new_file_name){
		// Paths and names are joined without a separator, so each directory argument must already
		// end with one.
		File file_old=new File(old_file_path+old_file_name);
		if(!file_old.exists()){
			return false;
		}
		File file_new=new File(new_file_path);
		if(!file_new.isDirectory()){
			// mkdirs makes the missing parents too.
			file_new.mkdirs();
		}
		file_new=new File(new_file_path+new_file_name);
		// A failed rename leaves the old file in place and answers false.
		return file_old.renameTo(file_new);
	}
	/**
	 * The result tells whether the file existed before the delete; the return value of File.delete
	 * is not checked.
	 */
	public static boolean deleteFile(String file_path){
		File file=new File(file_path);
		if(file.exists()){
			file.delete();
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns the full paths of the direct children that pass checkFilterFile, or an empty list
	 * when the path is null or is not a directory.
	 */
	public static ArrayList<String> getFileNameList(String file_path,String extern_name,String contains_option,String filter_option){
		ArrayList<String> file_name_list=new ArrayList<String>();
		if(file_path!=null){
			File file=new File(file_path);
			if(file.isDirectory()){
				File [] child_files=file.listFiles();
				for(int i=0;i<child_files.length;i++){
					File child_file=child_files[i];
					if(checkFilterFile(child_file.getPath(),extern_name,contains_option,filter_option)){
						file_name_list.add(child_file.getPath());
					}
				}
			}
		}
		return file_name_list;
	}
	
	/**
	 * A path passes when its extension equals extern_name, it contains contains_option and it
	 * lacks filter_option; a null or empty option skips its check.
	 */
	private static boolean checkFilterFile(String name,String extern_name,String contains_option,String filter_option){
		if(name!=null){
			if(extern_name!=null&&extern_name.length()>0){
				// The extension is lowercased but extern_name is not, so only a lowercase
				// extern_name can match: "/x/Pic.PNG" yields "png". A name without a dot yields
				// the whole path lowercased.
				String file_extern=name.substring(name.lastIndexOf(".")+1, name.length()).toLowerCase();
				if(!file_extern.equals(extern_name)){
					return false;
				}
			}
			if(contains_option!=null&&contains_option.length()>0){
				if(!name.contains(contains_option)){
					return false;
				}
			}
			if(filter_option!=null&&filter_option.length()>0){
				if(name.contains(filter_option)){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Returns "" when there is no context. Otherwise it returns "<filesDir>/Camera" without a
	 * trailing separator on internal storage, or "<external>/DCIM/Camera/" with one.
	 */
	public static String getPicSavePath(){
		Cocos2dxActivity context = AppUtil.getContext();
		if(context == null) {
			return "";
		}
		String lstrMemoryPath = context.getFilesDir().getAbsolutePath()+File.separator;
		String lstrSdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;
		String lstrPath="";
		if(CURR_LOG_TYPE==MEMORY_TYPE){
			lstrPath = lstrMemoryPath+"Camera";
		}else{
			lstrPath = lstrSdcardPath+ "DCIM/Camera/";
		}
		File lfSampleDir = new File(lstrPath);
		if (!lfSampleDir.isDirectory()) {
			lfSampleDir.mkdirs();
		}
		return lstrPath;
	}

	//移动端调试需要的工具
	public static String luajGetResFileDir() {
		return getResFileDir();
	}

	/**
	 * Appends a timestamp header line and then the message to java_debug.json in the active
	 * resource directory, encoded as UTF-8.
	 */
	public static void WriteLogToJson(String debug_str) {
		//get write path
		String path = getResFileDir();
		String file_path = path + "java_debug.json";
		//print filepath
		Log.v("-------------file_path-------------", file_path);
		//create json file
		FileOutputStream out = null;
		try {
			File file = new File(file_path);
			if (!file.exists()) {
				file.createNewFile();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Append mode keeps earlier entries; the file is opened and closed on each call.
			out = new FileOutputStream(file, true);
			StringBuffer sb = new StringBuffer();
			sb.append("-----------" + sdf.format(new Date())+"------------\n");
			sb.append(debug_str + "\n");
			out.write(sb.toString().getBytes("utf-8"));
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
