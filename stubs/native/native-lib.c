/*
 * Stand-in for the app's native library "native-lib", whose own strings are not reproduced here.
 * Each native method returns the api base (a build setting that points at the stand-in server on
 * this machine) followed by the method's name; keys() returns the two app keys, also build settings.
 */
#include <jni.h>

#define ENDPOINT(cls, name) \
    JNIEXPORT jstring JNICALL Java_com_dalveren_topup_##cls##_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, API_BASE #name); \
    }

ENDPOINT(SplashActivity, splashData)
ENDPOINT(MainActivity, extras)
ENDPOINT(MainActivity, token)
ENDPOINT(MainActivity, dashboard)
ENDPOINT(auth_LoginActivity, loginRequest)
ENDPOINT(fragments_HistoryFragment, history)
ENDPOINT(screens_NotificationActivity, notifications)
ENDPOINT(screens_AllBanksActivity, banks)
ENDPOINT(screens_PinTransferActivity, moneyTransfer)
ENDPOINT(screens_PromoActivity, loadPromoOffers)
ENDPOINT(screens_Recharge, rechargeRequest)
ENDPOINT(screens_Profile, loadProfile)
ENDPOINT(screens_Profile, updateData)
ENDPOINT(screens_Profile, changePin)
ENDPOINT(screens_Profile, safeLogout)
ENDPOINT(screens_Profile, changePassword)

JNIEXPORT jstring JNICALL Java_com_dalveren_topup_SplashActivity_keys(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, APP_SECRET ":" SECRET_KEY);
}
