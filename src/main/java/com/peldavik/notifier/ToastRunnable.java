/*
 * Shows one fixed message as a long toast on the SDK's current activity. The login wrapper posts
 * it to the UI thread.
 */
package com.peldavik.notifier;

import android.widget.Toast;

import com.peldavik.Sdk;

final class ToastRunnable implements Runnable {
    private final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(Sdk.getInstance().getActivity(), this.message, Toast.LENGTH_LONG).show();
    }
}
