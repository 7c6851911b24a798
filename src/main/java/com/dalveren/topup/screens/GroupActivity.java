package com.dalveren.topup.screens;

/**
 * Reached only through the dispatchers.
 */
public class GroupActivity extends LoadingActivity {
    public static void dismissLoading(GroupActivity activity) {
        activity.loading.dismiss();
    }
}
