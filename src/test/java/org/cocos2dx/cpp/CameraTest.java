/*
 * Robolectric tests of camera detection, preview, camera switching and photo picking. addCamera
 * registers camera info with the Camera shadow. startPreview grants the permission, asks the
 * bridge to start the device, then fires surfaceCreated itself, and only after that does the
 * preview hold a camera. cameraOf reads the private mCamera field. Native calls come from
 * ShadowJniHelper.calls, whose first entry after a start is the SetSDKInt call from onCreate.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.nativegame.ShadowJniHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * A static list shared across tests, so a test clears it or skips earlier entries before
     * comparing.
     */
    final List<String> calls = ShadowJniHelper.calls;

    static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    static void addFrontAndBackCameras() {
        // Back camera as id 0 mounted at 90 degrees, front camera as id 1 at 270.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    /** Plays the host's part: the preview's surface is created, as a device does once it shows. */
    static CameraPreview startPreview(AppActivity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JniHelper.StartCameraDevice();
        Game.idle();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.mCameraPreview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity.mCameraPreview;
    }

    static Camera cameraOf(CameraPreview preview) {
        return ReflectionHelpers.getField(preview, "mCamera");
    }

    @Test
    public void cameraIsAvailableOnlyWithACameraAndBothFeatures() {
        AppActivity activity = Game.start();
        PackageManager packageManager = activity.getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // The features alone are not enough: with no registered camera the check is false, with
        // both cameras it is true, and dropping the camera feature makes it false again.
        assertFalse(JniHelper.IsCameraAvailable());
        addFrontAndBackCameras();
        assertTrue(JniHelper.IsCameraAvailable());
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        assertFalse(JniHelper.IsCameraAvailable());
    }

    @Test
    public void previewStartsOnTheFrontCameraSwitchesAndStops() {
        addFrontAndBackCameras();
        AppActivity activity = Game.start();
        CameraPreview preview = startPreview(activity);
        // The preview shares the GL view's parent frame.
        assertSame(Cocos2dxGLSurfaceView.getInstance().getParent(), preview.getParent());
        Camera front = cameraOf(preview);
        shadowOf(front).invokePreviewCallback(new byte[]{1, 2, 3});
        Game.idle();
        // subList skips the SetSDKInt entry. The frame size is 640x480 because the default camera
        // parameters offer that size.
        assertEquals(List.of("SetCameraFlipX[0]", "SetCameraOrientation[270]", "OnCameraPreviewFrame[[1, 2, 3], 640, 480]"),
                calls.subList(1, calls.size()));
        calls.clear();
        JniHelper.SwitchCamera();
        Game.idle();
        // Switching releases the front camera and reports the new flip value and orientation.
        assertTrue(shadowOf(front).isReleased());
        assertEquals(List.of("SetCameraFlipX[1]", "SetCameraOrientation[270]"), calls);
        Camera back = cameraOf(preview);
        JniHelper.StopCameraDevice();
        Game.idle();
        assertNull(activity.mCameraPreview);
        assertNull(preview.getParent());
        // Removing the view does not destroy its surface here, so the test fires surfaceDestroyed
        // itself, and only then is the back camera released.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(preview.getHolder());
        }
        assertTrue(shadowOf(back).isReleased());
    }

    @Test
    public void cameraStartsOnceThePermissionIsGranted() {
        addFrontAndBackCameras();
        AppActivity activity = Game.start();
        JniHelper.StartCameraDevice();
        Game.idle();
        // Without the permission no preview is made, and a permission request is left open.
        assertNull(activity.mCameraPreview);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivering the grant reply starts the preview as a granted dialog would.
        activity.onRequestPermissionsResult(AppActivity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertSame(Cocos2dxGLSurfaceView.getInstance().getParent(), activity.mCameraPreview.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoReachesNativeAsRgbaPixelsAndACancelSendsNothing() {
        AppActivity activity = Game.start();
        JniHelper.PickPhotoInAlbum();
        Game.idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // red equals blue: the host's Skia orders pixels BGRA where a device has RGBA
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.GREEN, Color.rgb(64, 128, 64)}, 2, 1, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Game.idle();
        assertEquals(List.of("SetSDKInt[35]", "OnPickPhoto[[0, -1, 0, -1, 64, -128, 64, -1], 2, 1]"), calls);
    }

    /** A camera that offers no 640x480 preview. */
    @Implements(Camera.class)
    public static class ShadowCameraWithoutVga extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // Of these sizes, 720x480, 800x480 and 1280x720 are at least 480 high. 720x480 has the
            // smallest area, 345600 against 384000 for 800x480, so it is chosen.
            parameters.set("preview-size-values", "320x240,1280x720,720x480,800x480");
            return parameters;
        }
    }

    @Test
    @Config(shadows = ShadowCameraWithoutVga.class)
    public void withoutVgaThePreviewIsTheSmallestAtLeast480High() {
        addFrontAndBackCameras();
        Camera camera = cameraOf(startPreview(Game.start()));
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(720, size.width);
        assertEquals(480, size.height);
    }

    @Test
    public void withNoCameraNothingIsOpened() {
        CameraPreview preview = startPreview(Game.start());
        // With no camera registered the surface is still created, but no camera opens and nothing
        // beyond SetSDKInt reaches native code.
        assertNull(cameraOf(preview));
        assertEquals(List.of("SetSDKInt[35]"), calls);
    }
}
