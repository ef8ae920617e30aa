/*
 * Keeps one shared instance that hands grid images to an asynchronous loader and can check whether
 * an image URL already has a saved PNG under a pictures subfolder on external storage. The saved
 * file's name is derived from the URL's hash code, so a path can be checked without downloading
 * anything.
 */
package com.lanvinia.mehndidesigns.Models;

import android.os.Environment;
import android.widget.ImageView;

import com.lanvinia.mehndidesigns.Helpers.Img_Loader_AsyncTask;

import java.io.File;
import java.util.List;

public class AllDesignsGridViewModel {
    private final String CATEGORY = "categoryid";
    /**
     * The path ends with a slash, so a file name can be appended directly to form a full path.
     */
    private String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/MyDollsArt/";

    List<PictureModel.Picture> pictureBeans;
    private static AllDesignsGridViewModel gridViewActivityModel;

    public interface OnLoadPicFinishListener {
        void LoadPicFinish(List<PictureModel.Picture> pictureBeans);

        void LoadPicFailed(String errorString);
    }

    private OnLoadPicFinishListener onLoadPicFinishListener;

    private AllDesignsGridViewModel() {
    }

    public static AllDesignsGridViewModel getInstance() {
        // The instance is created on the first call, and the same object is returned on every
        // later call.
        if (gridViewActivityModel == null) {
            gridViewActivityModel = new AllDesignsGridViewModel();
        }
        return gridViewActivityModel;
    }

    public void showGridLocalImageAsyn(ImageView imageView, final String imageURL) {
        Img_Loader_AsyncTask.showImageAsynWithAllCacheOpen(imageView, imageURL);

    }



    //this method check if this file is saved in external storage,if it's not saved ,this method return false,otherWise return true
    private boolean hasSavedFile(String imageUrl) {
        // The hash can be negative. A hash of -42 gives the path root + "-42.png". Two URLs with
        // equal hashes map to the same file.
        int name = imageUrl.hashCode();
        String nameStr = name + ".png";
        String filePath = root + nameStr;
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
