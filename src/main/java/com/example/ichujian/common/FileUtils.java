/*
 * Reads, writes and deletes files on external storage, and clears the APK download folder. Each
 * external-storage method first checks that storage is mounted; if it is not, it does nothing and
 * returns false or an empty array. Paths are built as storage root plus directory plus name, so
 * saveFile and readFile given the same arguments use the same file. hasApkFile and clearCacheDir
 * both work on the apk folder under the save path, which AppConfig also exposes as downloadPath.
 * clearDir recurses through subfolders and then removes the folder itself.
 */
package com.example.ichujian.common;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import pelrerex.common.PelreRexManager;

public  class FileUtils {
  /**
   * Writes into cacheDir under the external storage root and replaces any file of that name. Returns false when
   * storage is not mounted or the write throws.
   */
  public static boolean saveFile(String fileName,String cacheDir, byte data[]){
  	boolean isSave = false;
  		String sdState = Environment.getExternalStorageState();
          File pathFile = Environment.getExternalStorageDirectory();
          File path;  
          if (sdState.equals( Environment.MEDIA_MOUNTED)) {  
         	 // Created on demand.
         	 path = new File(pathFile.getAbsolutePath() + "/" + cacheDir);
             // The result of mkdirs is not checked; if the folder cannot be made, opening the
             // stream below throws, and isSave stays false.
             if(!path.exists()){
             	path.mkdirs();
             }
             FileOutputStream out = null;  
              try {
              	out = new FileOutputStream(path + "/"+fileName);
	          	out.write(data);
	          	out.flush();
	          	// Set only after both write and flush succeed, so an exception before this point
	          	// keeps the result false.
	          	isSave = true;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{  
		          // out is still null when the constructor threw, so close is attempted only on a
		          // stream that was opened.
		          if(out!=null){  
		              try {  
		                  out.close();  
		              } catch (IOException e) {  
		                  e.printStackTrace();  
		              }  
		          } 
			}
          }
      return isSave;
   }
/** 
 	     * 从外存里读取文件 
 	     */
 	    public static byte[] readFile(String fileName,String dir) {  
  
 	            // Returns an empty array when storage is not mounted or the file is absent, so
 	            // callers cannot tell those cases from an empty file; after a read error it
 	            // returns whatever bytes arrived before the failure.
 	            File pathFile = Environment.getExternalStorageDirectory();
 	           ByteArrayOutputStream baos = new ByteArrayOutputStream();
 	            String sdState = Environment.getExternalStorageState();  
 	            if (sdState.equals(Environment.MEDIA_MOUNTED)) {  
 	                String imagePath = pathFile.getAbsolutePath() + "/" + dir+"/"+ fileName;
 	               File file = new File(imagePath);
 	                if(file.exists()){  
 	                   FileInputStream fis = null;  
 	                    try {
 	                    	fis = new FileInputStream(file);  
 	                            // Copies in 1024-byte chunks; read returns -1 only at end of file
 	                            // and may fill less than the whole buffer, hence write(buffer, 0,
 	                            // len).
 	                            byte[] buffer = new byte[1024];  
 	                            int len = -1;  
 	                            while((len = fis.read(buffer))!=-1){  
 	                               baos.write(buffer, 0, len);  
 	                           }  
 	                           baos.flush();   
 	                   } catch (Exception e) {
						e.printStackTrace();
					}finally{
						try {
							if(fis!=null){
								fis.close();
							}
							if(baos!=null){
								// Closing a ByteArrayOutputStream has no effect on its contents,
								// so toByteArray below still returns the data.
								baos.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
 	                }  
 	           }  
 	          return baos.toByteArray();

 	       }
    /**
     * This is an instance method, unlike the others. It picks the public folder by case-sensitive
     * extension: .mp3 goes to music, .jpg and .png to pictures, .3gp and .mp4 to movies, and
     * anything else to downloads. For example, "clip.mp4" lands in movies but "photo.JPG" lands in
     * downloads. No folder is created, so the write relies on the folder existing, and a failure
     * is only printed.
     */
    public void saveMediaFile(String fileName,byte data[]){
    	String sdState = Environment.getExternalStorageState();
	       if (sdState.equals( Environment.MEDIA_MOUNTED)) {
	      	FileOutputStream out = null;
	          File path ;
	          if(fileName.endsWith(".mp3")) {
	              path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);	                
	          }else if(fileName.endsWith(".jpg") || fileName.endsWith(".png")){
	        	  path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	          }else if(fileName.endsWith(".3gp") || fileName.endsWith(".mp4")){
	        	  path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
	          } else {
	        	  path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	          }
		          try {
		        	  out = new FileOutputStream(new File(path,fileName));
		        	  out.write(data);
		        	  out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{  
			          if(out!=null){  
			              try {  
			                  out.close();  
			              } catch (IOException e) {  
			                  e.printStackTrace();  
			              }  
			          } 
				}
	       }
    }

    /**
 	     * 删除存储卡指定文件
 	     */
 	    public static boolean deleteExternalFile(String dir,String fileName){
 	           // door reports that the file existed and a delete was issued; it is set without
 	           // looking at the value delete() returns. A missing file or unmounted storage gives
 	           // false.
 	           boolean door = false;
 	           File pathFile = Environment.getExternalStorageDirectory();
 	           String sdState = Environment.getExternalStorageState();  
 	           if (sdState.equals(Environment.MEDIA_MOUNTED)) {  
 	                String imagePath = pathFile.getAbsolutePath() + "/" + dir+"/"+ fileName;
 	               File file = new File(imagePath);
 	                if(file.exists()){  
 	               file.delete();
 	               door = true;
 	               }
 	            }  
 	           return door;
 	      }
 	   //判断文件是否存在
  	public static boolean hasApkFile(String fileName) {
  		boolean isHas=false;
  		
  		// Builds the same savePath + "/apk/" folder as AppConfig.downloadPath and creates it if
  		// absent, so even a lookup has this side effect.
  		File path = new File(PelreRexManager.getInstance().getSaveUtil().savePath + "/apk/");
  		if(!path.exists()){
  			path.mkdirs();
  		}
  		   
  		File[] FileArray  =  path.listFiles();  
         if(FileArray!=null){
     		// Matches the exact, case-sensitive name against direct children only. A null listing
     		// gives false.
     		for(int i=0;i<FileArray.length;i++){
     			if(FileArray[i].getName().equals(fileName)){
     				isHas=true;
     				return isHas;
     			}
     		}
         }
  		return isHas;
  	}
  	
    /**
     * 清理缓存目录
     */
    public static boolean clearCacheDir(){
    	// Removes the download folder's contents and then the folder itself, so the folder must be
    	// recreated before its next use, as hasApkFile does. Returns false if the folder did not
    	// exist.
    	return clearDir(AppConfig.getInstance().downloadPath);
    }

    /**
     * Deletes depth-first: each file through deleteFileAtPath, each subfolder by recursion,
     * stopping at the first false. Only if every child succeeds is the folder itself deleted, and
     * the result of that delete() becomes the return value. A path that is missing or is not a
     * directory returns false at once.
     */
    private static boolean clearDir(String cache){
    	boolean status = false;
    	String newStr = cache;
        if (!cache.endsWith(File.separator)) {
        	newStr = cache + File.separator;
        }
        File file = new File(newStr);
        if (file.exists() && file.isDirectory()) {
            File files[] = file.listFiles();
            // Starts true so that an empty folder skips the loop and goes straight to being
            // deleted.
            status = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                	status = deleteFileAtPath(files[i].getAbsolutePath());
                }else{
                	//行递归
                	status = clearDir(files[i].getAbsolutePath());
                }
                // At the first failure the loop stops, the folder is left in place, and false is
                // returned below.
                if (!status) break;
            }
        }else{
            return false;
        }
        if (!status) return false;
        if (file.delete()) {
        	status = true;
        }else{
        	status = false;
        }
    	return status;
    }
    
    /**
     * 根据文件路径删除文件
     */
    public static boolean deleteFileAtPath(String filePath) {
        boolean deleteSuccessful = false;
        File f = new File(filePath);
        // Returns true whenever a regular file was found, whatever delete() reports; directories
        // and missing paths give false.
        if (f.isFile() && f.exists()) {
        	f.delete();
            deleteSuccessful = true;
        }
        return deleteSuccessful;
    }
            
  }
