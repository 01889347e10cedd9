/*
 * Android side of the cocos2d-x game. Numbered requests become ad, billing, share, store,
 * vibration and photo-pick actions on the main thread, and camera start or stop adds or removes a
 * preview view in mFrameLayout. The three ad fields are set only inside the callback given to
 * AdMobAd.init, so they stay null until it runs, and each ad branch of the handler checks for
 * that. Picked-photo pixels go back to native code on the GL thread; a reward goes back through
 * JniHelper.OnCompleteVideoAdProxy.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cytenia.adapter.admob.AdMobAd;
import com.cytenia.ads.plugins.IBannerAd;
import com.cytenia.ads.plugins.IInterstitialAd;
import com.cytenia.ads.plugins.IRewardVideoAd;
import com.cytenia.base.ZeusOSSDK;
import com.yunbu.coloring.creative.free.R;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game's activity. It sets app for JniHelper, hands the SDK level to native code and starts
 * billing and ads; mHandler runs the requests that JniHelper posts.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so that static bridge code can reach the live activity. It is null until onCreate
     * sets it, which runOnUI relies on.
     */
    static AppActivity app;
    /**
     * onRequestPermissionsResult and onActivityResult match on these request codes to recognise
     * their own replies.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_PICK_PHOTO = 25;
    // Google's sample ad unit ids.
    static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String REWARD_VIDEO_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Non-null exactly while a preview is attached to mFrameLayout, because StartCameraDevice and
     * StopCameraDevice change both together.
     */
    CameraPreview mCameraPreview;
    /**
     * Kept after onCreate because the init callback calls the three ad getters on it.
     */
    AdMobAd mAdMobAd;
    private IBannerAd mBannerAd;
    private IInterstitialAd mInterstitialAd;
    private IRewardVideoAd mRewardVideoAd;

    /**
     * Message codes as JniHelper sends them. Ad requests before the ads exist are dropped.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so view and activity calls need no further thread switch.
            // msg.obj carries the string arguments and msg.arg1 carries the pulse count.
            switch (msg.what) {
                case 1:
                    if (mInterstitialAd != null) mInterstitialAd.show();
                    break;
                case 2:
                    if (mBannerAd != null) mBannerAd.show();
                    break;
                case 3:
                    if (mBannerAd != null) mBannerAd.hide();
                    break;
                case 7:
                    shareImage((String) msg.obj);
                    break;
                case 8:
                    // The store link is built from this app's own package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    break;
                case 11:
                    Payment.CheckPurchases();
                    break;
                case 12:
                    Payment.pay((String) msg.obj);
                    break;
                case 13:
                    Payment.pay_sub((String) msg.obj);
                    break;
                case 15:
                    shakePhone(msg.arg1);
                    break;
                case 25:
                    // The picked image comes back in onActivityResult under REQUEST_PICK_PHOTO.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
                    break;
                case 102:
                    // The method reference acts as IRewardListener.onReward, so native code hears
                    // only of rewards that AdMobRewardVideoAd passes on.
                    if (mRewardVideoAd != null) mRewardVideoAd.show(JniHelper::OnCompleteVideoAdProxy);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        JniHelper.SetSDKInt(Build.VERSION.SDK_INT);
        new Payment(this).init();
        mAdMobAd = new AdMobAd();
        // The empty list means no test device ids, and AdsTest shows that no request configuration
        // is then set. This callback is the only place the ad fields are assigned, and it starts
        // all three loads.
        mAdMobAd.init(this, new ArrayList<>(), () -> {
            mBannerAd = mAdMobAd.getBannerAd(this, BANNER_AD_UNIT_ID);
            mInterstitialAd = mAdMobAd.getInterstitialAd(this, INTERSTITIAL_AD_UNIT_ID);
            mRewardVideoAd = mAdMobAd.getRewardVideoAd(this, REWARD_VIDEO_AD_UNIT_ID);
            mBannerAd.load();
            mInterstitialAd.load();
            mRewardVideoAd.load();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZeusOSSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZeusOSSDK.getInstance().onPause();
    }

    /**
     * Precondition: onCreate has already run, because app is null before then.
     */
    static void runOnUI(Runnable runnable) {
        app.runOnUiThread(runnable);
    }

    /**
     * Returns false before the init callback, and also between a show and the next load's
     * callback, since show clears the loaded ad.
     */
    boolean CanShowVideoAd() {
        return mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    void ContactUs() {
        // Both the address and the subject come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(intent);
    }

    /**
     * Only the activity ends; System.exit would end its host too.
     */
    void ExitGame() {
        finish();
    }

    /**
     * Without the CAMERA permission it asks for it, and starts once it is granted.
     */
    void StartCameraDevice() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        // A second start while a preview exists leaves it alone, so only one preview is ever
        // attached.
        if (mCameraPreview == null) {
            mCameraPreview = new CameraPreview(this);
            // Added as the last child, in the same frame as the game's GL view, as CameraTest
            // checks.
            mFrameLayout.addView(mCameraPreview);
        }
    }

    /**
     * The preview's surface ends with it, and that releases the camera.
     */
    void StopCameraDevice() {
        // With no preview open this does nothing.
        if (mCameraPreview != null) {
            mFrameLayout.removeView(mCameraPreview);
            mCameraPreview = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for the camera request starts the preview. A denial, or an empty result
        // from a cancelled dialog, leaves the camera off and tells the game nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            StartCameraDevice();
        }
    }

    /**
     * The picked image reaches native code as RGBA pixels with its size. A cancelled pick sends
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // getByteCount is row bytes times height; for ARGB_8888 that is 4 bytes per pixel, so
            // a 2x1 image gives 8 bytes.
            ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
            // Copies the bitmap's raw memory order, which on a device is R, G, B, A for each
            // ARGB_8888 pixel.
            bitmap.copyPixelsToBuffer(pixels);
            // array() works because allocate gives a heap buffer. The lambda captures the buffer
            // and bitmap and runs later on the GL thread.
            runOnGLThread(() -> JniHelper.OnPickPhoto(pixels.array(), bitmap.getWidth(), bitmap.getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the image that the game saved under name in its writable folder.
     */
    private void shareImage(String name) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths set
        // up for this authority, so the name must be relative to getFilesDir.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getFilesDir(), name));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, null));
    }

    /**
     * count short pulses, 200 ms each with 200 ms between.
     */
    private void shakePhone(int count) {
        // The pattern alternates wait and buzz, starting with a wait, and -1 means no repeat. With
        // count 3 there are six slots of 200 and the first becomes 0: wait 0, buzz 200, wait 200,
        // buzz 200, wait 200, buzz 200, so three pulses.
        long[] pattern = new long[count * 2];
        Arrays.fill(pattern, 200);
        pattern[0] = 0;
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }
}
