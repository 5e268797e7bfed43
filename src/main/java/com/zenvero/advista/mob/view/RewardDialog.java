package com.zenvero.advista.mob.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvero.advista.R;

/**
 * Asked when a reward video is closed before its reward: the time still to watch, and a choice
 * between leaving and watching on. Either choice closes the dialog.
 */
public class RewardDialog extends Dialog {
    public interface OnDialogActionListener {
        void onExitApp();

        void onWatchVideo();
    }

    public RewardDialog(Activity activity, int remainingSeconds, OnDialogActionListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.advista_reward_dialog);
        TextView remaining = findViewById(R.id.advista_tv_remaining);
        if (remaining != null) {
            remaining.setText(activity.getString(R.string.advista_reward_time, remainingSeconds));
        }
        View leave = findViewById(R.id.advista_tv_leave);
        if (leave != null) {
            leave.setOnClickListener(v -> {
                listener.onExitApp();
                dismiss();
            });
        }
        View watch = findViewById(R.id.advista_tv_watch);
        if (watch != null) {
            watch.setOnClickListener(v -> {
                listener.onWatchVideo();
                dismiss();
            });
        }
    }
}
