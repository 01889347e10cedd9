/*
 * Bridges the native game code and the Android side. The native declarations receive results such
 * as purchases, video completions, camera settings and preview frames. The static Java methods are
 * entry points that post a Message with a numeric what code to AppActivity.app.mHandler, run an
 * AppActivity method on the UI thread, or log GameAnalytics events. Results bound for native code
 * are wrapped in Runnables and queued on the GL or UI thread before the native method runs. Any
 * method that touches AppActivity.app needs that static field set first.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Message;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class JniHelper {

    public static native void SetSDKInt(int version);
    public static native void SetCameraOrientation(int orientation);
    public static native void SetCameraFlipX(int flipX);
    public static native void OnCompleteVideoAd();
    public static native void OnPurchasedNative(String id);
    public static native void OnStopSubscriptionNative();
    public static native void OnSubscriptionNative(String id);
    public static native void OnCameraPreviewFrame(byte[] data, int width, int height);

    public static native void OnPickPhoto(byte[] data, int width, int height);
    /**
     * Records a GameAnalytics progression start named after the image index, so index 12 becomes
     * "12"; tjCompleteImage records the matching completion.
     */
    public static void tjStartImage(int imageIndex) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start,String.valueOf(imageIndex));
    }

    public static void tjCompleteImage(int imageIndex) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete,String.valueOf(imageIndex));
    }

    public static void tjEvent(String eventId) {
        GameAnalytics.addDesignEventWithEventId(eventId);
    }

    public static void setPlayingGame_Start() {

    }

    public static void setPlayingGame_End() {

    }

    /**
     * The handler receives these what codes: 1 interstitial, 2 show banner, 3 hide banner, 102
     * video ad, 8 praise, 7 share, 11 query purchases, 12 purchase, 13 subscription, 15 shake and
     * 25 album pick. sendToTarget delivers each message asynchronously on the handler's thread, so
     * a changed code must also change where mHandler handles it.
     */
    public static void ShowInterstitialAd(String placement) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
    }

    public static void ShowBannerAd() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 2;
        message.sendToTarget();
    }

    public static void HideBannerAd() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 3;
        message.sendToTarget();
    }

    public static boolean CanShowVideoAd(int adType) {
        return AppActivity.app.CanShowVideoAd();
    }

    public static void ShowVideoAd(int adType) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 102;
        message.sendToTarget();
    }

    public static void Praise() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 8;
        message.sendToTarget();
    }

    /**
     * The image name travels in message.obj. Purchase and Subscription pass the product id the
     * same way, and ShakePhone puts the count in arg1.
     */
    public static void ShareImage(String name) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 7;
        message.obj = name;
        message.sendToTarget();
    }

  /**
   * Posted to the UI thread rather than called directly, so the activity method runs there
   * whatever thread calls in; ExitGame, StartCameraDevice and StopCameraDevice follow the same
   * pattern.
   */
  public static void ContactUs() {
      AppActivity.app.runOnUiThread(new Runnable() {
          @Override
          public void run() {
        	  AppActivity.app.ContactUs();
        }
    });
  }

  public static boolean IsIncludeAd()
  {
      return true;
  }

    public static void ShakePhone(int count) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 15;
        message.arg1 = count;
        message.sendToTarget();
    }

    public static void ExitGame()
    {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.ExitGame();
            }
        });
    }

    public static void QueryPurchased() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 11;
        message.sendToTarget();
    }
    public static void Purchase(String id) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 12;
        message.obj = id;
        message.sendToTarget();
    }

    public static void Subscription(String id) {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 13;
        message.obj = id;
        message.sendToTarget();
    }

    /**
     * queueEvent runs the Runnable on the GL render thread, so the native purchase callback
     * reaches the engine on its rendering thread; the subscription proxies below do the same.
     */
    public static void OnPurchasedProxy(final String id) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                OnPurchasedNative(id);
            }
        });
    }

    public static void OnSubscriptionProxy(final String id) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                OnSubscriptionNative(id);
            }
        });
    }

    public static void OnStopSubscriptionProxy() {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                OnStopSubscriptionNative();
            }
        });
    }

    /**
     * Defers OnCompleteVideoAd through the activity's runOnGLThread instead of the surface view's
     * queueEvent.
     */
    public static void OnCompleteVideoAdProxy() {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                OnCompleteVideoAd();
            }
        });
    }

    public static void StartCameraDevice() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.StartCameraDevice();
            }
        });
    }

    public static void StopCameraDevice() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.app.StopCameraDevice();
            }
        });
    }

    public static void PickPhotoInAlbum() {
        Message message = AppActivity.app.mHandler.obtainMessage();
        message.what = 25;
        message.sendToTarget();
    }

    /**
     * Requires at least one camera plus both the FEATURE_CAMERA and FEATURE_CAMERA_FRONT system
     * features. A device reporting only one of the two features returns false.
     */
    public static boolean IsCameraAvailable() {
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount <= 0) return false;

        PackageManager packageManager = AppActivity.app.getPackageManager();
        boolean isExists = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (isExists) {
            isExists = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }

        return isExists;
    }

    /**
     * The null check skips the switch when no preview has been created; the switch itself runs on
     * the UI thread.
     */
    public static void SwitchCamera() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppActivity.app.mCameraPreview != null) {
                    AppActivity.app.mCameraPreview.SwitchCamera();
                }
            }
        });
    }

    /**
     * Unlike the purchase proxies, camera orientation and flip reach native code on the UI thread;
     * CameraPreview calls both from startCamera.
     */
    public static void SetCameraOrientationProxy(final int orientation) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetCameraOrientation(orientation);
            }
        });
    }

    public static void SetCameraFlipXProxy(final int flipx) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetCameraFlipX(flipx);
            }
        });
    }

    /**
     * Opens a store listing through an ACTION_VIEW intent on the UI thread, then logs a
     * "utm_source" design event.
     */
    public static void jumpToPushGame() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.yunbu.nonogram.puzzle&referrer=utm_source%3Dcoloringcreative%26utm_medium%3Dourgame"));
                AppActivity.app.startActivity(intent);
                GameAnalytics.addDesignEventWithEventId("utm_source");
            }
        });
    }

    /**
     * Returns true unconditionally, as do IsShowAdTag, IsShowAdBanner and IsIncludeAd.
     */
    public static boolean IsLittlegame()
    {
        return true;
    }

    public static boolean IsShowAdTag() {
        return true;
    }

    public static boolean IsShowAdBanner() {
        return true;
    }
}
