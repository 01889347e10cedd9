/*
 * Shows a camera preview on a SurfaceView and streams each frame to native code. The surface
 * lifecycle drives the camera: creating the surface opens the front camera, or the back one if
 * there is no front camera, and destroying it releases the camera. SwitchCamera swaps between
 * facings. startCamera tells the native side how to flip and rotate frames, picks a preview size
 * and format, then registers this view as the preview callback so onPreviewFrame forwards NV21
 * bytes through JniHelper. mCamera and mCameraID are the shared state, reset to null and -1
 * whenever the camera is released.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static String TAG = "CameraPreview";

    public CameraPreview(final Context context) {
        super(context);

	    // surfaceHolder is a field initialized with getHolder(). Field initializers run after
	    // super(context) returns and before this line, so the field is already set even though it
	    // is declared further down.
	    surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int cameraId = getCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (cameraId < 0) {
            cameraId=getCameraID(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        startCamera(cameraId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera whenever the surface is destroyed; the next
        // surfaceCreated opens it again.
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera on every frame rather than cached, so it
        // matches whatever startCamera last applied.
        Camera.Parameters params=camera.getParameters();
        Camera.Size cameraImageSize = params.getPreviewSize();

        JniHelper.OnCameraPreviewFrame(data, cameraImageSize.width, cameraImageSize.height);
    }

    private Camera             mCamera      = null;
    private int                mCameraID    = -1;
    private SurfaceHolder surfaceHolder = getHolder();

    /**
     * Clears the preview callback before stopping and releasing, so onPreviewFrame is no longer
     * invoked with this camera.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mCameraID = -1;
    }

    private void startCamera(int cameraId){
        // An ID of -1 (no camera with the requested facing) or a failed open leaves mCamera and
        // mCameraID unchanged.
        if (cameraId < 0) {
            return;
        }

        Camera camera = getCamera(cameraId);
        if (camera == null) {
            return;
        }
        mCamera = camera;

        mCameraID = cameraId;


        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, info);
        // Front cameras are reported unflipped with their sensor orientation. Back cameras are
        // flipped and use 360 minus that orientation, so a back sensor at 90 degrees gives 270.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            JniHelper.SetCameraFlipXProxy(0);
            JniHelper.SetCameraOrientationProxy(info.orientation);
        }
        else {
            JniHelper.SetCameraFlipXProxy(1);
            JniHelper.SetCameraOrientationProxy(360 - info.orientation);
        }


        int imageHeight = 480;
        int expectedWidth=640;
        int expectedHeight=480;
        Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        // 640x480 is used when the camera lists exactly that size.
        boolean isExisted = false;
        for(int index = 0; index < sizes.size(); index++) {
            if (sizes.get(index).width == expectedWidth && sizes.get(index).height == expectedHeight) {
                isExisted = true;
                break;
            }
        }

        // falls back to 640x480 when no supported size is tall enough
        int finalWidth=expectedWidth;
        int finalHeight=expectedHeight;
        if(isExisted){
            finalWidth=expectedWidth;
            finalHeight=expectedHeight;
        }
        else{
            // Sorts ascending by height, then by width, so the loop below picks the smallest
            // supported size at least 480 tall. With 320x240, 800x600 and 1280x720, it chooses
            // 800x600.
            Collections.sort(sizes, new Comparator<Camera.Size>() {
                public int compare(final Camera.Size a, final Camera.Size b) {
                    if (a.height > b.height) {
                        return 1;
                    }
                    else if (a.height < b.height) {
                        return -1;
                    }
                    else {
                        if (a.width >= b.width) {
                            return 1;
                        }
                        else {
                            return -1;
                        }
                    }
                }
            });
            for (int index = 0; index < sizes.size(); index++) {
                if (sizes.get(index).height >= imageHeight) {
                    finalWidth = sizes.get(index).width;
                    finalHeight = sizes.get(index).height;
                    break;
                }
            }
        }

        // Set preview format
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(finalWidth, finalHeight);
        // Size and format are applied in one setParameters call; NV21 is the layout of the byte
        // arrays that onPreviewFrame passes to OnCameraPreviewFrame.
        mCamera.setParameters(parameters);

        mCamera.setPreviewCallback(this);
        // If setting the display throws, the exception is printed and the preview never starts,
        // but the camera stays open with its callback registered until releaseCamera runs.
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }

    public void SwitchCamera() {
        // Does nothing without an open camera, and the current camera keeps running when the other
        // facing does not exist. The old camera is released before the new one opens, so a failed
        // open leaves no camera at all.
        if (mCamera == null || mCameraID < 0) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int cameraId = getCameraID(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (cameraId < 0) {
                return;
            }
            releaseCamera();
            startCamera(cameraId);
        }
        else {
            int cameraId = getCameraID(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (cameraId < 0) {
                return;
            }
            releaseCamera();
            startCamera(cameraId);
        }
    }

    /**
     * Any exception from opening the camera is swallowed and reported as null, which startCamera
     * treats as having no camera.
     */
    private Camera getCamera(int cameraId){
        Camera c = null;
        if(cameraId<0){
            return null;
        }
        try {
            c = Camera.open(cameraId); // attempt to get a Camera instance
        }
        catch (Exception e){

        }
        return c;
    }

    /**
     * Returns the first camera index with the requested facing, or -1 when none matches or the
     * device reports no cameras.
     */
    private int getCameraID(int facing){
        int cameraId = -1;
		int numberOfCameras  = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for(int i = 0 ; i < numberOfCameras ; i++){
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				cameraId = i;
				break;
			}
		}
        return cameraId;
    }

}
