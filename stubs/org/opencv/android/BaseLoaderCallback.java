// A small replacement of OpenCV Android's base loader callback (there is no OpenCV Manager app here).
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class BaseLoaderCallback implements LoaderCallbackInterface {
    public BaseLoaderCallback(Context context) {
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) Log.e("OpenCV", "OpenCV could not be loaded: " + status);
    }
}
